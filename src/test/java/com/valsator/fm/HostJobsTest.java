package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.SplashActivity;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.dy.DownloadUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Jobs the system or an SDK starts: job 50 (AppInstallReceiver) and job 62 (ad reports). */
public class HostJobsTest extends AppTestBase {

    @Test
    public void installingADownloadedPackageDeletesItsApk() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "game.apk");
        assertTrue(apk.createNewFile());
        // What the download helper records for a finished download (no code in the tree records one).
        DownloadUtils.PACKAGE_MAP.put("com.example.game", apk.getPath());
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        settle(50);
        assertFalse(apk.exists());
        assertEquals(List.of("安装包已删除"), texts(ShadowToast.getLatestToast().getView()));
        assertFalse(DownloadUtils.PACKAGE_MAP.containsKey("com.example.game"));
    }

    @Test
    public void aClickOnTheSplashAdIsReportedToTheServer() throws Exception {
        int before = adReports().optInt("toutiao|开屏|null");
        SplashActivity splash = launch(SplashActivity.class);
        settle(100);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog"))
                .getDialog().findViewById(R.id.confirm).performClick();
        waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        answerPermissions(splash, true);
        ViewGroup container = splash.findViewById(R.id.splashContaner);
        waitUntil("the splash ad", () -> container.getChildCount() > 0);
        container.getChildAt(0).performClick();
        waitUntil("the click report", () -> adReports().optInt("toutiao|开屏|null") == before + 1);
    }

    @Test
    public void anAdsAppInstallIsReportedOnceADayWithItsPlatformAndPlace() throws Exception {
        startApp();
        // What the ad SDK does with the splash ad's download listener once the app is installed.
        AdTTAppDownLoadListener listener = new AdTTAppDownLoadListener("开屏");
        listener.onInstalled("game.apk", "甲游戏");
        waitUntil("the install report", () -> adReports().has("toutiao|开屏|甲游戏"));
        listener.onInstalled("game.apk", "甲游戏");
        settle(300);
        assertEquals(1, adReports().getInt("toutiao|开屏|甲游戏"));
    }

    /**
     * The system's broadcast of a package change to the manifest's receivers for it (Robolectric
     * registers them without their package: data scheme, so sendBroadcast would not match them).
     */
    private static void deliver(Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);
            }
        }
    }

    /** The ad reports the server has counted, by platform|advert|app_name. */
    private static JSONObject adReports() {
        try {
            return server("m", "getAdStatistics").getJSONObject("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A plain form POST to the server, as any client makes it; returns its JSON answer. */
    static JSONObject server(String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fm.server") + "/fm").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
