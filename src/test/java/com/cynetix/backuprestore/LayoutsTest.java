/*
 * Inflates every generated view binding once with the app theme. Each binding's inflate looks up
 * its views by id and throws if one is missing or has another type, so any layout that drifts from
 * its binding fails this single test.
 */
package com.cynetix.backuprestore;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.cynetix.backuprestore.databinding.ActivityContactBinding;
import com.cynetix.backuprestore.databinding.ActivityContactListBinding;
import com.cynetix.backuprestore.databinding.ActivityExitBinding;
import com.cynetix.backuprestore.databinding.ActivityInstalledAppBinding;
import com.cynetix.backuprestore.databinding.ActivityListViewBinding;
import com.cynetix.backuprestore.databinding.ActivityMainBinding;
import com.cynetix.backuprestore.databinding.ActivityOptionsBinding;
import com.cynetix.backuprestore.databinding.CustomRateViewBinding;
import com.cynetix.backuprestore.databinding.DataRowBinding;
import com.cynetix.backuprestore.databinding.DefaultSmsDialogBinding;
import com.cynetix.backuprestore.databinding.DialogBinding;
import com.cynetix.backuprestore.databinding.FragmentArchiveBinding;
import com.cynetix.backuprestore.databinding.FragmentInstalledAppBinding;
import com.cynetix.backuprestore.databinding.HeaderBinding;
import com.cynetix.backuprestore.databinding.InstalledAppRowBinding;
import com.cynetix.backuprestore.databinding.ListRowBinding;
import com.cynetix.backuprestore.databinding.OptionsRowBinding;
import com.cynetix.backuprestore.databinding.RestoreRowBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each layout holds the views, ids and types that its binding class checks. */
public class LayoutsTest extends AppTest {

    @Test
    public void everyBindingBindsItsLayout() {
        // Wrapping the application in the app theme lets theme attributes, such as those Material
        // views need, resolve during inflation; without it inflation could fail for reasons other
        // than a binding mismatch.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AllBackup));
        // Each call inflates without a parent, so every layout is checked alone rather than
        // attached to a screen.
        ActivityContactBinding.inflate(inflater);
        ActivityContactListBinding.inflate(inflater);
        ActivityExitBinding.inflate(inflater);
        ActivityInstalledAppBinding.inflate(inflater);
        ActivityListViewBinding.inflate(inflater);
        ActivityMainBinding.inflate(inflater);
        ActivityOptionsBinding.inflate(inflater);
        CustomRateViewBinding.inflate(inflater);
        DataRowBinding.inflate(inflater);
        DefaultSmsDialogBinding.inflate(inflater);
        DialogBinding.inflate(inflater);
        // Fragment, dialog and row layouts are covered as well as activity ones, since they are
        // otherwise inflated only when their screen or list is shown.
        FragmentArchiveBinding.inflate(inflater);
        FragmentInstalledAppBinding.inflate(inflater);
        HeaderBinding.inflate(inflater);
        InstalledAppRowBinding.inflate(inflater);
        ListRowBinding.inflate(inflater);
        OptionsRowBinding.inflate(inflater);
        RestoreRowBinding.inflate(inflater);
    }
}
