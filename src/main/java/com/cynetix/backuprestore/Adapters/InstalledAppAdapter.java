/*
 * Shows apps as rows in a RecyclerView, each with an icon, the name, the version, the file size
 * and the install date. In normal mode, a tap passes the row's details and icon to OnAppClick. A
 * long press turns on multi-select mode and reports the row to OnAppClick.onAppLongPress. From
 * then on, a tap toggles that model's forBackup flag, redraws the row with or without a check
 * mark, moves the selected count by one and reports the count to OnItemSelect. The mode flag, the
 * count and the model list are shared by all rows, and taps change the models in place.
 */
package com.cynetix.backuprestore.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynetix.backuprestore.Model.InstalledAppModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.OnItemSelect;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.List;

public class InstalledAppAdapter extends RecyclerView.Adapter<InstalledAppAdapter.InstalledAppViewHolder> {

    private final boolean showInstalled;
    private final OnAppClick onAppClick;
    private final PackageManager packageManager;
    /**
     * Set only by casting the constructor's context, so the host screen receives every selection
     * count.
     */
    private OnItemSelect onItemSelect;

    private boolean isInMultiSelectMode = false;
    private List<InstalledAppModel> installedApps;
    /**
     * Moved up or down by one for each multi-select tap. The adapter never resets it, so the host
     * clears it through setNumberOFSelected when it ends a selection.
     */
    private int numberOFSelected = 0;

    public InstalledAppAdapter(PackageManager packageManager,
                               List<InstalledAppModel> installedApps,
                               boolean showInstalled,
                               OnAppClick onAppClick,
                               Context context) {
        this.packageManager = packageManager;
        this.installedApps = installedApps;
        this.onAppClick = onAppClick;
        // The context must implement OnItemSelect, or this cast throws ClassCastException when the
        // adapter is built.
        this.onItemSelect = (OnItemSelect) context;
        // When showInstalled is false, icons are read from the APK file at each row's path rather
        // than from the installed package.
        this.showInstalled = showInstalled;
    }

    public void setNumberOFSelected(int numberOFSelected) {
        this.numberOFSelected = numberOFSelected;
    }

    public int getNumberOFSelected() {
        return numberOFSelected;
    }

    public boolean isInMultiSelectMode() {
        return isInMultiSelectMode;
    }

    /**
     * Only changes the flag: rows already on screen keep their icons and tap behaviour until they
     * are bound again.
     */
    public void setInMultiSelectMode(boolean inMultiSelectMode) {
        isInMultiSelectMode = inMultiSelectMode;
    }

