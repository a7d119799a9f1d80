/*
 * Bottom-anchored comment input: initView prefills the EditText from the "content" argument, opens
 * the soft keyboard after a short delay, and reports each text change to the registered listener
 * as TYPE_CONTENT. The send button reports TYPE_SEND and closes the dialog. A tap on the container
 * also closes it, and so does the keyboard going away. The keyboard is detected by comparing the
 * bottom edge of the container's visible rectangle, kept in the bottom field, across layout
 * passes. Layout, window style and view setup come from the getLayoutID, initDialogStyle and
 * initView overrides of BaseBottomDialog.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.UtilBox;

public class CommentEditDialog extends BaseBottomDialog implements View.OnClickListener {
    private static final String TAG = CommentEditDialog.class.getSimpleName();
    /**
     * Type codes for the listener. TYPE_CONTENT carries the full current text after each edit, and
     * TYPE_SEND carries an empty string, so the listener must keep the text from the last
     * TYPE_CONTENT call.
     */
    public static final int TYPE_SEND = 1;
    public static final int TYPE_CONTENT = 2;

    public interface CommentEditDialogListener {
        void onCommentEditDialogListener(int type, String content);
    }

    private RelativeLayout inputLayoutContainer;
    private EditText et;
    private TextView send;
    /**
     * Bottom edge of the container's visible rectangle from the last layout pass; 0 means nothing
     * is recorded yet.
     */
    private int bottom = 0;

    private CommentEditDialogListener mListener;

    public void setOnCommentEditDialogListener(CommentEditDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * initView reads "content" from these arguments, so b must not be null; a missing key gives an
     * empty field.
     */
    public static CommentEditDialog getInstance(Bundle b) {
        CommentEditDialog dialog = new CommentEditDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_comment_edit_layout;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = Math.round(DeviceUtil.getScreenSize().first);
        // Full-height window anchored at the bottom with dimAmount 0, so the content behind is not
        // dimmed.
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reset so that a recreated view records a fresh baseline on its first layout pass.
        bottom = 0;
        inputLayoutContainer = findViewById(R.id.input_layout_container);
        et = findViewById(R.id.content_et);
        send = findViewById(R.id.send);
        final String str = getArguments().getString("content", "");
        et.setText(str);
        // Prefilled text puts the cursor at its end, and the send background shows whether there
        // is any text.
        if (!TextUtils.isEmpty(str)) {
            et.setSelection(str.length());
            send.setBackgroundResource(R.drawable.bg_send_able);
        } else {
            send.setBackgroundResource(R.drawable.bg_send_unable);
        }
        // Toggles the soft keyboard 100 ms later, on the thread that runs initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                //设置可见
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

        inputLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rc = new Rect();
                inputLayoutContainer.getGlobalVisibleRect(rc);
                DebugUtils.d(TAG, "rc:" + rc.top + "---" + rc.bottom);
                // Example: the first pass records 1800. When the keyboard opens, the bottom
                // becomes 1000 and is stored. When it closes, 1800 > 1000, so the dialog
                // dismisses. A shrink only updates the stored value.
                if (bottom == 0) {
                    bottom = rc.bottom;
                } else {
                    if (rc.bottom != bottom) {
                        // The visible area grew back, so the soft keyboard was hidden
                        if (rc.bottom > bottom) {
                            dismiss();
                        }
                        bottom = rc.bottom;
                    }

                }
            }
        });
        inputLayoutContainer.setOnClickListener(this);
        send.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The TYPE_CONTENT report and the send-background update both run only while a
                // listener is set.
                if (null != mListener) {
                    DebugUtils.d(TAG, "content:" + s.toString());
                    mListener.onCommentEditDialogListener(TYPE_CONTENT, s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        send.setBackgroundResource(R.drawable.bg_send_able);
                    } else {
                        send.setBackgroundResource(R.drawable.bg_send_unable);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_layout_container:
                dismiss();
                break;
            case R.id.send:
                // Whitespace-only text such as "   " trims to empty, so send does nothing;
                // otherwise the keyboard is hidden before the callback and dismiss.
                if (!TextUtils.isEmpty(et.getText().toString().trim()) && null != mListener) {
                    UtilBox.hideKeyboard(et);
                    mListener.onCommentEditDialogListener(TYPE_SEND, "");
                    dismiss();
                }
                break;
        }
    }

}
