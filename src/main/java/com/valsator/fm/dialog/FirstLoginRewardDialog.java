/*
 * Full-screen, non-cancelable reward dialog that shows the reward string passed to getInstance. It
 * closes only through its close view and then notifies the optional ItemClickListener. The reward
 * travels in the arguments bundle under "reward" and is read back in initView.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsator.fm.R;

public class FirstLoginRewardDialog extends BaseBottomDialog {
    private static final String TAG = FirstLoginRewardDialog.class.getSimpleName();

    public interface ItemClickListener {
        void onItemCloseListener();
    }

    private TextView tvReward;
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Use this rather than the constructor: initView reads getArguments(), which is null without
     * it.
     */
    public static FirstLoginRewardDialog getInstance(String reward) {
        FirstLoginRewardDialog dialog = new FirstLoginRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("reward", reward);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches are ignored; only the close view ends the dialog.
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window covers the whole screen in both directions, with 0.5 dimming behind it.
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.5f; //灰度
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_first_login_reward_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        tvReward = findViewById(R.id.reward);
        String reward = getArguments().getString("reward", "");
        // An empty or missing reward leaves the layout's own text in place.
        if (!TextUtils.isEmpty(reward)) {
            tvReward.setText(reward);
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss happens before onItemCloseListener; with no listener, the tap just
                // closes the dialog.
                dismiss();
                if (null != listener) {
                    listener.onItemCloseListener();
                }
            }
        });
    }
}
