/*
 * Exercises the mine tab and the screens it starts. Each test begins with mine, which starts the
 * app, logs in under a fresh openid and waits until the tab shows that user. open then taps an
 * entry and follows the intent it starts. Checks read texts on screen, toasts, popup windows and
 * the server's user record. Covered are the profile and notice, the balance page and its tabs
 * (also after recreation), binding a payout account, a collection filled by sharing a video, help
 * and feedback, the privacy page, test info and the back entry.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valsator.fm.activity.BalanceActivity;
import com.valsator.fm.activity.BindAlipayActivity;
import com.valsator.fm.activity.CommonWebActivity;
import com.valsator.fm.activity.FeedbackActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.MyCollectActivity;
import com.valsator.fm.activity.TestInfoActivity;
import com.valsator.fm.activity.VideoShortV2Activity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The mine tab and the screens it opens. */
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsTheServersProfileGoldBalanceNoticeAndAd() throws Exception {
        MainActivity main = mine("mine-profile");
        List<String> shown = texts(main.getWindow().getDecorView());
        // 5000 and 0.50 are the gold and balance a fresh account shows, the same 5000 the login
        // test sees as its reward. The failure message prints every text found.
        assertTrue(shown.toString(), shown.containsAll(List.of("user mine-profile", "5000", "0.50", "每天签到、开宝箱、听戏曲都能赚金币。")));
        // The invite code differs per user, so only its shape is checked: the label followed by
        // one or more word characters.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("邀请码：\\w+")));

        main.findViewById(R.id.notice).performClick();
        // The notice opens a PopupWindow rather than a dialog, so it is read from the
        // application's shadow as the latest popup.
        PopupWindow explain = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(explain.getContentView()).contains("每天签到、开宝箱、听戏曲都能赚金币。"));

        // the server's h5 ad slot opens its page
        ((ViewGroup) main.findViewById(R.id.ad_layout)).findViewById(R.id.cover).performClick();
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked; its host depends on the server address of the run.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/media/page.html"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void balancePageShowsTheBalanceTodaysGoldAndBothDetails() throws Exception {
        MainActivity main = mine("mine-balance");
        BalanceActivity balance = (BalanceActivity) open(main, R.id.llayout_mine_balance);
        waitUntil("the balance", () -> texts(decor(balance)).contains("¥0.50"));
        List<String> shown = texts(decor(balance));
        // The balance must also appear split into the whole part "0" and the fraction ".50".
        assertTrue(shown.toString(), shown.containsAll(List.of("0", ".50", "5000", "满0.3元即可提现", "暂无记录")));

        balance.findViewById(R.id.llayout_balance_goldTitle).performClick();
        settle(100);
        // After switching to the gold tab, its income must list the "+5000金币" entry.
        assertTrue(texts(decor(balance)).toString(), texts(decor(balance)).containsAll(List.of("金币收益", "+5000金币")));

        balance.findViewById(R.id.balance_tip_btn).performClick();
        PopupWindow explain = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's texts are joined into one string, so the exchange rate may sit inside a
        // longer line.
        assertTrue(texts(explain.getContentView()).toString().contains("10000金币=1元"));
    }

    @Test
    public void theBalancePageKeepsOneOfEachTabWhenItIsRecreated() throws Exception {
        MainActivity main = mine("mine-rotate");
        main.findViewById(R.id.llayout_mine_balance).performClick();
        // Built from the started intent with its own controller, so that recreate() can be called
        // on the balance page.
        ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class, nextStarted()).setup();
        balance.recreate();
        settle(100);
        List<Fragment> tabs = balance.get().getSupportFragmentManager().getFragments();
        // After recreation exactly two fragments, one per tab, must be held, with exactly one
        // visible; tabs added again on recreation would raise the count.
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(tab -> !tab.isHidden()).count());
    }

    @Test
    public void aBoundAlipayAccountIsKeptByTheServer() throws Exception {
        MainActivity main = mine("mine-alipay");
        BindAlipayActivity bind = (BindAlipayActivity) open(main, R.id.llayout_mine_bind);
        bind.findViewById(R.id.tv_bindAlipay_confirm).performClick();
        settle(50);
        // An empty account is refused with a toast.
        assertEquals("请输入支付宝账号", toast());

        ((EditText) bind.findViewById(R.id.et_bindAlipay_account)).setText("alice@example.com");
        settle(50);
        bind.findViewById(R.id.tv_bindAlipay_confirm).performClick();
        waitUntil("the bind", bind::isFinishing);
        assertEquals("绑定成功！", toast());

        // kept for the withdraw screen, and by the server for this user
        assertEquals("alice@example.com", SharedPreferenceUtil.getStringData("account"));
        assertEquals("alice@example.com", server("m", "getUserById", "user_id", SharedPreferenceUtil.getStringData("userId"))
                .getAsJsonObject("result").get("m_alipay_account").getAsString());
    }

    @Test
    public void aSharedVideoIsInMyCollectionAndOpens() throws Exception {
        MainActivity main = mine("mine-collect");
        main.findViewById(R.id.ly2).performClick();
        // The share icon appears only once the video list has rows, so its presence is the sign
        // that the list has loaded.
        waitUntil("the video list", () -> main.findViewById(R.id.iv_share) != null);
        main.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_wx_btn).performClick();
        // The long pause lets the share complete before the mine tab is opened, since the
        // collection comes from that share.
        settle(500);

        main.findViewById(R.id.ly5).performClick();
        MyCollectActivity collect = (MyCollectActivity) open(main, R.id.llayout_collect);
        waitUntil("my collection", () -> texts(decor(collect)).contains("清晨的公园"));
        // The first row is the shared video, the only item this fresh user has collected.
        View row = ((ViewGroup) collect.findViewById(R.id.list)).getChildAt(0);
        row.performClick();
        Activity video = follow(nextStarted());
        assertTrue(video instanceof VideoShortV2Activity);
        // Tapping the row must start VideoShortV2Activity showing the same video's title.
        assertEquals("清晨的公园", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void helpShowsTheServersAnswersAndFeedbackIsSent() throws Exception {
        MainActivity main = mine("mine-help");
        // The help screen opens from the mine tab's feedback entry; its own feedback view then
        // starts FeedbackActivity and finishes the help screen.
        Activity help = open(main, R.id.feedback);
        waitUntil("the help text", () -> texts(decor(help)).contains("如何提现？"));
        help.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = (FeedbackActivity) follow(nextStarted());
        assertTrue(help.isFinishing());

        feedback.findViewById(R.id.submit).performClick();
        settle(50);
        // An empty submission is refused with a toast; a filled one must finish the screen with a
        // success toast.
        assertEquals("内容空！请填写内容", toast());
        ((EditText) feedback.findViewById(R.id.content)).setText("提现什么时候到账？");
        settle(50);
        feedback.findViewById(R.id.submit).performClick();
        waitUntil("the answer", feedback::isFinishing);
        assertEquals("提交成功！", toast());
    }

    @Test
    public void protocolOpensThePrivacyPage() throws Exception {
        MainActivity main = mine("mine-protocol");
        CommonWebActivity web = (CommonWebActivity) open(main, R.id.llayout_protocol);
        assertEquals("隐私协议", web.getIntent().getStringExtra("title"));
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl()
                .matches("http://www\\.notes\\.example/(tianzao|bj)_note\\.html"));
    }

    @Test
    public void testInfoShowsThisInstallsUser() throws Exception {
        MainActivity main = mine("mine-test");
        // The test entry must be visible on the mine tab before it is opened.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llayout_mine_test).getVisibility());
        TestInfoActivity info = (TestInfoActivity) open(main, R.id.llayout_mine_test);
        assertTrue(((TextView) info.findViewById(R.id.info)).getText().toString()
                .contains("userId: " + SharedPreferenceUtil.getStringData("userId")));
    }

    @Test
    public void theBackEntryActsAsTheBackKey() throws Exception {
        MainActivity main = mine("mine-back");
        main.findViewById(R.id.layout_logout).performClick();
        // The first press of the back entry shows the press-again toast and must not finish the
        // activity.
        waitUntil("the back key", () -> "再按一次退出程序".equals(toast()));
        assertFalse(main.isFinishing());
    }

    /** Starts the app, logs in and opens the mine tab once the server's user is shown. */
    static MainActivity mine(String openid) throws Exception {
        MainActivity main = startApp();
        login(openid);
        main.findViewById(R.id.ly5).performClick();
        // Waiting for this user's name makes sure the tab reflects the new login, not the state
        // from before it.
        waitUntil("the mine tab", () -> texts(decor(main)).contains("user " + openid));
        return main;
    }

    /** Taps an entry of the mine tab and starts the screen it asks for. */
    static Activity open(MainActivity main, int entry) throws Exception {
        // Pauses come before the tap and after the started screen is created, giving each screen
        // time between steps.
        settle(50);
        main.findViewById(entry).performClick();
        Activity next = follow(nextStarted());
        settle(100);
        return next;
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
