/*
 * Binds the account field and confirm button of BindAlipayActivity and sends confirm clicks to its
 * onViewClicked method. unbind, which may run only once, clears both fields and detaches the
 * listener.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  private View viewConfirm;

  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.mEtBindAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_bindAlipay_account, "field 'mEtBindAlipayAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bindAlipay_confirm, "field 'mTvBindAlipayConfirm' and method 'onViewClicked'");
    target.mTvBindAlipayConfirm = Utils.castView(view, R.id.tv_bindAlipay_confirm, "field 'mTvBindAlipayConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindAlipayActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBindAlipayAccount = null;
    target.mTvBindAlipayConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
