/*
 * Lists either the device's launcher apps or the .apk/.apks files in the backup folder, and acts
 * on a tapped row through a bottom sheet. onResume calls getRVData, which loads rows on a
 * one-thread executor through getInstalledApps or getArchives, then on the main thread copies them
 * into installedApp and binds a new InstalledAppAdapter to the RecyclerView. The adapter calls
 * back onAppClick, which opens the sheet, and onAppLongPress, which marks a row and puts the
 * InstalledApp host into multi-select. The public invertList, backupList and setToDefault then
 * work on that same list and adapter. Backups go through copyFile on background threads, behind
 * one shared progress dialog.
 */
package com.cynetix.backuprestore.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Activities.InstalledApp;
import com.cynetix.backuprestore.Activities.MyApplication;
import com.cynetix.backuprestore.Activities.SplashScreen;
import com.cynetix.backuprestore.Adapters.InstalledAppAdapter;
import com.cynetix.backuprestore.Model.InstalledAppModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists either launcher apps installed on the device (showInstalled true) or APK/APKS archives
 * found in the backup folder (showInstalled false); the same list, adapter and bottom sheet serve
 * both modes, with button labels and actions switched on showInstalled.
 */
public class InstalledAppFrag extends Fragment implements InstalledAppAdapter.OnAppClick {
    /**
     * Argument key that carries the mode from newInstance to onCreate.
     */
    private static final String FRAG_CHECK = "frag_check";
    private static final String TAG = "InstalledAppFrag";
    /**
     * Request code sent with the system uninstall screen.
     */
    private static final int UNINSTALL_REQ = 505;
    /**
     * Final, so each adapter that getRVData builds reads this same list object, and the add,
     * remove and clear calls in this class reach the shown rows.
     */
    private final List<InstalledAppModel> installedApp = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView imageView;
    private InstalledAppAdapter adapter;
    private FrameLayout adContainerView;
    /**
     * Read once in onCreate; it stays false when the fragment has no arguments.
     */
    private boolean showInstalled;
    /**
     * Shared by the single backup, backupList and getRVData; those run on executor threads, so it
     * is shown and dismissed only through runOnUiThread.
     */
    private ProgressDialog progressDialog;
    private String selectPackage;
    private int selectedPos;
    /**
     * The activity, for the work that runs off the main thread: that work may end after the
     * fragment is detached, when requireActivity and the fragment's resources throw.
     */
    private Activity activity;
    AdView adView;


    /**
     * Stores the mode in the arguments rather than a field, so onCreate reads it back even when
     * the system recreates the fragment.
     */
    public static InstalledAppFrag newInstance(boolean showInstalled) {
        InstalledAppFrag fragment = new InstalledAppFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FRAG_CHECK, showInstalled);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.needToShow=false;
        activity = requireActivity();
        if (getArguments() != null) {
            showInstalled = getArguments().getBoolean(FRAG_CHECK);
        }
        // Built once here and reused by every load and backup, so their show and dismiss calls act
        // on one dialog.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_installed_app, container, false);

        ProgressDialog loadingDialog = new ProgressDialog(requireContext());
        loadingDialog.setMessage("Loading");
        loadingDialog.setCanceledOnTouchOutside(false);

        recyclerView = view.findViewById(R.id.installed_app_recycle);
        imageView = view.findViewById(R.id.nodata);

