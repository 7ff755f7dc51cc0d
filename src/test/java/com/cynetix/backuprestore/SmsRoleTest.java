/*
 * Asks the package manager, as the system does, which of this app's components answer an smsto
 * compose intent, an SMS deliver broadcast, an MMS WAP push and a respond-via-message request. It
 * also checks that the SMS receiver requires BROADCAST_SMS of its sender.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cynetix.backuprestore.Activities.ViewData;
import com.cynetix.backuprestore.Utils.HeadlessSmsSendService;
import com.cynetix.backuprestore.Utils.MmsReceiver;
import com.cynetix.backuprestore.Utils.SmsReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The parts that Android asks of an app before it may hold the default SMS role. */
public class SmsRoleTest extends AppTest {

    @Test
    public void composeScreenReceiversAndQuickReplyServiceAreRegistered() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the lookup to this app. get(0) on an empty result throws, so a missing
        // manifest entry fails with an IndexOutOfBoundsException rather than an assertion message.
        Intent compose = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5550101")).setPackage("com.cynetix.backuprestore");
        assertEquals(ViewData.class.getName(), pm.queryIntentActivities(compose, 0).get(0).activityInfo.name);
        // setClass makes the compose intent explicit so that ViewData can be opened with it.
        AppRun.open(compose.setClass(RuntimeEnvironment.getApplication(), ViewData.class));

        Intent sms = new Intent("android.provider.Telephony.SMS_DELIVER").setPackage("com.cynetix.backuprestore");
        assertEquals(SmsReceiver.class.getName(), pm.queryBroadcastReceivers(sms, 0).get(0).activityInfo.name);
        // A filter that names a MIME type matches only intents that carry that type, so the MMS
        // push is queried with one.
        Intent mms = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER").setType("application/vnd.wap.mms-message")
                .setPackage("com.cynetix.backuprestore");
        assertEquals(MmsReceiver.class.getName(), pm.queryBroadcastReceivers(mms, 0).get(0).activityInfo.name);
        Intent reply = new Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("sms:5550101"))
                .setPackage("com.cynetix.backuprestore");
        assertEquals(HeadlessSmsSendService.class.getName(), pm.queryIntentServices(reply, 0).get(0).serviceInfo.name);
        assertEquals("android.permission.BROADCAST_SMS",
                pm.getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), SmsReceiver.class), 0).permission);
    }
}
