/*
 * Drives the contacts screen end to end: its list button opens a list of phone contacts, its
 * backup button writes one vCard file into the Contacts backup folder, and its restore button
 * hands that file to a vCard viewer. The contacts table is changed between the listing and the
 * backup, so the backup must read the provider afresh rather than reuse the rows already listed.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Activities.ContactActivity;
import com.cynetix.backuprestore.standin.StandInPhone;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ContactActivityTest extends AppTest {

    /**
     * Casts to TextView, so it throws if the id names a view of another type in the row layout.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) AppRun.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachNumberOnceBacksUpEveryContactAndRestoresTheBackup() throws Exception {
        ContactActivity contacts = AppRun.open(ContactActivity.class);
        contacts.findViewById(R.id.listView).performClick();
        Activity list = AppRun.next(contacts);
        RecyclerView rows = list.findViewById(R.id.contact_recycle);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"Alice Martin", "5550101", "Bob Stone", "5550102"}, new String[]{
                text(rows, 0, R.id.contact_name), text(rows, 0, R.id.contact_num),
                text(rows, 1, R.id.contact_name), text(rows, 1, R.id.contact_num)});

        // Bob has a second number, and the first row's card can't be read: each readable contact
        // is written once all the same.
        ContentValues unreadable = new ContentValues();
        unreadable.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "No Card");
        unreadable.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550111");
        // Inserted at index 0 so the unreadable row is the first one the backup meets; a failure
        // there must not stop the rows after it.
        StandInPhone.contacts.rows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI).add(0, unreadable);
        ContentValues bobAtWork = new ContentValues();
        bobAtWork.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Bob Stone");
        bobAtWork.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550199");
        // The lookup key ties this extra number to a contact, and the card count below checks that
        // a contact with two numbers still gives a single card.
        bobAtWork.put(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, "lk-bob");
        StandInPhone.contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, bobAtWork);
        contacts.findViewById(R.id.backup_contact).performClick();
        File[] backups = OptionsRun.folder("Contacts").listFiles();
        assertEquals(1, backups.length);
        String cards = new String(Files.readAllBytes(backups[0].toPath()));
        // Splitting on the card header gives one piece more than there are cards, because the text
        // before the first header is a piece too; three cards give four pieces.
        assertEquals(3, cards.split("BEGIN:VCARD").length - 1);

        contacts.findViewById(R.id.restore).performClick();
        Intent viewer = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/x-vcard", viewer.getType());
        // The file reaches the viewer as a content URI on the app's provider under
        // backups/Contacts, not as a raw file path.
        assertEquals("content://com.cynetix.backuprestore.provider/backups/Contacts/" + backups[0].getName(), viewer.getDataString());
    }
}
