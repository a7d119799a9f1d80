package com.valsator.fm.dialog;

import android.content.Context;
import android.view.View;

import com.valsator.fm.R;

/**
 * The share popup of widget.ShareDialog. hideSina drops the Sina button for the invite pages,
 * which do not share there.
 */
public class ShareDialog extends com.valsator.fm.widget.ShareDialog {

    public ShareDialog(Context context, setOnDialogClickListener onDialogClick, boolean hideSina) {
        super(context, onDialogClick);
        if (hideSina) {
            getContentView().findViewById(R.id.share_sina_btn).setVisibility(View.GONE);
        }
    }
}
