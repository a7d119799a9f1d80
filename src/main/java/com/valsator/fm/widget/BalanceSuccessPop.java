/*
 * Centered popup like the balance popup, with an extra cancel button and a confirm button that
 * opens this app's store listing. Views are bound in onCreate. The image and cancel taps both
 * dismiss the popup, while confirm starts an intent and leaves the popup open.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.valsator.fm.R;

public class BalanceSuccessPop extends CenterPopupView {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_mine_name)
    public TextView tvMineName;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public BalanceSuccessPop(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.balance_success_pop;
    }

    @OnClick({R.id.iv_image, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
            // Falls through so that cancel shares the dismiss with the image tap.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // A market: URI built from the app's own package name asks an installed app store
                // to show this app's details page.
                Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the activity start even when the context used to launch it is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(intent);
                break;
        }
    }


}
