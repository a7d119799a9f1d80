package com.valsator.fm.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm dialog that shows itself when constructed. Cancel just closes it; OK closes it and
 * passes the button to the listener.
 */
public class Dialog extends AlertDialog {

    public Dialog(Context context, String title, String message, final setOnDialogClickListener onDialogClick) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        show();
        // The buttons exist only after show().
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onDialogClick.onClick(v);
            }
        });
    }

    public interface setOnDialogClickListener {
        void onClick(View view);
    }
}
