/*
 * Drives the joke detail screen against the test server, checking both the page and the server's
 * records. openJoke fetches a joke through getPostList and starts JokeDetailActivity with it. Each
 * test then acts on the page: comments shown, a like, a share, a new comment, and the reading ring
 * (R.id.redpacket). In one test the ring pays 30 gold after ten seconds of idled clock time; in
 * another, leaving after four seconds pays nothing. Frames are paused before each test, so the
 * ring moves only as the clock is advanced.
 */
package com.valsator.fm;

import static com.valsator.fm.PicturesTest.back;
import static com.valsator.fm.PicturesTest.drawnText;
import static com.valsator.fm.PicturesTest.gold;
import static com.valsator.fm.PicturesTest.open;
import static com.valsator.fm.PicturesTest.readTime;
import static com.valsator.fm.PicturesTest.rows;
import static com.valsator.fm.PicturesTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.valsator.fm.activity.JokeDetailActivity;
import com.valsator.fm.dto.JokeBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

/**
 * The text-joke detail (JokeDetailActivity), which the manifest registers; started as its
 * only host, the text-joke list, starts it: with a joke of the server's list as "info".
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class JokeDetailTest extends AppTestBase {

    @Before
    public void framesFollowTheClock() {
        PicturesTest.pauseFrames();
    }

    @Test
    public void aJokeShowsItsCommentsAndTheFilledRingPaysTheReadingRedPacket() throws Exception {
        String uid = login("joke-read");
        // The comment is posted on the server before the app starts, so the detail page's first
        // load already contains it.
        server("m", "commentPost", "userId", uid, "post_id", "202", "content", "哈哈哈");
        // Read before the page opens, so the +30 check compares against the balance before any
        // reward.
        long gold = gold(uid);
        startApp();
        ActivityController<?> detail = openJoke(uid, 202);
        waitUntil("the comments", () -> rows(detail.get()).containsAll(List.of("user joke-read", "哈哈哈")));
        assertTrue(texts(detail.get().getWindow().getDecorView()).containsAll(
                List.of("老周", "我减肥的决心就像手机电量，早上满格，晚上只剩一点。")));

        // Ten seconds of main-looper time is what this test gives the ring. Its drawn text must
        // then contain +30, and the server balance must rise by exactly 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("+30 on the ring", () -> drawnText(detail.get().findViewById(R.id.redpacket)).contains("+30"));
        assertEquals(gold + 30, gold(uid));
        back(detail);
        // Leaving the page must still record a positive reading time for post 202 on the server.
        assertTrue(readTime(uid, "post_id", "202") > 0);
    }

    @Test
    public void aJokeIsLikedSharedAndCommentedOn() throws Exception {
        String uid = login("joke-act");
        startApp();
        // The server's copy before any action; the like and share counts are checked as these
        // values plus one.
        JsonObject before = joke(uid, 201);
        ActivityController<?> detail = openJoke(uid, 201);
        FragmentActivity page = (FragmentActivity) detail.get();

        page.findViewById(R.id.zan_layout).performClick();
        int likes = before.get("digg_count").getAsInt() + 1;
        waitUntil("the like", () -> text(page, R.id.zan_count).equals(String.valueOf(likes)));
        // is_digg of 1 shows the like was stored on the server for this user, not only drawn on
        // screen.
        assertEquals(1, joke(uid, 201).get("is_digg").getAsInt());
        assertEquals(likes, joke(uid, 201).get("digg_count").getAsInt());

        page.findViewById(R.id.share_layout).performClick();
        share();
        int shares = before.get("share_count").getAsInt() + 1;
        waitUntil("the share", () -> text(page, R.id.share_count).equals(String.valueOf(shares)));
        // The share counts only after share() has run, and it is confirmed by a toast as well as
        // by the server's share_count.
        assertEquals("分享成功", toast());
        assertEquals(shares, joke(uid, 201).get("share_count").getAsInt());

        page.findViewById(R.id.comment).performClick();
        settle(200);
        DialogFragment editor = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) editor.getDialog().findViewById(R.id.content_et)).setText("笑死我了");
        editor.getDialog().findViewById(R.id.send).performClick();
        waitUntil("the new comment", () -> rows(page).contains("笑死我了"));
        // After sending, the page's comment field must be empty again.
        assertEquals("", text(page, R.id.comment));
        // The new comment must be first in the server's comment list for post 201.
        assertEquals("笑死我了", server("m", "getPostComment", "post_id", "201").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void leavingBeforeTheRingFillsPaysNothingAndAnEmptyCommentIsNotSent() throws Exception {
        String uid = login("joke-leave");
        long gold = gold(uid);
        startApp();
        ActivityController<?> detail = openJoke(uid, 203);
        // Counted before acting, so the final check proves nothing was added, whatever the post
        // already had.
        int comments = server("m", "getPostComment", "post_id", "203").getAsJsonArray("result").size();
        // Blanks typed in the editor, which is then closed, and the page's send tapped.
        detail.get().findViewById(R.id.comment).performClick();
        settle(200);
        DialogFragment editor = (DialogFragment) ((FragmentActivity) detail.get()).getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) editor.getDialog().findViewById(R.id.content_et)).setText("  ");
        editor.dismiss();
        settle(50);
        // The page's own send is tapped after the editor was closed holding only blanks; it must
        // not post anything.
        detail.get().findViewById(R.id.send).performClick();
        // A four-second wait, against the ten of the paying test; leaving now must leave the gold
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        back(detail);
        assertEquals(gold, gold(uid));
        assertEquals(comments, server("m", "getPostComment", "post_id", "203").getAsJsonArray("result").size());
        assertTrue(readTime(uid, "post_id", "203") > 0);
    }

    /** Starts the detail as the text-joke list does: the joke from the server's list as "info". */
    private static ActivityController<?> openJoke(String uid, int id) throws Exception {
        // The tests rely on getPostList with post_id = id - 1 returning joke id first; for id 202
        // the request carries post_id 201. That first result goes into the intent as a
        // Serializable extra.
        JokeBean list = JSON.parseObject(server("m", "getPostList", "userId", uid, "post_id", String.valueOf(id - 1)).toString(), JokeBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JokeDetailActivity.class);
        intent.putExtra("info", (Serializable) list.getResult().get(0));
        ActivityController<?> detail = open(intent);
        settle(200);
        return detail;
    }

    private static JsonObject joke(String uid, int id) {
        // Same id - 1 lookup as openJoke, kept as raw JSON so counters such as digg_count and
        // is_digg can be read directly.
        return server("m", "getPostList", "userId", uid, "post_id", String.valueOf(id - 1)).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    private static String text(Activity page, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on the page.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
