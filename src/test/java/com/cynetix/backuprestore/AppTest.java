package com.cynetix.backuprestore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cynetix.backuprestore.standin.StandInPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every test starts on the stand-in phone, offline, with the permissions that Start asks for; the
 * list rows draw their initials, so graphics are real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * This runs before every test of each subclass, so each test starts from a freshly installed
     * phone.
     */
    @Before
    public void setUpPhone() throws Exception {
        // The phone data is installed before the network and permissions are set up.
        StandInPhone.install();
        AppRun.offline();
        grantStartPermissions();
    }

    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    protected static void grantStartPermissions() {
        // Only these four permissions are granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR);
    }
}
