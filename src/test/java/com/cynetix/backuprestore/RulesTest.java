/*
 * Checks Util.bytesToHumanRead, which writes a byte count in the largest unit it reaches, and
 * HelperResizer.setSize, which rescales a view's layout size once getheightandwidth has measured
 * the screen.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules under the screens: size texts and the art's scaling. */
public class RulesTest extends AppTest {

    @Test
    public void sizeTextPicksTheLargestWholeUnit() {
        assertEquals("1023.0 B", Util.bytesToHumanRead(1023));
        assertEquals("1.00 KB", Util.bytesToHumanRead(1024));
        assertEquals("1.50 MB", Util.bytesToHumanRead(1.5 * 1024 * 1024));
        // One byte short of a GB stays in MB, where rounding to two decimals shows 1024.00.
        assertEquals("1024.00 MB", Util.bytesToHumanRead(1024.0 * 1024 * 1024 - 1));
        assertEquals("2.00 GB", Util.bytesToHumanRead(2.0 * 1024 * 1024 * 1024));
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp-mdpi")
    public void artScalesFromTheDesignWidthAndKeepsItsRatioOnRequest() {
        HelperResizer.getheightandwidth(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View art = new View(RuntimeEnvironment.getApplication());
        parent.addView(art, 10, 10);

        HelperResizer.setSize(art, 540, 300, true);
        // On a 400 px wide mdpi screen, width 540 gives 200, a factor of 400/1080. With the ratio
        // kept, the height is 200*300/540 = 111.1, cut to 111.
        assertEquals(200, art.getLayoutParams().width);
        assertEquals(111, art.getLayoutParams().height);
        HelperResizer.setSize(art, 540, 300, false);
        assertEquals(100, art.getLayoutParams().height);
    }
}
