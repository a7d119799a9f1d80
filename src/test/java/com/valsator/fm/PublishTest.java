/*
 * Tests video publishing from the publish screen opened on the mine tab, then the uploads screen
 * with its delete. pick copies a bundled video into the cache and registers its metadata and one
 * frame with the shadow retriever. choose answers the screen's ACTION_PICK with a media-store URI
 * that PickedVideos serves. Each test then taps publish and checks the toasts, the next started
 * screen and the server's upload list. PickedVideos.path is static and shared, so every test sets
 * it, directly or through pick, before choose. uploads queries for the user id the app keeps in
 * shared preferences.
 */
package com.valsator.fm;

import static com.valsator.fm.MineTest.decor;
import static com.valsator.fm.MineTest.mine;
import static com.valsator.fm.MineTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.PublishVideoActivity;
import com.valsator.fm.activity.UploadHistoryActivity;
import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Publishing a video through the storage upload, then my uploads with delete. */
public class PublishTest extends AppTestBase {

    @Test
    public void aPublishedVideoIsListedInMyUploadsAndCanBeDeleted() throws Exception {
        MainActivity main = mine("publish-ok");
        PublishVideoActivity publish = (PublishVideoActivity) open(main, R.id.llayout_publish_video);
        // pick returns the picked file's bytes, which are later compared with what the server
        // stores.
        byte[] video = pick(publish);
        ((EditText) publish.findViewById(R.id.title)).setText("我家的小猫咪");
        publish.findViewById(R.id.publish).performClick();
        // The server list later holds exactly one entry, so the second tap must not start a second
        // upload.
        publish.findViewById(R.id.publish).performClick(); // tapped twice: one upload
        assertEquals("正在上传…", toast());
        Intent[] next = new Intent[1];
        // The intent is kept in a one-element array so the lambda can store it while nextStarted
        // is polled.
        waitUntil("my uploads", () -> (next[0] = nextStarted()) != null);
        assertEquals("上传成功", toast());

        JsonArray mine = uploads();
        assertEquals(1, mine.size());
        assertEquals("我家的小猫咪", mine.get(0).getAsJsonObject().get("title").getAsString());
        // weight equals the 720 width registered for the file in pick.
        assertEquals(720, mine.get(0).getAsJsonObject().get("weight").getAsInt());
        // The stored video is downloaded from video_url and compared byte for byte with the picked
        // file.
        assertArrayEquals(video, get(mine.get(0).getAsJsonObject().get("video_url").getAsString()));

        // The uploads screen is built from the intent the publish screen started.
        UploadHistoryActivity history = (UploadHistoryActivity) follow(next[0]);
        waitUntil("the row", () -> texts(decor(history)).contains("我家的小猫咪"));
        ViewGroup list = history.findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        settle(50);
        // The confirm dialog is found by its tag after the delete tap and a short settle.
        DialogFragment confirm = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("DeleteConfirmDialog");
        confirm.getDialog().findViewById(R.id.confirm).performClick();
        // Both the row removal and the server deletion are checked.
        waitUntil("the row gone", () -> list.getChildCount() == 0);
        assertEquals(0, uploads().size());
    }

    @Test
    public void aRefusedUploadIsReportedAndNothingIsPublished() throws Exception {
        MainActivity main = mine("publish-refused");
        PublishVideoActivity publish = (PublishVideoActivity) open(main, R.id.llayout_publish_video);
        pick(publish);
        EditText title = publish.findViewById(R.id.title);
        title.setText("我家的小猫咪");
        publish.findViewById(R.id.publish).performClick();
        // the title is read again once the files are stored: cleared meanwhile, the server refuses it
        title.setText("");
        waitUntil("the answer", () -> "上传失败".equals(toast()));
        // A refused upload starts no next screen.
        assertNull(nextStarted());
        assertEquals(0, uploads().size());
        // tried again with the title
        title.setText("我家的小猫咪");
        publish.findViewById(R.id.publish).performClick();
        waitUntil("my uploads", () -> nextStarted() != null);
        // The retry with the title restored succeeds, so a failure leaves the screen usable.
        assertEquals(1, uploads().size());
    }

    @Test
    public void aPickedItemWithoutAFileLeavesTheVideoToChoose() throws Exception {
        MainActivity main = mine("publish-nofile");
        PublishVideoActivity publish = (PublishVideoActivity) open(main, R.id.llayout_publish_video);
        // A null path makes PickedVideos answer with a row whose path column is null.
        PickedVideos.path = null;
        choose(publish);
        // The add-video control stays visible, so nothing was taken as the chosen video.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.video_add).getVisibility());
        ((EditText) publish.findViewById(R.id.title)).setText("我家的小猫咪");
        publish.findViewById(R.id.publish).performClick();
        // Publishing stops with a toast, and no upload is started.
        assertEquals("请选择视频", toast());
    }

    @Test
    public void aVideoWithoutAFrameStopsItsUploadAndCanBeTriedAgain() throws Exception {
        MainActivity main = mine("publish-noframe");
        PublishVideoActivity publish = (PublishVideoActivity) open(main, R.id.llayout_publish_video);
        // The file is never written and no frame is registered for it with the shadow retriever.
        PickedVideos.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.mp4").getPath(); // no frame decodes
        choose(publish);
        ((EditText) publish.findViewById(R.id.title)).setText("我家的小猫咪");
        publish.findViewById(R.id.publish).performClick();
        // Each poll clears toasts and taps publish again; the wait ends on a tap that shows no
        // toast.
        waitUntil("a tap that starts the upload again", () -> {
            ShadowToast.reset();
            publish.findViewById(R.id.publish).performClick();
            return toast() == null;
        });
        // Nothing reached the server's upload list.
        assertEquals(0, uploads().size());
    }

    /** The system's video picker answers with one file (its media row and its frames registered). */
    private static byte[] pick(PublishVideoActivity publish) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.mp4");
        // The bundled test video is copied into the cache dir so that it has a real file path.
        try (InputStream in = PublishTest.class.getResourceAsStream("/server/media/video1.mp4")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        PickedVideos.path = file.getPath();
        // Duration 15000 ms, size 720x1280 and a 72x128 frame at time 1 are registered for that
        // path, for MediaMetadataRetriever to return.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        choose(publish);
        return Files.readAllBytes(file.toPath());
    }

    /** Picks the media store's item 1 in the system's video picker. */
    private static void choose(PublishVideoActivity publish) {
        Robolectric.buildContentProvider(PickedVideos.class).create("media");
        publish.findViewById(R.id.video_add).performClick();
        // The add tap must have started a for-result ACTION_PICK; it is answered with RESULT_OK
        // and the URI of item 1.
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        settle(50);
    }

    private static JsonArray uploads() throws Exception {
        return server("m", "getUploadVideoList", "userId", SharedPreferenceUtil.getStringData("userId")).getAsJsonArray("result");
    }

    private static byte[] get(String url) throws Exception {
        // A new OkHttp client fetches the URL, and try-with-resources closes the response.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The media store's answer for the picked video: its file path. */
    public static class PickedVideos extends ContentProvider {
        /**
         * Static, so a test sets it before choose creates the provider; the value carries over
         * between tests.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller is expected to project a single column, and path fills it in the one row
            // returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same MIME type.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
