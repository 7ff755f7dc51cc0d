/*
 * Exercises the app manager screen, a tab pager whose first page lists launcher apps and whose
 * second lists APK files backed up into the Applications folder under shared storage. Tapping a
 * row opens a dialog whose buttons back up, launch, open settings for or uninstall an installed
 * app, or share and delete an archive. Backups and folder reads finish off the main thread, so
 * each step polls with AppRun.waitFor until a file size, a file or a new adapter appears.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynetix.backuprestore.Activities.InstalledApp;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class InstalledAppTest extends AppTest {
    private File apps;

    @Before
    public void setUpFolder() {
        // Same path that OptionsRun.folder builds for other kinds; the tests read and write APK
        // copies here directly.
        apps = new File(Environment.getExternalStorageDirectory(), "Download/Backup Restore/Applications");
    }

    private static RecyclerView page(InstalledApp activity, int index) {
        // Fragment index matches tab index: 0 is the installed list, 1 the archive list.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(index).requireView()
                .findViewById(R.id.installed_app_recycle);
        // The adapter is set only after the list loads in the background, so a null adapter means
        // the page is not ready yet.
        AppRun.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String name(RecyclerView list, int index) {
        return ((TextView) AppRun.row(list, index).findViewById(R.id.app_name)).getText().toString();
    }

    private static String title(InstalledApp activity) {
        return ((TextView) activity.findViewById(R.id.title_header)).getText().toString();
    }

    @Test
    public void installedTabListsLauncherAppsByLabelAndBacksOneUp() {
        InstalledApp activity = AppRun.open(InstalledApp.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Installed Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("Archived Apps", tabs.getTabAt(1).getText().toString());

        RecyclerView list = page(activity, 0);
        // Rows are sorted by label, so the app itself comes first.
        assertArrayEquals(new String[]{"Backup Restore", "Camera", "Notes"},
                new String[]{name(list, 0), name(list, 1), name(list, 2)});
        AppRun.row(list, 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.backup_btn).performClick();
        File backup = new File(apps, "Camera.apk");
        // The copy is finished when its size equals that of the APK named by the app.apk system
        // property; checking that the file exists could pass on a half-written copy.
        AppRun.waitFor(() -> backup.length() == new File(System.getProperty("app.apk")).length());

        AppRun.row(list, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.launch_btn).performClick();
        // Launch starts the app's launcher activity by explicit component.
        assertEquals("com.example.notes.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppRun.row(list, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.info_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        AppRun.row(list, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uninstall_btn).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void multiSelectCountsTogglesInvertsAndBacksUpTheSelection() {
        InstalledApp activity = AppRun.open(InstalledApp.class);
        RecyclerView list = page(activity, 0);
        AppRun.row(list, 1).performLongClick();
        // A long click enters selection mode, and the header title turns into the selected count.
        assertEquals("1", title(activity));
        AppRun.row(list, 2).performClick();
        assertEquals("2", title(activity));
        AppRun.row(list, 1).performClick();
        assertEquals("1", title(activity));
        // Trace: only row 2 is selected, so inverting selects rows 0 and 1 (2), and inverting
        // again restores row 2 alone (1).
        activity.findViewById(R.id.invert_head).performClick();
        assertEquals("2", title(activity));
        activity.findViewById(R.id.invert_head).performClick();
        assertEquals("1", title(activity));

        // While selecting, the sort header acts as the backup action: it backs up only the
        // selection, here the third row, and then leaves selection mode.
        activity.findViewById(R.id.sort_header).performClick();
        assertEquals("Applications", title(activity));
        AppRun.waitFor(() -> new File(apps, "Notes.apk").exists());
        // Camera was unselected before the inverts, so no copy of it may appear.
        assertFalse(new File(apps, "Camera.apk").exists());

        AppRun.row(list, 1).performLongClick();
        assertEquals("1", title(activity));
        // The back header leaves selection without backing anything up.
        activity.findViewById(R.id.back_header).performClick();
        assertEquals("Applications", title(activity));
    }

    @Test
    public void archivedTabListsTheBackedUpApksThenSharesAndDeletesOne() {
        InstalledApp activity = AppRun.open(InstalledApp.class);
        RecyclerView installed = page(activity, 0);
        RecyclerView list = page(activity, 1);
        View nodata = activity.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.nodata);
        // Nothing has been backed up yet in this test, so the archive page starts empty with the
        // no-data view shown.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, nodata.getVisibility());
        File camera = new File(apps, "Camera.apk");
        File notes = new File(apps, "Notes.apk");
        for (int row = 1; row <= 2; row++) {
            AppRun.row(installed, row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.backup_btn).performClick();
        }
        // Both copies must reach the source size before the archive page is read.
        AppRun.waitFor(() -> camera.length() == new File(System.getProperty("app.apk")).length() && notes.length() == camera.length());

        ((ViewPager) activity.findViewById(R.id.installed_app_pager)).setCurrentItem(1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, nodata.getVisibility());
        String first = name(list, 0);
        // File listing order isn't fixed, so the test takes whichever name comes first and expects
        // the other one second.
        String other = first.equals("Camera.apk") ? "Notes.apk" : "Camera.apk";
        assertEquals(other, name(list, 1));

        AppRun.row(list, 0).performClick();
        // On the archive page the launch button shares the file: a chooser wraps an ACTION_SEND
        // that carries a content URI for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.launch_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.cynetix.backuprestore.provider/backups/Applications/" + first,
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        AppRun.row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uninstall_btn).performClick();
        // The delete happens at once on tap, before the list reloads.
        assertFalse(new File(apps, first).exists());
        // The rows are laid out again and again while the folder is read anew, as frames come.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // AppRun.row is called only to drive layout passes; the loop stops when a new adapter
        // replaces the old one or after ten seconds, so a missing reload fails the assertions
        // below instead of hanging.
        for (long end = System.currentTimeMillis() + 10_000; list.getAdapter() == shown && System.currentTimeMillis() < end; ) {
            AppRun.row(list, 0);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(other, name(list, 0));

        // Deleting the last one leaves the folder empty, and "No data" shows again.
        RecyclerView.Adapter<?> last = list.getAdapter();
        AppRun.row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uninstall_btn).performClick();
        // A new adapter object marks the finished reload, so identity is compared rather than the
        // count.
        AppRun.waitFor(() -> list.getAdapter() != last);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, nodata.getVisibility());
    }

    @Test
    public void leavingWhileTheArchivesLoadLetsTheLoadEnd() throws Exception {
        // The folder is filled before the screen opens, so every read of it finds the four files.
        apps.mkdirs();
        for (int i = 0; i < 4; i++) {
            Files.copy(Paths.get(System.getProperty("app.apk")), new File(apps, "Copy" + i + ".apk").toPath());
        }
        ActivityController<InstalledApp> screen = Robolectric.buildActivity(InstalledApp.class).setup();
        RecyclerView archived = page(screen.get(), 1);
        RecyclerView.Adapter<?> first = archived.getAdapter();
        // Coming back reads the folder again, and the user leaves at once.
        screen.pause().resume().pause().stop().destroy();
        // A new adapter marks that the second read finished even though the screen was destroyed
        // first; it must still hold all four files.
        AppRun.waitFor(() -> archived.getAdapter() != first);
        assertEquals(4, archived.getAdapter().getItemCount());
    }
}
