package com.valsator.fm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * DialogFragment whose content is the subclass's layout. The subclass styles the window in
 * initDialogStyle and looks up its views in initView.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    private View mRootView;

    protected abstract int getLayoutID();

    protected abstract void initDialogStyle(Dialog dialog);

    protected abstract void initView(Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment applies its own cancelable flag to the dialog when it shows it, so what
        // initDialogStyle sets on the dialog is handed to the fragment as well.
        Dialog dialog = new Dialog(requireActivity()) {
            @Override
            public void setCancelable(boolean flag) {
                super.setCancelable(flag);
                if (BaseBottomDialog.this.isCancelable() != flag) {
                    BaseBottomDialog.this.setCancelable(flag);
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = LayoutInflater.from(getActivity()).inflate(getLayoutID(), null);
        dialog.setContentView(mRootView);
        // Window attributes are set after setContentView and before the dialog is shown.
        initDialogStyle(dialog);
        initView(savedInstanceState);
        return dialog;
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
