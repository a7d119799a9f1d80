/*
 * Follows the first launch from SplashActivity's agreement dialog to MainActivity, and what
 * MainActivity does on later starts. startApp is expected to end on MainActivity with the
 * agreement flag stored, which the first test checks. The agreement helper finds the dialog in the
 * splash's fragment manager after a settle. Results are read through texts, stored preferences and
 * nextStarted.
 */
package com.valsator.fm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.SplashActivity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;

import java.util.List;

/** The first launch, from the launcher's SplashActivity to MainActivity. */
public class StartTest extends AppTestBase {

    @Test
    public void confirmingTheAgreementLeadsToMainWithItsTabsAndTheServersAlbums() throws Exception {
        MainActivity main = startApp();
        waitUntil("albums from the server", () -> texts(main.getWindow().getDecorView()).contains("贵妃醉酒"));
        List<String> shown = texts(main.getWindow().getDecorView());
        // All five bottom tabs must be shown along with the server's album.
        assertTrue(shown.toString(), shown.containsAll(List.of("戏曲", "视频", "段子", "任务", "我的")));
        assertTrue(SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1"));
    }

    @Test
    public void backLeavesTheAgreementShowingAndCancellingItClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = agreement(splash).getDialog();
        // Back on the dialog must not dismiss it.
        dialog.onBackPressed();
        settle(50);
        assertTrue(dialog.isShowing());
        // Only cancel closes the dialog: the splash finishes, nothing else starts and the flag
        // stays false.
        dialog.findViewById(R.id.cancel).performClick();
        settle(100);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertFalse(SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1"));
    }

    @Test
    public void theMainScreenIsTornDownCleanlyWhenItIsRecreated() throws Exception {
        MainActivity main = startApp();
        // recreate destroys this instance; it must report destroyed after settle(300), and an
        // exception during teardown would fail the test.
        main.recreate();
        settle(300);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void theTaskAndMineTabsAskForLoginWhileNobodyIsLoggedIn() throws Exception {
        MainActivity main = startApp();
        for (int tab : new int[]{R.id.ly3, R.id.ly5}) {
            main.findViewById(tab).performClick();
            settle(50);
            Intent next = nextStarted();
            // next != null is inside the assertion, so a tab that starts nothing fails with "null"
            // as the message instead of throwing.
            assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void theRateAppPromptShowsOnceOnTheFirstStartAfterTheFirstDay() throws Exception {
        MainActivity first = startApp();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("StoreGoodCommentDialog"));
        // Moves the first day back 2 * 24 * 3600 * 1000 ms = 172,800,000 ms, two days ago, so the
        // next start counts as after the first day; the 1000L makes the product a long.
        SharedPreferenceUtil.SaveData("first_day_timestamp", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        MainActivity second = launch(MainActivity.class);
        settle(100);
        DialogFragment prompt = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("StoreGoodCommentDialog");
        assertTrue(texts(prompt.getDialog().getWindow().getDecorView()).toString(), prompt.getDialog().isShowing());
        MainActivity third = launch(MainActivity.class);
        settle(100);
        // The third start shows no prompt, so the prompt is shown only once.
        assertNull(third.getSupportFragmentManager().findFragmentByTag("StoreGoodCommentDialog"));
    }

    private static DialogFragment agreement(SplashActivity splash) {
        // The dialog is added after the splash starts, so the helper settles before looking it up
        // by tag.
        settle(100);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
    }
}
