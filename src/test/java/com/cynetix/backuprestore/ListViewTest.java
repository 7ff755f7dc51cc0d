/*
 * Tests the list view and preview screens reached from OptionsActivity. List view shows the
 * phone's records of a kind and saves a selected subset as a new backup. Preview shows the records
 * stored in a chosen backup file and offers no selection. The position passed to OptionsRun.open
 * picks the kind: 1 contacts, 2 messages, 3 call logs, 4 calendar, each with its own backup folder
 * that the tests read and write directly.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Activities.ListViewActivity;
import com.cynetix.backuprestore.Activities.OptionsActivity;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.Utils.Util;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class ListViewTest extends AppTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_view_recycle);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowName(Activity activity, int row) {
        return ((TextView) AppRun.row(list(activity), row).findViewById(R.id.item_name)).getText().toString();
    }

    /** The colour at the middle of a row's icon, as drawn. */
    private static int iconColour(Activity activity, int row) {
        // Draws the icon into an off-screen bitmap and samples its middle pixel, so the test
        // checks what is shown rather than which drawable was set.
        ImageView icon = AppRun.row(list(activity), row).findViewById(R.id.item_icon);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** Opens a file of the kind's folder through Preview, as SelectRestoreFile lists it. */
    private static ListViewActivity preview(OptionsActivity options) {
        // Picks the first listed file, so callers make sure the folder holds the file they mean,
        // usually as the only one.
        Activity files = OptionsRun.fileList(options, OptionsRun.PREVIEW);
        AppRun.row(files.findViewById(R.id.restore_recycle), 0).performClick();
        return AppRun.next(files);
    }

    @Test
    public void listViewBacksUpJustTheSelectedMessagesAndPreviewShowsThem() {
        OptionsActivity options = OptionsRun.open(2);
        OptionsRun.backup(options, "all");
        // Backing up creates the folder; deleting the file then leaves the list view's own save as
        // the only file in it.
        new File(OptionsRun.folder("Messages"), "all.xml").delete();
        ListViewActivity listView = (ListViewActivity) OptionsRun.fileList(options, OptionsRun.LIST_VIEW);
        assertEquals("Messages", text(listView, R.id.title_header));
        assertEquals(3, list(listView).getAdapter().getItemCount());
        assertEquals("5550101", rowName(listView, 0));

        AppRun.row(list(listView), 0).performLongClick();
        assertEquals("1", text(listView, R.id.title_header));
        int mark = iconColour(listView, 0);
        assertTrue("the selected row shows the green check", Color.green(mark) > Color.blue(mark));
        // Trace: rows 0 and 2 are selected (2); tapping row 1 twice selects it and clears it
        // again, so the count stays 2.
        AppRun.row(list(listView), 2).performClick();
        assertEquals("2", text(listView, R.id.title_header));
        AppRun.row(list(listView), 1).performClick();
        AppRun.row(list(listView), 1).performClick();
        assertEquals("2", text(listView, R.id.title_header));
        // The sort header saves the selection under a generated Sms_bk_<digits>.xml name and
        // leaves selection mode.
        listView.findViewById(R.id.sort_header).performClick();
        assertEquals("Messages", text(listView, R.id.title_header));

        File[] saved = OptionsRun.folder("Messages").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Sms_bk_\\d+\\.xml"));
        List<SmsModel> messages = Util.parseSms(saved[0].getPath());
        assertEquals(2, messages.size());
        assertEquals("5550199", messages.get(1).getAddress());

        ListViewActivity preview = preview(options);
        assertEquals(2, list(preview).getAdapter().getItemCount());
        assertEquals("5550101", rowName(preview, 0));
        // A long click in preview does not start selection, so the title keeps the kind's name.
        AppRun.row(list(preview), 0).performLongClick();
        assertEquals("Messages", text(preview, R.id.title_header));
    }

    @Test
    public void backLeavesSelectionFirstThenTheScreen() {
        ListViewActivity listView = (ListViewActivity) OptionsRun.fileList(OptionsRun.open(3), OptionsRun.LIST_VIEW);
        AppRun.row(list(listView), 1).performLongClick();
        assertEquals("1", text(listView, R.id.title_header));
        // Back while selecting clears the selection and restores the title instead of leaving the
        // screen.
        listView.findViewById(R.id.vwBack).performClick();
        assertEquals("Call Logs", text(listView, R.id.title_header));
        // Once out of selection, a plain tap no longer selects; only a long click starts it.
        AppRun.row(list(listView), 0).performClick();
        assertEquals("Call Logs", text(listView, R.id.title_header));
        listView.onBackPressed();
        assertTrue(listView.isFinishing());
    }

    @Test
    public void contactsPreviewListsTheCardsOfTheVcfNamedOrNot() throws Exception {
        OptionsActivity options = OptionsRun.open(1);
        OptionsRun.backup(options, "people");
        // Appends a card with a number but no name, so preview must show a third row with an empty
        // name and the number as its description.
        Files.write(new File(OptionsRun.folder("Contacts"), "people.vcf").toPath(),
                "BEGIN:VCARD\r\nVERSION:2.1\r\nTEL;CELL:5550188\r\nEND:VCARD\r\n".getBytes(), StandardOpenOption.APPEND);
        ListViewActivity preview = preview(options);
        assertEquals(3, list(preview).getAdapter().getItemCount());
        assertEquals("Bob Stone", rowName(preview, 1));
        assertEquals("555 0102", ((TextView) AppRun.row(list(preview), 1).findViewById(R.id.item_des)).getText().toString());
        assertEquals("", rowName(preview, 2));
        assertEquals("5550188", ((TextView) AppRun.row(list(preview), 2).findViewById(R.id.item_des)).getText().toString());
    }

    @Test
    public void anEmptyBackupShowsNoRecords() throws Exception {
        OptionsRun.folder("Calender").mkdirs();
        // A zero-byte XML file must parse to no records, with the no-records view shown rather
        // than a failure.
        new File(OptionsRun.folder("Calender"), "empty.xml").createNewFile();
        ListViewActivity preview = preview(OptionsRun.open(4));
        assertEquals(0, list(preview).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.no_rec).getVisibility());
    }
}
