/*
 * Drives the picture-post tab end to end under Robolectric. Every test starts the app and opens
 * the tab through feed. It then acts on list rows, the detail screen, the comment editor or the
 * photo preview, and checks both what the screen shows and what the server reports through the
 * server(...) queries. Rows are read by rebinding the list adapters rather than from laid-out
 * children, except where row scrolls to a post so it can be tapped. Choreographer frames are
 * paused before each test, so the red packet ring advances only as the main looper's clock is
 * idled forward. Detail and preview screens are built from the intent the app last started,
 * through nextStarted and open.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsator.fm.activity.JokeHomeDetailActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.PhotoPreviewActivity;
import com.valsator.fm.utils.Constant;
import com.valsator.fm.widget.RoundProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture-post tab (JokeHomeFragment), its detail screen, comments, the reading
 * red packet and the photo preview, driven from the program's start against the server.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the red packet ring draws its "+gold" on a canvas
public class PicturesTest extends AppTestBase {

    @Test
    public void theFeedShowsTheServersPostsLoadsMoreAndRefreshes() throws Exception {
        // feed returns only once the server's first page is bound, so the two posts are already
        // there, in server order.
        ListView list = feed(startApp());
        assertEquals(List.of("今天的晚霞", "周末的早餐"), contents(list));
        // Authors and counts are looked for among all texts of the list, so the check does not
        // depend on which row holds which value; on failure the message prints every text seen.
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("小林", "阿花", "6", "14")));
        // Child 0 is the header view counted by getHeaderViewsCount in row, so a height of 0 means
        // it is closed.
        assertEquals(0, list.getChildAt(0).getHeight()); // the pull header, hidden at rest

        // Scrolls 500 pixels per poll until the footer text is laid out, because click only finds
        // views the list has actually laid out.
        waitUntil("the footer", () -> {
            list.scrollListBy(500);
            return texts(list).contains("查看更多");
        });
        click(list, "查看更多");
        // The next page is appended: the list grows from 2 to 4 posts and the first two stay in
        // front.
        waitUntil("the next page", () -> contents(list).size() == 4);
        assertEquals(List.of("今天的晚霞", "周末的早餐", "旅行随拍", "窗台上的猫"), contents(list));

        // A pull past the header: the list is replaced by the page after the last post seen
        // (the server starts over once none is left).
        list.scrollListBy(-5000);
        // Lets the scroll to the top finish before the gesture, so pull starts with the header at
        // position 0.
        settle(100);
        pull(list);
        // Refresh replaces rather than appends, so the count drops from 4 back to 2.
        waitUntil("the refreshed page", () -> contents(list).size() == 2);
        assertEquals(List.of("今天的晚霞", "周末的早餐"), contents(list));
        list.scrollListBy(-5000); // at the top, the closed header takes no room (or is not laid out at all)
        // Either condition passes, because at the top the header may be recycled out of the
        // visible children.
        waitUntil("the header hidden again", () -> list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getHeight() == 0);
    }

    @Test
    public void likingAndUnlikingAPostIsKeptByTheServer() throws Exception {
        // login returns the user id the server queries below are made for.
        String uid = login("pic-like");
        ListView list = feed(startApp());
        // The count is read from the server before the tap, so the check holds whatever likes
        // other tests left on post 101.
        int before = server(uid, 101).get("digg_count").getAsInt();
        row(list, "今天的晚霞").findViewById(R.id.zan_layout).performClick();
        // row is called inside the lambda, so each poll reads a freshly bound row rather than a
        // stale view.
        waitUntil("the like", () -> text(row(list, "今天的晚霞"), R.id.zan_count).equals(String.valueOf(before + 1)));
        assertEquals(1, server(uid, 101).get("is_digg").getAsInt());
        assertEquals(before + 1, server(uid, 101).get("digg_count").getAsInt());

        settle(50);
        row(list, "今天的晚霞").findViewById(R.id.zan_layout).performClick();
        waitUntil("the unlike", () -> text(row(list, "今天的晚霞"), R.id.zan_count).equals(String.valueOf(before)));
        // is_digg goes back to 0 and digg_count back to the first value, so a second tap toggles
        // the like instead of adding one.
        assertEquals(0, server(uid, 101).get("is_digg").getAsInt());
        assertEquals(before, server(uid, 101).get("digg_count").getAsInt());
    }

    @Test
    public void tramplingCountsOnScreenOnlyAndTheListFollowsTheDetail() throws Exception {
        String uid = login("pic-trample");
        ListView list = feed(startApp());
        row(list, "周末的早餐").findViewById(R.id.trample_layout).performClick();
        settle(100);
        // The row shows 2 right after the tap, with no server round trip awaited.
        assertEquals("2", text(row(list, "周末的早餐"), R.id.trample_count));

        // The detail opens showing the row's 2, so it receives the row's current state.
        ActivityController<?> detail = openDetail(list, "周末的早餐");
        assertEquals("2", text(detail.get().getWindow().getDecorView(), R.id.trample_count));
        detail.get().findViewById(R.id.trample_layout).performClick();
        // A tap in the detail turns the count back from 2 to 1.
        assertEquals("1", text(detail.get().getWindow().getDecorView(), R.id.trample_count));
        back(detail);
        // After Back the row shows the detail's 1, so the list follows changes made in the detail.
        assertEquals("1", text(row(list, "周末的早餐"), R.id.trample_count));
        // The server's down_count is 1, the same count the screen shows after the tap and the
        // untap.
        assertEquals(1, server(uid, 102).get("down_count").getAsInt());
    }

    @Test
    public void sharingAPostIsCountedOnScreenAndByTheServer() throws Exception {
        String uid = login("pic-share");
        ListView list = feed(startApp());
        int before = server(uid, 102).get("share_count").getAsInt();
        row(list, "周末的早餐").findViewById(R.id.share_layout).performClick();
        // share waits briefly, then picks the WeChat button in the popup the tap opened.
        share();
        // The server count is polled until it rises by exactly one, and only after that are the
        // toast and the row count checked.
        waitUntil("the share report", () -> server(uid, 102).get("share_count").getAsInt() == before + 1);
        assertEquals("分享成功", toast());
        assertEquals(String.valueOf(before + 1), text(row(list, "周末的早餐"), R.id.share_count));
    }

    @Test
    public void openingAPostShowsItsCommentsAndTheFilledRingPaysTheReadingRedPacket() throws Exception {
        String uid = login("pic-read");
        // A comment by this user on post 101 is sent straight to the server, so the detail must
        // load it from there.
        server("m", "commentImage", "userId", uid, "image_id", "101", "content", "晚霞真好看");
        // Gold is read before reading the post, so the +30 check is relative to it.
        long gold = gold(uid);
        ListView list = feed(startApp());
        ActivityController<?> detail = openDetail(list, "今天的晚霞");
        View screen = detail.get().getWindow().getDecorView();
        // rows rebinds every comment row, so both the commenter label and the content must appear.
        waitUntil("the comments", () -> rows(detail.get()).containsAll(List.of("user pic-read", "晚霞真好看")));
        assertTrue(texts(screen).containsAll(List.of("小林", "今天的晚霞")));

        RoundProgressBar ring = detail.get().findViewById(R.id.redpacket);
        // With frames paused, idling the main looper for ten seconds drives the ring's timer until
        // it reaches 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(100, ring.getProgress());
        // drawnText redraws the ring onto a fresh canvas; "+30" shows up once the payment answer
        // has arrived.
        waitUntil("+30 on the ring", () -> drawnText(ring).contains("+30"));
        assertEquals(gold + 30, gold(uid));
        back(detail);
        // Back ends the reading, after which the server has a positive read time for image 101.
        assertTrue(readTime(uid, "image_id", "101") > 0);
    }

    @Test
    public void leavingBeforeTheRingFillsPaysNothingButTheReadTimeCounts() throws Exception {
        String uid = login("pic-leave");
        long gold = gold(uid);
        ListView list = feed(startApp());
        ActivityController<?> detail = openDetail(list, "今天的晚霞");
        // Four seconds is well short of the ten that filled the ring, so no gold is paid, yet the
        // read time is still recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        back(detail);
        assertEquals(gold, gold(uid));
        assertTrue(readTime(uid, "image_id", "101") > 0);
    }

    @Test
    public void aPostsRedPacketPaysOnce() throws Exception {
        String uid = login("pic-twice");
        ListView list = feed(startApp());
        ActivityController<?> first = openDetail(list, "周末的早餐");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("the payment", () -> drawnText(first.get().findViewById(R.id.redpacket)).contains("+30"));
        back(first);
        // Gold is read after the first payment, so the second opening is measured against it.
        long gold = gold(uid);

        openDetail(list, "周末的早餐");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A second full ring on the same post produces the refusal toast instead of a payment.
        waitUntil("the refusal", () -> "已经领取过了".equals(toast()));
        assertEquals(gold, gold(uid));
    }

    @Test
    public void aCommentWrittenInTheEditorIsPostedAndShown() throws Exception {
        String uid = login("pic-comment");
        ListView list = feed(startApp());
        ActivityController<?> detail = openDetail(list, "周末的早餐");
        // The cast gives access to the support fragment manager, where the editor dialog is
        // registered.
        FragmentActivity page = (FragmentActivity) detail.get();
        page.findViewById(R.id.comment_layout).performClick();
        settle(200);
        // The 200 ms settle gives the dialog fragment time to be added before it is looked up by
        // its tag.
        DialogFragment editor = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) editor.getDialog().findViewById(R.id.content_et)).setText("早餐看起来很香");
        // Text typed in the dialog is mirrored into the detail's own comment field.
        assertEquals("早餐看起来很香", text(page.getWindow().getDecorView(), R.id.comment));
        editor.getDialog().findViewById(R.id.send).performClick();
        waitUntil("the new comment", () -> rows(page).contains("早餐看起来很香"));
        // After a successful send the mirrored field is cleared.
        assertEquals("", text(page.getWindow().getDecorView(), R.id.comment));
        // The first comment the server returns for post 102 is the one just written.
        assertEquals("早餐看起来很香", comments(uid, 102).get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSentAndOneWithoutLoginIsRefused() throws Exception {
        // No login here, so the app runs without a user id.
        ListView list = feed(startApp());
        ActivityController<?> detail = openDetail(list, "今天的晚霞");
        FragmentActivity page = (FragmentActivity) detail.get();
        // The server's comment count is taken before any attempt and compared after each one.
        int before = comments("", 101).size();
        // Send is tapped on the detail while the field is still empty, before any editor has been
        // opened.
        page.findViewById(R.id.send).performClick();
        settle(50);
        // Tapping the detail's comment field opens the same editor dialog.
        page.findViewById(R.id.comment).performClick();
        settle(200);
        DialogFragment editor = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) editor.getDialog().findViewById(R.id.content_et)).setText("   ");
        editor.getDialog().findViewById(R.id.send).performClick();
        settle(300);
        // Whitespace-only text is not sent: the dialog stays open and the server count below is
        // unchanged.
        assertTrue(editor.getDialog().isShowing());
        assertEquals(before, comments("", 101).size());

        ((EditText) editor.getDialog().findViewById(R.id.content_et)).setText("匿名评论");
        editor.getDialog().findViewById(R.id.send).performClick();
        // Real text without a login gets the login refusal toast, and still nothing reaches the
        // server.
        waitUntil("the refusal", () -> "请先登录".equals(toast()));
        assertEquals(before, comments("", 101).size());
    }

    @Test
    public void thePhotosOpenFullScreenAndOneIsSavedAndShared() throws Exception {
        String uid = login("pic-photo");
        ListView list = feed(startApp());
        ActivityController<?> detail = openDetail(list, "周末的早餐");
        android.widget.GridView grid = detail.get().findViewById(R.id.pics_layout);
        // Child 1 is the second photo, so the preview opens at 2/2.
        grid.getChildAt(1).performClick();
        ActivityController<?> preview = open(nextStarted());
        Activity photos = preview.get();
        assertTrue(photos instanceof PhotoPreviewActivity);
        assertEquals("2/2", text(photos.getWindow().getDecorView(), R.id.hint));
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(0);
        settle(100);
        // The hint follows the pager: item 0 shows 1/2, and item 1 shows 2/2 again.
        assertEquals("1/2", text(photos.getWindow().getDecorView(), R.id.hint));
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);
        settle(100);
        assertEquals("2/2", text(photos.getWindow().getDecorView(), R.id.hint));

        photos.findViewById(R.id.down).performClick();
        // With external storage not yet marked mounted, the first save shows the failure toast.
        waitUntil("no storage", () -> "保存失败！".equals(toast()));
        // Marking storage mounted lets the retry write into Constant.DIR_IMG.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settle(50);
        photos.findViewById(R.id.down).performClick();
        waitUntil("the saved photo", () -> "保存成功！".equals(toast()));
        // The saved file exists under that directory and is not empty.
        assertTrue(new File(Constant.DIR_IMG, "pic3.png").length() > 0);

        int before = server(uid, 102).get("share_count").getAsInt();
        // Sharing from the preview is counted against post 102, the post the preview was opened
        // from.
        photos.findViewById(R.id.share).performClick();
        share();
        waitUntil("the share report", () -> server(uid, 102).get("share_count").getAsInt() == before + 1);
        assertEquals("分享成功", toast());
    }

    // ---- helpers ----

    /** Screen frames come as the clock moves, so the red packet ring fills over its real time. */
    @org.junit.Before
    public void framesFollowTheClock() {
        pauseFrames();
    }

    static void pauseFrames() {
        // With the Choreographer paused, frame callbacks run only as the looper clock is advanced,
        // not immediately.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** The texts of every row of the detail's comment list, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static List<String> rows(Activity page) {
        // createViewHolder and bindViewHolder bypass RecyclerView layout, so rows off screen are
        // read too; each holder is new and never attached.
        RecyclerView rv = page.findViewById(R.id.list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Passing each position's view type lets mixed row types bind with the matching
            // holder.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.addAll(texts(h.itemView));
        }
        return out;
    }

    /** Opens the picture tab and waits for the server's first page. */
    private static ListView feed(MainActivity main) {
        // Clicking ly6 brings up the picture tab.
        main.findViewById(R.id.ly6).performClick();
        settle(100);
        ListView list = main.findViewById(R.id.list);
        // contents reads the adapter, so this wait ends on data rather than layout; the second
        // settle then lets the rows be laid out.
        waitUntil("the picture posts", () -> !contents(list).isEmpty());
        settle(100);
        return list;
    }

    /** The text of each post row the list holds, in order. */
    private static List<String> contents(ListView list) {
        // The ListView adapter wraps the post adapter together with header and footer views;
        // unwrapping it keeps them out of the count and the indexes.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with no convertView builds a fresh row for each position, so posts off
            // screen are included.
            out.add(((TextView) rows.getView(i, null, list).findViewById(R.id.content)).getText().toString());
        }
        return out;
    }

    /** The shown row of the post with this text (scrolled to, as a user would). */
    private static View row(ListView list, String content) {
        // An adapter index is shifted by the header count to give a ListView position; for
        // example, the second post with one header is position 2.
        int at = contents(list).indexOf(content) + list.getHeaderViewsCount();
        list.setSelection(at);
        settle(50);
        // Children are numbered from the first visible position, so subtracting it turns the
        // position that setSelection scrolled to into a child index.
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches laid-out views whose text contains the string; the first
        // match is clicked, and an empty result throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(ListView list) {
        // Down at y 100, ten moves from 150 to 600 in steps of 50 timed t+y, and up at t+650: a
        // 500-pixel downward drag over 650 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Taps a row's picture area or comment button and opens the detail the app asks for. */
    private static ActivityController<?> openDetail(ListView list, String content) throws Exception {
        // The comment button's tap starts the detail, which is then built from the intent the app
        // sent.
        row(list, content).findViewById(R.id.comment_layout).performClick();
        ActivityController<?> detail = open(nextStarted());
        assertTrue(detail.get() instanceof JokeHomeDetailActivity);
        settle(200);
        return detail;
    }

    @SuppressWarnings("unchecked")
    static ActivityController<?> open(Intent intent) throws Exception {
        // The activity class is looked up by name from the intent's component, so the intent must
        // name one explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume so it is visible, like a started
        // activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The Back key, then the system tears the screen down. */
    static void back(ActivityController<?> screen) {
        screen.get().onBackPressed();
        // onBackPressed lets the app react to the key, but the controller itself must run pause,
        // stop and destroy to tear the screen down.
        screen.pause().stop().destroy();
        settle(300);
    }

    /** Picks WeChat in the share popup the app opened. */
    static void share() {
        settle(50);
        // The latest popup the application showed is used, so share must come right after the tap
        // that opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx_btn).performClick();
    }

    /** The texts the ring draws now. */
    static String drawnText(RoundProgressBar ring) {
        // In the legacy graphics mode set on the class, a plain Canvas records each drawText, and
        // the texts are joined in drawing order.
        Canvas canvas = new Canvas();
        ring.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.append(shadow.getDrawnTextEvent(i).text);
        }
        return out.toString();
    }

    /** The post as the server now shows it to this user. */
    private static JsonObject server(String uid, int id) {
        // The list is asked for from image_id id - 1 so that post id is on the returned page; for
        // example, 101 asks from 100, and entries are matched by id.
        for (JsonElement e : server("m", "getImageList", "userId", uid, "image_id", String.valueOf(id - 1)).getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // A post missing from that page fails the test and names the id.
        throw new AssertionError("no post " + id);
    }

    private static com.google.gson.JsonArray comments(String uid, int id) {
        return server("m", "getImageComment", "userId", uid, "image_id", String.valueOf(id)).getAsJsonArray("result");
    }

    static long gold(String uid) {
        // todayGold is the gold count the tests compare before and after reading.
        return server("m", "myGold", "userId", uid).get("todayGold").getAsLong();
    }

    /** Today's read time (ms) of picture posts (image_id) or text jokes (post_id) the server has for this user. */
    static long readTime(String uid, String key, String id) {
        // Sends a read_duration of 0 and returns the total the server answers in result.
        return server("m", "readVideo", "userId", uid, key, id, "read_duration", "0").get("result").getAsLong();
    }
}
