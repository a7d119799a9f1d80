/*
 * Full-screen sign-in result popup that fills two labels from its arguments and shows itself over
 * the calling Activity as soon as it is built. It closes on the close icon or on any touch on its
 * content.
 */
package com.valsator.fm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.fm.R;

public class DialogSignIn extends PopupWindow{

    /**
     * context must be an Activity, since it is cast to reach the window that the popup shows over.
     */
    public DialogSignIn(Context context, String signInNum, String day) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pw_sign_in, null);
        TextView tv_signIn_num = view.findViewById(R.id.tv_signIn_num);
        TextView tv_signIn_day = view.findViewById(R.id.tv_signIn_day);
        // Example: signInNum "5" shows as "+5"; day is placed inside a fixed sentence.
        tv_signIn_num.setText("+"+signInNum);
        tv_signIn_day.setText("已连续签到"+day+"天");
        view.findViewById(R.id.iv_signIn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        // Any touch on the content dismisses the popup and is consumed by returning true.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                dismiss();
                return true;
            }
        });
        setAnimationStyle(R.style.pupopWindowAnimation);
        // Shown over the calling screen's window; its own content view has no window yet.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


}
