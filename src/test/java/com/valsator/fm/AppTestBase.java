package com.valsator.fm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsator.fm.server.BackendServer;
import com.valsator.fm.xiqu.net.Config;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of every test: one replacement backend for each sandbox, named by the fm.server
 * setting before the app's classes load, and helpers that let the main looper run while answers come in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The backend of this Robolectric sandbox (each sandbox loads the test classes anew). */
    protected static BackendServer backend;

    @BeforeClass
    public static void startServer() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("fm.server", backend.url());
    }

    /**
     * ButterKnife's click debouncer is re-enabled by a message on the main looper; the host drops
     * pending messages between tests, so each test starts with it enabled, as a fresh process does.
     */
    @org.junit.Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The APK download manager is a process-wide singleton that keeps the application it first saw;
     * each test gets a new one, as a fresh process does.
     */
    @org.junit.Before
    public void newDownloadManager() throws Exception {
        java.lang.reflect.Constructor<?> manager = com.valsator.fm.manager.ApkDownLoadManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        java.lang.reflect.Field instance = Class.forName("com.valsator.fm.manager.ApkDownLoadManager$ApkDownLoadManagerHolder")
                .getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, manager.newInstance());
    }

    /**
     * Runs the main looper, its clock moving with the real one, until the condition holds (answers
     * arrive on okhttp's threads).
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work and answers settle for a while. */
    protected static void settle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the activity that the app last asked for, as the system would. */
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * The first launch as a user makes it: SplashActivity from the launcher, the agreement confirmed,
     * the permissions granted, the splash ad seen; returns MainActivity.
     */
    protected static com.valsator.fm.activity.MainActivity startApp() throws Exception {
        com.valsator.fm.activity.SplashActivity splash = launch(com.valsator.fm.activity.SplashActivity.class);
        settle(100);
        androidx.fragment.app.DialogFragment agreement = (androidx.fragment.app.DialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        agreement.getDialog().findViewById(R.id.confirm).performClick();
        waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        answerPermissions(splash, true);
        Intent[] next = new Intent[1];
        waitUntil("MainActivity", () -> (next[0] = nextStarted()) != null);
        com.valsator.fm.activity.MainActivity main = (com.valsator.fm.activity.MainActivity) follow(next[0]);
        settle(300);
        return main;
    }

    /**
     * Logs in through LoginActivity as a user does, with the WeChat account that the sign-in
     * stand-in's setting names (a new account per openid); returns the userId the server gave.
     */
    protected static String login(String openid) {
        System.setProperty("fm.wechat.openid", openid);
        System.setProperty("fm.wechat.name", "user " + openid);
        com.valsator.fm.activity.LoginActivity login = launch(com.valsator.fm.activity.LoginActivity.class);
        login.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil("the login", () -> !android.text.TextUtils.isEmpty(
                com.valsator.fm.utils.SharedPreferenceUtil.getStringData("userId")));
        settle(100);
        return com.valsator.fm.utils.SharedPreferenceUtil.getStringData("userId");
    }

    /** Answers the activity's last permission request as the user would, granting all or none. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The next activity the app started, skipping the system's permission screen. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * The one request that {@code first} makes goes to a server that answers it with {@code body}
     * only after {@code then} has run; the app's own backend serves every other request.
     */
    protected static void answerLater(String body, Runnable first, Runnable then) throws IOException {
        String server = System.getProperty("fm.server"), opera = Config.HOST;
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(15_000);
            System.setProperty("fm.server", "http://127.0.0.1:" + slow.getLocalPort());
            Config.HOST = System.getProperty("fm.server") + "/fm";
            try {
                first.run();
                settle(100);
            } finally {
                System.setProperty("fm.server", server);
                Config.HOST = opera;
            }
            then.run();
            try (Socket answer = slow.accept()) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                answer.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                answer.getOutputStream().write(bytes);
                answer.shutdownOutput();
                answer.getInputStream().readAllBytes();
            }
        }
        settle(300);
    }

    /** A plain request to the backend, as another phone (or a look at its records) makes it. */
    protected static JsonObject server(String... params) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fm.server") + "/fm").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (java.io.InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast: the app's own toasts carry a view with textView_toast. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) t.getView().findViewById(R.id.textView_toast)).getText().toString();
    }

    /** The texts of the shown views under root, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
