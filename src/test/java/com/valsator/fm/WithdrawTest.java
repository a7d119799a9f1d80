/*
 * Drives withdrawals from the mine tab through the withdraw screen, its confirm dialog, the reward
 * video and the success or failure popup, using MineTest's mine, open and decor helpers. A new
 * user shows 0.50 and the smallest offered amount is 0.3, so one 0.3 withdrawal leaves 0.20 and a
 * second one is refused by the server. confirm taps the withdraw button and returns the latest
 * dialog, and watchTheVideo confirms that dialog and takes the next newer dialog as the success
 * popup.
 */
package com.valsator.fm;

import static com.valsator.fm.MineTest.decor;
import static com.valsator.fm.MineTest.mine;
import static com.valsator.fm.MineTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.BalanceActivity;
import com.valsator.fm.activity.BindAlipayActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.WithdrawActivity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Withdrawing the balance (5000 gold = 0.50 yuan for a new user) to WeChat or Alipay. */
public class WithdrawTest extends AppTestBase {

    @Test
    public void aWechatWithdrawalFromTheBalanceScreenLowersTheBalanceThere() throws Exception {
        MainActivity main = mine("withdraw-wechat");
        BalanceActivity balance = (BalanceActivity) open(main, R.id.llayout_mine_balance);
        waitUntil("the balance", () -> texts(decor(balance)).contains("¥0.50"));
        balance.findViewById(R.id.tv_balance_withdraw).performClick();
        WithdrawActivity withdraw = (WithdrawActivity) follow(nextStarted());
        // The amount labels come from the server, so the screen is checked only once 0.3元 appears.
        waitUntil("the amounts", () -> texts(decor(withdraw)).contains("0.3元"));
        List<String> shown = texts(decor(withdraw));
        assertTrue(shown.toString(), shown.containsAll(List.of("0.50", "0.3元", "1.0元", "5.0元", "新用户专享", "提现说明")));

        Dialog confirm = confirm(withdraw);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("将提现0.3元到您绑定的微信号："));
        Dialog success = watchTheVideo(confirm);
        assertTrue(texts(success.getWindow().getDecorView()).containsAll(List.of("取消", "确定")));
        // 0.50 less 0.3 leaves 0.20, which the balance screen still open behind must now show.
        waitUntil("the balance screen's lower balance", () -> texts(decor(balance)).contains(".20"));

        // ly5 switches the main screen to the mine tab, which must show the same lower figure.
        main.findViewById(R.id.ly5).performClick();
        waitUntil("the lower balance", () -> texts(decor(main)).contains("0.20"));
    }

    @Test
    public void anAlipayWithdrawalAsksForTheAccountFirst() throws Exception {
        MainActivity main = mine("withdraw-alipay");
        WithdrawActivity withdraw = withdraw(main);
        // type_ali switches the target to Alipay, which changes the confirm text.
        withdraw.findViewById(R.id.type_ali).performClick();
        Dialog confirm = confirm(withdraw);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("将提现0.3元到您绑定的支付宝账号："));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The bind screen may start after a delay, so waitForStart polls instead of reading the
        // next intent once.
        Intent next = waitForStart();
        BindAlipayActivity bind = (BindAlipayActivity) follow(next);
        ((EditText) bind.findViewById(R.id.et_bindAlipay_account)).setText("bob@example.com");
        settle(50);
        bind.findViewById(R.id.tv_bindAlipay_confirm).performClick();
        // The bind screen finishing is taken as the account being saved.
        waitUntil("the bind", bind::isFinishing);

        // With the account bound, this confirm goes through the video to the success popup.
        watchTheVideo(confirm(withdraw));
        // The newest money record, at index 0, must name the Alipay target.
        assertEquals("提现到支付宝", server("m", "myGold", "userId", SharedPreferenceUtil.getStringData("userId"))
                .getAsJsonArray("moneyList").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void withdrawalsAboveTheBalanceOrUnderTheMinimumAreRefused() throws Exception {
        MainActivity main = mine("withdraw-refused");
        WithdrawActivity withdraw = withdraw(main);
        // 1 yuan is more than the 0.50 shown: refused after the video, nothing is sent
        findText(decor(withdraw), "1.0元").performClick();
        settle(50);
        Dialog confirm = confirm(withdraw);
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the refusal", () -> "余额不足！".equals(toast()));

        // 0.3 twice on the screen's stale 0.50: the server refuses the second
        findText(decor(withdraw), "0.3元").performClick();
        settle(50);
        // The first 0.3 succeeds; the screen still shows 0.50, so the second confirm is allowed
        // and only the server refuses it.
        watchTheVideo(confirm(withdraw)).dismiss();
        settle(50);
        confirm(withdraw).findViewById(R.id.tv_confirm).performClick();
        waitUntil("the failure dialog", () -> withdraw.getSupportFragmentManager().findFragmentByTag("WithdrawFailedDialog") != null);
        Dialog failed = ((DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("WithdrawFailedDialog")).getDialog();
        assertTrue(texts(failed.getWindow().getDecorView()).containsAll(List.of("提现失败", "余额不足！")));
        // The failure popup's go button must open the main screen with the index extra set to
        // task.
        failed.findViewById(R.id.go).performClick();
        Intent task = nextStarted();
        assertEquals(MainActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("task", task.getStringExtra("index"));

        // The server is called directly with 0.1, below the smallest amount the screen offers, to
        // check its minimum rule.
        assertEquals("提现金额不能低于0.3元", server("m", "withdraw", "userId", SharedPreferenceUtil.getStringData("userId"),
                "money", "0.1", "type", "weixin").get("failDesc").getAsString());
    }

    /** Opens the withdraw screen from the mine tab once the server's amounts are shown. */
    private static WithdrawActivity withdraw(MainActivity main) throws Exception {
        WithdrawActivity withdraw = (WithdrawActivity) open(main, R.id.llayout_withdraw);
        waitUntil("the amounts", () -> texts(decor(withdraw)).contains("0.3元"));
        return withdraw;
    }

    private static Dialog confirm(WithdrawActivity withdraw) {
        // Settling before the tap lets an earlier selection or dialog finish; settling after lets
        // the new dialog be shown.
        settle(50);
        withdraw.findViewById(R.id.tv_withdraw_confirm).performClick();
        settle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms, lets the reward video play through and returns the success popup. */
    private static Dialog watchTheVideo(Dialog confirm) {
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The answer counts as arrived once any dialog other than the confirm one is the latest.
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() != confirm);
        Dialog success = ShadowDialog.getLatestDialog();
        assertNotNull("the success popup", success.findViewById(R.id.tv_cancel));
        return success;
    }

    private static Intent waitForStart() {
        Intent[] next = new Intent[1];
        // nextStarted is polled until it gives an intent; the array carries that intent out of the
        // lambda.
        waitUntil("a screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static View findText(View root, String text) {
        // Depth-first search for the first text view whose text equals the string exactly;
        // contentEquals accepts any CharSequence, and null is returned when nothing matches.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
