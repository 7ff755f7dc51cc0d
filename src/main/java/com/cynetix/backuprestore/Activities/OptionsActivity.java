/*
 * Shows five actions (backup, restore, list view, preview, cloud) for one data category picked by
 * the "position" extra: 1 contacts, 2 messages, 3 call logs, 4 calendar. On creation it reads that
 * category from the device's content providers on a background thread into lists that the backup
 * dialog later hands to Util for writing. Restore sends the user to SelectRestoreFile; the chosen
 * path returns through onActivityResult, is parsed, and is inserted back into the matching
 * provider. Messages can only be restored once this app holds the SMS role, which adds a role
 * request round trip before the file picker opens. Each background job shows the shared
 * progressDialog at its start and dismisses it at its end, both through runOnUiThread.
 */
package com.cynetix.backuprestore.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Adapters.OptionAdapter;
import com.cynetix.backuprestore.Model.CalendarModel;
import com.cynetix.backuprestore.Model.CallLogsModel;
import com.cynetix.backuprestore.Model.ContactModel;
import com.cynetix.backuprestore.Model.EventModel;
import com.cynetix.backuprestore.Model.OptionModel;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OptionsActivity extends AppCompatActivity {
    /**
     * Log tag, used only when logging each contact row read in getAllContacts.
     */
    private static final String TAG = "OptionsActivity";
    ImageView logo, back, sort, invert;
    TextView heading;
    AdView adView;
    ProgressDialog progressDialog;
    /**
     * Static, so these lists are shared by every instance of this activity and outlive it. Each
     * loader clears its own list before refilling it.
     */
    public final static List<CallLogsModel> logsModels = new ArrayList<>();
    public static final List<SmsModel> smsModels = new ArrayList<>();
    public static final List<EventModel> eventModels = new ArrayList<>();
    public static final List<ContactModel> contactModels = new ArrayList<>();
    private FrameLayout adContainerView;
    /**
     * Request code for the SelectRestoreFile picker; its result carries the backup path under
     * "restore_path".
     */
    private final int RESTORE_FILE_REQ = 202;
    /**
     * Request code for the SMS role or default-app request; a RESULT_OK for it opens the restore
     * picker.
     */
    private int DEFAULT_MSG_REQ = 101;
    /**
     * Per-instance calendars read by getCalenderData and passed with eventModels to the calendar
     * backup. Nothing here clears this list, so each call appends to it.
     */
    private final List<CalendarModel> calendarModels = new ArrayList<>();
    /**
     * Category code from the "position" extra; it drives the heading, the data loaded, the backup
     * folder and the extras passed to child screens.
     */
    private int receivedPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        // A missing extra gives 0, which shows the "All Backup" heading and makes getSelectedData
        // load no category.
        receivedPos = getIntent().getIntExtra("position", 0);
        loadBanner();

        RecyclerView recyclerView = findViewById(R.id.option_recycle);

        heading = findViewById(R.id.title_header);
        back = findViewById(R.id.back_header);
        sort = findViewById(R.id.sort_header);
        invert = findViewById(R.id.invert_head);

        logo = findViewById(R.id.logo);
        HelperResizer.setSize(logo, 971, 767, true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please Wait");
        HelperResizer.getheightandwidth(this);
        HelperResizer.FS(this);
        progressDialog.setCanceledOnTouchOutside(false);

        // Maps category codes to titles: 1 → "Contacts", 4 → "Calender", and any other value, 0
        // included, → "All Backup".
        if (this.receivedPos == 1) {
            heading.setText("Contacts");
        } else if (this.receivedPos == 2) {
            heading.setText("Messages");
        } else if (this.receivedPos == 3) {
            heading.setText("Call Logs");
        } else if (this.receivedPos == 4) {
            heading.setText("Calender");
        } else {
            heading.setText("All Backup");
        }

        // This row goes through onBackPressed, while the back image below calls finish() directly.
        findViewById(R.id.vwBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        HelperResizer.setSize(back, 26, 42, true);
        Log.d("POSI", "MaimAct: " + receivedPos);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loading starts before the adapter is set, so data is read while the options are on
        // screen. The progress dialog shown meanwhile can't be closed by a touch outside it.
        getSelectedData();
        List<OptionModel> optionModels = getAllOptions();
        // Click positions follow the order of getAllOptions: 0 backup, 1 restore, 2 list view, 3
        // preview, 4 cloud. Other positions do nothing.
        OptionAdapter optionAdapter = new OptionAdapter(optionModels, position -> {
            switch (position) {
                case 0:
                    showBackupDialog(receivedPos);
                    break;
                case 1:
                    // Restoring messages requires this app to be the default SMS app
                    if (receivedPos == 2) {
                        // When the app is not the default SMS app, only the notice dialog appears
                        // here; the picker is opened later from onActivityResult once the
                        // DEFAULT_MSG_REQ result is RESULT_OK.
                        if (!isDefaultSmsApp()) {
                            showMessageDialog();
                        } else {
                            startActivityForResult(new Intent(OptionsActivity.this, SelectRestoreFile.class).
                                    putExtra("position", receivedPos).putExtra("fromList", "Restore"), RESTORE_FILE_REQ);
                        }
                    } else {
                        startActivityForResult(new Intent(OptionsActivity.this, SelectRestoreFile.class).
                                putExtra("position", receivedPos).putExtra("fromList", "Restore"), RESTORE_FILE_REQ);
                    }
                    break;
                case 2:
                    // The list screen gets the category, the "list" mode and an empty
                    // restore_path.
                    Intent intent = new Intent(OptionsActivity.this, ListViewActivity.class);
                    intent.putExtra("position", receivedPos);
                    intent.putExtra("fromList", "list");
                    intent.putExtra("restore_path", "");
                    startActivity(intent);
                    break;
                case 3:
                    // Preview and cloud open the same picker in different modes and expect no
                    // result back.
                    startActivity(new Intent(OptionsActivity.this, SelectRestoreFile.class).putExtra("position", receivedPos)
                            .putExtra("fromList", "preview"));
                    break;
                case 4:
                    startActivity(new Intent(OptionsActivity.this, SelectRestoreFile.class).putExtra("position", receivedPos)
                            .putExtra("fromList", "cloud"));
                    break;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(optionAdapter);
    }

    /**
     * Starts one background task that fills the list for receivedPos from its provider. The
     * dismiss is posted after the show from the same thread, so the UI thread runs them in that
     * order. isFinishing is checked so the dialog is not dismissed on a closing activity.
     */
    private void getSelectedData() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            runOnUiThread(() -> progressDialog.show());
            switch (receivedPos) {
                case 1:
                    getAllContacts();
                    break;
                case 2:
                    getAllMessages();
                    break;
                case 3:
                    getCallLogs();
                    break;
                case 4:
                    getCalenderData();
                    break;
            }
            runOnUiThread(() -> {
                if (!isFinishing())
                    progressDialog.dismiss();
            });
        });
        // shutdown stops the executor from taking new tasks but lets the one already submitted run
        // to completion, so its thread ends after the load.
        executorService.shutdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESTORE_FILE_REQ) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = data.getStringExtra("restore_path");
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(() -> {
                        runOnUiThread(() -> progressDialog.show());
                        if (path != null && !path.isEmpty()) {
                            // The category is read again from the intent, here defaulting to 1,
                            // not 0. If the extra were missing, the path would be treated as a
                            // contacts file.
                            int pos = getIntent().getIntExtra("position", 1);
                            switch (pos) {
                                case 1:
                                    restoreContact(path);
                                    break;
                                case 2:
                                    // Messages and call logs are parsed by the Util versions; the
                                    // inserts are the methods in this class.
                                    insertSms(Util.parseSms(path));
                                    break;
                                case 3:
                                    insertLogs(Util.parseCallLogs(path));
                                    break;
                                case 4:
                                    parseCalendar(path);
                                    break;
                            }
                        }
                        runOnUiThread(() -> {
                            if (!isFinishing()) progressDialog.dismiss();
                        });
                    });
                    executorService.shutdown();
                }
            }
        }
        // After the SMS role is granted, the picker opens with "fromList" set to "", while the
        // direct restore path passes "Restore".
        if (requestCode == DEFAULT_MSG_REQ) {
            if (resultCode == RESULT_OK) {
                startActivityForResult(new Intent(OptionsActivity.this, SelectRestoreFile.class).
                        putExtra("position", receivedPos).putExtra("fromList", ""), RESTORE_FILE_REQ);
            }
        }
    }

    /**
     * The list order defines the positions the adapter callback in onCreate switches on, so
     * reordering here changes which action each row runs.
     */
    private List<OptionModel> getAllOptions() {
        List<OptionModel> optionModels = new ArrayList<>();
        optionModels.add(new OptionModel(R.drawable.effect_backup, getString(R.string.backup), "Save Backup into your storage"));
        optionModels.add(new OptionModel(R.drawable.effect_restore, getString(R.string.restore), "Restore Data from Backup files"));
        optionModels.add(new OptionModel(R.drawable.effect_list_view, getString(R.string.list_view), "Backup & delete selected item"));
        optionModels.add(new OptionModel(R.drawable.effect_preview, "Preview", "Check your Backup"));
        optionModels.add(new OptionModel(R.drawable.effect_cloud, "Cloud", "Upload your files to cloud"));
        return optionModels;
    }

    /**
     * Builds the backup dialog with a suggested name of a category prefix plus the current epoch
     * millis, for example "Sms_bk_" + 1234567890123 → "Sms_bk_1234567890123". It also shows the
     * target folder, which is the category's string resource under Util.getParentFile. A pos
     * outside 1–4 throws IllegalStateException before the dialog is built.
     */
    private void showBackupDialog(int pos) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        String name;
        // file is only used to show the folder path in the dialog; the backup itself receives just
        // the typed name.
        File file;
        File parentFile = Util.getParentFile(getResources());
        switch (pos) {
            case 1:
                name = "Contact_bk_" + System.currentTimeMillis();
                file = new File(parentFile, getString(R.string.contact));
                break;
            case 2:
                name = "Sms_bk_" + System.currentTimeMillis();
                file = new File(parentFile, getString(R.string.message));
                break;
            case 3:
                name = "logs_bk_" + System.currentTimeMillis();
                file = new File(parentFile, getString(R.string.call_logs));
                break;
            case 4:
                name = "Cal_bk_" + System.currentTimeMillis();
                file = new File(parentFile, getResources().getString(R.string.calender));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + pos);
        }

        EditText fileName = dialog.findViewById(R.id.file_name_edit);
        TextView path = dialog.findViewById(R.id.path);
        path.setText(file.toString());
        fileName.setText(name);

        HelperResizer.setSize(dialog.findViewById(R.id.save), 217, 86, true);
        HelperResizer.setSize(dialog.findViewById(R.id.cancel), 217, 86, true);

        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
        // A name that is empty after trimming only shows a toast. Otherwise the backup runs on a
        // background thread with the category list. Each case first calls Util.setForAll with true
        // on the list, then calls the matching Util backup method.
        dialog.findViewById(R.id.save).setOnClickListener(view -> {
            String inputFilename = fileName.getText().toString();
            if (!inputFilename.trim().isEmpty()) {
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> {
                    runOnUiThread(() -> progressDialog.show());
                    switch (pos) {
                        case 1:
                            Util.setForAll(contactModels, true);
                            Util.backupContact(OptionsActivity.this, inputFilename, contactModels);
                            break;
                        case 2:
                            Util.setForAll(smsModels, true);
                            Util.backupSms(OptionsActivity.this, inputFilename, smsModels);
                            break;
                        case 3:
                            Util.setForAll(logsModels, true);
                            Util.backupCallLogs(OptionsActivity.this, inputFilename, logsModels);
                            break;
                        case 4:
                            Util.setForAll(eventModels, true);
                            // Inside a lambda, this still refers to OptionsActivity, the same
                            // context the other cases pass explicitly. Calendar backup receives
                            // both calendarModels and eventModels, but only eventModels goes
                            // through setForAll.
                            Util.backUpCalender(this, inputFilename, calendarModels, eventModels);
                            break;
                    }
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                });
                executorService.shutdown();
            } else {
                Toast.makeText(OptionsActivity.this, "File name can't be empty", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes on every save click, right after the background task is submitted
            // or after the toast. The isShowing check above therefore normally finds it already
            // closed.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Shows the notice that restoring messages needs the default SMS role. The dialog can't be
     * cancelled, so OK is the only way out, and OK starts the role request before closing it.
     */
    private void showMessageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.default_sms_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.findViewById(R.id.notice_ok).setOnClickListener(view -> {
            makeMyAppDefaultRequest();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Replaces contactModels with one entry per distinct phone number, reading phone rows sorted
     * by display name ascending. Numbers have their spaces removed before comparison, so "555
     * 0100" and "5550100" count as one, and only the first row in name order is kept. The id
     * stored is the phone row's _ID, not CONTACT_ID. The cursor is closed by try-with-resources.
     */
    private void getAllContacts() {
        contactModels.clear();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };

        try (Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {

            int nameIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int lookUpIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);
            int idIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);

            Set<String> uniqueNumbers = new HashSet<>();

            while (phones.moveToNext()) {
                String name = phones.getString(nameIndex);
                String id = phones.getString(idIndex);
                String lookUp = phones.getString(lookUpIndex);
                String number = phones.getString(numberIndex).replace(" ", "");

                if (!uniqueNumbers.contains(number)) {
                    contactModels.add(new ContactModel(name, number, id, lookUp));
                    uniqueNumbers.add(number);
                }

                Log.d(TAG, "getAllContactsData: " + name + "::" + id + "::" + lookUp + "::" + number);
            }
        }
    }

    /**
     * Hands the backup file to whichever app handles text/x-vcard through ACTION_VIEW. The import
     * is done by that app. The FileProvider URI uses the authority "<package>.provider", with a
     * read grant so the other app can open it. A missing file does nothing.
     */
    private void restoreContact(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "text/x-vcard");
            // Called from the background thread in onActivityResult; startActivity only launches
            // the viewer.
            startActivity(intent);
        }
    }

    /**
     * Replaces smsModels with every row of the SMS provider, in provider order, since no
     * projection, selection or sort is given. Any exception is printed and swallowed, so the list
     * keeps whatever rows were added before the failure.
     */
    private void getAllMessages() {
        smsModels.clear();

        try (Cursor allMessages = getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null);) {
            while (allMessages.moveToNext()) {
                long date = allMessages.getLong(allMessages.getColumnIndex(Telephony.Sms.Inbox.DATE));
                Integer id = allMessages.getInt(allMessages.getColumnIndex(Telephony.Sms._ID));
                Integer type = allMessages.getInt(allMessages.getColumnIndex(Telephony.Sms.Inbox.TYPE));
                String body = allMessages.getString(allMessages.getColumnIndex(Telephony.Sms.Inbox.BODY));
                String address = allMessages.getString(allMessages.getColumnIndex(Telephony.Sms.Inbox.ADDRESS));
                String read = allMessages.getString(allMessages.getColumnIndex(Telephony.Sms.Inbox.READ));
                String seen = allMessages.getString(allMessages.getColumnIndex(Telephony.Sms.Inbox.SEEN));
                String serviceCenter = allMessages.getString(allMessages.getColumnIndex(Telephony.Sms.Inbox.SERVICE_CENTER));

                // Escape XML special characters in the message body; a message with no body is
                // kept, with no text.
                String modifiedString = body == null ? null : body.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
                        .replace("<", "&lt;").replace(">", "&gt;");

                smsModels.add(new SmsModel(date, id, type, modifiedString, address, read, seen, serviceCenter));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses an XML file of <sms> elements, reading the attributes date, _id, type, body, address,
     * read, seen and service. It then inserts them via insertSms on its own background thread
     * under the progress dialog. Only parser configuration, I/O and SAX errors are caught.
     */
    private void parseSms(String smsPath) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            List<SmsModel> childList = new ArrayList<>();
            runOnUiThread(() -> progressDialog.show());

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new File(smsPath));
                NodeList nodeList = document.getElementsByTagName("sms");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    NamedNodeMap attributes = nodeList.item(i).getAttributes();
                    childList.add(new SmsModel(Long.parseLong(attributes.getNamedItem("date").getNodeValue()), Integer.parseInt(attributes.getNamedItem("_id").getNodeValue()),
                            Integer.parseInt(attributes.getNamedItem("type").getNodeValue()), attributes.getNamedItem("body").getNodeValue(),
                            attributes.getNamedItem("address").getNodeValue(), attributes.getNamedItem("read").getNodeValue(),
                            attributes.getNamedItem("seen").getNodeValue(), attributes.getNamedItem("service").getNodeValue()));
                }
                insertSms(childList);
            } catch (ParserConfigurationException | IOException | SAXException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                if (!isFinishing()) progressDialog.dismiss();
            });
        });
        executorService.shutdown();
    }

    /**
     * Inserts each message, then sends one change notification on the inbox URI after all of them,
     * so observers refresh once rather than per row.
     */
    private void insertSms(List<SmsModel> modelList) {
        ContentResolver contentResolver = getContentResolver();
        for (SmsModel smsModel : modelList) {
            restoreSms(contentResolver, smsModel.getDate(), smsModel.getId(), smsModel.getType(), smsModel.getBody(),
                    smsModel.getAddress(), smsModel.getRead(), smsModel.getSeen(), smsModel.getServiceCenter());
        }
        contentResolver.notifyChange(Telephony.Sms.Inbox.CONTENT_URI, null);
    }

    /**
     * Reverses the five entity escapes applied in getAllMessages before writing the body. id is
     * accepted but not put into the values, so the provider assigns a new _id to each restored
     * row.
     */
    private void restoreSms(ContentResolver contentResolver, long date,
                            Integer id, Integer type, String body, String address,
                            String read, String seen, String serviceCenter) {


        String originalString = body.replace("&amp;", "&").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">");

        ContentValues contentValues = new ContentValues();

        contentValues.put(Telephony.Sms.Inbox.DATE, date);
        contentValues.put(Telephony.Sms.Inbox.TYPE, type);
        contentValues.put(Telephony.Sms.Inbox.BODY, originalString);
        contentValues.put(Telephony.Sms.Inbox.ADDRESS, address);
        contentValues.put(Telephony.Sms.Inbox.READ, read);
        contentValues.put(Telephony.Sms.Inbox.SEEN, seen);
        contentValues.put(Telephony.Sms.Inbox.SERVICE_CENTER, serviceCenter);

        contentResolver.insert(Telephony.Sms.CONTENT_URI, contentValues);
    }

    /**
     * Compares this package with the system's default SMS package. When no default is set,
     * getDefaultSmsPackage returns null and equals gives false.
     */
    private boolean isDefaultSmsApp() {
        String currentApp = getPackageName();
        String messageApp = Telephony.Sms.getDefaultSmsPackage(this);
        return currentApp.equals(messageApp);
    }

    /**
     * On Android Q and later, it requests ROLE_SMS through RoleManager, but only when the role
     * exists and isn't already held. Earlier versions send ACTION_CHANGE_DEFAULT naming this
     * package. Both use DEFAULT_MSG_REQ so onActivityResult can continue to the picker. If nothing
     * needs changing, no activity is started and no result arrives.
     */
    public void makeMyAppDefaultRequest() {
        String packageName = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS) && !roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                startActivityForResult(roleRequestIntent, DEFAULT_MSG_REQ);
            }
        } else if (!packageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
            startActivityForResult(intent, DEFAULT_MSG_REQ);
        }
    }

    /**
     * Replaces logsModels with the call log, newest first. Each entry keeps the raw date (epoch
     * millis as a string) and a formatted day string.
     */
    private void getCallLogs() {
        logsModels.clear();
        String sortOrder = CallLog.Calls.DATE + " DESC";
        try (Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, sortOrder)) {
            int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
            int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
            int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);

            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                String number = cursor.getString(numberIndex);
                String callType = cursor.getString(typeIndex);
                String callDate = cursor.getString(dateIndex);
                int duration = cursor.getInt(durationIndex);

                // Uses the default locale and time zone. The pattern ends in "s", not "ss", so
                // seconds are not zero-padded, for example "14:03:5" for five seconds past 14:03.
                String callDay = new SimpleDateFormat("EEEE dd MMM yyyy HH:mm:s").format(new Date(Long.parseLong(callDate)));

                logsModels.add(new CallLogsModel(name, number, callType, callDate, callDay, duration));
            }
        }
    }

    /**
     * Parses <log> elements with the attributes name, number, type, date, time and duration, then
     * inserts them through insertLogs. The local logsModels hides the static field of the same
     * name, so the loaded device list is left untouched.
     */
    private void parseCallLogs(String callPath) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        List<CallLogsModel> logsModels = new ArrayList<>();

        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new File(callPath));
            NodeList nodeList = document.getElementsByTagName("log");

            for (int i = 0; i < nodeList.getLength(); i++) {
                NamedNodeMap attrs = nodeList.item(i).getAttributes();
                logsModels.add(new CallLogsModel(attrs.getNamedItem("name").getNodeValue(), attrs.getNamedItem("number").getNodeValue(),
                        attrs.getNamedItem("type").getNodeValue(), attrs.getNamedItem("date").getNodeValue(),
                        attrs.getNamedItem("time").getNodeValue(), Integer.parseInt(attrs.getNamedItem("duration").getNodeValue())));
            }
            insertLogs(logsModels);
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one call log row. The date is stored as the string given, normally epoch millis. An
     * empty name leaves CACHED_NAME out of the row.
     */
    public void restoreCallLogs(ContentResolver contentResolver, String name, String number,
                                String date, String type, String duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        if (!name.equals("")) values.put(CallLog.Calls.CACHED_NAME, name);
        contentResolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Passes each entry's raw callDate, not its formatted day, as the row date, and turns the int
     * duration into a string. One change notification follows all the inserts.
     */
    private void insertLogs(List<CallLogsModel> logsModels) {
        ContentResolver contentResolver = getContentResolver();
        for (CallLogsModel logsModel : logsModels) {
            restoreCallLogs(contentResolver, logsModel.getName(), logsModel.getNumber(), logsModel.getCallDate(),
                    logsModel.getCallType(), String.valueOf(logsModel.getCallDuration()));
        }
        contentResolver.notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    /**
     * Runs two queries. Calendars, sorted by display name, are appended to calendarModels. Every
     * event, unsorted, goes into eventModels, which is cleared first. Each column is read as a
     * string, so numeric fields such as colour, access level and times stay in their text form.
     */
    private void getCalenderData() {
        eventModels.clear();
        try (Cursor cursorRoot = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);) {
            int id_index = cursorRoot.getColumnIndex(CalendarContract.Calendars._ID);
            int acc_name_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME);
            int acc_type_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE);
            int name_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.NAME);
            int display_name_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);
            int owner_acc_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT);
            int color_index = cursorRoot.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR);
            int access_level = cursorRoot.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL);
            int time_zone = cursorRoot.getColumnIndex(CalendarContract.Calendars.CALENDAR_TIME_ZONE);
            int sync_event = cursorRoot.getColumnIndex(CalendarContract.Calendars.SYNC_EVENTS);
            while (cursorRoot.moveToNext()) {
                String id = cursorRoot.getString(id_index);
                String acc_name = cursorRoot.getString(acc_name_index);
                String acc_type = cursorRoot.getString(acc_type_index);
                String name = cursorRoot.getString(name_index);
                String display_name = cursorRoot.getString(display_name_index);
                String owner_acc = cursorRoot.getString(owner_acc_index);
                String color = cursorRoot.getString(color_index);
                String access_lv = cursorRoot.getString(access_level);
                String time_z = cursorRoot.getString(time_zone);
                String sync = cursorRoot.getString(sync_event);
                calendarModels.add(new CalendarModel(id, acc_name, acc_type, name, display_name, owner_acc, color, access_lv, time_z, sync));
            }
        }

        try (Cursor cursorRoot = getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);) {
            int id_index = cursorRoot.getColumnIndex(CalendarContract.Events._ID);
            int cal_id_index = cursorRoot.getColumnIndex(CalendarContract.Events.CALENDAR_ID);
            int title_index = cursorRoot.getColumnIndex(CalendarContract.Events.TITLE);
            int dtstart_index = cursorRoot.getColumnIndex(CalendarContract.Events.DTSTART);
            int dtend_index = cursorRoot.getColumnIndex(CalendarContract.Events.DTEND);
            int duration_index = cursorRoot.getColumnIndex(CalendarContract.Events.DURATION);
            int rrule_index = cursorRoot.getColumnIndex(CalendarContract.Events.RRULE);
            int rdate_index = cursorRoot.getColumnIndex(CalendarContract.Events.RDATE);
            int timezone_index = cursorRoot.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE);
            int hasAlarm_index = cursorRoot.getColumnIndex(CalendarContract.Events.HAS_ALARM);
            int eventStatus_index = cursorRoot.getColumnIndex(CalendarContract.Events.STATUS);
            int selfAttFy_index = cursorRoot.getColumnIndex(CalendarContract.Events.SELF_ATTENDEE_STATUS);
            int organizer_index = cursorRoot.getColumnIndex(CalendarContract.Events.ORGANIZER);
            int exDate_index = cursorRoot.getColumnIndex(CalendarContract.Events.EXDATE);
            int exRule_index = cursorRoot.getColumnIndex(CalendarContract.Events.EXRULE);
            int avl_index = cursorRoot.getColumnIndex(CalendarContract.Events.AVAILABILITY);
            while (cursorRoot.moveToNext()) {
                String id = cursorRoot.getString(id_index);
                String cal_id = cursorRoot.getString(cal_id_index);
                String title = cursorRoot.getString(title_index);
                String dt_start = cursorRoot.getString(dtstart_index);
                String dt_end = cursorRoot.getString(dtend_index);
                String duration = cursorRoot.getString(duration_index);
                String r_rule = cursorRoot.getString(rrule_index);
                String r_date = cursorRoot.getString(rdate_index);
                String time_zone = cursorRoot.getString(timezone_index);
                String has_alarm = cursorRoot.getString(hasAlarm_index);
                String event_status = cursorRoot.getString(eventStatus_index);
                String self_att = cursorRoot.getString(selfAttFy_index);
                String org = cursorRoot.getString(organizer_index);
                String ex_date = cursorRoot.getString(exDate_index);
                String ex_rule = cursorRoot.getString(exRule_index);
                String availability = cursorRoot.getString(avl_index);
                eventModels.add(new EventModel(id, cal_id, title, dt_start, dt_end, duration, r_rule, r_date, time_zone, has_alarm,
                        event_status, self_att, org, ex_date, ex_rule, availability));
            }

        }
    }

    /**
     * Reads <calender> elements (spelled this way in the file) and <event> elements. Calendars are
     * inserted first, carrying their backed-up _ID, so each event's CALENDAR_ID, taken from its
     * "id" attribute, can refer to a calendar row that already exists. An event's own id comes
     * from the "__id" attribute. Only parser configuration, I/O and SAX errors are caught.
     */
    private void parseCalendar(String calenderPath) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        List<CalendarModel> calendarRootChild = new ArrayList<>();
        List<EventModel> eventRootChild = new ArrayList<>();

        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new File(calenderPath));

            NodeList calenderRoot = document.getElementsByTagName("calender");
            NodeList eventRoot = document.getElementsByTagName("event");

            for (int i = 0; i < calenderRoot.getLength(); i++) {
                NamedNodeMap calenderAtr = calenderRoot.item(i).getAttributes();
                CalendarModel calendarModel = new CalendarModel(calenderAtr.getNamedItem("id").getNodeValue(), calenderAtr.getNamedItem("acc_name").getNodeValue(), calenderAtr.getNamedItem("acc_type").getNodeValue(),
                        calenderAtr.getNamedItem("name").getNodeValue(), calenderAtr.getNamedItem("display_name").getNodeValue(), calenderAtr.getNamedItem("owner_acc").getNodeValue(),
                        calenderAtr.getNamedItem("color").getNodeValue(), calenderAtr.getNamedItem("access_level").getNodeValue(), calenderAtr.getNamedItem("timezone").getNodeValue(),
                        calenderAtr.getNamedItem("sync_event").getNodeValue());
                calendarRootChild.add(calendarModel);
            }
            insertCalenderData(calendarRootChild);

            for (int i = 0; i < eventRoot.getLength(); i++) {
                NamedNodeMap eventAtr = eventRoot.item(i).getAttributes();
                EventModel eventModel = new EventModel(eventAtr.getNamedItem("__id").getNodeValue(), eventAtr.getNamedItem("id").getNodeValue(),
                        eventAtr.getNamedItem("title").getNodeValue(), eventAtr.getNamedItem("d_start").getNodeValue(), eventAtr.getNamedItem("d_end").getNodeValue(),
                        eventAtr.getNamedItem("dur").getNodeValue(), eventAtr.getNamedItem("r_rule").getNodeValue(), eventAtr.getNamedItem("r_date").getNodeValue(),
                        eventAtr.getNamedItem("timezone").getNodeValue(), eventAtr.getNamedItem("has_alarm").getNodeValue(), eventAtr.getNamedItem("event_status").getNodeValue(),
                        eventAtr.getNamedItem("self_att").getNodeValue(), eventAtr.getNamedItem("org").getNodeValue(), eventAtr.getNamedItem("ex_date").getNodeValue(),
                        eventAtr.getNamedItem("ex_rule").getNodeValue(), eventAtr.getNamedItem("available").getNodeValue());
                eventRootChild.add(eventModel);
            }
            insertEvents(eventRootChild);

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }

    }

    /**
     * No change notification is sent here; restoreCalendarData sends one per inserted calendar.
     */
    private void insertCalenderData(List<CalendarModel> models) {
        ContentResolver resolver = getContentResolver();
        for (CalendarModel model : models) {
            restoreCalendarData(resolver, model.getId(), model.getAccountName(), model.getAccountType(), model.getName(), model.getDisplayName(), model.getOwnerAccount(),
                    model.getColor(), model.getAccessLevel(), model.getTimeZone(), model.getSyncEvent());
        }
    }

    /**
     * The argument order fixes the indexes restoreEvents reads: 0 event id, 1 calendar id, 2
     * title, through to 15 availability. Adding a field means updating both places.
     */
    private void insertEvents(List<EventModel> models) {
        ContentResolver resolver = getContentResolver();
        for (EventModel model : models) {
            restoreEvents(resolver, model.getId(), model.getCalId(), model.getTitle(), model.getdStart(), model.getdEnd(), model.getDuration(),
                    model.getrRule(), model.getrDate(), model.getTimeZone(), model.getHasAlarm(), model.getEventStatus(), model.getSelfAttentionStatus(),
                    model.getOrganization(), model.getExDate(), model.getExRule(), model.getAvailability());
        }
        resolver.notifyChange(CalendarContract.Events.CONTENT_URI, null);
    }

    /**
     * Builds an event row from positional strings. Index 0, the old event id, is not written, so
     * the provider assigns a new one. CALENDAR_ID is always put. Every other field is put only
     * when it is non-empty, so an RRULE of "" leaves that column unset rather than storing an
     * empty rule.
     */
    private void restoreEvents(ContentResolver resolver, String... attributes) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, attributes[1]);
        if (!attributes[2].equals("")) values.put(CalendarContract.Events.TITLE, attributes[2]);
        if (!attributes[3].equals("")) values.put(CalendarContract.Events.DTSTART, attributes[3]);
        if (!attributes[4].equals("")) values.put(CalendarContract.Events.DTEND, attributes[4]);
        if (!attributes[5].equals("")) values.put(CalendarContract.Events.DURATION, attributes[5]);
        if (!attributes[6].equals("")) values.put(CalendarContract.Events.RRULE, attributes[6]);
        if (!attributes[7].equals("")) values.put(CalendarContract.Events.RDATE, attributes[7]);
        if (!attributes[8].equals(""))
            values.put(CalendarContract.Events.EVENT_TIMEZONE, attributes[8]);
        if (!attributes[9].equals(""))
            values.put(CalendarContract.Events.HAS_ALARM, attributes[9]);
        if (!attributes[10].equals(""))
            values.put(CalendarContract.Events.STATUS, attributes[10]);
        if (!attributes[11].equals(""))
            values.put(CalendarContract.Events.SELF_ATTENDEE_STATUS, attributes[11]);
        if (!attributes[12].equals(""))
            values.put(CalendarContract.Events.ORGANIZER, attributes[12]);
        if (!attributes[13].equals("")) values.put(CalendarContract.Events.EXDATE, attributes[13]);
        if (!attributes[14].equals("")) values.put(CalendarContract.Events.EXRULE, attributes[14]);
        if (!attributes[15].equals(""))
            values.put(CalendarContract.Events.AVAILABILITY, attributes[15]);

        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Inserts a calendar as a sync adapter. The calendar provider accepts calendar inserts only
     * with CALLER_IS_SYNCADAPTER and the account name and type on the URI. The account parameters
     * are appended even when empty, while the values skip empty fields. _ID is always set from
     * index 0, so the restored calendar keeps its backed-up id.
     */
    private void restoreCalendarData(ContentResolver resolver, String... attributes) {
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, attributes[1])
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, attributes[2])
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars._ID, attributes[0]);
        if (!attributes[1].equals(""))
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, attributes[1]);
        if (!attributes[2].equals(""))
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, attributes[2]);
        if (!attributes[3].equals("")) values.put(CalendarContract.Calendars.NAME, attributes[3]);
        if (!attributes[4].equals(""))
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, attributes[4]);
        if (!attributes[5].equals(""))
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, attributes[5]);
        if (!attributes[6].equals(""))
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, attributes[6]);
        if (!attributes[7].equals(""))
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, attributes[7]);
        if (!attributes[8].equals(""))
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, attributes[8]);
        if (!attributes[9].equals(""))
            values.put(CalendarContract.Calendars.SYNC_EVENTS, attributes[9]);

        resolver.insert(uri, values);
        resolver.notifyChange(uri, null);
    }

    /**
     * Adds an adaptive banner sized to the screen width, with its unit id from SplashScreen. The
     * layADs layout params get a height equal to the ad height converted from dp to pixels.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(SplashScreen.banner_optiion);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        int height = (int) convertDpToPixel(adSize.getHeight(), this);
        View view = findViewById(R.id.layADs);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Converts dp to pixels as dp × densityDpi / 160. For example, 50 dp on a 480 dpi screen gives
     * 50 × 3 = 150 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Works out the banner width in dp as widthPixels / density, for example 1080 px / 3.0 = 360
     * dp, and asks for the anchored adaptive size at that width for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float widthPixels = metrics.widthPixels;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
