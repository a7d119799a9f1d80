/*
 * Shows a centred, non-cancellable dialog that reports a failed withdrawal, with the message taken
 * from the "info" argument. It has two buttons. Each click is passed to the listener set through
 * setListener as TYPE_GO or TYPE_CLOSE. The dialog never dismisses itself, so the listener decides
 * what happens next, including closing it.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;

public class WithdrawFailedDialog extends BaseBottomDialog implements View.OnClickListener{
    private static final String TAG = WithdrawFailedDialog.class.getSimpleName();
    private LinearLayout bottomLayout;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGo;
    private TextView tvClose;

    /**
     * Codes passed to ActionListener.onClicked; go is -1 and close is 1.
     */
    public static final int TYPE_GO=-1;
    public static final int TYPE_CLOSE=1;

    public interface ActionListener{
        void onClicked(int type);
    }

    /**
     * Optional. With no listener set, both buttons do nothing, and because the dialog cannot be
     * cancelled it then stays open.
     */
    private ActionListener listener;
    public void setListener(ActionListener listener){
        this.listener=listener;
    }

    private Context mContext;

    public static WithdrawFailedDialog getInstance(String msg){
        WithdrawFailedDialog dialog=new WithdrawFailedDialog();
        Bundle bundle =new Bundle();
        bundle.putString("info",msg);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_withdraw_failed_layout;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);//点击空白消失
        dialog.setCancelable(false);//返回键消失
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Spans the full screen width and wraps its content in height, with a dark 0.8 dim behind
        // it.
        wlp.width= Math.round(DeviceUtil.getScreenSize().first);
        wlp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount=0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing argument gives an empty message under the fixed title.
        String message=getArguments().getString("info","");
        bottomLayout=(LinearLayout)findViewById(R.id.bottom_layout);
        tvTitle=(TextView)findViewById(R.id.title);
        tvContent=(TextView)findViewById(R.id.content);
        tvGo=(TextView)findViewById(R.id.go);
        tvClose=(TextView)findViewById(R.id.close);

        tvTitle.setText("提现失败");
        tvContent.setText(message);
        tvGo.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the view id to its code; any other view id is ignored.
        if (v.getId()==R.id.go){
            if(listener!=null){
                listener.onClicked(TYPE_GO);
            }
        }else if(v.getId()==R.id.close){
            if(listener!=null){
                listener.onClicked(TYPE_CLOSE);
            }
        }
    }
}
