package com.cynetix.backuprestore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cynetix.backuprestore.Activities.MainActivity;
import com.cynetix.backuprestore.Activities.SplashScreen;
import com.cynetix.backuprestore.Activities.StartScreen;
import com.cynetix.backuprestore.standin.StandInPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, in its host Robolectric (`mvn test -Dtest=StartApp`):
 * prints each screen it reaches and draws it into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void launch() throws Exception {
        // Runs before any screen opens, so the providers, storage and sample apps exist when the
        // app first reads them.
        StandInPhone.install();
        AppRun.offline();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Activity splash = AppRun.open(launcher);
        show(splash);

        // Advances the paused clock by 2000 ms so that work the splash has delayed can run and
        // start the next screen.
        AppRun.idleFor(2000);
        StartScreen start = AppRun.next(splash);
        show(start);

        // Granted before the tap, so any permission check the button makes finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR);
        start.findViewById(R.id.btnMainStart).performClick();
        Activity main = AppRun.next(start);
        show(main);
        assertTrue(main instanceof MainActivity);
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + AppRun.texts(activity) + " -> " + AppRun.screenshot(activity, name));
    }
}
