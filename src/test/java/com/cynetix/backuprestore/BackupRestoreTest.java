/*
 * Drives whole backups and restores through OptionsActivity using the OptionsRun helpers. Written
 * files are checked by reading them back with Util's parsers or as raw bytes. Restores are checked
 * by the rows that StandInPhone's providers hold afterwards. Each test starts from the phone data
 * installed by AppTest's setup, so the counts below add those seeded rows to what a test inserts
 * or restores. Backup files are found by the kind's folder name plus the chosen name with .vcf or
 * .xml.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Activities.OptionsActivity;
import com.cynetix.backuprestore.Activities.SelectRestoreFile;
import com.cynetix.backuprestore.Model.CallLogsModel;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.Utils.Util;
import com.cynetix.backuprestore.standin.StandInPhone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class BackupRestoreTest extends AppTest {

    @Test
    public void messagesBackupWritesEveryMessageOnceAfterASecondVisit() {
        // This message has no body, and the backup must still write it, as an empty body (checked
        // at index 3).
        ContentValues noText = new ContentValues();
        noText.put(Telephony.Sms.DATE, 1_700_000_300_000L);
        noText.put(Telephony.Sms.TYPE, 1);
        noText.put(Telephony.Sms.ADDRESS, "5550142");
        StandInPhone.sms.insert(Telephony.Sms.CONTENT_URI, noText);
        // The first visit is opened and closed before the second, so messages must be saved once,
        // not once per visit. Three seeded messages plus the inserted one give 4.
        OptionsRun.open(2).finish();
        OptionsActivity options = OptionsRun.open(2);
        OptionsRun.backup(options, "mine");

        List<SmsModel> saved = Util.parseSms(new File(OptionsRun.folder("Messages"), "mine.xml").getPath());
        assertEquals(4, saved.size());
        // The file keeps &, quotes and < as XML entities, and parseSms returns that text as
        // written.
        assertEquals("Tom &amp; Jerry say &quot;hi&quot; &lt;3", saved.get(0).getBody());
        assertEquals("5550102", saved.get(1).getAddress());
        assertEquals("", saved.get(3).getBody());
    }

    @Test
    public void backupRefusesAnEmptyNameAndSaysWhenItCannotWrite() {
        OptionsActivity options = OptionsRun.open(3);
        // A name of only spaces counts as empty, and the kind's folder is not even created.
        OptionsRun.backup(options, "  ");
        assertEquals("File name can't be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(OptionsRun.folder("Call Logs").exists());

        // A directory already sitting at the target file name makes the write fail, and the toast
        // must report it.
        new File(OptionsRun.folder("Call Logs"), "taken.xml").mkdirs();
        OptionsRun.backup(options, "taken");
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsBackupHoldsEachNumberOnceAndRestoreOpensTheViewer() throws Exception {
        OptionsActivity options = OptionsRun.open(1);
        OptionsRun.backup(options, "people");
        File vcf = new File(OptionsRun.folder("Contacts"), "people.vcf");
        String cards = new String(Files.readAllBytes(vcf.toPath()));
        // Cards are vCard 2.1 with CRLF line ends, and each contact appears once with one TEL
        // line.
        assertEquals("BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Alice Martin\r\nTEL;CELL:555 0101\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Bob Stone\r\nTEL;CELL:555 0102\r\nEND:VCARD\r\n", cards);

        // A contacts restore inserts no rows. It opens the file in a vCard viewer through the
        // app's content provider URI.
        OptionsRun.restoreFirstFile(options);
        Intent viewer = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/x-vcard", viewer.getType());
        assertEquals("content://com.cynetix.backuprestore.provider/backups/Contacts/people.vcf", viewer.getDataString());
    }

    @Test
    public void messageRestoreAsksForTheSmsRoleThenInsertsTheBackedUpMessages() {
        OptionsActivity options = OptionsRun.open(2);
        OptionsRun.backup(options, "sms");

        // The role is made available so that the restore asks for it. The notice dialog comes
        // first, and its OK button starts the role request.
        shadowOf(options.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
        OptionsRun.tap(options, OptionsRun.RESTORE);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(options.getString(R.string.notice_des), ((TextView) notice.findViewById(R.id.notice_desc)).getText().toString());
        notice.findViewById(R.id.notice_ok).performClick();
        Intent roleRequest = shadowOf(options).getNextStartedActivity();
        assertEquals(RoleManager.ROLE_SMS, roleRequest.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // Becoming the default SMS package and then a RESULT_OK let the activity go on to the file
        // pick.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(options.getPackageName());
        shadowOf(options).receiveResult(roleRequest, Activity.RESULT_OK, null);
        OptionsRun.pickFirstFile(options);

        List<ContentValues> rows = StandInPhone.sms.rows(Telephony.Sms.CONTENT_URI);
        // Three seeded messages plus three restored ones give 6. The restored body at index 3 has
        // its entities decoded, unlike the text in the file.
        assertEquals(6, rows.size());
        assertEquals("Tom & Jerry say \"hi\" <3", rows.get(3).getAsString(Telephony.Sms.BODY));
        assertEquals("5550199", rows.get(5).getAsString(Telephony.Sms.ADDRESS));
    }

    @Test
    public void callLogsBackupRestoresIntoTheCallLog() {
        OptionsActivity options = OptionsRun.open(3);
        OptionsRun.backup(options, "calls");
        List<CallLogsModel> saved = Util.parseCallLogs(new File(OptionsRun.folder("Call Logs"), "calls.xml").getPath());
        assertEquals("5550177", saved.get(0).getNumber());
        // The duration is parsed into an Integer, so the assertion compares boxed values.
        assertEquals(Integer.valueOf(65), saved.get(1).getCallDuration());

        OptionsRun.restoreFirstFile(options);
        List<ContentValues> rows = StandInPhone.callLog.rows(CallLog.Calls.CONTENT_URI);
        // Two seeded calls plus the two restored give 4. Each restored row keeps the cached name
        // and date of its backed-up entry, including a missing name.
        assertEquals(4, rows.size());
        assertNull(rows.get(2).get(CallLog.Calls.CACHED_NAME));
        assertEquals("Alice Martin", rows.get(3).getAsString(CallLog.Calls.CACHED_NAME));
        assertEquals("1700000000000", rows.get(3).getAsString(CallLog.Calls.DATE));
    }

    @Test
    public void calendarBackupRestoresCalendarsAndEvents() {
        OptionsActivity options = OptionsRun.open(4);
        OptionsRun.backup(options, "cal");
        OptionsRun.restoreFirstFile(options);

        List<ContentValues> calendars = StandInPhone.calendar.rows(CalendarContract.Calendars.CONTENT_URI);
        assertEquals(2, calendars.size());
        assertEquals("Home", calendars.get(1).getAsString(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        List<ContentValues> events = StandInPhone.calendar.rows(CalendarContract.Events.CONTENT_URI);
        assertEquals(4, events.size());
        assertEquals("Team lunch", events.get(3).getAsString(CalendarContract.Events.TITLE));
        // The restored event keeps its calendar id, compared as the string "7".
        assertEquals("7", events.get(3).getAsString(CalendarContract.Events.CALENDAR_ID));
    }

    @Test
    public void cloudSharesTheChosenBackup() {
        OptionsActivity options = OptionsRun.open(2);
        OptionsRun.backup(options, "up");
        // The CLOUD entry opens the backup file list, and tapping row 0 starts a chooser that
        // wraps the share intent in EXTRA_INTENT.
        Activity files = OptionsRun.fileList(options, OptionsRun.CLOUD);
        AppRun.row(files.findViewById(R.id.restore_recycle), 0).performClick();
        Intent share = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A message backup is an .xml file and is shared as application/xhtml+xml.
        assertEquals("application/xhtml+xml", share.getType());
        assertEquals("content://com.cynetix.backuprestore.provider/backups/Messages/up.xml",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aKindWithNoBackupsShowsNoRecords() {
        // Calendar kind in "preview" mode with no calendar backup written in this test: no_rec
        // shows, the logo hides and the list is empty.
        SelectRestoreFile files = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SelectRestoreFile.class)
                .putExtra("position", 4).putExtra("fromList", "preview"));
        assertEquals(View.VISIBLE, files.findViewById(R.id.no_rec).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.logo).getVisibility());
        assertEquals(0, ((RecyclerView) files.findViewById(R.id.restore_recycle)).getAdapter().getItemCount());
    }
}
