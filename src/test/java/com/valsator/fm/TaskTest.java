/*
 * Exercises MainActivity's task tab against the test server. It covers the sign-in strip, the
 * treasure box and its cooldown, binding and sharing invitation codes, the friends list, the
 * poster share, the download task with its install and cleanup, and the web task. Most tests begin
 * with taskTab, which starts the app, logs in a new user named after the openid and waits for the
 * rows. action finds a row's button by its title. The server helpers read or change the same
 * user's state directly, as another phone would, so the tab must reflect changes it did not make.
 * Gold checks use today's gold, which starts at 5000 for a new user: +10 gives 5010, +100 gives
 * 5100 and +200 gives 5200.
 */
package com.valsator.fm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valsator.fm.activity.BindInvitationActivity;
import com.valsator.fm.activity.BoxActivity;
import com.valsator.fm.activity.CommonWebActivity;
import com.valsator.fm.activity.InviteFriendV2Activity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.MyFriendsListActivity;
import com.valsator.fm.service.DownLoadService;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

/** The task tab and what its rows lead to, and the install of what it downloads. */
public class TaskTest extends AppTestBase {

    @Test
    public void theTaskTabShowsTheSignInStripTheTaskRowsTheBalanceAndTheShareQr() throws Exception {
        MainActivity main = taskTab("opera-tasks");
        List<String> shown = texts(main.findViewById(R.id.main_layout));
        // The strip's day rewards 10, 20 and 100, the 0.50 balance and the box row's +200 must all
        // be shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("10", "20", "100", "立即签到", "0.50",
                "绑定邀请码", "马上输入", "高佣金返利", "开启宝箱", "邀请好友", "分享海报", "浏览活动页", "+200")));
        // The QR view only has to hold some drawable.
        assertNotNull(((ImageView) main.findViewById(R.id.qrcode)).getDrawable());
    }

    @Test
    public void signingInAfterTheRewardVideoEarnsTheFirstDaysGold() throws Exception {
        MainActivity main = taskTab("opera-signer");
        main.findViewById(R.id.gold_tv).performClick();
        waitUntil("the sign-in dialog", () -> main.getSupportFragmentManager().findFragmentByTag("SigninDialog") != null);
        // Once the dialog exists, settle(200) lets its texts be bound before they are read.
        settle(200);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SigninDialog");
        // The first day of sign-in pays +10, and the dialog reports one day in a row.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).containsAll(List.of("+10", "已连续签到1天")));
        // The strip then switches to its signed state, with the 0.50 balance unchanged.
        waitUntil("the signed strip", () -> texts(main.findViewById(R.id.main_layout)).containsAll(List.of("今日已签到", "已签", "0.50")));
    }

    @Test
    public void theTreasureBoxOpensAfterTheRewardVideoAndThenCoolsDown() throws Exception {
        MainActivity main = taskTab("opera-boxer");
        action(main, "开启宝箱").performClick();
        Intent[] next = new Intent[1];
        waitUntil("the box screen", () -> (next[0] = nextStarted()) != null);
        BoxActivity box = (BoxActivity) follow(next[0]);
        // The box screen reports the 200 gold reward.
        assertEquals("+200金币", ((TextView) box.findViewById(R.id.reward)).getText().toString());
        box.findViewById(R.id.confirm).performClick();
        assertTrue(box.isFinishing());
        // The pattern 59:5\d matches 59:50 to 59:59, the first ten seconds of a one-hour
        // countdown.
        waitUntil("the countdown", () -> action(main, "开启宝箱").getText().toString().trim().matches("59:5\\d"));
        action(main, "开启宝箱").performClick();
        settle(300);
        // A click during the countdown starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        MainActivity main = taskTab("opera-twice");
        // signed in on another phone meanwhile: the server refuses this one after the video
        server("m", "getGold", "type", "2", "userId", userId());
        main.findViewById(R.id.gold_tv).performClick();
        // The server refuses the app's sign-in with a toast, and no dialog appears.
        waitUntil("the refusal", () -> "您今天已经签过到了".equals(toast()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SigninDialog"));
        // 5010 is the 5000 start plus the 10 from the sign-in made through the server; the refused
        // one adds nothing.
        assertEquals(5010, goldToday());
        main.findViewById(R.id.ly3).performClick();
        // Reopening the tab loads the signed state from the server.
        waitUntil("the signed state", () -> texts(main.findViewById(R.id.main_layout)).contains("今日已签到"));
        // Clearing toasts makes sure the next assertion sees a new toast and not the earlier
        // refusal.
        ShadowToast.reset();
        main.findViewById(R.id.gold_tv).performClick();
        // The toast is checked right after the click with no wait, so in the signed state the
        // refusal is expected at once.
        assertEquals("您今天已经签过到了", toast());
    }

    @Test
    public void theServerKeepsTheBoxClosedUntilItsHourIsUp() throws Exception {
        MainActivity main = taskTab("opera-early");
        server("m", "openBox", "userId", userId()); // opened on another phone
        action(main, "开启宝箱").performClick();
        // The server's refusal must show as a toast, and no box screen may start.
        waitUntil("the refusal", () -> "宝箱冷却中".equals(toast()));
        assertNull(nextStarted());
        assertEquals(5200, goldToday()); // only the other phone's box
        // Here any seconds within minute 59 are accepted, not only the first ten.
        waitUntil("the countdown", () -> action(main, "开启宝箱").getText().toString().trim().matches("59:\\d\\d"));
    }

    @Test
    public void aNewUserBindsAFriendsInvitationCodeFromTheTaskRow() throws Exception {
        // The host exists only on the server; its m_code is what the guest types.
        String code = newUser("opera-host").get("m_code").getAsString();
        MainActivity main = taskTab("opera-guest");
        BindInvitationActivity bind = bindScreen(main);
        ((EditText) bind.findViewById(R.id.et_bindInvitation_account)).setText(code);
        bind.findViewById(R.id.tv_bindInvitation_confirm).performClick();
        waitUntil("the success", () -> "操作成功！".equals(toast()));
        // Closing the success popup must finish the bind screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_invitationSuccess_confirm).performClick();
        assertTrue(bind.isFinishing());
        main.findViewById(R.id.ly3).performClick();
        // Reopening the tab must show the bind row as done.
        waitUntil("the done row", () -> action(main, "绑定邀请码").getText().toString().equals("已完成"));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndABoundCodeCanOnlyBeSeen() throws Exception {
        String code = newUser("opera-host2").get("m_code").getAsString();
        MainActivity main = taskTab("opera-guest2");
        BindInvitationActivity bind = bindScreen(main);
        EditText field = bind.findViewById(R.id.et_bindInvitation_account);
        bind.findViewById(R.id.tv_bindInvitation_confirm).performClick();
        // An empty field is refused at once, without a wait.
        assertEquals("请输入邀请码", toast());
        field.setText("NOSUCH");
        // settle(50) lets the typed text take effect before the confirm click.
        settle(50);
        bind.findViewById(R.id.tv_bindInvitation_confirm).performClick();
        // An unknown code is refused only after the server answers, so this one is polled.
        waitUntil("the refusal", () -> "邀请码不存在".equals(toast()));
        server("m", "bindCode", "userId", userId(), "code", code); // bound on another phone
        main.findViewById(R.id.ly5).performClick();
        // Opening the Mine tab and waiting for the user's own code shows the profile has loaded.
        waitUntil("the mine tab", () -> texts(main.findViewById(R.id.main_layout)).contains("邀请码：" + userCode()));
        main.findViewById(R.id.llayout_mine_invitation).performClick();
        BindInvitationActivity bound = (BindInvitationActivity) follow(nextStarted());
        EditText shown = bound.findViewById(R.id.et_bindInvitation_account);
        assertEquals(code, shown.getText().toString());
        // A screen opened for an already bound code shows that code in a disabled field, with the
        // button reading as bound.
        assertFalse(shown.isEnabled());
        assertEquals("已绑定", ((TextView) bound.findViewById(R.id.tv_bindInvitation_confirm)).getText().toString());
    }

    @Test
    public void theInvitePageShowsMyCodeCopiesItAndSharesTheInviteCard() throws Exception {
        MainActivity main = taskTab("opera-inviter"); // logged in after the start: no mine tab needed
        String code = userCode();
        action(main, "邀请好友").performClick();
        InviteFriendV2Activity invite = (InviteFriendV2Activity) follow(nextStarted());
        // The code label has a space after the colon, and it must match the server's m_code.
        waitUntil("the invite detail", () -> texts(invite.getWindow().getDecorView()).containsAll(List.of("秒赚0.6", "我的邀请码： " + code, "0.50")));
        invite.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.recommend1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_btn).performClick();
        // Sharing the invite card from recommend1's popup pays the 100 poster reward.
        waitUntil("the poster reward", () -> goldToday() == 5100);
    }

    @Test
    public void myFriendsListShowsTheFriendWhoBoundMyCodeAndTheRewardPaid() throws Exception {
        MainActivity main = taskTab("opera-popular");
        JsonObject friend = newUser("opera-friend");
        // Binding the friend to this user's code is done on the server, so the friends list must
        // show it without any action in the app.
        server("m", "bindCode", "userId", friend.get("m_id").getAsString(), "code", userCode());
        action(main, "邀请好友").performClick();
        InviteFriendV2Activity invite = (InviteFriendV2Activity) follow(nextStarted());
        waitUntil("the invite detail", () -> texts(invite.getWindow().getDecorView()).contains("秒赚0.6"));
        invite.findViewById(R.id.look).performClick();
        MyFriendsListActivity friends = (MyFriendsListActivity) follow(nextStarted());
        waitUntil("the friend", () -> texts(friends.getWindow().getDecorView()).containsAll(
                List.of("1", "1000", "user opera-friend", "实际收益1000金币", "1000金币", "未完成2000金币")));
    }

    @Test
    public void theShareTaskPostsThePromoCardToMomentsForItsGold() throws Exception {
        MainActivity main = taskTab("opera-sharer");
        action(main, "分享海报").performClick();
        // This row shares without a popup, and the 100 reward brings today's gold to 5100.
        waitUntil("the poster reward", () -> goldToday() == 5100);
        main.findViewById(R.id.ly3).performClick();
        waitUntil("the done row", () -> action(main, "分享海报").getText().toString().equals("已完成"));
    }

    @Test
    public void theDownloadTaskLoadsAndOffersTheServersApkWhichIsDeletedOnceInstalled() throws Exception {
        // the system binds the task tab to the download service
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        Context app = RuntimeEnvironment.getApplication();
        // A bind to DownLoadService resolves to this service's binder from onBind(null), so the
        // tab connects to the instance created above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, DownLoadService.class), new ComponentName(app, DownLoadService.class), service.onBind(null));
        MainActivity main = taskTab("opera-loader");
        action(main, "下载应用").performClick();
        // The row switches to its downloading label right after the click.
        assertEquals("下载中", action(main, "下载应用").getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "com.sanmiao.sound/game.apk");
        byte[] expected = media("game.apk");
        // Takes every started activity in turn until one has the APK MIME type, so other
        // activities started meanwhile are skipped.
        waitUntil("the install prompt", () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    return true;
                }
            }
            return false;
        });
        // The file on external storage must match the server's game.apk byte for byte.
        assertArrayEquals(expected, java.nio.file.Files.readAllBytes(apk.toPath()));
        // the system reports the package installed, and its downloaded APK goes
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        settle(50);
        assertFalse(apk.exists());
        // The receiver deletes the file and shows a toast saying the package was deleted.
        assertEquals(List.of("安装包已删除"), texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void aWebTaskOpensItsPageAndIsRecordedWhileGoDoItLeadsToTheOperaTab() throws Exception {
        MainActivity main = taskTab("opera-browser");
        action(main, "浏览活动页").performClick();
        Intent next = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        String page = next.getStringExtra("url");
        // The url extra must point at the server's media page, and the WebView must load it
        // unchanged.
        assertTrue(page, page.endsWith("/media/page.html"));
        CommonWebActivity web = (CommonWebActivity) follow(next);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        main.findViewById(R.id.ly3).performClick();
        // After the page is opened, reopening the tab shows the row as done.
        waitUntil("the done row", () -> action(main, "浏览活动页").getText().toString().equals("已完成"));
        action(main, "收听戏曲").performClick();
        settle(100);
        // The listen row switches MainActivity's tabs: line1 is shown and line3 hidden.
        assertTrue(main.findViewById(R.id.line1).isShown());
        assertFalse(main.findViewById(R.id.line3).isShown());
    }

    /** Starts the app, logs in a new user and opens the task tab once its rows have come. */
    static MainActivity taskTab(String openid) throws Exception {
        MainActivity main = startApp();
        login(openid);
        main.findViewById(R.id.ly3).performClick();
        // The box row's title is waited on because the rows come from the server; settle(100) then
        // lets the rest of the tab be bound.
        waitUntil("the task rows", () -> texts(main.findViewById(R.id.main_layout)).contains("开启宝箱"));
        settle(100);
        return main;
    }

    static String userId() {
        // This is the id stored at login, which the server helpers use to act as the same user.
        return SharedPreferenceUtil.getStringData("userId");
    }

    /** The logged-in user's invitation code, as the server keeps it. */
    static String userCode() {
        // Looks up the user under the user_id key and reads m_code from result.
        return server("m", "getUserById", "user_id", userId()).getAsJsonObject("result").get("m_code").getAsString();
    }

    /** The gold the logged-in user earned today, as the server keeps it. */
    static long goldToday() {
        // todayGold counts only today's gold, which is why the tests compare against 5000 plus
        // rewards.
        return server("m", "myGold", "userId", userId()).get("todayGold").getAsLong();
    }

    /** Another WeChat user, signed up on another phone; returns their profile. */
    static JsonObject newUser(String openid) {
        // loginByWeChat returns the user's id in result.userId, and the full record is then
        // fetched; the name is "user " plus the openid, as the friends list test expects.
        String id = server("m", "loginByWeChat", "wxopenid", openid, "name", "user " + openid)
                .getAsJsonObject("result").get("userId").getAsString();
        return server("m", "getUserById", "user_id", id).getAsJsonObject("result");
    }

    private static byte[] media(String name) throws IOException {
        // Fetches the same bytes the server serves under /media, for the download comparison.
        try (java.io.InputStream in = new URL(System.getProperty("fm.server") + "/media/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    private static BindInvitationActivity bindScreen(MainActivity main) throws Exception {
        action(main, "绑定邀请码").performClick();
        return (BindInvitationActivity) follow(nextStarted());
    }

    /**
     * The system's broadcast of a package change to the manifest's receivers for it (Robolectric
     * registers them without their package: data scheme, so sendBroadcast would not match them).
     */
    private static void deliver(Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only the action is compared, and every matching receiver is called directly on the
            // calling thread.
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);
            }
        }
    }

    /** The button of the task row with this title. */
    static TextView action(Activity main, String title) {
        // Searches the novice list before the daily one and returns the action of the first row
        // whose title matches exactly; rows without a title view are skipped.
        for (int list : new int[]{R.id.novice_layout, R.id.daily_layout}) {
            ViewGroup rows = main.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                TextView t = row.findViewById(R.id.title);
                if (t != null && t.getText().toString().equals(title)) {
                    return row.findViewById(R.id.action);
                }
            }
        }
        // A title that is not found fails the test here, so callers never receive null.
        throw new AssertionError("no task row " + title);
    }
}
