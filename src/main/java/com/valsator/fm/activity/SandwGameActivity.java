/*
 * Shows a game-centre web page in a WebView and handles its navigation. Before loading, it blanks
 * one browser token in the user agent and turns on script, storage, cache and zoom settings.
 * Payment-scheme links go to an installed payment app instead of the page. https links are
 * reloaded with a Referer header, and other links load as usual. The title-bar back and the system
 * back both step back in the page history before leaving the screen.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsator.fm.R;
import com.valsator.fm.ad.SandwGame;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.UtilBox;

import java.util.HashMap;

public class SandwGameActivity extends BaseActivity {
    private static final String TAG = SandwGameActivity.class.getSimpleName();
    private WebView webView;

    @Override
    public int setBaseView() {
        return R.layout.activity_sandw_game_layout;
    }

    @Override
    public String setTitleText() {
        return "游戏中心";
    }

    /**
     * Title-bar back goes back a page while the WebView has history and only then falls through to
     * the base handling; onBackPressed below does the same for the system key.
     */
    @Override
    public void backListener() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.backListener();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = (WebView) findViewById(R.id.web);

        String userAgent = webView.getSettings().getUserAgentString();

        if (!TextUtils.isEmpty(userAgent)) {
            DebugUtils.d(TAG, "userAgent:" + webView.getSettings().getUserAgentString());
            // Tokens are split on single spaces, and any token containing the checked browser name
            // is blanked. Rejoining adds a space after every token. So a three-token agent with
            // its middle token matched becomes the first token, two spaces, the third token and a
            // trailing space.
            String[] userAgentArry = userAgent.split(" ");
            if (userAgentArry.length > 0) {
                for (int i = 0; i < userAgentArry.length; i++) {
                    DebugUtils.d(TAG, i + "--"+userAgentArry[i]);
                    if(userAgentArry[i].contains("QQBrowser")){
                        userAgentArry[i] = "";
                    }
                }
            }

            StringBuilder tempAgentSb = new StringBuilder();
            for (int i = 0; i < userAgentArry.length; i++) {
                tempAgentSb.append(userAgentArry[i]);
                tempAgentSb.append(" ");
            }

            DebugUtils.d(TAG, "newUserAgent:" + tempAgentSb.toString());
            webView.getSettings().setUserAgentString(tempAgentSb.toString());
        }


        WebSettings s = webView.getSettings();
        s.setSavePassword(false);
        s.setSaveFormData(false);
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(true);

        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setSupportMultipleWindows(true);
        // The database and app cache share one directory under the app's private files dir.
        String appCachePath = getFilesDir().getAbsolutePath() + "/x5";
        s.setDatabasePath(appCachePath);
        s.setAppCachePath(appCachePath);
        s.setAppCacheEnabled(true);

        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                DebugUtils.d(TAG, "onPageFinished:" + url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugUtils.d(TAG, "shouldOverrideUrlLoading::url=" + url + "cjj");

                // A URL starting with either payment prefix is never loaded in the page and always
                // returns true. It is handed to a payment app by a VIEW intent when a matching
                // package is found. Otherwise, or if starting the activity throws, a toast asks
                // the user to install a payment app.
                if ((url.indexOf("weixin://wap/pay?") == 0) || (url.indexOf("alipay") == 0)) {

                    try {
                        Boolean payAppInstalled = false;
                        if (url.indexOf("weixin://wap/pay?") == 0) {
                            payAppInstalled = (UtilBox.isInstalled(SandwGameActivity.this, "com.tencent.mm") != null);
                        } else if (url.indexOf("alipay") == 0) {
                            // Either of two package names counts as the second payment app being
                            // installed.
                            if ((UtilBox.isInstalled(SandwGameActivity.this, "com.alipay.android.app") != null)
                                    ||
                                    (UtilBox.isInstalled(SandwGameActivity.this, "com.eg.android.AlipayGphone") != null)) {
                                payAppInstalled = true;
                            }
                        }

                        if (payAppInstalled) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            showToast("客官，请先安装支付App哦~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("客官，请先安装支付App哦~");
                    }
                    return true;
                }
                // https URLs are reloaded with a Referer header, and the method then returns true
                // so the WebView does not load them a second time.
                if (url.startsWith("https")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Referer", "http://www.shandw.com");
                    webView.loadUrl(url, map);
                    return true;
                }
                // Plain http and other URLs are left to the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The start page comes from SandwGame.combineUrl with a fixed argument; it is built once
        // for the log and again for the load.
        DebugUtils.d(TAG, "url:"+SandwGame.combineUrl("13444"));
        webView.loadUrl(SandwGame.combineUrl("13444"));
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }
}
