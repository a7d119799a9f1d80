/*
 * Drives the app's push handling under Robolectric and reads back what the shadow
 * NotificationManager recorded. Custom UMessages go to the PushAgent, or a broadcast goes out with
 * the Meizu message action. Each posted notification's content intent is then fired to see which
 * screen starts. @Config swaps in AgreedBefore as the application, so the agreement flag is stored
 * before MyApplication's startup runs. The json helper builds the nested payload that both paths
 * receive.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.VideoShortActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A push through the push service's handler, its notification opened, and the Meizu channel's
 * receiver. The handler is set up when the process starts after the agreement was accepted on an
 * earlier launch.
 */
@Config(application = PushTest.AgreedBefore.class)
public class PushTest extends AppTestBase {

    /** A later launch: the agreement was accepted before this process started. */
    public static class AgreedBefore extends MyApplication {
        /**
         * The flag must be in place before super.onCreate runs, so that startup already sees the
         * agreement as accepted; commit writes it synchronously instead of in the background as
         * apply would.
         */
        @Override
        public void onCreate() {
            getSharedPreferences("sound", MODE_PRIVATE).edit().putString("agreement_dialog_showed_v1", "true").commit();
            super.onCreate();
        }
    }

    /**
     * Two video pushes with different ids must give two notifications, not one replacing the
     * other, and opening the later one must reach the video with that id.
     */
    @Test
    public void eachVideoPushShowsItsNotificationAndOpensItsOwnVideo() throws Exception {
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        agent.receive(message("video", "雨后的山路上线了", "3"));
        agent.receive(message("video", "猫和纸箱上线了", "4"));
        settle(50);
        List<Notification> all = notifications();
        assertEquals(2, all.size());
        // The notification is picked by its EXTRA_TEXT because the test does not rely on the order
        // the shadow manager lists them in; the title checked next is the fixed title that json
        // writes into every payload.
        Notification shown = all.stream().filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT)
                .toString().equals("猫和纸箱上线了")).findFirst().get();
        assertEquals("戏曲FM", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Firing the content intent starts a first activity, and following it lets that activity
        // start VideoShortActivity in turn, which the second nextStarted reads.
        shown.contentIntent.send();
        follow(nextStarted());
        Intent next = nextStarted();
        assertEquals(VideoShortActivity.class.getName(), next.getComponent().getClassName());
        VideoShortActivity video = (VideoShortActivity) follow(next);
        // The expected text is only the start of the push message, and waitUntil polls because it
        // need not be on screen when follow returns.
        waitUntil("the pushed video", () -> texts(video.getWindow().getDecorView()).contains("猫和纸箱"));
    }

    /**
     * Three malformed pushes. The first has no type, because JSONObject.put with a null value
     * removes the key. The second has an empty message. The third's inner custom string is empty,
     * so there are no app fields at all. None of them may post a notification.
     */
    @Test
    public void aPushWithoutTypeOrMessageShowsNothing() throws Exception {
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        agent.receive(message(null, "猫和纸箱上线了", "4"));
        agent.receive(message("video", "", "4"));
        agent.receive(new UMessage(new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("custom", new JSONObject().put("custom", "").toString()))));
        settle(50);
        assertEquals(0, notifications().size());
    }

    @Test
    public void aMeizuChannelMessageReachesTheSameHandler() throws Exception {
        // The Meizu path carries the same nested JSON as a string extra rather than a UMessage,
        // and the null id leaves the id key out; this notice push must open MainActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE")
                .putExtra("message", json("notice", "新曲目已上架", null).toString()));
        settle(50);
        Notification shown = single(notifications());
        assertEquals("新曲目已上架", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown.contentIntent.send();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static UMessage message(String type, String text, String id) throws Exception {
        return new UMessage(json(type, text, id));
    }

    /** A custom push as the server sends it: the app's fields are a JSON string under "custom". */
    private static JSONObject json(String type, String text, String id) throws Exception {
        // A null type, message or id drops its key, because JSONObject.put removes a mapping when
        // given null.
        JSONObject info = new JSONObject().put("type", type).put("title", "戏曲FM").put("message", text).put("id", id);
        // The app's fields are serialized to a string under custom, and that object is serialized
        // again under body.custom, so a receiver must parse twice to reach type and message.
        JSONObject custom = new JSONObject().put("custom", info.toString());
        return new JSONObject().put("display_type", "custom").put("body", new JSONObject().put("custom", custom.toString()));
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far in this test, from all of the pushes it sent.
        return shadowOf(nm).getAllNotifications();
    }

    private static Notification single(List<Notification> list) {
        // The list itself is the failure message, so a wrong count shows what was actually posted.
        assertEquals(list.toString(), 1, list.size());
        return list.get(0);
    }
}
