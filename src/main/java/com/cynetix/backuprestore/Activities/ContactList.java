/*
 * Loads the device's phone-number rows from the contacts provider into contactList and shows them
 * in a RecyclerView through ContactAdapter. The list is filled in onCreate before the adapter is
 * created, and the back view just triggers the normal back behaviour.
 */
package com.cynetix.backuprestore.Activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Adapters.ContactAdapter;
import com.cynetix.backuprestore.Model.Contact;
import com.cynetix.backuprestore.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactList extends AppCompatActivity {
    List<Contact> contactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        // Must run before the adapter is built below, because the adapter receives contactList as
        // it stands at that moment.
        getContactList();
        findViewById(R.id.vwBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.contact_recycle);
        ContactAdapter adapter = new ContactAdapter(contactList);
        recyclerView.setAdapter(adapter);
    }
    private void getContactList() {

        // The provider returns one row per phone number, sorted by display name, so when numbers
        // repeat the first name alphabetically is the one kept.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        );

        // A null cursor leaves contactList empty, and the screen shows an empty list.
        if (cursor != null) {
            HashSet<String> mobileNoSet = new HashSet<String>();
            try {
                final int nameIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                final int numberIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // This reads the phone row's own _id column from PROJECTION, not CONTACT_ID.
                final int contactId = cursor.getColumnIndex("_id");
                String name, number, id;
                while (cursor.moveToNext()) {
                    name = cursor.getString(nameIndex);
                    // Spaces are stripped before the duplicate check, so "555 1234" and "5551234"
                    // count as the same number.
                    number = cursor.getString(numberIndex).replace(" ", "");
                    id = cursor.getString(contactId);
                    // Only the first row for each normalised number is added, even when a later
                    // row has a different name.
                    if (!mobileNoSet.contains(number)) {
                        contactList.add(new Contact(name,number,id));
                        mobileNoSet.add(number);
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
    }
    /**
     * The query uses this static array from onCreate, and it is set up when the class loads, so it
     * is ready by then.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, "_id"
    };

}
