/*
 * The host's part of a run or test (Robolectric stands in for the Android host): registers the
 * stand-in data providers with a few sample rows, installs two sample launcher apps with APK files,
 * gives the storage gauge a disk, and points public storage inside the FileProvider's root.
 */
package com.cynetix.backuprestore.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

public final class StandInPhone {
    public static PhoneDataProvider contacts, sms, callLog, calendar;

    private StandInPhone() {
    }

    public static void install() throws IOException {
        // One storage folder for every run, emptied here: FileProvider keeps the first root it sees.
        Path storage = Paths.get("target", "phone-storage").toAbsolutePath();
        if (Files.exists(storage)) {
            try (Stream<Path> tree = Files.walk(storage)) {
                tree.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // 64 GB marketed: 59.6 GB in 4 KB blocks, 14.5 GB of them free.
        ShadowStatFs.registerStats(storage.toFile(), 15_625_000, 3_801_088, 3_801_088);

        contacts = Robolectric.setupContentProvider(PhoneDataProvider.class, ContactsContract.AUTHORITY);
        contact("Bob Stone", "555 0102", "lk-bob");
        contact("Alice Martin", "555 0101", "lk-alice");
        contact("Alice Work", "5550101", "lk-alice-work");

        sms = Robolectric.setupContentProvider(PhoneDataProvider.class, "sms");
        sms(1_700_000_000_000L, 1, "Tom & Jerry say \"hi\" <3", "5550101");
        sms(1_700_000_100_000L, 2, "See you at 5", "5550102");
        sms(1_700_000_200_000L, 1, "Code: 1234", "5550199");

        callLog = Robolectric.setupContentProvider(PhoneDataProvider.class, CallLog.AUTHORITY);
        call("Alice Martin", "5550101", "1", 1_700_000_000_000L, 65);
        call(null, "5550177", "3", 1_700_000_500_000L, 0);

        calendar = Robolectric.setupContentProvider(PhoneDataProvider.class, CalendarContract.AUTHORITY);
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars._ID, 7);
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@mail.example");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        cal.put(CalendarContract.Calendars.NAME, "home");
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home");
        cal.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, "UTC");
        cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@mail.example");
        cal.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF1565C0);
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cal.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.insert(CalendarContract.Calendars.CONTENT_URI, cal);
        event("Dentist", 1_700_100_000_000L);
        event("Team lunch", 1_700_200_000_000L);

        app("com.example.notes", "Notes", Color.YELLOW);
        app("com.example.camera", "Camera", Color.DKGRAY);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon(RuntimeEnvironment.getApplication().getPackageName(), new ColorDrawable(Color.BLUE));
    }

    private static void contact(String name, String number, String lookup) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        row.put(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, lookup);
        // Contact ids come from the lookup key's hash, so each sample row is its own contact; on a
        // phone, the contacts provider assigns ids itself.
        row.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, lookup.hashCode());
        contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    private static void sms(long date, int type, String body, String address) {
        ContentValues row = new ContentValues();
        row.put(Telephony.Sms.DATE, date);
        row.put(Telephony.Sms.TYPE, type);
        row.put(Telephony.Sms.BODY, body);
        row.put(Telephony.Sms.ADDRESS, address);
        row.put(Telephony.Sms.READ, "1");
        row.put(Telephony.Sms.SEEN, "1");
        row.put(Telephony.Sms.SERVICE_CENTER, "+15550000");
        sms.insert(Telephony.Sms.CONTENT_URI, row);
    }

    private static void call(String name, String number, String type, long date, int duration) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.CACHED_NAME, name);
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        row.put(CallLog.Calls.DATE, date);
        row.put(CallLog.Calls.DURATION, duration);
        callLog.insert(CallLog.Calls.CONTENT_URI, row);
    }

    private static void event(String title, long start) {
        ContentValues row = new ContentValues();
        row.put(CalendarContract.Events.CALENDAR_ID, "7");
        row.put(CalendarContract.Events.TITLE, title);
        row.put(CalendarContract.Events.DTSTART, start);
        row.put(CalendarContract.Events.DTEND, start + 3_600_000L);
        row.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        row.put(CalendarContract.Events.HAS_ALARM, 0);
        row.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        row.put(CalendarContract.Events.SELF_ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED);
        row.put(CalendarContract.Events.ORGANIZER, "me@mail.example");
        row.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        for (String unset : new String[]{CalendarContract.Events.DURATION, CalendarContract.Events.RRULE,
                CalendarContract.Events.RDATE, CalendarContract.Events.EXDATE, CalendarContract.Events.EXRULE}) {
            row.putNull(unset);
        }
        calendar.insert(CalendarContract.Events.CONTENT_URI, row);
    }

    /** A launcher app whose APK is a copy of this build's resource APK, a real package file. */
    private static void app(String packageName, String label, int iconColor) throws IOException {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), packageName + "/base.apk");
        apk.getParentFile().mkdirs();
        Files.copy(Paths.get(System.getProperty("app.apk", "target/aapt/app.ap_")), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        info.sourceDir = info.publicSourceDir = apk.getAbsolutePath();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = info;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = info;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(packageInfo);
        packageManager.addOrUpdateActivity(activity);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(iconColor));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }
}
