/*
 * Hosts two InstalledAppFrag pages in a ViewPager with tabs and keeps a header that switches into
 * a multi-select mode. The fragment enters the mode through setInMultiSelectMode and reports the
 * count through onSelect, which replaces the title. While the mode is on, the sort icon becomes a
 * backup action and an invert button appears. Leaving the mode through back, backup or a swipe to
 * page 1 restores the title and icons.
 */
package com.cynetix.backuprestore.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cynetix.backuprestore.Adapters.InstalledAppPagerAdapter;
import com.cynetix.backuprestore.Fragments.InstalledAppFrag;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.OnItemSelect;
import com.google.android.material.tabs.TabLayout;

public class InstalledApp extends AppCompatActivity implements OnItemSelect {
    /**
     * Changed only here: set through setInMultiSelectMode and cleared by back, sort, or a move to
     * page 1.
     */
    private boolean inMultiSelectMode;
    private ImageView back,sort,invert;
    private TextView title;
    View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_app);
        ViewPager viewPager = findViewById(R.id.installed_app_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        title = findViewById(R.id.title_header);
        back = findViewById(R.id.back_header);
        sort = findViewById(R.id.sort_header);
        invert = findViewById(R.id.invert_head);
        backView = findViewById(R.id.vwBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        HelperResizer.getheightandwidth(this);
        HelperResizer.FS(this);
        HelperResizer.setSize(back,26,42,true);
        title.setText(getString(R.string.application_folder));
        // The fragment built with true is added first, and onPageSelected treats position 0 as the
        // page whose selection needs resetting.
        InstalledAppFrag installedApps = InstalledAppFrag.newInstance(true);
        InstalledAppFrag archivedApps = InstalledAppFrag.newInstance(false);
        InstalledAppPagerAdapter pagerAdapter = new InstalledAppPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragment(installedApps);
        pagerAdapter.setFragment(archivedApps);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving for page 1 resets the selection on page 0 and restores the header, as
                // back does.
                if (position == 1 && inMultiSelectMode){
                    inMultiSelectMode = false;
                    invert.setVisibility(View.GONE);
                    title.setText(getString(R.string.application_folder));
                    sort.setImageResource(R.drawable.ic_round_sort_24);
                    installedApps.setToDefault();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // In multi-select mode, back leaves the mode and clears the fragment's selection instead
        // of closing the screen.
        back.setOnClickListener(v -> {
            if (!inMultiSelectMode)
                    onBackPressed();
            else {
                inMultiSelectMode=false;
                invert.setVisibility(View.GONE);
                title.setText(getString(R.string.application_folder));
                sort.setImageResource(R.drawable.ic_round_sort_24);
                installedApps.setToDefault();
            }
        });
        // The invert button is visible only in multi-select mode; the inversion is handled inside
        // the fragment.
        invert.setOnClickListener(view -> installedApps.invertList());
        // Outside multi-select mode this click does nothing; inside it, backupList runs before the
        // header is reset, and setToDefault is not called here.
        sort.setOnClickListener(v -> {
            if (inMultiSelectMode) {
                installedApps.backupList();
                inMultiSelectMode = false;
                invert.setVisibility(View.GONE);
                title.setText(getString(R.string.application_folder));
                sort.setImageResource(R.drawable.ic_round_sort_24);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MyApplication.needToShow is reset every time this screen comes back to the foreground.
        MyApplication.needToShow = false;
    }

    /**
     * Stores b, then switches the sort icon to the backup drawable tinted white and shows invert;
     * nothing in this method depends on b.
     */
    public void setInMultiSelectMode(boolean b) {
        inMultiSelectMode = b;
        sort.setImageResource(R.drawable.ic_baseline_backup_24);
        sort.setColorFilter(ContextCompat.getColor(this, R.color.white));
        invert.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelect(int size) {
        // The selected count replaces the title until one of the exit paths puts the folder title
        // back.
        title.setText(String.valueOf(size));
    }
}
