/*
 * Covers sign-in and sign-out through LoginActivity's confirm button. The sign-in identity comes
 * from the system properties fm.wechat.openid and fm.wechat.name, which wechat sets. A non-empty
 * userId in SharedPreferenceUtil is taken as the sign of being logged in. One test checks a
 * first-login reward, one logs out and back in with the same identity, and two show that a failed
 * attempt leaves userId empty and a second tap succeeds. The failure comes either from having no
 * openid or from an unreachable server address.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with WeChat and logging out. */
public class LoginTest extends AppTestBase {

    @Test
    public void aNewUserLogsInFromTheFirstOpenRedPacketAndGetsTheWelcomeGold() throws Exception {
        MainActivity main = startApp();
        // The identity is set before the red packet is tapped, so the login it leads to uses this
        // openid.
        wechat("opera-newcomer");
        DialogFragment packet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FirstOpenRedpacketDialog");
        packet.getDialog().findViewById(R.id.bg).performClick();
        LoginActivity login = (LoginActivity) follow(nextStarted());
        login.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil("the reward", () -> login.getSupportFragmentManager().findFragmentByTag("FirstLoginRewardDialog") != null);
        DialogFragment reward = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FirstLoginRewardDialog");
        settle(50);
        // A first sign-in must show 5000 gold; the logout test checks that a returning account
        // gets no such reward.
        assertEquals("+5000金币", ((TextView) reward.getDialog().findViewById(R.id.reward)).getText().toString());
        reward.getDialog().findViewById(R.id.close).performClick();
        // Closing the reward dialog must also finish the login screen.
        assertTrue(login.isFinishing());
        // the server keeps the new account: the task tab opens without login and shows its 0.50 yuan
        main.findViewById(R.id.ly3).performClick();
        waitUntil("the balance", () -> texts(main.getWindow().getDecorView()).contains("0.50"));
    }

    @Test
    public void loggingOutReturnsToLoginAndTheOperaTabAndTheSameAccountComesBackWithoutAReward() throws Exception {
        MainActivity main = startApp();
        String userId = login("opera-leaver");
        main.findViewById(R.id.ly5).performClick();
        settle(300);
        main.findViewById(R.id.llayout_mine_exit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The logout hint is expected as the second of the dialog's texts, so a change in the
        // dialog's layout changes this index.
        assertEquals(main.getString(R.string.dialog_logout_hint), texts(confirm.getWindow().getDecorView()).get(1));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        // Logging out leaves userId as an empty string, the value the other tests also read as
        // logged out.
        assertEquals("", SharedPreferenceUtil.getStringData("userId"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting LoginActivity, the main screen must still show the view line1.
        assertTrue(main.findViewById(R.id.line1).isShown());
        LoginActivity login = (LoginActivity) follow(next);
        login.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil("the login", () -> login.isFinishing());
        assertEquals(userId, SharedPreferenceUtil.getStringData("userId"));
        // The same openid must bring back the earlier userId, and no reward dialog may appear.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("FirstLoginRewardDialog"));
    }

    @Test
    public void aFailedWeChatSignInKeepsTheUserOutAndTheButtonWorksAgain() throws Exception {
        startApp();
        // With no openid set the sign-in fails; the toast and the empty userId show nothing was
        // stored.
        System.clearProperty("fm.wechat.openid");
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_login_confirm).performClick();
        settle(100);
        assertEquals("失败", toast());
        assertEquals("", SharedPreferenceUtil.getStringData("userId"));
        // Setting an openid and tapping again on the same screen must succeed, so a failure must
        // not leave the button unusable.
        wechat("opera-retry");
        login.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil("the login", () -> !SharedPreferenceUtil.getStringData("userId").isEmpty());
    }

    @Test
    public void aLoginThatTheNetworkDropsCanBeTriedAgain() throws Exception {
        startApp();
        wechat("opera-offline");
        String server = System.getProperty("fm.server");
        // Port 1 on the loopback address refuses the connection, so the login request fails at the
        // network.
        System.setProperty("fm.server", "http://127.0.0.1:1");
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_login_confirm).performClick();
        settle(300);
        assertEquals("", SharedPreferenceUtil.getStringData("userId"));
        // Restored before the retry, which must then reach the server from the same LoginActivity.
        System.setProperty("fm.server", server);
        login.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil("the login", () -> !SharedPreferenceUtil.getStringData("userId").isEmpty());
    }

    private static void wechat(String openid) {
        // The display name is derived from the openid; MineTest.mine waits for exactly "user " +
        // openid on screen.
        System.setProperty("fm.wechat.openid", openid);
        System.setProperty("fm.wechat.name", "user " + openid);
    }
}