        return view;
    }

    /**
     * In archive mode, becoming visible reloads the folder on the main thread, so files added or
     * removed since the last load show up. The adapter check skips calls made before the first
     * getRVData has bound an adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!showInstalled && isVisibleToUser && adapter != null) {
            installedApp.clear();
            getArchives(installedApp);
            adapter.setInstalledApps(installedApp);
            if (installedApp.size() <= 0) imageView.setVisibility(View.VISIBLE);
            else imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the sheet with the tapped row's values and wires its buttons; pos is the row's index
     * in installedApp, used to remove the row in place when an archive is deleted.
     */
    private void showBottomSheet(Drawable icon, String packageName, String versionName,
                                 String app_name, String app_path, CharSequence date, int pos) {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);

        bottomSheetDialog.setContentView(R.layout.bottom_sheet_lay);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView name = bottomSheetDialog.findViewById(R.id.app_name);
        TextView version = bottomSheetDialog.findViewById(R.id.version_name);
        TextView package_name = bottomSheetDialog.findViewById(R.id.package_name);
        TextView size_date = bottomSheetDialog.findViewById(R.id.size_date);
        ShapeableImageView image = bottomSheetDialog.findViewById(R.id.app_icon);
        MaterialButton launch = bottomSheetDialog.findViewById(R.id.launch_btn);
        MaterialButton store = bottomSheetDialog.findViewById(R.id.store_btn);
        MaterialButton info = bottomSheetDialog.findViewById(R.id.info_btn);
        MaterialButton backup = bottomSheetDialog.findViewById(R.id.backup_btn);
        MaterialButton uninstall = bottomSheetDialog.findViewById(R.id.uninstall_btn);


        Objects.requireNonNull(version).setText(versionName);
        Objects.requireNonNull(name).setText(app_name);
        Objects.requireNonNull(package_name).setText(packageName);
        Objects.requireNonNull(size_date).setText(date);
        Objects.requireNonNull(image).setImageDrawable(icon);

        // Archive mode reuses the same buttons: backup becomes Upload, launch becomes Share and
        // uninstall becomes Delete; Store is hidden in both modes.
        if (!showInstalled) {
            Objects.requireNonNull(store).setVisibility(View.GONE);
            Objects.requireNonNull(info).setVisibility(View.GONE);
            Objects.requireNonNull(backup).setText("Upload");
            Objects.requireNonNull(launch).setText("Share");
            Objects.requireNonNull(uninstall).setText("Delete");
        } else {
            Objects.requireNonNull(store).setVisibility(View.GONE);
            Objects.requireNonNull(info).setVisibility(View.VISIBLE);
            Objects.requireNonNull(backup).setText("Backup");
            Objects.requireNonNull(launch).setText("Launch");
            Objects.requireNonNull(uninstall).setText("Uninstall");
        }


        // The copy runs on its own executor; shutdown right after execute lets the one queued task
        // finish and then ends the thread. Example: app_name "Notes" with a path ending in
        // base.apk is copied to the backup folder as Notes.apk.
        Objects.requireNonNull(backup).setOnClickListener(view -> {
            if (showInstalled) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    activity.runOnUiThread(() -> progressDialog.show());
                    copyFile(app_name, app_path);
                    activity.runOnUiThread(() -> {
                        // Skips the dismiss when the activity is finishing, since the dialog's
                        // window goes away with it.
                        if (!activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                    });
                });
                executor.shutdown();
            } else {
                Util.shareIntent(requireContext(), app_path, "application/vnd.android.package-archive", "Upload To");
            }
            // The sheet closes at once while the copy goes on in the background.
            bottomSheetDialog.dismiss();
        });
        Objects.requireNonNull(launch).setOnClickListener((v) -> {
            // needToShow ends true only when isappopen_application is not "1", compared without
            // case, and is set before the app is left.
            if (SplashScreen.isappopen_application.equalsIgnoreCase("1")) {
                MyApplication.needToShow=false;
            } else {
                MyApplication.needToShow=true;
            }

            // Any exception from building or starting the intent falls to the catch, which shows a
            // toast; finally closes the sheet either way.
            try {
                if (showInstalled) {
                    Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } else {
                    Util.shareIntent(requireContext(), app_path, "application/vnd.android.package-archive", "Share with");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(requireContext(), "Unable To Launch", Toast.LENGTH_SHORT).show();
            }finally {
                bottomSheetDialog.dismiss();
            }
        });
        // Installed mode opens the system uninstall screen for the package. Archive mode deletes
        // the file, removes the row at pos and animates it out. Both then call getRVData to reload
        // the list.
        Objects.requireNonNull(uninstall).setOnClickListener((v) -> {
            if (showInstalled) {
                selectPackage = packageName;
                selectedPos = pos;
                Uri packageUri = Uri.parse("package:" + packageName);
                Intent uninstall_intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivityForResult(uninstall_intent, UNINSTALL_REQ);
            } else {
                File file = new File(app_path);
                if (file.exists()) {
                    file.delete();
                }
                installedApp.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
            bottomSheetDialog.dismiss();
            getRVData();
        });
        // Opens the system app-details screen for the package; this button is visible only in
        // installed mode.
        info.setOnClickListener(v -> {
            if (SplashScreen.isappopen_application.equalsIgnoreCase("1")) {
                MyApplication.needToShow=false;
            } else {
                MyApplication.needToShow=true;
            }

            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Opens a market: link for the package; if no app handles it, the exception is only
        // logged.
        store.setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Adds one row per launcher activity, found by querying ACTION_MAIN with CATEGORY_LAUNCHER, so
     * apps without such an activity get no row and a package with two gets two. If the package
     * lookup throws NameNotFoundException, the row keeps the activity class name as its label,
     * "Unknown" as its version and an empty date.
     */
    private void getInstalledApps(List<InstalledAppModel> installedApp) {
        installedApp.clear();
        PackageManager packageManager = activity.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(i, 0);

        for (ResolveInfo resolveInfo : availableActivities) {

            String label = resolveInfo.activityInfo.name;
            String packageName = resolveInfo.activityInfo.packageName;
            String version = "Unknown";
            String date = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                version = packageInfo.versionName;
                date = Util.getDate(packageInfo.firstInstallTime);

                label = (String) packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(packageName, 0));

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // publicSourceDir is the APK path that copyFile later reads when this row is backed
            // up.
            String sourceDir = resolveInfo.activityInfo.applicationInfo.publicSourceDir;
            installedApp.add(new InstalledAppModel(label, packageName, sourceDir, version, date));
            // Sorts by name with String.compareTo, which is case-sensitive: "Zoom" comes before
            // "alarm". The list is re-sorted after every add, so it is in order once the loop
            // ends.
            Collections.sort(installedApp, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        }
    }

    /**
     * Adds a row for each file directly in the backup folder whose name ends in .apk or .apks and
     * that getAppData can parse; subfolders are not searched. A missing folder leaves the list
     * empty.
     */
    private void getArchives(List<InstalledAppModel> installedApp) {
        installedApp.clear();

        File file = new File(Util.getParentFile(activity.getResources()), activity.getString(R.string.application_folder));

        if (file.exists()) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    // The suffix test is case-sensitive, so a file named APP.APK is skipped.
                    if (f.getName().endsWith(".apk") || f.getName().endsWith(".apks")) {
                        getAppData(f.getAbsolutePath(), installedApp);
                    }
                }
            } else {
                // Only an existing but empty folder shows the no-data image here, on the main thread
                // since this may run on the executor's; getRVData also shows it when the list ends
                // empty.
                activity.runOnUiThread(() -> imageView.setVisibility(View.VISIBLE));
            }
        }
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse, and such files get no row.
     * The row is named after the file, e.g. a path ending in /Notes.apk gives "Notes.apk", and its
     * date is "Unknown".
     */
    private void getAppData(String file, List<InstalledAppModel> installedApp) {
        PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(file, 0);
        if (packageInfo != null) {
            packageInfo.applicationInfo.sourceDir = file;
            packageInfo.applicationInfo.publicSourceDir = file;
            String name = file.substring(file.lastIndexOf("/") + 1);
            String pname = packageInfo.packageName;
            String version = packageInfo.versionName;
            installedApp.add(new InstalledAppModel(name, pname, file, version, "Unknown"));
        }
    }

    /**
     * Copies app_file into the backup folder as name plus the source's extension, creating the
     * folder when needed and replacing an earlier copy. It runs on executor threads and reaches
     * the UI only through runOnUiThread.
     */
    private void copyFile(String name, String app_file) {
        try {
            File path = new File(Util.getParentFile(activity.getResources()), activity.getString(R.string.application_folder));
            if (!path.exists()) {
                path.mkdirs();
            }


            File f = new File(app_file);
            // The extension is taken from the last dot, e.g. "base.apk" gives ".apk". A name with
            // no dot makes substring(-1) throw, and the catch below reports the backup as failed.
            String ext = f.getName().substring(f.getName().lastIndexOf("."));

            File dest = new File(path, name + ext);

            if (dest.exists()) {
                dest.delete();
            }
            // Both streams are closed however the copy ends.
            try (InputStream in = new FileInputStream(app_file);
                 OutputStream out = new FileOutputStream(dest)) {

                // Copies in 1 KB chunks until read returns -1 at the end of the file.
                byte[] buf = new byte[1024];

                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }

        } catch (Exception ex) {
            // Any failure, including a missing folder or unreadable source, is logged and the
            // user is told that the backup failed.
            Log.e("tag", ex.getMessage());
            activity.runOnUiThread(() -> Toast.makeText(activity, "Backup failed", Toast.LENGTH_SHORT).show());
        }


    }

    /**
     * Adapter callback for a tap on a row; it only opens the sheet for that row.
     */
    @Override
    public void onAppClick(Drawable icon, String packageName, String versionName, String app_name, String app_path, CharSequence date, int pos) {
        showBottomSheet(icon, packageName, versionName, app_name, app_path, date, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True when any launcher activity belongs to packageName, found with the same launcher query
     * that getInstalledApps uses.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = requireActivity().getPackageManager();
        boolean installed = false;
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> availableActivities = pm.queryIntentActivities(i, 0);
        for (ResolveInfo resolveInfo : availableActivities) {
            if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    /**
     * Toggles the pressed row's backup mark and sets the adapter's count to 1. The host is then
     * cast to InstalledApp, so this fragment must be hosted by that activity, which is told to
     * enter multi-select with one selected.
     */
    @Override
    public void onAppLongPress(int pos) {
        Log.i(TAG, "onAppLongPress: ");
        installedApp.get(pos).setForBackup(!installedApp.get(pos).isForBackup());
        adapter.setNumberOFSelected(1);
        adapter.notifyItemChanged(pos);
        ((InstalledApp) requireActivity()).setInMultiSelectMode(true);
        ((InstalledApp) requireActivity()).onSelect(1);
    }

    /**
     * Leaves multi-select and clears every row's mark. notifyDataSetChanged comes first, but the
     * rebind it requests happens after this main-thread call returns, so it sees the cleared
     * marks.
     */
    public void setToDefault() {
        adapter.setInMultiSelectMode(false);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < installedApp.size(); i++) {
            installedApp.get(i).setForBackup(false);
        }
    }

    /**
     * Works only in installed mode while multi-select is on. Flipping every mark turns the count
     * into size minus the old count, e.g. 10 rows with 3 selected gives 7.
     */
    public void invertList() {
        if (showInstalled && adapter.isInMultiSelectMode()) {
            for (int i = 0; i < installedApp.size(); i++) {
                InstalledAppModel appModel = installedApp.get(i);
                appModel.setForBackup(!appModel.isForBackup());
                adapter.notifyItemChanged(i);
            }

            int n = installedApp.size() - adapter.getNumberOFSelected();
            ((InstalledApp) requireActivity()).onSelect(n);
            adapter.setNumberOFSelected(n);
        }
    }

    /**
     * On one background thread, copies each marked row's file in list order, using the row name as
     * the file name. It then returns to the main thread to close the dialog and reset the
     * selection through setToDefault.
     */
    public void backupList() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            activity.runOnUiThread(() -> progressDialog.show());
            for (InstalledAppModel app : installedApp) {
                if (app.isForBackup()) {
                    copyFile(app.getName(), app.getBaseFilePath());
                }
            }
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                setToDefault();
            });
        });
        executor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, e.g. on return from the uninstall or app-details
        // screen.
        getRVData();
    }

    /**
     * The dialog is shown only in archive mode but dismissed in both; dismissing a dialog that is
     * not showing has no effect. Each load builds a new adapter, so adapter stays null until the
     * first load finishes.
     */
    private void getRVData() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            activity.runOnUiThread(() -> {
                if (!showInstalled) {
                    if (!activity.isFinishing()) {
                        progressDialog.show();
                    }
                }
            });
            // Loading fills a list of its own on the executor thread; installedApp, which the
            // shown adapter reads, takes its rows on the main thread just before the new adapter.
            List<InstalledAppModel> loaded = new ArrayList<>();
            if (showInstalled) getInstalledApps(loaded);
            else getArchives(loaded);
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                installedApp.clear();
                installedApp.addAll(loaded);
                HelperResizer.setSize(imageView, 842, 671, true);
                if (installedApp.size() <= 0) imageView.setVisibility(View.VISIBLE);
                else imageView.setVisibility(View.GONE);
                adapter = new InstalledAppAdapter(activity.getPackageManager(), installedApp, showInstalled, this, activity);
                recyclerView.setAdapter(adapter);
                // With change animations off, notifyItemChanged redraws a row in place when its
                // mark flips, instead of cross-fading it.
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
            });
        });
        executor.shutdown();
    }

    /**
     * Adds an adaptive banner to the activity's ad container and sets layAD1's height to the
     * banner height in pixels, so the layout keeps room for the ad.
     */
    private void loadBanner() {
        adContainerView = getActivity().findViewById(R.id.adviewcontainer1);
        adView = new AdView(getContext());
        adView.setAdUnitId(SplashScreen.banner_bios_categary);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        getActivity().findViewById(R.id.layAD1).getLayoutParams().height = (int) convertDpToPixel(adSize.getHeight(), getContext());
        adView.loadAd(ConsentSDK.getAdRequest(getContext()));
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 50 dp at 480 dpi gives 50 × 3 = 150 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Converts the display width to dp for the adaptive size, e.g. 1080 px at density 2.625 gives
     * 411 after truncation.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }
}
