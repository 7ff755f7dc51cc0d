/*
 * A broadcast receiver with an empty onReceive; intents delivered to it are received and then
 * dropped with no action.
 */
package com.cynetix.backuprestore.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
