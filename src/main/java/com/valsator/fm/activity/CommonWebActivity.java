/*
 * Hosts a WebView that loads a URL from the intent, titles the screen, and fills login form fields
 * with a username and password also taken from the intent. onCreate configures the WebView,
 * installs the chrome and page clients, and reads the four extras, and only then loads the page.
 * The clients read those fields later, on page events. Each non-empty URL is reported to a server
 * before it loads. The no-network hint is shown when there is no connection, and a tap on it
 * retries the load.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class CommonWebActivity extends BaseActivity {

    private static final String TAG = CommonWebActivity.class.getSimpleName();

    private WebView webView;

    /**
     * The starting URL, which is also the reference host for isSameHost, so it must stay the URL
     * the screen opened with.
     */
    private String url;
    /**
     * When set, this title overrides any page title.
     */
    private String urlTitle;
    private String password;
    private String username;

    @Override
    public int setBaseView() {
        return R.layout.activity_common_web_layout;
    }

    @Override
    public String setTitleText() {
        return " ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.web);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposed to page scripts as local_obj; its only method logs what it receives.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView webView, java.lang.String s, java.lang.String s1, JsResult jsResult) {
                // Alerts are never shown; confirm so the page receives its callback
                jsResult.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String tit) {
                super.onReceivedTitle(view, tit);
                // urlTitle wins: with a "title" extra of "Help" every page shows "Help", while
                // without it each page's own title appears.
                if (!TextUtils.isEmpty(urlTitle)) {
                    setTitle(urlTitle);
                } else {
                    setTitle(tit);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                DebugUtils.d(TAG, "onPageFinished ");
                // The generic fields 'u' and 'p' are filled only on pages whose host matches the
                // opening URL, so the values are not written into pages on other hosts after
                // navigation.
                if (!TextUtils.isEmpty(username) && isSameHost(url)) {
                    // jsEscape keeps a quote in the value from ending the string literal early, so
                    // O'Neil becomes O\'Neil.
                    String strJS = String.format("javascript:document.getElementById('u').value='%s';", jsEscape(username));
                    webView.evaluateJavascript(strJS, null);
                }

                if (!TextUtils.isEmpty(password) && isSameHost(url)) {
                    String strJS = String.format("javascript:document.getElementById('p').value='%s';", jsEscape(password));
                    webView.evaluateJavascript(strJS, null);
                }

                // Two fixed pages get their own field ids. These checks need an exact URL match,
                // not a host match, so a query string or a different path skips them.
                if (url.equals("https://account.youku.com/")) {
                    if (!TextUtils.isEmpty(username)) {
                        String strJS = String.format("javascript:document.getElementById('YT-mAccount').value='%s';", jsEscape(username));
                        webView.evaluateJavascript(strJS, null);
                    }

                    if (!TextUtils.isEmpty(password)) {
                        String strJS = String.format("javascript:document.getElementById('YT-mPassword').value='%s';", jsEscape(password));
                        webView.evaluateJavascript(strJS, null);
                    }
                }

                if (url.equals("https://m.iqiyi.com/user.html")) {
                    if (!TextUtils.isEmpty(password)) {
                        // Fills every element with that class name and switches its type to
                        // password, so the value is masked.
                        String ss = String.format("javascript:var children=document.getElementsByClassName('input-block enterNumber');for(var i=0;i<children.length;i++){children[i].value='%s';children[i].type='password';}", jsEscape(password));
                        webView.evaluateJavascript(ss, null);
                    }

                    if (!TextUtils.isEmpty(username)) {
                        String strJS = String.format("javascript:document.getElementById('phoneNumber').value='%s';", jsEscape(username));
                        webView.evaluateJavascript(strJS, null);
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                DebugUtils.d(TAG, "onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                }

                return true;
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        url = getIntent().getStringExtra("url");
        urlTitle = getIntent().getStringExtra("title");
        password = getIntent().getStringExtra("password");
        username = getIntent().getStringExtra("username");

        // Reporting is skipped for an empty URL, but the load below still runs.
        if (!TextUtils.isEmpty(url)) {
            reportUrl(url);
        }
        webView.loadUrl(url);

        // The hint only appears here; the load above has already been issued either way.
        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
            noNetHintView.setVisibility(View.VISIBLE);
        }
    }

    // True when the page has the same host as the URL this screen was opened with
    private boolean isSameHost(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String jsEscape(String value) {
        // Backslashes are doubled first; doing them after the quotes would also double the
        // backslash added before each quote.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        // Rechecks the network after the base handling. With a connection, the original URL is
        // reloaded, not the current page.
        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
            noNetHintView.setVisibility(View.VISIBLE);
        } else {
            webView.loadUrl(url);
        }
    }

    private void reportUrl(String u) {
        DebugUtils.d(TAG, "m=taskMonitor");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "taskMonitor");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        params.put("url", u);

        // Common params are added before serializing, so the JSON in data includes them. data and
        // sign are added afterwards and are left out of that JSON.
        NetRes.setCommonParams(params);

        String json = JSON.toJSONString(params);
        params.put("data", json);
        // sign carries the RSA public-key encryption of that same JSON string.
        params.put("sign", RSAUtil.encryptByPublicKey(json));

        OkHttpUtils.post().url(NetRes.REPORT_URL).params(params)
                .build()
                .execute(new ResponseCallBack() {
                    // Both callbacks only defer to the base class, so the result does not affect
                    // the page.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                    }
                });
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            DebugUtils.d(TAG, html);
        }
    }
}
