/*
 * PopupWindow that shows a caller-given message over the whole screen and displays itself as soon
 * as it is constructed; its confirm text only dismisses it. ButterKnife fills the two annotated
 * TextView fields from the inflated layout through DialogExplain_ViewBinding.
 */
package com.valsator.fm.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsator.fm.R;

public class DialogExplain extends PopupWindow{

    @BindView(R.id.tv_explain_msg)
    TextView tvExplainMsg;
    @BindView(R.id.tv_explain_confirm)
    TextView tvExplainConfirm;


    public DialogExplain(final Context context, String msg) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pw_explain, null);
        // Binding must come before tvExplainMsg is used, and a missing id makes binding throw.
        ButterKnife.bind(this,view);
        tvExplainMsg.setText(msg);

        tvExplainConfirm.setOnClickListener(new View.OnClickListener() {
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
        setAnimationStyle(R.style.pupopWindowAnimation);
        // Shown immediately, so constructing the object is enough to display it; the inflated view
        // is passed as the anchor.
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    public interface setOnHintDialogClickListener {
        public void onClick(View view);
    }

}
