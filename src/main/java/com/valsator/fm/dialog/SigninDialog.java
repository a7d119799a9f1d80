/*
 * Shows a centred dialog confirming a daily reward, with the reward amount and a streak count
 * passed in as arguments. It can be closed only through its close icon, since outside taps and the
 * back key are disabled. The optional type argument chooses the streak wording: a type of "红包"
 * counts items received, and any other type counts check-in days.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.UtilBox;

public class SigninDialog extends BaseBottomDialog {
    private static final String TAG = SigninDialog.class.getSimpleName();
    private TextView tv_signIn_num, tv_signIn_day;

    public static SigninDialog getInstance(String num, String day) {
        SigninDialog signinDialog = new SigninDialog();
        Bundle bundle = new Bundle();
        bundle.putString("num", num);
        bundle.putString("day", day);
        signinDialog.setArguments(bundle);
        return signinDialog;
    }

    /**
     * Same as the two-argument factory but also stores type. Without it, initView reads "" and
     * uses the day-based wording.
     */
    public static SigninDialog getInstance(String num, String day,String type) {
        SigninDialog signinDialog = new SigninDialog();
        Bundle bundle = new Bundle();
        bundle.putString("num", num);
        bundle.putString("day", day);
        bundle.putString("type", type);
        signinDialog.setArguments(bundle);
        return signinDialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);//点击空白消失
        dialog.setCancelable(false);//返回键消失
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();//获取WindowManager.LayoutParams
        // The width is the screen width less 80 passed through UtilBox.dip2px, and the height is
        // the screen height less 120 passed the same way, leaving a margin around the centred
        // dialog.
        wlp.width = Math.round(DeviceUtil.getScreenSize().first) - UtilBox.dip2px(80, getContext());
        wlp.height = Math.round(DeviceUtil.getScreenSize().second) - UtilBox.dip2px(120, getContext());
        wlp.dimAmount = 0.5F;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pw_sign_in;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_signIn_num = (TextView) findViewById(R.id.tv_signIn_num);
        tv_signIn_day = (TextView) findViewById(R.id.tv_signIn_day);

        // Missing arguments fall back to "", so the labels then read just "+" and a streak text
        // with no number.
        String num = getArguments().getString("num", "");
        String day = getArguments().getString("day", "");
        String type = getArguments().getString("type", "");

        // StringUtils.equals takes the literal first, so a missing type safely compares as unequal
        // and selects the day wording. Both branches prefix the amount with "+".
        if (StringUtils.equals("红包",type)){
            tv_signIn_num.setText("+" + num);
            tv_signIn_day.setText("已连续领取" + day + "个");
        }else {
            tv_signIn_num.setText("+" + num);
            tv_signIn_day.setText("已连续签到" + day + "天");
        }


        findViewById(R.id.iv_signIn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
