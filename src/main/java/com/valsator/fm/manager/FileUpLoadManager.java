/*
 * Uploads bytes or files to Alibaba Cloud OSS through one shared client and reports progress,
 * success and failure to a single registered listener. init builds the static client from
 * temporary STS credentials and must run before uploadPic or uploadFile, because both use that
 * client. Each upload is an asynchronous put. Its progress and completion callbacks call the
 * listener, tagging byte-array uploads as TYPE_MEDIA_COVER and file-path uploads as
 * TYPE_MEDIA_VIDEO.
 */
package com.valsator.fm.manager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valsator.fm.MyApplication;
import com.valsator.fm.bean.OSSInfoBean;
import com.valsator.fm.utils.DebugUtils;

public class FileUpLoadManager {
    private static FileUpLoadManager INSTANCE;
    /**
     * Static, so each init call replaces the client for every caller of this manager.
     */
    private static OSS client;
    private static final String TAG = FileUpLoadManager.class.getSimpleName();
    public static final int TYPE_MEDIA_COVER = 1;
    public static final int TYPE_MEDIA_VIDEO = 2;

    /**
     * State codes passed as the listener's state argument. TYPE_PROCESS has the same value, 1, as
     * TYPE_MEDIA_COVER, but the two travel in different parameters.
     */
    public static final int TYPE_FAILED = -1;
    public static final int TYPE_PROCESS = 1;
    public static final int TYPE_SUCCEED = 0;

    private UploadListener listener;

    /**
     * Callback for every upload in this class. prufo, key and videoId are always passed as null
     * here, and ratio carries progress only with TYPE_PROCESS; it is 0 on success and on failure.
     */
    public interface UploadListener {
        void onUploadListener(OSSInfoBean infoBean, int type, int state, String prufo, double ratio, String key, String videoId);
    }

    public static FileUpLoadManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new FileUpLoadManager();

        }
        return INSTANCE;
    }

    /**
     * Only one listener is kept, so adding another replaces the previous one.
     */
    public void addUploadListener(UploadListener uploadListener) {
        this.listener = uploadListener;
    }

    /**
     * Clears the listener only if it is the same instance, so an older caller cannot remove a
     * newer listener.
     */
    public void removeUploadListener(UploadListener uploadListener) {
        if (this.listener == uploadListener) {
            this.listener = null;
        }
    }

    /**
     * Builds the client for the fixed Beijing endpoint with 15 s connect and socket timeouts, at
     * most two concurrent requests and two retries after a failure. STS tokens are temporary, so
     * new credentials need a new init call.
     */
    public void init(String AccessKeyId, String SecretKeyId, String SecurityToken) {

        String endpoint = "http://oss-cn-beijing.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, SecretKeyId, SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(2); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        client = new OSSClient(MyApplication.getApp(), endpoint, credentialProvider, conf);
    }

    private FileUpLoadManager() {

    }

    /**
     * Uploads an in-memory byte array to objectKey in bucketName and reports its events as a cover
     * upload.
     */
    public void uploadPic(final OSSInfoBean info, String bucketName, String objectKey, byte[] bmp) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, bmp);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                DebugUtils.d(TAG, "progress:" + currentSize + "---" + totalSize);
                // The listener is read again on each callback, so removing it during an upload
                // silences the remaining events.
                if (null != listener) {
                    // The ratio is a double division; for example, 512 of 2048 bytes gives 0.25,
                    // and a totalSize of 0 yields NaN or infinity rather than an exception.
                    listener.onUploadListener(info, TYPE_MEDIA_COVER, TYPE_PROCESS, null, (double) currentSize / totalSize, null, null);
                }
            }
        });


        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                DebugUtils.d(TAG, putObjectResult.toString());
                if (null != listener) {
                    listener.onUploadListener(info, TYPE_MEDIA_COVER, TYPE_SUCCEED, null, 0, null, null);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, and the listener gets TYPE_FAILED whichever one is
                // set.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    DebugUtils.d(TAG + "RawMessage", serviceException.getRawMessage());
                }
                if (null != listener) {
                    listener.onUploadListener(info, TYPE_MEDIA_COVER, TYPE_FAILED, null, 0, null, null);
                }
            }
        });
    }

    /**
     * Same flow as uploadPic, but the SDK reads the local file at filePath and the events are
     * tagged TYPE_MEDIA_VIDEO.
     */
    public void uploadFile(final OSSInfoBean info, String bucketName, String objectName, String filePath) {

        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                DebugUtils.d(TAG + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (null != listener) {
                    listener.onUploadListener(info, TYPE_MEDIA_VIDEO, TYPE_PROCESS, null, (double) currentSize / totalSize, null, null);
                }
            }
        });
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                DebugUtils.d(TAG, putObjectResult.toString());
                if (null != listener) {
                    listener.onUploadListener(info, TYPE_MEDIA_VIDEO, TYPE_SUCCEED, null, 0, null, null);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {

                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    DebugUtils.d(TAG + "RawMessage", serviceException.getRawMessage());
                }
                if (null != listener) {
                    listener.onUploadListener(info, TYPE_MEDIA_VIDEO, TYPE_FAILED, null, 0, null, null);
                }
            }
        });
    }
}
