/*
 * Stand-in for the phone's own data providers (contacts, SMS, call log, calendar), which the
 * Android host stand-in Robolectric does not have. Registered by the tests and StartApp, never by
 * the app. Rows live in memory, one table per first path segment of the uri.
 */
package com.cynetix.backuprestore.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneDataProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The rows of the table that the uri names, in insertion order. */
    public List<ContentValues> rows(Uri uri) {
        // Tables go by the first path segment alone, so rows put under the bare sms uri never show
        // under its inbox path; on a phone, the inbox is a view of all messages.
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return tables.computeIfAbsent(table, key -> new ArrayList<>());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("_id")) {
            row.put("_id", nextId++);
        }
        rows(uri).add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    /** Selection is not supported: the app never passes one. A null projection gives every column. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = new ArrayList<>(rows(uri));
        if (projection == null) {
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
            projection = columns.toArray(new String[0]);
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            // Orders by the first named column only, compared as text, so 10 precedes 9, unlike
            // the phone's SQL ordering.
            Comparator<ContentValues> order = Comparator.comparing(row -> String.valueOf(row.get(parts[0])));
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** contacts/as_vcard/<lookup key>: the vCard of that contact's phone row. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String lookup = uri.getLastPathSegment();
        for (ContentValues row : rows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            if (lookup.equals(row.getAsString(ContactsContract.Contacts.LOOKUP_KEY))) {
                String vCard = "BEGIN:VCARD\r\nVERSION:2.1\r\nFN:" + row.getAsString(ContactsContract.Contacts.DISPLAY_NAME)
                        + "\r\nTEL;CELL:" + row.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER) + "\r\nEND:VCARD\r\n";
                try {
                    File file = File.createTempFile("vcard", ".vcf");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(vCard.getBytes());
                    }
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows, whereas the phone's providers delete the matching
        // rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
