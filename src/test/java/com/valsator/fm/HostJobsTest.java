/*
 * Checks that ad events reach the backend's ad statistics: a click on the splash ad and an app
 * installed from an ad. Each count is read back from backend.adStatistics(), whose keys join a
 * platform, an ad place and an app name with "|".
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.SplashActivity;
import com.valsator.fm.ad.AdTTAppDownLoadListener;

import org.junit.Test;


/** What an SDK starts: the ad reports. */
public class HostJobsTest extends AppTestBase {

    @Test
    public void aClickOnTheSplashAdIsReportedToTheServer() throws Exception {
        // The count is taken before acting, so the check holds even if an earlier test already
        // left a count under this key.
        int before = backend.adStatistics().getOrDefault("toutiao|开屏|null", 0);
        SplashActivity splash = launch(SplashActivity.class);
        settle(100);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog"))
                .getDialog().findViewById(R.id.confirm).performClick();
        waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        answerPermissions(splash, true);
        ViewGroup container = splash.findViewById(R.id.splashContaner);
        waitUntil("the splash ad", () -> container.getChildCount() > 0);
        // The first child of the splash container is taken to be the ad's view, so the click lands
        // on the ad itself.
        container.getChildAt(0).performClick();
        // The count must rise by exactly one; a doubled report would never match before + 1 and
        // the wait would fail.
        waitUntil("the click report", () -> backend.adStatistics().getOrDefault("toutiao|开屏|null", 0) == before + 1);
    }

    @Test
    public void anAdsAppInstallIsReportedOnceADayWithItsPlatformAndPlace() throws Exception {
        startApp();
        // What the ad SDK does with the splash ad's download listener once the app is installed.
        AdTTAppDownLoadListener listener = new AdTTAppDownLoadListener("开屏");
        listener.onInstalled("game.apk", "甲游戏");
        waitUntil("the install report", () -> backend.adStatistics().containsKey("toutiao|开屏|甲游戏"));
        // A second install of the same app on the same day; after the pause the count must still
        // be 1.
        listener.onInstalled("game.apk", "甲游戏");
        settle(300);
        assertEquals(1, (int) backend.adStatistics().get("toutiao|开屏|甲游戏"));
    }
}
