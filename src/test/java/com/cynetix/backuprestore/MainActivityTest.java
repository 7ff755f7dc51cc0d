/*
 * Checks the storage gauge on the main screen and its three option rows, which open the app
 * manager and OptionsActivity with position 1 or 2. The gauge's figures come from StatFs of shared
 * storage; the second test registers its own figures through ShadowStatFs.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Activities.InstalledApp;
import com.cynetix.backuprestore.Activities.MainActivity;
import com.cynetix.backuprestore.Activities.OptionsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

public class MainActivityTest extends AppTest {

    /** Taps option row {@code index} of the list, past the one-second double-tap guard. */
    static void tapRow(RecyclerView list, int index) {
        AppRun.idleFor(1000);
        AppRun.row(list, index).performClick();
    }

    @Test
    public void gaugeShowsUsedOfMarketedSizeAndOptionsOpenTheirScreens() {
        MainActivity main = AppRun.open(MainActivity.class);
        assertEquals("49.5 GB/64.0 GB Used", ((TextView) main.findViewById(R.id.tvStorageDetails)).getText().toString());
        // 49.5 of 64 is 77.3 %, shown as 77.
        assertEquals("77 %", ((TextView) main.findViewById(R.id.tvStoragePer)).getText().toString());

        RecyclerView options = main.findViewById(R.id.choice_recycle);
        assertEquals(3, options.getAdapter().getItemCount());
        tapRow(options, 0);
        assertTrue(AppRun.next(main) instanceof InstalledApp);
        tapRow(options, 1);
        Intent contacts = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(1, contacts.getIntExtra("position", 0));
        tapRow(options, 2);
        assertEquals(2, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
    }

    @Test
    public void gaugeRoundsTotalUpToMarketedSizesAndCountsFreeSpaceInGb() {
        // 115 GB reported in 4 KB blocks, 15 GB of it free: a 128 GB phone.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 30_146_560, 3_932_160, 3_932_160);
        MainActivity main = AppRun.open(MainActivity.class);
        // Trace: 30,146,560 blocks of 4096 bytes is 115 GiB, raised to 128; 3,932,160 free blocks
        // is 15 GiB, so used is 128 − 15 = 113, and 113/128 gives 88 %.
        assertEquals("113.0 GB/128.0 GB Used", ((TextView) main.findViewById(R.id.tvStorageDetails)).getText().toString());
        assertEquals("88 %", ((TextView) main.findViewById(R.id.tvStoragePer)).getText().toString());

        // The 64 GB phone with 512 MB free: half a GB, though its readable size is in MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15_625_000, 131_072, 131_072);
        // Trace: 15,625,000 blocks is 64,000,000,000 bytes, about 59.6 GiB, raised to 64; 131,072
        // free blocks is 0.5 GiB, so used is 63.5, and 63.5/64 gives 99 %.
        main = AppRun.open(MainActivity.class);
        assertEquals("63.5 GB/64.0 GB Used", ((TextView) main.findViewById(R.id.tvStorageDetails)).getText().toString());
        assertEquals("99 %", ((TextView) main.findViewById(R.id.tvStoragePer)).getText().toString());
    }
}
