/*
 * Tests the opera tab end to end: album lists by category with refresh and paging, and an album
 * page whose tracks play through PlayerService. It also covers the mini player and playlist, and
 * the listening-time red envelope that pays gold in tiers. host() resets the bus and stores,
 * creates PlayerService, registers its binder for the app's bind, and gives the two media URLs
 * fixed durations of 180 and 120 seconds. Playback time then moves through listen, which idles the
 * main looper in 100 ms steps, and through settle. Tests reach tracks through openAlbum and row,
 * read screens with text, popup and withText, and check the server's gold with gold.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.xiqu.net.Config;
import com.valsator.fm.xiqu.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The opera tab's albums, tracks played by PlayerService, its controls and the listening gold. */
public class OperaTest extends AppTestBase {
    /** The album 穆桂英挂帅 of the server's catalogue: a 180 s track and a 120 s one. */
    private static final String ALBUM = "穆桂英挂帅", FIRST = "辕门外三声炮", SECOND = "我一剑能挡百万兵";
    /**
     * Created in host() for each test; its shadow gives the last foreground notification.
     */
    private PlayerService service;
    /**
     * The same binder the app receives on binding; tests use it to check isPlaying and the
     * MediaPlayer's data source.
     */
    private PlayerService.PlayStatusBinder player;

