package com.cynetix.backuprestore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.cynetix.backuprestore.Activities.OptionsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A user's steps on OptionsActivity: its menu rows are Backup, Restore, List View, Preview, Cloud. */
final class OptionsRun {
    static final int BACKUP = 0, RESTORE = 1, LIST_VIEW = 2, PREVIEW = 3, CLOUD = 4;

    private OptionsRun() {
    }

    static File folder(String kind) {
        return new File(Environment.getExternalStorageDirectory(), "Download/Backup Restore/" + kind);
    }

    /** Waits until the screen's "please Wait" dialog has come and gone. */
    static void waitForWork() {
        // This passes only once a progress dialog was the latest and is closed. A closed one from
        // earlier steps passes at once, which is why callers reset first.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the kind at {@code position} as MainActivity does, once the phone's items are loaded. */
    static OptionsActivity open(int position) {
        // Clears any finished dialog from an earlier screen that would end waitForWork before this
        // screen's load.
        ShadowDialog.reset();
        OptionsActivity options = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OptionsActivity.class)
                .putExtra("position", position));
        waitForWork();
        return options;
    }

    static void tap(OptionsActivity options, int row) {
        // This waits past the one-second double-tap guard on option rows.
        AppRun.idleFor(1000);
        AppRun.row(options.findViewById(R.id.option_recycle), row).performClick();
    }

    /** Backup under the given name, as typed into the name dialog. */
    static void backup(OptionsActivity options, String name) {
        tap(options, BACKUP);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.file_name_edit)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        // Only a non-blank name is waited for, and trim makes a name of spaces count as blank.
        if (!name.trim().isEmpty()) {
            waitForWork();
        }
    }

    /** Opens the file list that a menu row started, as the user sees it. */
    static Activity fileList(OptionsActivity options, int row) {
        tap(options, row);
        return AppRun.next(options);
    }

    /** Restore: picks the first file listed and hands it back to OptionsActivity. */
    static void restoreFirstFile(OptionsActivity options) {
        tap(options, RESTORE);
        pickFirstFile(options);
    }

    static void pickFirstFile(OptionsActivity options) {
        // The restore row started the file list for a result, so the list is opened here by hand.
        Intent request = shadowOf(options).getNextStartedActivity();
        Activity files = AppRun.open(request);
        AppRun.row(files.findViewById(R.id.restore_recycle), 0).performClick();
        // The reset happens after the pick, so waitForWork waits for the restore's dialog and not
        // an earlier one.
        ShadowDialog.reset();
        // This hands the list's result code and intent back to OptionsActivity as a result
        // delivery would.
        shadowOf(options).receiveResult(request, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        waitForWork();
    }
}
