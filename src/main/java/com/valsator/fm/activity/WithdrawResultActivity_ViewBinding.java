/*
 * Binds WithdrawResultActivity's balance and confirm text views by id and sends confirm clicks
 * through a debouncing listener to onViewClicked, which ignores the clicked view. unbind nulls
 * both fields, removes the listener, and throws IllegalStateException if it is called a second
 * time.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  private WithdrawResultActivity target;

  /**
   * Kept so unbind can still reach the confirm view after the activity's field has been nulled.
   */
  private View view2131297325;

  public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawResultActivity_ViewBinding(final WithdrawResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so a mismatched layout fails at
    // bind time.
    target.mTvWithdrawResultBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdrawResult_balance, "field 'mTvWithdrawResultBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'mTvWithdrawConfirm' and method 'onViewClicked'");
    target.mTvWithdrawConfirm = Utils.castView(view, R.id.tv_withdraw_confirm, "field 'mTvWithdrawConfirm'", TextView.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWithdrawResultBalance = null;
    target.mTvWithdrawConfirm = null;

    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
