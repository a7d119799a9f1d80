/*
 * Starts activities that only the manifest registers, using launch, and checks each one against
 * the test server. It covers the game centre's WebView URL and pay links, the withdraw result
 * balance, and the old invite page with its poster reward. It also covers the list player through
 * ShadowMediaPlayer and the old splash's permission, agreement, ad and main flow. Helpers set up a
 * logged-in user whose profile was stored by opening the Mine tab, read total gold back from the
 * server, and register a fake launchable package with the shadow PackageManager. Server state set
 * in a test, such as a withdrawal, is what the screen must then show.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.AliPlayerActivity;
import com.valsator.fm.activity.InviteFriendActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.SandwGameActivity;
import com.valsator.fm.activity.SplashActivityOld;
import com.valsator.fm.activity.WithdrawResultActivity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The screens only the manifest registers, started as a launcher intent would. */
public class RegisteredScreensTest extends AppTestBase {

    @Test
    public void theGameCentreOpensSignedInAsTheUserTheMineTabLoaded() throws Exception {
        String userId = userWhoOpenedTheMineTab("host-game");
        SandwGameActivity game = launch(SandwGameActivity.class);
        WebView web = game.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        // Each field in the prefix is followed by &, so an id that merely begins with userId would
        // still fail this check.
        assertTrue(url, url.startsWith("http://www.shandw.com/auth/?channel=13444&openid=" + userId + "&"));
        // Uri.encode turns the space in the nick into %20, so the check holds only if the app
        // encodes the nick the same way.
        assertTrue(url, url.contains("&nick=" + Uri.encode("user host-game") + "&"));
        assertTrue(texts(game.getWindow().getDecorView()).contains("游戏中心"));
    }

    @Test
    public void aPayLinkInAGameNeedsThePayAppInstalled() throws Exception {
        SandwGameActivity game = launch(SandwGameActivity.class);
        WebView web = game.findViewById(R.id.web);
        String pay = "weixin://wap/pay?prepayid=1";
        // With no package installed the link is still consumed (true), but the only effect is the
        // install-first toast.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals(List.of("客官，请先安装支付App哦~"), texts(ShadowToast.getLatestToast().getView()));
        installLaunchable("com.tencent.mm");
        // Once installLaunchable has registered the package, the same link is handed on as a
        // started activity whose data is the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(pay, next.getDataString());
    }

    @Test
    public void theWithdrawResultShowsTheBalanceLeftOnTheServer() throws Exception {
        String userId = login("host-withdraw");
        // a withdrawal of 0.3 from the new user's 0.50
        assertTrue(server("m", "withdraw", "userId", userId, "money", "0.3", "type", "wechat")
                .get("success").getAsBoolean());
        // No extras are passed, so the balance shown must come from the server: 0.50 minus the 0.3
        // withdrawn gives 0.20.
        WithdrawResultActivity result = launch(WithdrawResultActivity.class);
        waitUntil("the balance", () -> texts(result.getWindow().getDecorView()).contains("当前余额：0.20元"));
        result.findViewById(R.id.tv_withdraw_confirm).performClick();
        // The confirm button must finish the screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void theOldInvitePageShowsTheRulesAndBalanceAndItsShareEarnsThePosterReward() throws Exception {
        String userId = userWhoOpenedTheMineTab("host-invite");
        InviteFriendActivity invite = launch(InviteFriendActivity.class);
        // The rules, their gold amounts and the 0.50 balance all arrive asynchronously, so they
        // are polled together.
        waitUntil("rules and balance", () -> texts(invite.getWindow().getDecorView())
                .containsAll(List.of("第一次", "1000", "第三次", "3000", "0.50")));
        // The code shown must equal the investCode that opening the Mine tab stored.
        assertTrue(texts(invite.getWindow().getDecorView()).contains(SharedPreferenceUtil.getStringData("investCode")));
        invite.findViewById(R.id.invest_friend).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_btn).performClick();
        // The total is 5100. TaskTest's figures suggest this is a 5000 start plus a 100 poster
        // reward: there a sign-in of 10 reads 5010 and a box of 200 reads 5200.
        waitUntil("the poster reward", () -> gold(userId) == 5100);
    }

    @Test
    public void theListPlayerPlaysEveryOtherUrlOfItsList() throws Exception {
        // the code's video host is reached through fm.server, which serves these paths
        String[] urls = {System.getProperty("fm.server") + "/dy/6625021146255330568.mp4", System.getProperty("fm.server") + "/dy/6625026302057385223.mp4"};
        // Each URL is fetched once to prove the server really serves it, then registered as media
        // 5000 ms long with a 100 ms preparation delay, because the shadow player looks up media
        // info for every data source it is given.
        for (String url : urls) {
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records the shadow of every MediaPlayer created; only the first is checked,
        // so the activity must reuse one player for both tracks.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AliPlayerActivity activity = launch(AliPlayerActivity.class);
        ShadowMediaPlayer player = players.get(0);
        for (String url : urls) {
            activity.findViewById(R.id.next).performClick();
            // Each next click must leave that same player STARTED on the following URL of the
            // array, in order.
            waitUntil(url, () -> player.getState() == ShadowMediaPlayer.State.STARTED
                    && player.getDataSource().equals(DataSource.toDataSource(url)));
        }
        activity.findViewById(R.id.pause).performClick();
        // Pause and start are checked without waiting, so both must change the player's state
        // synchronously.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        activity.findViewById(R.id.start).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void theOldSplashAsksPermissionsThenTheAgreementThenShowsTheAdAndMain() throws Exception {
        SplashActivityOld splash = launch(SplashActivityOld.class);
        waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        // The permission request is answered as granted before anything else can appear.
        answerPermissions(splash, true);
        // One-element arrays let the waitUntil lambdas hand back what they found, since a lambda
        // can only capture effectively final locals.
        DialogFragment[] agreement = new DialogFragment[1];
        waitUntil("the agreement", () -> (agreement[0] = (DialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog")) != null);
        agreement[0].getDialog().findViewById(R.id.confirm).performClick();
        // Confirming the agreement must store the flag before the ad and MainActivity follow.
        assertTrue(SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1"));
        ViewGroup container = splash.findViewById(R.id.splashContaner);
        // The splash ad counts as shown once the container has any child.
        waitUntil("the splash ad", () -> container.getChildCount() > 0);
        Intent[] next = new Intent[1];
        waitUntil("MainActivity", () -> (next[0] = nextStarted()) != null);
        MainActivity main = (MainActivity) follow(next[0]);
        waitUntil("the albums", () -> texts(main.getWindow().getDecorView()).contains("贵妃醉酒"));
    }

    /** Logs in and opens the Mine tab, which stores the user's profile (invite code, game identity). */
    private static String userWhoOpenedTheMineTab(String openid) throws Exception {
        MainActivity main = startApp();
        String userId = login(openid);
        main.findViewById(R.id.ly5).performClick();
        // This check treats an unset preference as an empty string; the profile is only stored
        // after the Mine tab's request returns.
        waitUntil("the profile", () -> !SharedPreferenceUtil.getStringData("user_info_simple").isEmpty());
        return userId;
    }

    private static long gold(String userId) {
        // Reads m_gold, the user's total gold, unlike TaskTest.goldToday, which reads only today's
        // gold.
        return server("m", "getUserById", "userId", userId).getAsJsonObject("result").get("m_gold").getAsLong();
    }

    private static void installLaunchable(String pkg) {
        // Both the package and a launcher activity for it are registered, so package lookups and
        // launcher-intent queries both find the package.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }
}
