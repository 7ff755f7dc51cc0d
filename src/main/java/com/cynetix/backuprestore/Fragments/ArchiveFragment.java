/*
 * Shows the package files (.apk and .apks) kept in the app's archive folder as a list, and acts on
 * a tapped row through a bottom sheet that shares, uploads or deletes the file. onCreateView scans
 * the folder on a background thread, then fills the public static archivedApp list and binds a new
 * InstalledAppAdapter to it on the UI thread. onResume, the long-press handler and the delete
 * button all read or change that same static list, so the adapter, the list and the host
 * activity's selection state must stay in step. The host activity must be an InstalledApp, since a
 * long press casts to it.
 */
package com.cynetix.backuprestore.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cynetix.backuprestore.Activities.InstalledApp;
import com.cynetix.backuprestore.Activities.MyApplication;
import com.cynetix.backuprestore.Activities.SplashScreen;
import com.cynetix.backuprestore.Adapters.InstalledAppAdapter;
import com.cynetix.backuprestore.Model.InstalledAppModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the adapter's row tap and long press callbacks; the adapter is only created once the
 * scan ends, so callbacks and the adapter field are only live after that.
 */
public class ArchiveFragment extends Fragment implements InstalledAppAdapter.OnAppClick {
    private static final String TAG = "InstalledAppFrag";
    private static final String FRAG_CHECK = "frag_check";
    private boolean showInstalled;
    private static final int UNINSTALL_REQ = 505;
   
    private InstalledAppAdapter adapter;
    /**
     * Static, so one list is shared by every instance of this fragment and by any code outside it;
     * it is only replaced as a whole on the UI thread once a scan ends.
     */
    public static final List<InstalledAppModel> archivedApp = new ArrayList<>();
    private int selectedPos;
    private String selectPackage;
    private ProgressDialog progressDialog;


    public static ArchiveFragment newInstance(String param1, String param2) {
        ArchiveFragment fragment = new ArchiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.needToShow = false;
        // This dialog is built with the context but is not shown here; onCreateView shows its own
        // local "Loading" dialog instead.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_archive, container, false);
        RecyclerView archiveRecycler = rootView.findViewById(R.id.archive_recycle);

        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);

