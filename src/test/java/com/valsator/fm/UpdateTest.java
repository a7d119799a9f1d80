/*
 * Checks the update flow from two app starts: one where the installed version is forced older
 * through a custom application class, and one with the default install. In the older case the test
 * finds the update dialog, taps update, then reads the same APK from the server named by the
 * fm.server property and compares it byte for byte with the downloaded file. The up-to-date case
 * only checks that no dialog tagged UpdateDialog was added.
 */
package com.valsator.fm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The update check on entering Main, the update dialog and the APK download. */
public class UpdateTest extends AppTestBase {

    /** The app as installed at an older version: the package record says 0.9.0 when the process starts. */
    public static class OlderInstall extends MyApplication {
        @Override
        public void onCreate() {
            // The version name is set before super.onCreate, so any version read during the
            // application's own startup already sees 0.9.0.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = "0.9.0";
            super.onCreate();
        }
    }

    @Test
    @Config(application = OlderInstall.class)
    public void anOlderInstallGetsTheUpdateDialogAndDownloadsTheServersApk() throws Exception {
        MainActivity main = startApp();
        // A one-element array lets the lambda below hand out the fragment it found, since a lambda
        // can only capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        waitUntil("the update dialog", () -> (dialog[0] = (DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("UpdateDialog")) != null);
        settle(50);
        assertTrue(texts(dialog[0].getDialog().getWindow().getDecorView()).contains("修复已知问题，提升稳定性"));
        dialog[0].getDialog().findViewById(R.id.update).performClick();
        settle(50);
        assertEquals(List.of("正在后台下载新版本"), texts(ShadowToast.getLatestToast().getView()));
        File apk = new File(Environment.getExternalStorageDirectory(), "com.sanmiao.sound/app.apk");
        byte[] served;
        try (InputStream in = new URL(System.getProperty("fm.server") + "/media/app.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The contents are compared only once the file has reached the served length, so a partly
        // written file is never read.
        waitUntil("the downloaded APK", () -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void anUpToDateInstallShowsNoUpdateDialog() throws Exception {
        MainActivity main = startApp();
        // No event marks that a dialog will not come, so the test waits a fixed span before
        // checking that the tag is absent.
        settle(1000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
    }
}
