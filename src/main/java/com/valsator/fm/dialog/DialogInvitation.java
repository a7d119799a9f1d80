/*
 * Full-screen PopupWindow built from the invitation layout that shows itself as soon as it is
 * constructed. Its confirm view is the only dismiss action wired in code, and nothing is reported
 * back to the caller.
 */
package com.valsator.fm.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valsator.fm.R;

public class DialogInvitation extends PopupWindow{

    public DialogInvitation(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pw_invitation, null);

            // The confirm view only dismisses; the caller gets no callback.
            view.findViewById(R.id.tv_invitation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus from the window below.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pupopWindowAnimation);
        // The inflated view is the anchor, and the popup appears centered at offset 0,0.
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    public interface setOnHintDialogClickListener {
        public void onClick(View view);
    }

}