    /**
     * Swaps the list reference and rebinds every row, so later taps toggle models in the new list.
     */
    public void setInstalledApps(List<InstalledAppModel> installedApps) {
        this.installedApps = installedApps;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InstalledAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InstalledAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.installed_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InstalledAppViewHolder holder, @SuppressLint("RecyclerView") int position) {
        InstalledAppModel app = installedApps.get(position);
        holder.bind(app.getName(), app.getPackageName(), app.getBaseFilePath(), app.getVersionName(), app.getInstallDate(), app.isForBackup());
        // The long press turns the mode on before calling onAppLongPress, so the host already sees
        // multi-select active. It does not toggle forBackup or change the count itself. The
        // position is the one captured at bind time.
        holder.itemView.setOnLongClickListener(v -> {
            isInMultiSelectMode = true;
            onAppClick.onAppLongPress(position);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return installedApps.size();
    }

    protected class InstalledAppViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView appThumb;
        private final TextView appName;
        private final TextView versionName;
        private final TextView sizeDate;
        ConstraintLayout text;
        ConstraintLayout main;

        public InstalledAppViewHolder(@NonNull View itemView) {
            super(itemView);
            appThumb = itemView.findViewById(R.id.app_thumb);
            appName = itemView.findViewById(R.id.app_name);
            versionName = itemView.findViewById(R.id.version_name);
            sizeDate = itemView.findViewById(R.id.size_date);

            text = itemView.findViewById(R.id.appTextView);
            main = itemView.findViewById(R.id.appMainView);

            HelperResizer.getheightandwidth(itemView.getContext());

            HelperResizer.setSize(main, 905, 223, true);
            HelperResizer.setSize(text, 678, 182, true);
        }

        public void bind(String name, String packageName, String sourceDir, String versionName, String installDate, boolean forBackup) {

            String sizeAndDate;
            Drawable logo = null;
            try {
                // The icon is chosen in three ways: a check mark when showing installed apps in
                // multi-select mode on a row marked forBackup; the installed package's icon for
                // the other installed rows; otherwise the icon read from the APK at sourceDir.
                logo = showInstalled ? isInMultiSelectMode ?
                        (forBackup ?
                                AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_round_check_circle_24) :
                                packageManager.getApplicationIcon(packageName)) :
                        packageManager.getApplicationIcon(packageName) : getAppIcon(sourceDir);

                // Glide shows the chosen drawable at 100x100 pixels, with the launcher background
                // as the placeholder while it loads.
                Glide.with(itemView.getContext()).asDrawable()
                        .load(logo)
                        .placeholder(R.drawable.ic_launcher_background)
                        .override(100, 100)
                        .into(appThumb);
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package skips Glide and gets an empty thumbnail rather than the
                // recycled row's icon; the text fields below are still filled.
                e.printStackTrace();
                Glide.with(itemView.getContext()).clear(appThumb);
            }
            appName.setText(name);
            this.versionName.setText(versionName);
            // File.length() returns 0 for a missing file, so such a row shows a zero size rather
            // than failing.
            sizeAndDate = String.format(
                    itemView.getContext().getResources().getString(R.string.size_date),
                    Util.bytesToHumanRead(new File(sourceDir).length()), installDate);
            sizeDate.setText(sizeAndDate);
            // Copied into a final local so the click lambda can hand the same drawable to
            // onAppClick. It is null if getAppIcon could not parse the archive.
            final Drawable finalLogo = logo;
            itemView.setOnClickListener(v -> {
                // getAdapterPosition() is NO_POSITION (-1) if the row is being removed during the
                // click, and then the tap is dropped.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (!isInMultiSelectMode) {
                    onAppClick.onAppClick(finalLogo, packageName, versionName, name, sourceDir, sizeDate.getText(), pos);
                } else {
                    // Toggles against the flag captured at bind time. notifyItemChanged rebinds
                    // this row, so its icon switches to or from the check mark and the new flag is
                    // captured for the next tap.
                    installedApps.get(pos).setForBackup(!forBackup);
                    notifyItemChanged(pos);
                    // Example: with 2 rows selected, tapping an unselected row makes forBackup
                    // true and the count 3; tapping it again gives 2.
                    numberOFSelected = installedApps.get(pos).isForBackup() ?
                            ++numberOFSelected :
                            --numberOFSelected;
                    onItemSelect.onSelect(numberOFSelected);
                    Util.flipAnimation(appThumb);
                }
            });
        }

        /**
         * getPackageArchiveInfo parses an APK that need not be installed. Setting both source
         * paths lets loadIcon read the icon from that archive's resources. Returns null when the
         * archive cannot be parsed.
         */
        public Drawable getAppIcon(String sourceDir) {
            Drawable icon = null;
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, 0);
            if (packageInfo != null) {
                final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                applicationInfo.sourceDir = sourceDir;
                applicationInfo.publicSourceDir = sourceDir;
                icon = applicationInfo.loadIcon(packageManager);
            }
            return icon;
        }
    }

    /**
     * Implemented by the host. onAppClick gets the row's icon, text and current position;
     * onAppLongPress gets the position from bind time.
     */
    public interface OnAppClick {
        void onAppClick(Drawable logo, String packageName, String versionName, String appName, String baseFilePath, CharSequence sizeDate, int pos);

        void onAppLongPress(int pos);
    }
}
