package com.cynetix.backuprestore.Activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Screen with three actions: open the contact list, back up every contact to a single vCard file,
 * and hand the first backup file to a viewer.
 */
public class ContactActivity extends AppCompatActivity {
    private static final String TAG = "ContactActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.listView).setOnClickListener(v->{
            startActivity(new Intent(ContactActivity.this,ContactList.class));
        });
        findViewById(R.id.backup_contact).setOnClickListener(v->{
            backupAllContact();
        });
        findViewById(R.id.restore).setOnClickListener(v->{
            restoreContact();
        });
    }

    private void restoreContact() {
        // Reads from the same folder that backupAllContact writes to, so both paths must stay in
        // step.
        File backUpPath = new File(Util.getParentFile(getResources()),getString(R.string.contact));
        File[] files= backUpPath.listFiles();
        // listFiles() returns null when the folder is missing or unreadable, and an empty folder
        // has nothing to open, so both cases do nothing.
        if(backUpPath.exists() && files != null && files.length > 0){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Only files[0] is opened; listFiles() gives no ordering, so with several backups this
            // may not be the newest one. The authority must match the FileProvider declared for
            // this package.
            Uri uri = FileProvider.getUriForFile(ContactActivity.this, getApplicationContext().getPackageName() + ".provider", files[0]);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "text/x-vcard");
            startActivity(intent);
        }
    }

    private void backupAllContact() {
        File backUpPath = new File(Util.getParentFile(getResources()),getString(R.string.contact));
        if (!backUpPath.exists()){
            backUpPath.mkdirs();
        }
        // A millisecond timestamp gives each run its own file, so one backup never appends to an
        // earlier one.
        File vcfFile = new File(backUpPath,"Contact_bk_"+System.currentTimeMillis()+".vcf");
        // The cursor holds one row per phone number, so the lookup keys already written are kept
        // and a contact with several numbers has its vCard written once.
        Set<String> lookupKeys = new HashSet<>();
        try(Cursor mCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
            null, null))
        {
            mCursor.moveToFirst();
            // The cursor moves on with each iteration, so a failure on one row skips just that row.
            for (int i=0; i<mCursor.getCount(); i++, mCursor.moveToNext()) {
                String lookupKey = mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                if (!lookupKeys.add(lookupKey)) continue;
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                try (AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
                     InputStream stream = fd.createInputStream();
                     FileOutputStream fout = new FileOutputStream(vcfFile,true)) {
                    byte[] buf = readBytes(stream);
                    // readBytes has already drained the stream, so this read hits end of stream
                    // and leaves buf unchanged.
                    stream.read(buf);
                    // append this contact's vCard to the backup file
                    fout.write(new String(buf).getBytes());
                    // Runs once per contact, so the media scanner is asked about the same file
                    // many times.
                    scanFile(vcfFile.getAbsolutePath());
                } catch (Exception e)  {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the stream until read() returns -1 and returns every byte; an empty stream gives an
     * empty array.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    private void scanFile(String path) {

        MediaScannerConnection.scanFile(ContactActivity.this,
                new String[] { path }, null,
                (path1, uri) -> Log.i("TAG", "Finished scanning " + path1));
    }
}
