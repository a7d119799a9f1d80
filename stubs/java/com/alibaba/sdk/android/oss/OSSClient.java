// Stand-in for the Aliyun OSS SDK, which can't be had here. asyncPutObject really uploads with an
// HTTP PUT through okhttp to <endpoint>/<bucket>/<objectKey> (path style, so a local server can take
// it), on a background thread; progress and the outcome are posted to the main Looper.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads without signing. The context is dropped and the credential provider is kept but never
 * read, whereas the SDK signs each request with the provider's credentials. Only an IOException
 * leads to another attempt, so maxErrorRetry 2 gives at most three tries. An HTTP error status is
 * reported at once as a ServiceException.
 */
public class OSSClient implements OSS {
    private static final int CHUNK = 64 * 1024;

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final int maxErrorRetry;
    private final OkHttpClient httpClient;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // fm.server, where a run names one, stands for the storage service (as it does for the app backend)
        this.endpoint = System.getProperty("fm.server", endpoint);
        this.credentialProvider = credentialProvider;
        this.maxErrorRetry = conf.maxErrorRetry;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        int threads = Math.max(1, conf.maxConcurrentRequest);
        this.executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "oss-upload");
                t.setDaemon(true);
                return t;
            }
        });
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns nothing, so there is no task to cancel or wait on; the SDK's asyncPutObject returns
     * an OSSAsyncTask.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                putObject(request, callback);
            }
        });
    }

    private void putObject(final PutObjectRequest request,
                           final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        HttpUrl base = HttpUrl.parse(endpoint);
        if (base == null) {
            fail(request, callback, new ClientException("bad endpoint: " + endpoint, null), null);
            return;
        }
        HttpUrl url = base.newBuilder()
                .addPathSegment(request.getBucketName())
                .addPathSegments(request.getObjectKey())
                .build();
        Request httpRequest = new Request.Builder().url(url).put(new UploadBody(request)).build();
        IOException lastError = null;
        for (int attempt = 0; attempt <= maxErrorRetry; attempt++) {
            try (Response response = httpClient.newCall(httpRequest).execute()) {
                if (response.isSuccessful()) {
                    final PutObjectResult result = new PutObjectResult(response.code(),
                            response.header("ETag"), response.header("x-oss-request-id"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(request, result);
                        }
                    });
                } else {
                    ResponseBody body = response.body();
                    String raw = body != null ? body.string() : "";
                    fail(request, callback, null,
                            new ServiceException(response.code(), "HTTP " + response.code() + " " + response.message(), raw));
                }
                return;
            } catch (IOException e) {
                lastError = e;
            }
        }
        fail(request, callback, new ClientException(lastError.getMessage(), lastError), null);
    }

    private void fail(final PutObjectRequest request,
                      final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                      final ClientException clientException, final ServiceException serviceException) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, clientException, serviceException);
            }
        });
    }

    /** The object's bytes or file, reporting progress as it is written. */
    private class UploadBody extends RequestBody {
        private final PutObjectRequest request;

        UploadBody(PutObjectRequest request) {
            this.request = request;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(request.getObjectKey());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            byte[] data = request.getUploadData();
            return data != null ? data.length : new File(request.getUploadFilePath()).length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            byte[] data = request.getUploadData();
            if (data != null) {
                while (written < total) {
                    int n = (int) Math.min(CHUNK, total - written);
                    sink.write(data, (int) written, n);
                    written += n;
                    progress(written, total);
                }
                return;
            }
            try (Source source = Okio.source(new File(request.getUploadFilePath()))) {
                Buffer buffer = new Buffer();
                long n;
                while ((n = source.read(buffer, CHUNK)) != -1) {
                    sink.write(buffer, n);
                    written += n;
                    progress(written, total);
                }
            }
        }

        private void progress(final long current, final long total) {
            final OSSProgressCallback<PutObjectRequest> cb = request.getProgressCallback();
            if (cb == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onProgress(request, current, total);
                }
            });
        }
    }
}
