/*
 * Shows text in one shared custom toast that is built on first use and reused on every later call.
 */
package com.valsator.fm.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsator.fm.R;

public class ToastUtils {
    private static Toast toast = null;
    private static TextView textView_toast;
    private static View view;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            // Uses the application context so that the static toast holds no Activity.
            context = context.getApplicationContext();
            toast = new Toast(context);
            // Places the toast at the bottom centre, lifted by a y offset of 150.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
            toast.setDuration(Toast.LENGTH_SHORT);
            view = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
            textView_toast = (TextView) view.findViewById(R.id.textView_toast);
            textView_toast.setText(msg);
        } else {
            // Later calls only change the text; position, duration and layout stay as first set.
            textView_toast.setText(msg);
        }
        toast.setView(view);
        toast.show();
    }
}
