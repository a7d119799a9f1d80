/*
 * Shows a web page in a centered dialog that cannot be cancelled and reports which of its two
 * buttons was pressed. The page address travels in the fragment arguments under "url", set by a
 * getInstance factory and read in initView. The chosen TYPE_ code goes to the listener, which
 * decides whether to dismiss.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.UtilBox;

public class AgreementDialog extends BaseBottomDialog implements View.OnClickListener {

    private final static String TAG = AgreementDialog.class.getSimpleName();


    /**
     * Cancel and confirm are -1 and 0 here, unlike AuthorityDialog's 1 and 2.
     */
    public static final int TYPE_CANCEL = -1;
    public static final int TYPE_CONFIRM = 0x00;

    private WebView web;
    private TextView cancel;
    private TextView confirm;
    private AgreementDialogListener listener;

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    public interface AgreementDialogListener {
        void onAgreementDialogListener(int type);
    }


    public static AgreementDialog getInstance(String url) {
        AgreementDialog dialog = new AgreementDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The bundle must carry a "url" string, because initView loads that key.
     */
    public static AgreementDialog getInstance(Bundle bundle) {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        // Back press and outside touches are both disabled, so only the buttons end the
        // interaction.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width and height shrink by dip2px(80) and dip2px(120) in total, and with center gravity
        // half of each becomes the margin on either side.
        int width = Math.round(DeviceUtil.getScreenSize().first) - UtilBox.dip2px(80, getContext());
        int height = Math.round(DeviceUtil.getScreenSize().second) - UtilBox.dip2px(120, getContext());
        wlp.width = width;
        wlp.height = height;
        wlp.dimAmount = 0.5f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_agreement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        web = (WebView) findViewById(R.id.web);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);

        //WebView加载web资源
        WebSettings webSettings = web.getSettings();
        // Page scripts are off and nothing is cached, so each showing fetches the page again.
        webSettings.setJavaScriptEnabled(false);
        //不使用缓存:
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不放大webview
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        web.loadUrl(getArguments().getString("url"));

        //辅助设置字体
        web.getSettings().setTextZoom(76);


        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog; the listener has to, and with no listener set the
        // clicks do nothing.
        if (v.getId() == R.id.cancel) {
            if (listener != null)
                listener.onAgreementDialogListener(TYPE_CANCEL);
        } else if (v.getId() == R.id.confirm) {
            if (listener != null)
                listener.onAgreementDialogListener(TYPE_CONFIRM);
        }
    }
}
