/*
 * Looks up WithdrawActivity's views by resource id under a root view and stores them in the
 * activity's fields. It also routes clicks on the confirm, weixin and ali views to the activity's
 * single OnClick. The constructor does all of the binding; unbind nulls each field, detaches the
 * three listeners, and works only once. The one-argument constructor roots the lookup at the
 * window's decor view, so the layout must already be set when it runs.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.CustomGridView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can still remove their
   * listeners after the activity's own fields have been nulled.
   */
  private View view2131297325;

  private View view2131297328;

  private View view2131297327;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message, instead of leaving the field null.
    target.tvWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tvWithdrawBalance'", TextView.class);
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm' and method 'OnClick'");
    target.tvWithdrawConfirm = Utils.castView(view, R.id.tv_withdraw_confirm, "field 'tvWithdrawConfirm'", TextView.class);
    view2131297325 = view;
    // The debouncing listener suppresses a rapid repeat click so that one tap does not run OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mWithDrawAccountTv = Utils.findRequiredViewAsType(source, R.id.with_draw_account_tv, "field 'mWithDrawAccountTv'", TextView.class);
    target.moneySelectGridView = Utils.findRequiredViewAsType(source, R.id.money_select_gridview, "field 'moneySelectGridView'", CustomGridView.class);
    target.payDivider = Utils.findRequiredView(source, R.id.pay_divider, "field 'payDivider'");
    // All three clickable views call the same OnClick, which receives the tapped view in p0 to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.type_weixin, "field 'weixin' and method 'OnClick'");
    target.weixin = Utils.castView(view, R.id.type_weixin, "field 'weixin'", TextView.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_ali, "field 'ali' and method 'OnClick'");
    target.ali = Utils.castView(view, R.id.type_ali, "field 'ali'", TextView.class);
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    target.moneyNote = Utils.findRequiredViewAsType(source, R.id.money_note, "field 'moneyNote'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the exception above.
    this.target = null;

    target.tvWithdrawBalance = null;
    target.etWithdrawMoney = null;
    target.tvWithdrawConfirm = null;
    target.mWithDrawAccountTv = null;
    target.moneySelectGridView = null;
    target.payDivider = null;
    target.weixin = null;
    target.ali = null;
    target.noteLayout = null;
    target.moneyNote = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