    /**
     * The host's part: a fresh process and install (the bus and the stores outlive one test's
     * application), PlayerService running when the app binds it, the server's media playable, and
     * display frames that wait for the clock (the red-envelope ring animates without end).
     */
    @Before
    public void host() throws Exception {
        ShadowChoreographer.setPaused(true);
        // BusUtils keeps its subscribers in a singleton reached only by reflection. Clearing
        // mClassName_BusesMap drops entries registered by an earlier test's application.
        java.lang.reflect.Method bus = BusUtils.class.getDeclaredMethod("getInstance");
        bus.setAccessible(true);
        java.lang.reflect.Field subscribers = BusUtils.class.getDeclaredField("mClassName_BusesMap");
        subscribers.setAccessible(true);
        ((java.util.Map<?, ?>) subscribers.get(bus.invoke(null))).clear();
        // clear(true) commits the emptied default SPUtils store at once, not in the background.
        SPUtils.getInstance().clear(true);
        // Each pair names a class and a static field that caches an MMKV instance. Setting each to
        // null drops the instance an earlier test left there.
        for (String[] cache : new String[][]{{"com.tencent.mmkv.MMKV", "defaultInstance"}, {"com.valsator.fm.xiqu.utils.SpUtils", "mmkv"}}) {
            java.lang.reflect.Field f = Class.forName(cache[0]).getDeclaredField(cache[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PlayerService.class);
        service = Robolectric.buildService(PlayerService.class, intent).create().get();
        // The binder is taken from onBind directly, so the test holds the very object it registers
        // for the app below.
        player = (PlayerService.PlayStatusBinder) service.onBind(intent);
        // Registers the binder, so a bindService call for PlayerService connects to this running
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player);
        // 180000 ms and 120000 ms give the first track 03:00 and the second 02:00, the durations
        // the album page is checked for. The 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("track1.wav")), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("track2.wav")), new ShadowMediaPlayer.MediaInfo(120_000, 0));
    }

    @Test
    public void albumsAreBrowsedByCategoryWithPullToRefreshAndLoadMore() throws Exception {
        View tab = startApp().getWindow().getDecorView();
        // 贵妃醉酒 on screen marks the first page of the first category as loaded.
        waitUntil("the first page of 精选", () -> texts(tab).contains("贵妃醉酒"));
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(List.of("精选", "京剧", "豫剧", "贵妃醉酒", ALBUM, "2个音频")));
        // 花木兰 belongs to page 2, so it must be absent until more is loaded.
        assertFalse(shown.contains("花木兰"));
        SmartRefreshLayout list = tab.findViewById(R.id.refreshLayout);
        // autoLoadMore is started only from RefreshState.None, once the initial load has come to
        // rest.
        waitUntil("the list at rest", () -> list.getState() == RefreshState.None);
        list.autoLoadMore();
        waitUntil("page 2", () -> texts(tab).containsAll(List.of("贵妃醉酒", "花木兰", "1个音频")));
        withText(tab, "豫剧").performClick();
        // The switch to 豫剧 shows when 贵妃醉酒, which is not in that category, disappears.
        waitUntil("the 豫剧 albums", () -> !texts(tab).contains("贵妃醉酒"));
        waitUntil("the list at rest", () -> list.getState() == RefreshState.None);
        list.autoRefresh();
        // Both waits are needed because the state starts at None: first for the refresh to begin,
        // then for it to end.
        waitUntil("the refresh", () -> list.getState() != RefreshState.None);
        waitUntil("the list at rest", () -> list.getState() == RefreshState.None);
        shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(List.of(ALBUM, "花木兰")) && !shown.contains("贵妃醉酒"));
        // a refresh that the network drops stops and keeps the list
        String host = Config.HOST;
        // Port 1 on loopback refuses connections, so this refresh fails at the network. The
        // finally block puts Config.HOST back whatever happens.
        Config.HOST = "http://127.0.0.1:1/fm";
        try {
            list.autoRefresh();
            waitUntil("the refresh", () -> list.getState() != RefreshState.None);
            waitUntil("the list at rest", () -> list.getState() == RefreshState.None);
        } finally {
            Config.HOST = host;
        }
        // A failed refresh must return to rest and keep the albums already shown.
        assertTrue(texts(tab).contains(ALBUM));
        // a page of 精选 that comes after 豫剧 is chosen is dropped
        withText(tab, "精选").performClick();
        waitUntil("the 精选 albums", () -> texts(tab).contains("贵妃醉酒"));
        // Page 2 of 精选 is fetched from the server directly, so its body can be handed to
        // answerLater.
        String page2 = new String(new URL(host + "?m=getAudioRepertoryList&page=2&category="
                + URLEncoder.encode("精选", StandardCharsets.UTF_8)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The first action starts loading 精选's page 2 and waits until it is loading. The second
        // switches to 豫剧 while that load is open. The check after shows the 豫剧 list still holds
        // its album.
        answerLater(page2, () -> {
            list.autoLoadMore();
            waitUntil("the load", () -> list.getState() == RefreshState.Loading);
        }, () -> {
            withText(tab, "豫剧").performClick();
            waitUntil("the 豫剧 albums", () -> !texts(tab).contains("贵妃醉酒"));
        });
        assertTrue(texts(tab).contains(ALBUM));
    }

    @Test
    public void tappingATrackOfAnAlbumPlaysItInTheBackgroundService() throws Exception {
        MainActivity main = startApp();
        Activity album = openAlbum(main);
        List<String> shown = texts(album.getWindow().getDecorView());
        // 03:00 and 02:00 are the two durations host() registered for the album's media.
        assertTrue(shown.toString(), shown.containsAll(List.of(ALBUM, "豫剧", "豫剧经典唱段", "播放全部2回", FIRST, "03:00", SECOND, "02:00")));
        row(album, SECOND).performClick();
        // Tapping a track starts playback in the service; the binder's isPlaying is the signal.
        waitUntil("the track", () -> player.isPlaying());
        listen(3);
        // The service's MediaPlayer must hold the second track's media URL.
        assertEquals(DataSource.toDataSource(media("track2.wav")), shadowOf(player.getMediaPlayer()).getDataSource());
        assertEquals(SECOND, text(album, R.id.tv_audio_title));
        // The end time carries a leading slash: 120 s shows as /02:00.
        assertEquals("/02:00", text(album, R.id.tv_audio_endTime));
        assertEquals(View.VISIBLE, row(album, SECOND).findViewById(R.id.iv_opera_ballad_singing_details_item).getVisibility());
        // The main screen's mini player shows the same title as the album page.
        assertEquals(SECOND, text(main, R.id.tv_audio_title));
        // The playing service posts a foreground notification, whose title extra is checked.
        assertEquals("随心跳动，开启你的音乐旅程！", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));
        // a video opened from the video tab pauses the track
        main.findViewById(R.id.ly2).performClick();
        waitUntil("the video rows", () -> texts(main.getWindow().getDecorView()).contains("清晨的公园"));
        settle(200);
        RecyclerView videos = main.findViewById(R.id.rcL_vide_recyclerView);
        // Opening the first video's cover must pause the track in the service.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cover).performClick();
        settle(50);
        assertFalse(player.isPlaying());
    }

    @Test
    public void playAllPlaysTheOpenAlbumFromItsFirstTrack() throws Exception {
        Activity album = openAlbum(startApp());
        album.findViewById(R.id.ll_opera_ballad_singing_details_playAll).performClick();
        waitUntil("the first track", () -> player.isPlaying());
        listen(1);
        assertEquals(FIRST, text(album, R.id.tv_audio_title));
        album.findViewById(R.id.iv_audio_list).performClick();
        waitUntil("the playlist", () -> texts(popup()).contains(SECOND));
        // The playlist dialog names the album and lists its tracks.
        assertTrue(texts(popup()).contains("播放列表：" + ALBUM));
    }

