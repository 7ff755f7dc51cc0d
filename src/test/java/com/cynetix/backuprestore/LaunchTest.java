/*
 * Checks the launch path. The splash screen reads cached settings and moves on to the start screen
 * after about two seconds, and the start screen asks for permissions before opening the main
 * screen. Its other buttons and the back key open the privacy page and the exit screen.
 */
package com.cynetix.backuprestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cynetix.backuprestore.Activities.ExitActivity;
import com.cynetix.backuprestore.Activities.MainActivity;
import com.cynetix.backuprestore.Activities.PrivacyPolicyActivity;
import com.cynetix.backuprestore.Activities.SplashScreen;
import com.cynetix.backuprestore.Activities.StartScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    @Test
    public void splashLoadsCachedSettingsAndOpensStartScreenAfterTwoSeconds() {
        // commit writes synchronously, so the value is stored before the splash starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit()
                .putString("banner_listview", "cached-unit").commit();
        SplashScreen splash = AppRun.open(SplashScreen.class);
        assertEquals("cached-unit", SplashScreen.banner_listview);

        // Brackets the delay: nothing has started at 1.5 s, and the next screen has started by 2.1
        // s.
        AppRun.idleFor(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppRun.idleFor(600);
        assertTrue(AppRun.next(splash) instanceof StartScreen);
    }

    @Test
    public void startAsksForPermissionsThenOpensMain() {
        // With calendar access denied, the start button requests all four permissions instead of
        // going on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        StartScreen start = AppRun.open(StartScreen.class);
        // Waits out the one-second tap guard so the click counts.
        AppRun.idleFor(1000);
        start.findViewById(R.id.btnMainStart).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(start).getNextStartedActivity().getAction());

        grantStartPermissions();
        AppRun.idleFor(1000);
        start.findViewById(R.id.btnMainStart).performClick();
        assertTrue(AppRun.next(start) instanceof MainActivity);
    }

    @Test
    public void startScreenHidesUnservedAdAndOffersPrivacyAndExit() {
        StartScreen start = AppRun.open(StartScreen.class);
        // No ad is served here, so the native ad frame stays hidden.
        assertEquals(View.GONE, start.findViewById(R.id.flNativeAds).getVisibility());

        start.findViewById(R.id.imgShare).performClick();
        Activity privacy = AppRun.next(start);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        // The privacy page's only content view is a WebView, read as the first child of the
        // content frame.
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_link), shadowOf(page).getLastLoadedUrl());

        // Back on the start screen opens the exit screen instead of just closing.
        start.onBackPressed();
        assertTrue(AppRun.next(start) instanceof ExitActivity);
    }
}
