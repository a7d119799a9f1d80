/*
 * Lets the user pick a video, shows its first frame as a cover, and publishes it in a chain of
 * steps. The chain runs request upload config, then upload the cover, then upload the video, then
 * post the metadata. A pick in onActivityResult stores the file path. It also fills duration,
 * width and height through getVideoCover. A publish tap passes the checks in onClick, sets
 * uploading and calls getOSSInfo. That request starts a thread that initialises FileUpLoadManager
 * and uploads the cover. onUploadListener then answers the manager's callbacks by uploading the
 * video and calling uploadVideo. The activity registers as upload listener in onCreate and must
 * unregister in onDestroy.
 */
package com.valsator.fm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.bean.OSSInfoBean;
import com.valsator.fm.dialog.FileUploadingDialog;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.manager.FileUpLoadManager;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.StringUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class PublishVideoActivity extends BaseActivity implements View.OnClickListener, FileUpLoadManager.UploadListener {


    private static final String TAG = PublishVideoActivity.class.getSimpleName();
    private TextView publish;
    private ImageView videoCover;
    private ImageView videoAdd;
    private EditText content;

    /**
     * Request code that ties the picker started from onClick to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_VIDEO = 100;

    /**
     * Filesystem path of the picked video; it stays null until a pick succeeds, and onClick
     * refuses to publish while it is empty.
     */
    private String videoFile;
    /**
     * Upload config parsed in getOSSInfo; the upload thread reads its access values, bucket and
     * object name.
     */
    private OSSInfoBean oss;

    private FileUploadingDialog fileUploadingDialog;
    /**
     * Set by the publish tap and by status 1 callbacks, and cleared by the failure branches of the
     * requests, by other non-zero statuses and by the publish response; onClick refuses a new
     * upload while it is true.
     */
    private boolean uploading;
    /**
     * Metadata strings filled by getVideoCover, each null when the file lacks that key;
     * uploadVideo sends "0" in their place, and each new decode of the file overwrites all three.
     */
    private String duration;
    private String width;
    private String height;

    @Override
    public int setBaseView() {
        return R.layout.activity_publish_video_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.publish_video_page_title);
    }

    @Override
    public void moretextListener() {
        startActivity(new Intent(this, UploadHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMoreText(getResources().getString(R.string.main_me_uploaded_hint));


        content = (EditText) findViewById(R.id.title);
        publish = (TextView) findViewById(R.id.publish);
        videoCover = (ImageView) findViewById(R.id.video_cover);
        videoAdd = (ImageView) findViewById(R.id.video_add);


        videoAdd.setOnClickListener(this);
        publish.setOnClickListener(this);

        FileUpLoadManager.getInstance().addUploadListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_VIDEO) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The file path is read from the media data column of the picked item's row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
                            null, null);
                    // An item with no row or no path leaves the screen as it was.
                    if (cursor == null) {
                        return;
                    }
                    // -1 stands for both an empty cursor and a missing column, so in either case
                    // path stays null and the method returns below.
                    int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                    String path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    videoFile = path;
                    DebugUtils.d(TAG, videoFile);

                    // Decoding the cover here also stores the video's duration and size for the
                    // later publish post.
                    videoCover.setImageBitmap(getVideoCover(videoFile));
                    videoCover.setBackgroundColor(Color.TRANSPARENT);
                    videoAdd.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decodes the file with MediaMetadataRetriever and returns a frame of the retriever's
     * choosing, which can be null. As a side effect it stores the duration in milliseconds and the
     * pixel width and height as strings. It runs on the main thread after a pick and again on the
     * upload thread from uploadCover.
     */
    private Bitmap getVideoCover(String videoFile) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoFile);
        Bitmap bitmap = media.getFrameAtTime();
        duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        DebugUtils.d(TAG, "duration:" + duration);
        DebugUtils.d(TAG, "width:" + width);
        DebugUtils.d(TAG, "height:" + height);

        return bitmap;
    }

    /**
     * Asks the server for upload credentials plus the bucket and object name. On success it starts
     * the cover upload on a new thread. Each failure branch clears uploading so that publish can
     * be tapped again.
     */
    private void getOSSInfo() {
        // 参数
        DebugUtils.d(TAG, "m=getUploadConfig");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getUploadConfig");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);

        // data holds the JSON of the params as they stand before data and sign are added, and sign
        // is that same JSON encrypted with the RSA public key; both must come after
        // setCommonParams so they cover the common fields.
        String jsonStr = JSON.toJSONString(params);
        params.put("data", jsonStr);
        params.put("sign", RSAUtil.encryptByPublicKey(jsonStr));


        OkHttpUtils.post()
                .url(NetRes.GET_OSS_INFO_URL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        uploading = false;
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            uploading = false;
                            showToast(getResources().getString(R.string.hint_no_net));
                        } else {
                            DebugUtils.e(TAG, "onResponse: " + response);
                            oss = JSON.parseObject(response, OSSInfoBean.class);
                            if (oss.isSuccess()) {
                                // Manager init and the cover upload run off the main thread, and
                                // uploadCover decodes the video again on this thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUpLoadManager.getInstance().init(
                                                oss.getResult().getAccess_key(),
                                                oss.getResult().getAccess_secret(),
                                                oss.getResult().getAccess_token()
                                        );
                                        uploadCover(oss);
                                    }
                                }).start();
                            } else {
                                uploading = false;
                                if (!TextUtils.isEmpty(oss.getFailDesc())) {
                                    showToast(oss.getFailDesc());
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Encodes the bitmap as PNG into an in-memory buffer; the quality argument of 100 does not
     * change lossless PNG output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * First upload step: the cover bytes go to the config's bucket under object_name plus ".jpg",
     * and the manager's callback to onUploadListener then drives the video upload.
     */
    private void uploadCover(OSSInfoBean oss) {
        Bitmap cover = getVideoCover(videoFile);
        // A video with no decodable frame has no cover: the upload stops as a failed one does.
        if (cover == null) {
            uploading = false;
            return;
        }
        FileUpLoadManager.getInstance()
                .uploadPic(
                        oss,
                        oss.getResult().getBucket(),
                        oss.getResult().getObject_name() + ".jpg", Bitmap2Bytes(cover));
    }

    /**
     * Second upload step, started from onUploadListener: the file at videoFile goes under the same
     * object_name plus ".mp4", so cover and video share one base name.
     */
    private void uploadFile(OSSInfoBean oss) {
        FileUpLoadManager.getInstance()
                .uploadFile(
                        oss,
                        oss.getResult().getBucket(),
                        oss.getResult().getObject_name() + ".mp4", videoFile);
    }


    /**
     * Posts the uploaded keys with title, duration, width and height, using data and sign built as
     * in getOSSInfo. On success the activity finishes and opens the upload history. On an error,
     * an empty response or a failed result it shows a toast and stays open, with uploading
     * cleared.
     */
    private void uploadVideo(String title, String cover, String video) {
        DebugUtils.d(TAG, "m=uploadVideo");
        // urlStrBuilder mirrors the params as a query string only for the debug log below; it is
        // not part of the request.
        StringBuilder urlStrBuilder = new StringBuilder();
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "uploadVideo");
        urlStrBuilder.append("&m=");
        urlStrBuilder.append("uploadVideo");

        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        urlStrBuilder.append("&userId=");
        urlStrBuilder.append(SharedPreferenceUtil.getStringData("userId"));

        params.put("title", title);
        urlStrBuilder.append("&title=");
        urlStrBuilder.append(title);

        params.put("cover_url", cover);
        urlStrBuilder.append("&cover_url");
        urlStrBuilder.append(cover);

        params.put("video_url", video);
        urlStrBuilder.append("&video_url");
        urlStrBuilder.append(video);

        params.put("video_duration", !TextUtils.isEmpty(duration) ? duration : "0");
        urlStrBuilder.append("&video_duration");
        urlStrBuilder.append(!TextUtils.isEmpty(duration) ? duration : "0");

        // The width value goes out under the key "weight".
        params.put("weight", !TextUtils.isEmpty(width) ? width : "0");
        urlStrBuilder.append("&weight");
        urlStrBuilder.append(!TextUtils.isEmpty(width) ? width : "0");
        params.put("height", !TextUtils.isEmpty(height) ? height : "0");
        urlStrBuilder.append("&height");
        urlStrBuilder.append(!TextUtils.isEmpty(height) ? height : "0");


        urlStrBuilder.append("&device=");
        urlStrBuilder.append(!StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(null));
        urlStrBuilder.append("&channel=");
        urlStrBuilder.append(MyApplication.getChannel());
        urlStrBuilder.append("&version=");
        urlStrBuilder.append(MyApplication.getVersionName());
        urlStrBuilder.append("&umeng_token=");
        urlStrBuilder.append(!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : "");

        NetRes.setCommonParams(params);
        // type is added after the common params and before the JSON is built, so it is covered by
        // both data and sign.
        params.put("type", "video");

        String jsonStr = JSON.toJSONString(params);
        params.put("data", jsonStr);
        urlStrBuilder.append("&data=");
        urlStrBuilder.append(jsonStr);

        params.put("sign", RSAUtil.encryptByPublicKey(jsonStr));
        urlStrBuilder.append("&sign=");
        urlStrBuilder.append(RSAUtil.encryptByPublicKey(jsonStr));

        DebugUtils.d(TAG, "URL:" + NetRes.VIDEO_PUBLISH_URL + urlStrBuilder.toString());

        OkHttpUtils.post()
                .url(NetRes.VIDEO_PUBLISH_URL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Clearing uploading here lets the user retry after a transport error.
                        uploading = false;
                        UtilBox.TER(PublishVideoActivity.this);
                        DebugUtils.d(TAG, e.getMessage());
                        UtilBox.dismissDialog();
                        showToast(getResources().getString(R.string.upload_failed));
                        if (fileUploadingDialog != null) {
                            fileUploadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // The post has ended, so a failed one can be published again.
                        uploading = false;
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                        } else if (!JSON.parseObject(response, NewBaseBean.class).isSuccess()) {
                            showToast(getResources().getString(R.string.upload_failed));
                        } else {
                            DebugUtils.d(TAG, response);
                            showToast(getResources().getString(R.string.upload_success));
                            finish();
                            Intent intent = new Intent();
                            intent.setClass(PublishVideoActivity.this, UploadHistoryActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Callbacks from the upload manager are handled by status and progress. With status 0,
     * progress 1 uploads the video and progress 2 posts the publish request. Status 1 keeps
     * uploading set, and any other status clears it so publish can be retried. For example, a
     * callback with status 0 and progress 1 leads to uploadFile, and a later one with status 0 and
     * progress 2 leads to uploadVideo.
     */
    @Override
    public void onUploadListener(OSSInfoBean oss, int progress, int status, String objectKey, double percent, String errorStr, String resultStr) {
        if (status == 0) {
            if (progress == 1) {
                uploadFile(oss);
            } else if (progress == 2) {
                // The title is read again at this point, so the text in the field when the uploads
                // end is what gets published; the keys rebuilt here must match those used in
                // uploadCover and uploadFile.
                uploadVideo(content.getText().toString().trim(),
                        oss.getResult().getObject_name() + ".jpg",
                        oss.getResult().getObject_name() + ".mp4"
                );
            }
        } else if (status == 1){
            uploading = true;
        } else {
            uploading = false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                String title = content.getText().toString().trim();
                // A missing title and a missing video are each reported with their own toast
                // before the method returns, so both can show at once.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(videoFile)) {

                    if (TextUtils.isEmpty(title)) {
                        showToast(getResources().getString(R.string.title_empty));
                    }

                    if (TextUtils.isEmpty(videoFile)) {
                        showToast(getResources().getString(R.string.video_empty));
                    }

                    return;
                }else if(title.length() < 5){
                    // The trimmed title must have at least 5 characters; for example "abcd" is
                    // refused with this toast.
                    showToast(getResources().getString(R.string.title_too_short));
                    return;
                } else {

                    File videofile = new File(videoFile);
                    DebugUtils.d(TAG, "file_length:" + videofile.length());
                    // The limit is 50 MiB, which is 52,428,800 bytes; File.length returns 0 for a
                    // path that does not exist, so such a path passes this check.
                    if (videofile.length() > (50 * 1024 * 1024)) {
                        showToast(getResources().getString(R.string.hint_file_too_large));
                    } else {
                        if (uploading) {
                            showToast(getResources().getString(R.string.hint_uploading));
                        } else {
                            // The button label shows the uploading hint until the activity
                            // finishes. The flag is set at once, so a second tap starts no
                            // second upload.
                            uploading = true;
                            publish.setText(R.string.hint_uploading);
                            getOSSInfo();
                        }

                    }

                }

                break;
            case R.id.video_add:
                // Opens the picker over external video media; the chosen item comes back to
                // onActivityResult under REQUEST_VIDEO.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_VIDEO);

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the upload manager singleton, which was given this activity in
        // onCreate, so no callbacks reach it after it is destroyed.
        FileUpLoadManager.getInstance().removeUploadListener(this);
    }
}