        // Scanning the archive folder and parsing each package file runs off the main thread;
        // every view and dialog change is posted back with runOnUiThread, since views may only be
        // touched on the UI thread. The activity is taken here, as the scan may end after the
        // fragment is detached, when requireActivity and the fragment's resources throw.
        Activity activity = requireActivity();
        // A single-thread executor runs the one scan task, and shutdown right after execute lets
        // that task finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            activity.runOnUiThread(() -> {
                // Showing a dialog on a finishing activity throws, so show and dismiss are skipped
                // once the activity is closing.
                if (!activity.isFinishing())
                    progressDialog.show();
            });
            // The scan fills a list of its own; the static list, which the main thread reads, is
            // cleared and takes its rows there, so recreating the view never appends twice.
            List<InstalledAppModel> loaded = new ArrayList<>();
            getArchives(activity, loaded);
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing())
                    progressDialog.dismiss();
                archivedApp.clear();
                archivedApp.addAll(loaded);

                // The view is looked up inside the posted task, so it is read from the root view
                // kept in the closure and not through getView.
                ImageView noData = rootView.findViewById(R.id.nodata);
                HelperResizer.setSize(noData, 842, 671, true);
                if(archivedApp.isEmpty())
                {
                    noData.setVisibility(View.VISIBLE);
                }
                else{
                    noData.setVisibility(View.GONE);
                }
                // showInstalled is never assigned in this class, so the adapter always gets false;
                // the adapter holds the static list itself, so later removes and flag changes show
                // up through its notify calls.
                adapter = new InstalledAppAdapter(activity.getPackageManager(), archivedApp, showInstalled, this, activity);
                archiveRecycler.setAdapter(adapter);
                final RecyclerView.ItemAnimator animator = archiveRecycler.getItemAnimator();
                // Change animations are turned off so that notifyItemChanged on a long press
                // redraws the row in place without a cross-fade.
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
            });
        });
        executor.shutdown();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the scan has not finished yet, the list still holds the previous scan's rows or
        // nothing, so the image reflects that until the scan posts its result.
        ImageView noData = getView().findViewById(R.id.nodata);
        Log.d(TAG, "onResumeData11: " + archivedApp.size());
        Log.d(TAG, "onResumeData: " + archivedApp.isEmpty());
        if(archivedApp.isEmpty())
        {
            noData.setVisibility(View.VISIBLE);
            Log.d(TAG, "onResumeData1: fdsfds1");
        }
        else{
            noData.setVisibility(View.GONE);
            Log.d(TAG, "onResumeData2: fdsfds1");
        }
    }

    /**
     * Adds one row per file whose name ends in ".apk" or ".apks"; a missing folder or a null or
     * empty listing adds nothing, which leaves the no-data image showing. The suffix check is
     * case-sensitive, so "App.APK" is skipped.
     */
    private void getArchives(Context context, List<InstalledAppModel> archivedApp) {
        File file = new File(Util.getParentFile(context.getResources()), context.getString(R.string.application_folder));
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    if (file1.getName().endsWith(".apk") || file1.getName().endsWith(".apks")) {
                        getAppData(context, file1.getAbsolutePath(), archivedApp);
                    }
                }
            }
        }
    }

    private void getAppData(Context context, String path, List<InstalledAppModel> archivedApp) {
        // getPackageArchiveInfo returns null for a file the package manager cannot parse, and such
        // a file gets no row.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info != null) {
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            String packageName = info.packageName;
            // The display name is the part after the last slash, so "/x/backup/Mail.apk" gives
            // "Mail.apk"; the last argument is always the fixed text "Unknown".
            String name = path.substring(path.lastIndexOf("/") + 1);
            archivedApp.add(new InstalledAppModel(name,packageName,path,info.versionName,"Unknown"));
        }
    }

    @Override
    public void onAppClick(Drawable appIcon, String packageName, String versionName, String appName, String path, CharSequence sizeDate, int position) {
        showBottomSheet(appIcon, packageName, versionName, appName, path, sizeDate, position);
    }
    @Override
    public void onAppLongPress(int position) {
        Log.i(TAG, "onAppLongPress: ");
        boolean isForBackup = !archivedApp.get(position).isForBackup();
        archivedApp.get(position).setForBackup(isForBackup);
        adapter.setNumberOFSelected(1);
        adapter.notifyItemChanged(position);
        ((InstalledApp) requireActivity()).setInMultiSelectMode(true);
        ((InstalledApp) requireActivity()).onSelect(1);
    }
    /**
     * Reuses the bottom sheet layout: the store and info buttons are hidden, and the backup,
     * launch and uninstall buttons are relabelled and wired to archive actions on the file at
     * path.
     */
    private void showBottomSheet(Drawable appIcon, String packageName, String version, String appName, String path, CharSequence sizeDate, int position) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_lay);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView mAppName = bottomSheetDialog.findViewById(R.id.app_name);
        TextView mVersionName = bottomSheetDialog.findViewById(R.id.version_name);
        TextView mPackageName = bottomSheetDialog.findViewById(R.id.package_name);
        TextView mSizeDate = bottomSheetDialog.findViewById(R.id.size_date);
        ShapeableImageView mAppIcon = bottomSheetDialog.findViewById(R.id.app_icon);
        MaterialButton mLaunchBtn = bottomSheetDialog.findViewById(R.id.launch_btn);
        MaterialButton mStoreBtn = bottomSheetDialog.findViewById(R.id.store_btn);
        MaterialButton mInfoBtn = bottomSheetDialog.findViewById(R.id.info_btn);
        MaterialButton mBackupBtn = bottomSheetDialog.findViewById(R.id.backup_btn);
        MaterialButton mUninstallBtn = bottomSheetDialog.findViewById(R.id.uninstall_btn);

       
        // requireNonNull throws a NullPointerException at once if the layout lacks one of these
        // ids, instead of failing later inside a click handler.
        Objects.requireNonNull(mVersionName).setText(version);
        Objects.requireNonNull(mAppName).setText(appName);
        Objects.requireNonNull(mPackageName).setText(packageName);
        Objects.requireNonNull(mSizeDate).setText(sizeDate);
        Objects.requireNonNull(mAppIcon).setImageDrawable(appIcon);
        Objects.requireNonNull(mStoreBtn).setVisibility(View.GONE);
        Objects.requireNonNull(mInfoBtn).setVisibility(View.GONE);
         Objects.requireNonNull(mBackupBtn).setText("Upload");
         Objects.requireNonNull(mLaunchBtn).setText("Share");
         Objects.requireNonNull(mUninstallBtn).setText("Delete");


        Objects.requireNonNull(mBackupBtn).setOnClickListener(v -> {
          // Opens a share chooser for the file with the package-archive MIME type and the title
          // "Upload To", then closes the sheet.
          Util.shareIntent(requireContext(),path,"application/vnd.android.package-archive","Upload To");
          bottomSheetDialog.dismiss();
        });

        Objects.requireNonNull(mLaunchBtn).setOnClickListener(v -> {
            // MyApplication.needToShow is set to false when SplashScreen.isappopen_application
            // equals "1", ignoring case, and to true otherwise, before the share chooser opens.
            if(SplashScreen.isappopen_application.equalsIgnoreCase("1"))
            {
                MyApplication.needToShow = false;
            }
            else{
                MyApplication.needToShow = true;
            }
            // Any exception from building the share intent is caught and shown as a toast; the
            // finally block closes the sheet on both paths.
            try{
                Util.shareIntent(requireContext(),path,"application/vnd.android.package-archive","Share with");
            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(requireContext(),  "Unable To Launch", Toast.LENGTH_SHORT).show();
            }
            finally {
                bottomSheetDialog.dismiss();
            }

        });

        Objects.requireNonNull(mUninstallBtn).setOnClickListener(v -> {
            // The file is deleted only if it still exists; the row is removed either way, using
            // the position captured when the sheet was opened, and the adapter is told so that
            // rows below it shift up.
            File file = new File(path);
            if (file.exists())
                file.delete();
            archivedApp.remove(position);
            adapter.notifyItemRemoved(position);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

}