    @Test
    public void theMiniPlayerPausesResumesSkipsAndPicksFromThePlaylist() throws Exception {
        MainActivity main = startApp();
        row(openAlbum(main), FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        listen(5);
        main.findViewById(R.id.rl_audio_switch).performClick();
        // The position text at pause must be unchanged after ten more seconds, and larger after
        // resuming. The comparison is by string, which follows time order for same-width text such
        // as "00:05" and "00:07".
        String paused = text(main, R.id.tv_audio_startTime);
        listen(10);
        assertFalse(player.isPlaying());
        assertEquals(paused, text(main, R.id.tv_audio_startTime));
        settle(50);
        main.findViewById(R.id.rl_audio_switch).performClick();
        listen(2);
        assertTrue(player.isPlaying());
        assertTrue(text(main, R.id.tv_audio_startTime).compareTo(paused) > 0);
        settle(50);
        // iv_audio_xia moves to the next track, here from the first to the second.
        main.findViewById(R.id.iv_audio_xia).performClick();
        listen(1);
        assertEquals(SECOND, text(main, R.id.tv_audio_title));
        settle(50);
        main.findViewById(R.id.iv_audio_list).performClick();
        waitUntil("the playlist", () -> texts(popup()).contains(FIRST));
        ((View) withText(popup(), FIRST).getParent()).performClick();
        waitUntil("the picked track", () -> FIRST.equals(text(main, R.id.tv_audio_title)));
        popup().findViewById(R.id.tv_audio_list_bottompop_guanbi).performClick();
        settle(50);
        // The playlist's close view must leave the latest dialog no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listeningFiveMinutesEarnsTheFirstRedEnvelopeMidTrack() throws Exception {
        MainActivity main = startApp();
        String user = login("opera-gold");
        Activity album = openAlbum(main);
        row(album, FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        listen(60);
        // the app reports a track's time when the next starts: 60 s, then 120 s when the second
        // track ends, so the first track plays again, unreported, when 5 minutes are reached
        row(album, SECOND).performClick();
        // 60 + 242 = 302 s of listening, two seconds past the 300 s of the first tier.
        listen(242);
        long gold = gold(user);
        List<String> sheet = openEnvelope(main);
        assertTrue(sheet.toString(), sheet.containsAll(List.of("今日已听5分钟", "领金币", "听10分钟领100金币")));
        List<String> envelope = claim(main, true);
        assertTrue(String.valueOf(envelope), envelope.containsAll(List.of("+1", "已连续领取1个")));
        // The first tier pays 50 gold on the server, measured against the balance just before
        // claiming.
        assertEquals(gold + 50, gold(user));
    }

    @Test
    public void eachTierIsClaimedOnceWhenItsMinutesAreReached() throws Exception {
        MainActivity main = startApp();
        String user = login("opera-tiers");
        long gold = gold(user);
        row(openAlbum(main), FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        listen(60);
        // After one minute the first tier is not due, so claim with due false confirms no
        // SigninDialog appears.
        assertTrue(openEnvelope(main).containsAll(List.of("今日已听1分钟", "去听书", "听5分钟领50金币")));
        claim(main, false);
        // 60 + 242 = 302 s reaches the first tier, which is then claimed.
        listen(242);
        openEnvelope(main);
        claim(main, true);
        // Right after claiming, the sheet is back in its not-due state, so the tier cannot be
        // claimed twice.
        assertTrue(openEnvelope(main).contains("去听书"));
        claim(main, false);
        // 300 s more makes 602 s, reaching the second tier. Its envelope counts 2 in a row, and
        // the total gain is 50 + 100 = 150.
        listen(300);
        assertTrue(openEnvelope(main).contains("领金币"));
        List<String> second = claim(main, true);
        assertTrue(String.valueOf(second), second.containsAll(List.of("+1", "已连续领取2个")));
        assertEquals(gold + 150, gold(user));
    }

    @Test
    public void withoutLoginAReachedTierIsOnlyCountedOnTheDevice() throws Exception {
        MainActivity main = startApp();
        row(openAlbum(main), FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        // 302 s reaches the first tier with no user logged in.
        listen(302);
        assertTrue(openEnvelope(main).contains("领金币"));
        claim(main, false);
        // Claiming without login opens no envelope; the device store key unlogin_record_100_ holds
        // 1 instead.
        assertEquals(1, com.valsator.fm.utils.SharedPreferenceUtil.getIntData("unlogin_record_100_"));
    }

    @Test
    public void anAlbumPageOpenedWhilePausedShowsThePausedTrack() throws Exception {
        MainActivity main = startApp();
        row(openAlbum(main), FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        listen(3);
        main.findViewById(R.id.rl_audio_switch).performClick();
        listen(1);
        // An album page opened after pausing must show the paused track's title, the same position
        // as the mini player, and the mark on its row.
        Activity again = openAlbum(main);
        assertEquals(FIRST, text(again, R.id.tv_audio_title));
        assertEquals(text(main, R.id.tv_audio_startTime), text(again, R.id.tv_audio_startTime));
        assertEquals(View.VISIBLE, row(again, FIRST).findViewById(R.id.iv_opera_ballad_singing_details_item).getVisibility());
    }

    @Test
    public void previousAndNextWrapAroundTheAlbum() throws Exception {
        Activity album = openAlbum(startApp());
        row(album, FIRST).performClick();
        waitUntil("the track", () -> player.isPlaying());
        // Previous from the first track wraps to the last one, here the second of two.
        album.findViewById(R.id.iv_audio_shang).performClick();
        listen(1);
        assertEquals(SECOND, text(album, R.id.tv_audio_title));
        assertEquals(View.VISIBLE, row(album, SECOND).findViewById(R.id.iv_opera_ballad_singing_details_item).getVisibility());
        settle(50);
        // Next from the last track wraps back to the first.
        album.findViewById(R.id.iv_audio_xia).performClick();
        listen(1);
        assertEquals(FIRST, text(album, R.id.tv_audio_title));
    }

    @Test
    public void theControlsDoNothingBeforeAnythingPlays() throws Exception {
        MainActivity main = startApp();
        // Kept so that any dialog opened by a control would be detected as a new latest dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        for (int control : new int[]{R.id.iv_audio_list, R.id.rl_audio_switch, R.id.iv_audio_xia, R.id.iv_audio_shang}) {
            main.findViewById(control).performClick();
            settle(100);
        }
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertFalse(player.isPlaying());
        // With nothing played, the mini player shows its idle title.
        assertEquals("未在播放", text(main, R.id.tv_audio_title));
    }

    // ---- helpers ----

    /** Taps the red envelope's ring on the main screen; returns what its sheet shows. */
    private static List<String> openEnvelope(MainActivity main) {
        settle(50);
        main.findViewById(R.id.home_progress).performClick();
        settle(100);
        return texts(popup());
    }

    /** Confirms the shown sheet; returns what the red-envelope dialog then shows, or null when none is due. */
    private static List<String> claim(MainActivity main, boolean due) {
        popup().findViewById(R.id.tv_confirm).performClick();
        // When nothing is due, a fixed pause follows and SigninDialog must stay absent; null is
        // returned.
        if (!due) {
            settle(300);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("SigninDialog"));
            return null;
        }
        // A due claim shows SigninDialog. Its texts are read and it is closed, so the next claim
        // starts with no envelope open.
        waitUntil("the red envelope", () -> main.getSupportFragmentManager().findFragmentByTag("SigninDialog") != null);
        settle(50);
        DialogFragment envelope = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SigninDialog");
        List<String> shown = texts(envelope.getDialog().getWindow().getDecorView());
        envelope.getDialog().findViewById(R.id.iv_signIn_close).performClick();
        settle(100);
        return shown;
    }

    private static String media(String name) {
        // Built from fm.server in the same form host() registers durations for, so a data source
        // check compares like with like.
        return System.getProperty("fm.server") + "/media/" + name;
    }

    /** Taps the album's card on the opera tab and returns its page with the tracks loaded. */
    private static Activity openAlbum(MainActivity main) throws Exception {
        View tab = main.getWindow().getDecorView();
        // The card is found by its album title; the title's parent is the view tapped.
        waitUntil("the albums", () -> texts(tab).contains(ALBUM));
        ((View) withText(tab, ALBUM).getParent()).performClick();
        Activity album = follow(nextStarted());
        // The page counts as loaded once the second track's title is shown.
        waitUntil("the tracks", () -> texts(album.getWindow().getDecorView()).contains(SECOND));
        return album;
    }

    /** Lets the clock run for that many seconds of listening, in steps that let each second's work run. */
    private static void listen(int seconds) {
        // Each second is ten 100 ms idles, so listen(3) runs 30 steps. Stepping lets work timed
        // per second run at each step rather than all at once at the end.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle(50);
    }

    private static View row(Activity page, String title) {
        // The row is the title view's parent; a title not on the page gives null and a
        // NullPointerException.
        return (View) withText(page.getWindow().getDecorView(), title).getParent();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet, a fresh empty View is returned, so callers get a view with no texts
        // instead of a NullPointerException.
        return dialog == null ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView();
    }

    private static TextView withText(View v, String text) {
        // Depth-first search of the view itself, then each child in order; the first whole-text
        // exact match is returned, or null if none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user's gold as the server keeps it. */
    private static long gold(String user) throws Exception {
        // Reads m_gold from the server's getUserById answer directly, independent of what the app
        // shows.
        try (InputStream in = new URL(System.getProperty("fm.server") + "/fm?m=getUserById&user_id=" + user).openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("result").get("m_gold").getAsLong();
        }
    }
}
