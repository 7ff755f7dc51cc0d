/*
 * Backs up phone data to files under a folder named after the app in the public Downloads
 * directory and reads those files back, plus a few small UI helpers. The flow is: models are
 * marked for backup (setForAll or their own flag), a backup method writes the marked entries to a
 * string with XmlSerializer (or copies vCards for contacts), and writeXmlToFile stores that string
 * as <root>/<category>/<name>.xml. The parse methods read the same files with a DOM parser and
 * rebuild model objects from element attributes. Writers and parsers are tied together by the
 * names in Constants, and both must agree on them.
 */
package com.cynetix.backuprestore.Utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Xml;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cynetix.backuprestore.Model.CalendarModel;
import com.cynetix.backuprestore.Model.CallLogsModel;
import com.cynetix.backuprestore.Model.ContactModel;
import com.cynetix.backuprestore.Model.EventModel;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.Model.SuperModel;
import com.cynetix.backuprestore.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class Util {
    /**
     * Only builds the path of the backup root; nothing is created on disk here. The backup methods
     * create their per-category subfolders beneath it with mkdirs.
     */
    public static File getParentFile(Resources res) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), res.getString(R.string.app_name));
    }

    public static String bytesToHumanRead(double bytes) {
        // Each unit is the previous one divided by 1024, and the branches below pick the first
        // unit whose value is below 1, from bytes upward. For example, 1536 gives kilobytes 1.5
        // and megabytes about 0.0015, so the result is "1.50 KB". An input of 500 stays in the
        // bytes branch and prints the raw double, "500.0 B". String.format uses the default
        // locale, so the decimal mark can be a comma.
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        double gigabytes = (megabytes / 1024);

        String size;
        if (kilobytes < 1) {
            // so we have bytes
            size = bytes + " B";
        } else if (megabytes < 1) {
            // so we have kilobytes
            size = String.format("%.2f", kilobytes) + " KB";
        } else if (gigabytes < 1) {
            // so we have megabytes
            size = String.format("%.2f", megabytes) + " MB";
        } else {
            // anything larger is shown in gigabytes
            size = String.format("%.2f", gigabytes) + " GB";
        }
        return size;
    }

    /**
     * Animates from the bar's current progress rather than from zero, so a second call made
     * mid-animation starts from wherever the bar is at that moment. The property is reached by
     * name through the bar's setProgress setter. duration is in milliseconds.
     */
    public static void animateProgress(ProgressBar progressBar, int endProgress, int duration) {
        // Create an ObjectAnimator to animate the progress property
        ObjectAnimator animator = ObjectAnimator.ofInt(
                progressBar, // The progress bar
                "progress",  // The property to animate
                progressBar.getProgress(), // Start value
                endProgress  // End value
        );

        // Set the duration for the animation
        animator.setDuration(duration);

        // Set an interpolator for smooth animation
        animator.setInterpolator(new LinearInterpolator());

        // Start the animation
        animator.start();
    }

    /**
     * Sends the file at path to another app through the system chooser. type is the MIME type
     * given to the receiver.
     */
    public static void shareIntent(Context context, String path, String type, String chooserTitle) {
        File file = new File(path);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider", so a FileProvider with exactly that
        // authority must be declared. The file must also lie under one of its configured paths,
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        share.setDataAndType(data, type);
        share.putExtra(Intent.EXTRA_STREAM, data);
        // Without this grant the receiving app cannot open the content URI, because the file is
        // exposed only through the provider.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, chooserTitle));
    }

    /**
     * Runs a two-phase flip around the vertical axis. First it turns from 0 to 90 degrees in 200
     * ms, until the view is edge-on. Then it jumps to 270 and turns on to 360, so the view ends
     * facing forward and is never seen mirrored.
     */
    public static <T extends ImageView> void flipAnimation(T view) {
        // Resetting to 0 first means the first phase always covers 0 to 90, even if an earlier
        // flip left the view at 360 or part way.
        view.setRotationY(0);
        view.animate()
                .setDuration(200)
                .rotationY(90)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 270 looks the same as 90 (edge-on), so this jump is invisible. The last
                        // quarter turn then brings the front face back into view.
                        view.setRotationY(270);
                        view.animate()
                                .rotationY(360)
                                .setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    /**
     * Element and attribute names for the XML backup files, used by both the writers and the
     * parsers. parseSms and parseCallLogs look up the same names as string literals, so changing a
     * value here also requires changing them, and files written with the old names can no longer
     * be read.
     */
    public static class Constants {
        public static final String FROM = "fromList";
        public static final String PATH = "restore_path";
        public static final String POSITION = "position";
        public static final String SMS_PARENT = "allsms";
        public static final String SMS_CHILD = "sms";
        public static final String SMS_DATE = "date";
        public static final String SMS_ID = "_id";
        public static final String SMS_TYPE = "type";
        public static final String SMS_BODY = "body";
        public static final String SMS_ADD = "address";
        public static final String SMS_READ = "read";
        public static final String SMS_SEEN = "seen";
        public static final String SMS_SERVICE = "service";
        public static final String LOG_PARENT = "logs";
        public static final String LOG_CHILD = "log";
        public static final String LOG_NAME = "name";
        public static final String LOG_NUM = "number";
        public static final String LOG_TYPE = "type";
        public static final String LOG_DATE = "date";
        public static final String LOG_TIME = "time";
        public static final String LOG_DUR = "duration";
        //Calendar
        public static final String CAL_PARENT = "calenders";
        public static final String CAL_CHILD = "calender";
        public static final String CAL_ID = "id";
        public static final String CAL_ACC_NAME = "acc_name";
        public static final String CAL_ACC_TYPE = "acc_type";
        public static final String CAL_NAME = "name";
        public static final String CAL_DISPLAY_NAME = "display_name";
        public static final String CAL_OWNER_ACC = "owner_acc";
        public static final String CAL_COLOR = "color";
        public static final String CAL_ACCESS_LEVEL = "access_level";
        public static final String CAL_TIMEZONE = "timezone";
        public static final String CAL_SYNC_EVENT = "sync_event";

        public static final String EV_CHILD = "event";
        /**
         * Differs from CAL_ID because every event element also carries a CAL_ID attribute naming
         * its calendar. One element cannot hold two attributes with the same name.
         */
        public static final String EV_ID = "__id";
        public static final String EV_TITLE = "title";
        public static final String EV_D_START = "d_start";
        public static final String EV_D_END = "d_end";
        public static final String EV_DUR = "dur";
        public static final String EV_R_RULE = "r_rule";
        public static final String EV_R_DATE = "r_date";
        public static final String EV_HAS_ALARM = "has_alarm";
        public static final String EV_EVENT_STATUS = "event_status";
        public static final String EV_ORG = "org";
        public static final String EV_EX_DATE = "ex_date";
        public static final String EV_EX_RULE = "ex_rule";
        /**
         * Has the same value as CAL_TIMEZONE. This works because one sits on calendar elements and
         * the other on event elements.
         */
        public static final String EV_TIMEZONE = "timezone";
        public static final String EV_SELF_ATT = "self_att";
        public static final String EV_AVAILABLE = "available";
    }

    public static String getDate(long time) {
        // The result is day/month/year in the device's default time zone; for example, 0 formats
        // as "01/01/1970" when that zone is UTC. A new formatter is made on each call, so no
        // SimpleDateFormat instance is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return sdf.format(cal.getTime());
    }

    /**
     * Sets the backup flag on every model in the list; an empty list does nothing. The backup
     * methods write only models whose flag is true (calendars in backUpCalender are written
     * regardless), so this selects or clears a whole list in one call.
     */
    public static void setForAll(List<? extends SuperModel> list, boolean value) {
        for (int i = 0; i < list.size(); i++) {
            SuperModel sup = list.get(i);
            sup.setForBackup(value);
        }
    }

    /**
     * Writes each contact marked for backup as a vCard into a single .vcf file under the contacts
     * folder. path is the base file name without extension.
     */
    public static void backupContact(Activity activity, String path, List<ContactModel> list) {
        File parentFile = new File(getParentFile(activity.getResources()), activity.getString(R.string.contact));
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File vcfFile = new File(parentFile, path + ".vcf");
        for (ContactModel contact : list) {
            if (contact.isForBackup()) {
                // The contact's lookup key is appended to the vCard content URI, and the contacts
                // provider answers it with that contact's vCard text.
                Uri getContact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contact.getLookup());
                // All three resources close at the end of each iteration, so each contact gets its
                // own descriptor and output stream.
                try (AssetFileDescriptor fd = activity
                            .getContentResolver()
                            .openAssetFileDescriptor(getContact, "r");
                     FileInputStream fis = fd.createInputStream();
                     FileOutputStream fos = new FileOutputStream(vcfFile, true)) {
                    // readBytes reads the stream to its end, so buf holds the whole vCard for this
                    // contact.
                    byte[] buf = readBytes(fis);
                    fis.read(buf);
                    String vCardString = new String(buf);
                    fos.write(vCardString.getBytes());
                    // The file is rescanned after every contact, so the media index reflects it
                    // even if a later contact fails.
                    scanFile(activity, vcfFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the result holds the full
     * content whatever its size. The stream is not closed here; the caller owns it.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    private static void scanFile(Context context, String path) {

        // Asks the media scanner to index the file so other apps can see it through the media
        // store. The null MIME type lets the scanner infer it from the extension. The callback
        // only logs.
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                (path1, uri) -> {
                    Log.i("TAG", "Finished scanning " + path1);
                });
    }

    /**
     * Writes every SMS marked for backup as one sms element under an allsms root, with each field
     * stored as an attribute. The result goes to <root>/<message string>/<path>.xml.
     */
    public static void backupSms(Context context, String path, List<SmsModel> list) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // true marks the document as standalone in the XML declaration.
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", Constants.SMS_PARENT);
            for (SmsModel smsModel : list) {
                if (smsModel.isForBackup()) {
                    serializer.startTag("", Constants.SMS_CHILD);
                    serializer.attribute("", Constants.SMS_DATE, String.valueOf(smsModel.getDate()));
                    serializer.attribute("", Constants.SMS_ID, String.valueOf(smsModel.getId()));
                    serializer.attribute("", Constants.SMS_TYPE, String.valueOf(smsModel.getType()));
                    // Null text fields are written as empty strings, so parseSms returns "" for
                    // them rather than null.
                    serializer.attribute("", Constants.SMS_BODY, smsModel.getBody() == null ? "" : smsModel.getBody());
                    serializer.attribute("", Constants.SMS_ADD, smsModel.getAddress() == null ? "" : smsModel.getAddress());
                    serializer.attribute("", Constants.SMS_READ, smsModel.getRead() == null ? "" : smsModel.getRead());
                    serializer.attribute("", Constants.SMS_SEEN, smsModel.getSeen() == null ? "" : smsModel.getSeen());
                    serializer.attribute("", Constants.SMS_SERVICE, smsModel.getServiceCenter() == null ? "" : smsModel.getServiceCenter());
                    serializer.endTag("", Constants.SMS_CHILD);
                }
            }
            serializer.endTag("", Constants.SMS_PARENT);
            serializer.endDocument();
            String result = writer.toString();
            writeXmlToFile(context, context.getString(R.string.message), path, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an SMS backup file back into models, in the order the sms elements appear.
     */
    public static List<SmsModel> parseSms(String path) {
        List<SmsModel> smsModelList = new ArrayList<>();
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Parse the XML file
            Document doc = documentBuilder.parse(new File(path));
            // Get all "sms" nodes
            NodeList nodeList = doc.getElementsByTagName("sms");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node smsNode = nodeList.item(i);
                NamedNodeMap attributes = smsNode.getAttributes();
                // Every attribute must be present in each element. A missing one makes
                // getNamedItem return null, and the NullPointerException that follows is not
                // caught here. A non-numeric date, _id or type throws NumberFormatException, which
                // is also outside the catch.
                SmsModel smsModel = new SmsModel(Long.parseLong(attributes.getNamedItem("date").getNodeValue())
                        , Integer.parseInt(attributes.getNamedItem("_id").getNodeValue())
                        , Integer.valueOf(attributes.getNamedItem("type").getNodeValue())
                        , attributes.getNamedItem("body").getNodeValue()
                        , attributes.getNamedItem("address").getNodeValue()
                        , attributes.getNamedItem("read").getNodeValue()
                        , attributes.getNamedItem("seen").getNodeValue()
                        , attributes.getNamedItem("service").getNodeValue()
                );
                smsModelList.add(smsModel);
            }
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return smsModelList;
    }

    /**
     * Stores text as <root>/<startPath>/<endPath>.xml, creating the category folder first. The
     * stream is opened without append, so an existing file of the same name is replaced.
     */
    private static void writeXmlToFile(Context context, String startPath, String endPath, String text) {
        File parentFile = new File(getParentFile(context.getResources()), startPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // endPath is the base name chosen by the caller; ".xml" is added here, so callers must not
        // pass an extension.
        File logFile = new File(parentFile, endPath + ".xml");
        try (FileOutputStream fos = new FileOutputStream(logFile)) {
            fos.write(text.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The backups run off the main thread; the user is told there that nothing was saved.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Backup failed", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Writes every call log marked for backup as a log element under a logs root. The result goes
     * to the folder named by the call_logs string.
     */
    public static void backupCallLogs(Context context, String path, List<CallLogsModel> list) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", Constants.LOG_PARENT);
            for (CallLogsModel callLogsModel : list) {
                if (callLogsModel.isForBackup()) {
                    serializer.startTag("", Constants.LOG_CHILD);
                    // Only the name gets the null-to-empty substitution. The number, type, date
                    // and time values are passed to the serializer as they are.
                    serializer.attribute("", Constants.LOG_NUM, callLogsModel.getNumber());
                    serializer.attribute("", Constants.LOG_NAME, callLogsModel.getName() == null ? "" : callLogsModel.getName());
                    serializer.attribute("", Constants.LOG_TYPE, callLogsModel.getCallType());
                    serializer.attribute("", Constants.LOG_DATE, callLogsModel.getCallDate());
                    serializer.attribute("", Constants.LOG_TIME, callLogsModel.getCallDayTime());
                    // The duration is stored as decimal text and read back with Integer.valueOf in
                    // parseCallLogs.
                    serializer.attribute("", Constants.LOG_DUR, String.valueOf(callLogsModel.getCallDuration()));
                    serializer.endTag("", Constants.LOG_CHILD);
                }
            }
            serializer.endTag("", Constants.LOG_PARENT);
            serializer.endDocument();
            String result = writer.toString();
            writeXmlToFile(context, context.getString(R.string.call_logs), path, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a call log backup into models, one per log element, in document order.
     */
    public static List<CallLogsModel> parseCallLogs(String path) {
        DocumentBuilderFactory dbFactory;
        DocumentBuilder dBuilder;
        Document doc;
        List<CallLogsModel> callLogsModelList = new ArrayList<>();
        try {
            dbFactory = DocumentBuilderFactory.newInstance();
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(new File(path));
            NodeList nodeList = doc.getElementsByTagName("log");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node logNode = nodeList.item(i);
                NamedNodeMap attributes = logNode.getAttributes();
                // The constructor takes name first, while the writer puts number first. Attributes
                // are looked up by name, so their order in the file does not matter. As with SMS,
                // a missing attribute or a non-numeric duration throws an exception that this
                // catch does not handle.
                CallLogsModel callLogsModel = new CallLogsModel(attributes.getNamedItem("name").getNodeValue()
                        , attributes.getNamedItem("number").getNodeValue()
                        , attributes.getNamedItem("type").getNodeValue()
                        , attributes.getNamedItem("date").getNodeValue()
                        , attributes.getNamedItem("time").getNodeValue()
                        , Integer.valueOf(attributes.getNamedItem("duration").getNodeValue()));
                callLogsModelList.add(callLogsModel);
            }
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return callLogsModelList;
    }

    /**
     * Writes all calendars and the selected events into one file under a calenders root. Every
     * calendar element comes first, then the event elements. Calendars are not filtered by
     * isForBackup, but events are.
     */
    public static void backUpCalender(Context context, String path, List<CalendarModel> calendarModelList, List<EventModel> eventModelList) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", Constants.CAL_PARENT);
            for (CalendarModel model : calendarModelList) {
                serializer.startTag("", Constants.CAL_CHILD);
                // The calendar id, and the event id and calendar id below, are written without
                // null substitution.
                serializer.attribute("", Constants.CAL_ID, model.getId());
                serializer.attribute("", Constants.CAL_ACC_NAME, model.getAccountName() == null ? "" : model.getAccountName());
                serializer.attribute("", Constants.CAL_ACC_TYPE, model.getAccountType() == null ? "" : model.getAccountType());
                serializer.attribute("", Constants.CAL_NAME, model.getName() == null ? "" : model.getName());
                serializer.attribute("", Constants.CAL_DISPLAY_NAME, model.getDisplayName() == null ? "" : model.getDisplayName());
                serializer.attribute("", Constants.CAL_OWNER_ACC, model.getOwnerAccount() == null ? "" : model.getOwnerAccount());
                serializer.attribute("", Constants.CAL_COLOR, model.getColor() == null ? "" : model.getColor());
                serializer.attribute("", Constants.CAL_ACCESS_LEVEL, model.getAccessLevel() == null ? "" : model.getAccessLevel());
                serializer.attribute("", Constants.CAL_TIMEZONE, model.getTimeZone() == null ? "" : model.getTimeZone());
                serializer.attribute("", Constants.CAL_SYNC_EVENT, model.getSyncEvent() == null ? "" : model.getSyncEvent());
                serializer.endTag("", Constants.CAL_CHILD);
            }
            for (EventModel eventModel : eventModelList) {
                if (eventModel.isForBackup()) {
                    serializer.startTag("", Constants.EV_CHILD);
                    serializer.attribute("", Constants.EV_ID, eventModel.getId());
                    // Each event records the id of the calendar it belongs to, which is what links
                    // it to its calendar element after a restore.
                    serializer.attribute("", Constants.CAL_ID, eventModel.getCalId());
                    serializer.attribute("", Constants.EV_TITLE, eventModel.getTitle() == null ? "" : eventModel.getTitle());
                    serializer.attribute("", Constants.EV_D_START, eventModel.getdStart() == null ? "" : eventModel.getdStart());
                    serializer.attribute("", Constants.EV_D_END, eventModel.getdEnd() == null ? "" : eventModel.getdEnd());
                    serializer.attribute("", Constants.EV_DUR, eventModel.getDuration() == null ? "" : eventModel.getDuration());
                    serializer.attribute("", Constants.EV_R_RULE, eventModel.getrRule() == null ? "" : eventModel.getrRule());
                    serializer.attribute("", Constants.EV_R_DATE, eventModel.getrDate() == null ? "" : eventModel.getrDate());
                    serializer.attribute("", Constants.EV_TIMEZONE, eventModel.getTimeZone() == null ? "" : eventModel.getTimeZone());
                    serializer.attribute("", Constants.EV_HAS_ALARM, eventModel.getHasAlarm() == null ? "" : eventModel.getHasAlarm());
                    serializer.attribute("", Constants.EV_EVENT_STATUS, eventModel.getEventStatus() == null ? "" : eventModel.getEventStatus());
                    serializer.attribute("", Constants.EV_SELF_ATT, eventModel.getSelfAttentionStatus() == null ? "" : eventModel.getSelfAttentionStatus());
                    serializer.attribute("", Constants.EV_ORG, eventModel.getOrganization() == null ? "" : eventModel.getOrganization());
                    serializer.attribute("", Constants.EV_EX_DATE, eventModel.getExDate() == null ? "" : eventModel.getExDate());
                    serializer.attribute("", Constants.EV_EX_RULE, eventModel.getExRule() == null ? "" : eventModel.getExRule());
                    serializer.attribute("", Constants.EV_AVAILABLE, eventModel.getAvailability() == null ? "" : eventModel.getAvailability());
                    serializer.endTag("", Constants.EV_CHILD);
                }
            }
            serializer.endTag("", Constants.CAL_PARENT);
            serializer.endDocument();

            String result = writer.toString();
            // The file goes to the folder named by the calender string, under the base name path.
            writeXmlToFile(context,context.getString(R.string.calender),path,result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a two-element list: index 0 is the List<CalendarModel> and index 1 is the
     * List<EventModel>. Callers must cast each element. If parsing fails before the first add, the
     * list is empty. If it fails after that, the list holds only the calendars.
     */
    public static List<Object> parseCalendar(String path){
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        List<CalendarModel> calList = new ArrayList<>();
        List<EventModel> evList = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document doc = builder.parse(new File(path));
            // The literal "calender" matches Constants.CAL_CHILD; both lists are searched over the
            // whole document.
            NodeList calNodeList = doc.getElementsByTagName("calender");
            NodeList evNodeList = doc.getElementsByTagName("event");
            for (int i = 0; i < calNodeList.getLength(); i++){
                Node calNode = calNodeList.item(i);
                NamedNodeMap calAttr = calNode.getAttributes();
                CalendarModel model = new CalendarModel(calAttr.getNamedItem(Constants.CAL_ID).getNodeValue()
                , calAttr.getNamedItem(Constants.CAL_ACC_NAME).getNodeValue()
                ,calAttr.getNamedItem(Constants.CAL_ACC_TYPE).getNodeValue()
                ,calAttr.getNamedItem(Constants.CAL_NAME).getNodeValue()
                ,calAttr.getNamedItem(Constants.CAL_DISPLAY_NAME).getNodeValue()
                ,calAttr.getNamedItem(Constants.CAL_OWNER_ACC).getNodeValue()
                ,calAttr.getNamedItem(Constants.CAL_COLOR).getNodeValue()
                        ,calAttr.getNamedItem(Constants.CAL_ACCESS_LEVEL).getNodeValue()
                        ,calAttr.getNamedItem(Constants.CAL_TIMEZONE).getNodeValue()
                        ,calAttr.getNamedItem(Constants.CAL_SYNC_EVENT).getNodeValue());
                calList.add(model);
            }
            // The calendar list is added before the event loop runs, which fixes its position at
            // index 0.
            list.add(calList);

            for (int i = 0; i < evNodeList.getLength(); i++){
                Node evNode = evNodeList.item(i);
                NamedNodeMap evAttr = evNode.getAttributes();
                // The event's own id is read from EV_ID ("__id") and its calendar from CAL_ID
                // ("id"), matching how backUpCalender wrote them. A missing attribute throws an
                // exception that this catch does not handle.
                EventModel eventModel  =new EventModel(evAttr.getNamedItem(Constants.EV_ID).getNodeValue()
                ,evAttr.getNamedItem(Constants.CAL_ID).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_TITLE).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_D_START).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_D_END).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_DUR).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_R_RULE).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_R_DATE).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_TIMEZONE).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_HAS_ALARM).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_EVENT_STATUS).getNodeValue()
                , evAttr.getNamedItem(Constants.EV_SELF_ATT).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_ORG).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_EX_DATE).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_EX_RULE).getNodeValue()
                ,evAttr.getNamedItem(Constants.EV_AVAILABLE).getNodeValue());
                evList.add(eventModel);
            }
            list.add(evList);

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return list;
    }
}
