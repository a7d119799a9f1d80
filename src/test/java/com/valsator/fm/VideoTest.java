/*
 * Drives the video tab and the screens it opens against the server named by the fm.server
 * property, checking rows, paging, per-category cursors kept in shared preferences, playback,
 * comments, likes, shares and pushed videos. Tests open the tab through openVideoTab and then find
 * rows by video id with row, which skips ad entries by requiring type 0. Server state is read back
 * through the server helper with method names such as getVideoComment or getVideoById. Playback
 * needs two steps from the test: registering media info for the URL with ShadowMediaPlayer, and
 * surfaceReady handing the player's TextureView a surface.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.VideoLongActivity;
import com.valsator.fm.activity.VideoShortActivity;
import com.valsator.fm.adapter.VideoPlayerRecyclerAdapter;
import com.valsator.fm.bean.Video;
import com.valsator.fm.player.NiceVideoPlayer;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.util.List;

/** The video tab, its video screen, likes, shares, and a pushed video. */
public class VideoTest extends AppTestBase {

    @Test
    public void theVideoTabShowsEachCategorysRowsWithFeedAdsAndLoadsMoreAtTheEnd() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openVideoTab(main);
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "搞笑", "清晨的公园", "小林", "1.50万", "00:15")));
        // the feed ad of the ad stand-in sits in slot 1, between the first two videos
        assertEquals(4, videos(list).get(1).getType());
        // The ad container must hold at least one child view, so the ad was really placed in the
        // row and not only reserved in the data list.
        assertTrue(((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_cover_layout)).getChildCount() > 0);
        int before = videos(list).size();
        // Scrolling far past the end triggers the next page; the size taken before lets the wait
        // detect that the list grew.
        list.scrollBy(0, 100_000);
        waitUntil("the next page", () -> videos(list).size() > before);
        // The cursor is stored under the category title and must equal the id of the last loaded
        // entry.
        String cursor = SharedPreferenceUtil.getStringData("推荐");
        assertEquals(String.valueOf(videos(list).get(videos(list).size() - 1).getId()), cursor);

        // the second category starts from its own beginning, and keeps its own cursor
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitUntil("the second category", () -> texts(main.getWindow().getDecorView()).contains("猫和纸箱"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("12.00万"));
        // The first category's cursor is unchanged by loading the second, so cursors are kept per
        // title; the second's numeric cursor shows it was set from its own rows.
        assertEquals(cursor, SharedPreferenceUtil.getStringData("推荐"));
        assertTrue(Integer.parseInt(SharedPreferenceUtil.getStringData("搞笑")) >= 5);
    }

    @Test
    public void withoutNetworkTheTabShowsTheNoNetworkViewAndATapRetries() throws Exception {
        MainActivity main = startApp();
        String server = System.getProperty("fm.server");
        // The current network info is kept so the finally block can put it back.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Binding port 0 and closing the socket yields a loopback port nothing listens on, so any
        // request sent there fails.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("fm.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Restoring the address and the network in finally keeps a failed wait from leaving later
        // tests offline, as system properties outlive a single test.
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            main.findViewById(R.id.ly2).performClick();
            waitUntil("the no-network view", () -> main.findViewById(R.id.no_net_hint) != null
                    && main.findViewById(R.id.no_net_hint).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("fm.server", server);
            shadowOf(cm).setActiveNetworkInfo(network);
        }
        // The retry tap comes after restoring, so it reaches the real server and the hint must go
        // away once the categories load.
        main.findViewById(R.id.no_net_hint).performClick();
        waitUntil("the categories", () -> texts(main.getWindow().getDecorView()).contains("清晨的公园"));
        assertEquals(View.GONE, main.findViewById(R.id.no_net_hint).getVisibility());
    }

    @Test
    public void aVideoOfTheListPlaysWithItsCommentsAndTakesANewOne() throws Exception {
        MainActivity main = startApp();
        login("video-watch");
        RecyclerView list = openVideoTab(main);
        // The first list entry's URL gets a 15000 ms duration and a 10 ms preparation delay, so
        // the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos(list).get(0).getVideo_url()),
                new ShadowMediaPlayer.MediaInfo(15000, 10));
        // Video id 1 is opened; the checks below expect it to be the entry whose URL was just
        // registered.
        row(list, 1).findViewById(R.id.cover).performClick();
        VideoLongActivity video = (VideoLongActivity) follow(nextStarted());
        List<String> shown = texts(video.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("清晨的公园", "小林", "1.50万次播放")));
        NiceVideoPlayer player = video.findViewById(R.id.video_player);
        surfaceReady(player);
        waitUntil("playback", player::isPlaying);
        // The 15000 ms registered above is shown as 00:15.
        waitUntil("the duration", () -> texts(player).contains("00:15"));

        video.findViewById(R.id.comment_layout).performClick();
        settle(300);
        DialogFragment sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("comment");
        sheet.getDialog().findViewById(R.id.content).performClick();
        settle(200);
        DialogFragment edit = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) edit.getDialog().findViewById(R.id.content_et)).setText(" 拍得真好 ");
        // The text was entered with surrounding spaces; the checks expect it shown and stored
        // without them.
        edit.getDialog().findViewById(R.id.send).performClick();
        waitUntil("the new comment", () -> texts(sheet.getDialog().getWindow().getDecorView()).contains("拍得真好"));
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("user video-watch"));
        // Index 0 of the server's comment list is read, so the new comment is expected first.
        JsonElement stored = server("m", "getVideoComment", "videoId", "1").get("result").getAsJsonArray().get(0);
        assertEquals("拍得真好", stored.getAsJsonObject().get("comment_content").getAsString());
    }

    @Test
    public void aCommentSheetClosedBeforeItsAnswersArriveLeavesTheVideoOpen() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openVideoTab(main);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos(list).get(0).getVideo_url()),
                new ShadowMediaPlayer.MediaInfo(15000, 10));
        row(list, 1).findViewById(R.id.cover).performClick();
        VideoLongActivity video = (VideoLongActivity) follow(nextStarted());
        // closed while its comments load
        answerLater("", () -> {
            video.findViewById(R.id.comment_layout).performClick();
            settle(300);
            ((DialogFragment) video.getSupportFragmentManager().findFragmentByTag("comment")).dismiss();
        }, () -> { });
        // closed while its new comment is posted
        video.findViewById(R.id.comment_layout).performClick();
        settle(300);
        DialogFragment sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("comment");
        sheet.getDialog().findViewById(R.id.bottom_layout).findViewById(R.id.content).performClick();
        settle(200);
        DialogFragment edit = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("CommentEditDialog");
        ((EditText) edit.getDialog().findViewById(R.id.content_et)).setText("拍得真好");
        // The sheet is dismissed right after the send tap, before the post's answer is handled.
        answerLater("", () -> {
            edit.getDialog().findViewById(R.id.send).performClick();
            sheet.dismiss();
        }, () -> { });
        // After both early dismissals no comment fragment may remain and the video screen must
        // still be open.
        assertTrue(video.getSupportFragmentManager().findFragmentByTag("comment") == null && !video.isFinishing());
    }

    @Test
    public void aLikeInTheListAsksForLoginFirstThenLikesAndUnlikes() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openVideoTab(main);
        // The count is read before login so the later checks can expect exactly one more and then
        // the same value again.
        int likes = digg(list, 2);
        row(list, 2).findViewById(R.id.iv_zan).performClick();
        // A like while logged out must start the login screen instead of liking.
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // These properties fix the openid and name the login gets, so the created account is
        // predictable.
        System.setProperty("fm.wechat.openid", "video-like");
        System.setProperty("fm.wechat.name", "user video-like");
        follow(next).findViewById(R.id.tv_login_confirm).performClick();
        // Login counts as done once a non-empty userId is saved.
        waitUntil("the login", () -> !SharedPreferenceUtil.getStringData("userId").isEmpty());
        String userId = SharedPreferenceUtil.getStringData("userId");

        settle(50);
        row(list, 2).findViewById(R.id.iv_zan).performClick();
        // Counts are matched as text in the row, e.g. 7 likes become 8 and then 7 again.
        waitUntil("the like", () -> texts(row(list, 2)).contains(String.valueOf(likes + 1)));
        // video(userId, 2) reads the server's view for this user, so is_digg reflects this user's
        // own like.
        assertEquals(1, video(userId, 2).get("is_digg").getAsInt());
        assertEquals(likes + 1, video(userId, 2).get("digg_count").getAsInt());
        settle(50);
        row(list, 2).findViewById(R.id.iv_zan).performClick();
        waitUntil("the unlike", () -> texts(row(list, 2)).contains(String.valueOf(likes)));
        assertEquals(0, video(userId, 2).get("is_digg").getAsInt());
    }

    @Test
    public void aLikeOnTheVideoScreenShowsInTheListAndAFailedOneKeepsTheCount() throws Exception {
        MainActivity main = startApp();
        login("video-screen-like");
        RecyclerView list = openVideoTab(main);
        int likes = digg(list, 1);
        row(list, 1).findViewById(R.id.cover).performClick();
        VideoLongActivity video = (VideoLongActivity) follow(nextStarted());
        video.findViewById(R.id.digg_layout).performClick();
        // A like on the video screen must show there and also in the list row behind it, without
        // reopening the tab.
        waitUntil("the like on the screen", () -> texts(video.findViewById(R.id.digg_layout)).contains(String.valueOf(likes + 1)));
        waitUntil("the like in the list", () -> texts(row(list, 1)).contains(String.valueOf(likes + 1)));

        // an account the server no longer knows: its message shows, the count stays
        SharedPreferenceUtil.SaveData("userId", "1");
        settle(50);
        row(list, 1).findViewById(R.id.iv_zan).performClick();
        waitUntil("the server's message", () -> "请先登录".equals(toast()));
        // After the refusal the row still shows the liked count from before.
        assertTrue(texts(row(list, 1)).contains(String.valueOf(likes + 1)));
    }

    @Test
    public void sharingAVideoToWeChatIsReportedToTheServer() throws Exception {
        MainActivity main = startApp();
        String userId = login("video-share");
        RecyclerView list = openVideoTab(main);
        row(list, 1).findViewById(R.id.iv_share).performClick();
        settle(50);
        // Share opens a popup window rather than a dialog, so it is taken from the application
        // shadow's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(sheet.getContentView()).containsAll(List.of("微信", "朋友圈", "QQ", "QQ空间", "微博")));
        sheet.getContentView().findViewById(R.id.share_wx_btn).performClick();
        waitUntil("the share", () -> "分享成功".equals(toast()));
        // The server keeps the share in the user's transmit list, found here by the video title.
        waitUntil("the server's record", () -> server("m", "getTransmitList", "userId", userId).get("result").toString().contains("清晨的公园"));
    }

    @Test
    public void aPushedVideoOpensOnItsOwnScreenAndAMissingOneSaysSo() throws Exception {
        startApp();
        // the next start of the app process, with the agreement given, registers the push handler
        RuntimeEnvironment.getApplication().onCreate();
        settle(50);
        // The pushed video's file gets a 10000 ms duration so its player can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("fm.server") + "/media/video2.mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 10));
        // Video id 4 is pushed and must open on the short video screen with its title and author.
        VideoShortActivity video = (VideoShortActivity) openPush("4");
        waitUntil("the pushed video", () -> texts(video.getWindow().getDecorView()).containsAll(List.of("猫和纸箱", "小林")));
        surfaceReady(video.findViewById(R.id.video_player));
        waitUntil("playback", ((NiceVideoPlayer) video.findViewById(R.id.video_player))::isPlaying);

        // An id the server has no video for must end in a toast.
        openPush("999");
        waitUntil("the missing video", () -> "视频不存在或已删除".equals(toast()));
    }

    // ---- helpers ----

    private static RecyclerView openVideoTab(MainActivity main) {
        // Tapping ly2 selects the video tab; the wait keys on a title from the first category.
        main.findViewById(R.id.ly2).performClick();
        waitUntil("the video rows", () -> texts(main.getWindow().getDecorView()).contains("清晨的公园"));
        settle(200);
        return main.findViewById(R.id.rcL_vide_recyclerView);
    }

    private static List<Video> videos(RecyclerView list) {
        // The adapter's own data list includes ad entries, so its indexes are adapter positions.
        return ((VideoPlayerRecyclerAdapter) list.getAdapter()).getDataList();
    }

    /** The shown row of the first video with this id. */
    private static View row(RecyclerView list, int id) {
        int position = 0;
        // Ad entries carry a non-zero type, so only type 0 entries are matched by id; with no
        // match get throws once the index passes the end.
        while (videos(list).get(position).getType() != 0 || videos(list).get(position).getId() != id) {
            position++;
        }
        // Scrolling and settling first lets the row be laid out, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        list.scrollToPosition(position);
        settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int digg(RecyclerView list, int id) {
        // The shown count must be a plain integer for parseInt to accept it.
        return Integer.parseInt(((android.widget.TextView) row(list, id).findViewById(R.id.tv_zannumber)).getText().toString());
    }

    /** The system's part: the player's TextureView gets its surface. */
    private static void surfaceReady(NiceVideoPlayer player) {
        // The player's first child is taken as its TextureView, and its listener is called
        // directly with a 320 by 180 surface.
        TextureView texture = (TextureView) player.getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    /** A custom push naming a video arrives; its notification is tapped. */
    private static Activity openPush(String videoId) throws Exception {
        // The video payload is nested twice: the body's custom field holds a string that itself
        // holds a custom string with type, title, message and id.
        String custom = new JSONObject().put("type", "video").put("title", "新视频").put("message", "快来看").put("id", videoId).toString();
        JSONObject body = new JSONObject().put("custom", new JSONObject().put("custom", custom).toString());
        // receive is called directly so the app gets the message as if the push service had
        // delivered it.
        PushAgent.getInstance(RuntimeEnvironment.getApplication())
                .receive(new UMessage(new JSONObject().put("display_type", "custom").put("body", body)));
        settle(50);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The newest notification is the one just posted; sending its content intent starts a
        // screen.
        shown.get(shown.size() - 1).contentIntent.send();
        // The tap is expected to start two screens in turn; the first is followed and the second
        // returned.
        follow(nextStarted());
        return follow(nextStarted());
    }

    /** The video as the server shows it to the user now. */
    private static JsonObject video(String userId, int id) {
        // Only the first element of the result array is returned; an empty array reaches the
        // AssertionError.
        for (JsonElement e : server("m", "getVideoById", "userId", userId, "videoId", String.valueOf(id)).getAsJsonArray("result")) {
            return e.getAsJsonObject();
        }
        throw new AssertionError("no video " + id);
    }
}
