/*
 * Serves fragments in the order setFragment added them and titles page i with TITLES[i]. The
 * fragments must therefore be added in title order, and at most two pages have a title.
 */
package com.cynetix.backuprestore.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of InstalledApp in the order they are added: the installed apps, then the archived APKs.
 */
public class InstalledAppPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Installed Apps", "Archived Apps"};
    /**
     * The page count is the number of fragments added, starting at zero.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public InstalledAppPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
