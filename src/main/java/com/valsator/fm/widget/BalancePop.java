/*
 * Centered popup that shows a balance. The layout comes from getImplLayoutId, the views are bound
 * once in onCreate, and tapping the image closes the popup. The three text views are public, so
 * outside code can set their text once the popup has been created.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valsator.fm.R;

public class BalancePop extends CenterPopupView {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_mine_name)
    public TextView tvMineName;
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    public BalancePop(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding runs after the popup library has inflated the layout. Until then every bound
        // field is still null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.balance_pop;
    }

    @OnClick({R.id.iv_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                dismiss();
                break;
        }
    }


}
