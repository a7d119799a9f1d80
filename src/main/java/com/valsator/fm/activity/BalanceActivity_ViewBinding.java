/*
 * Binds the views of the BalanceActivity layout into the activity's fields and sends clicks from
 * four of them to the activity's single OnClick(View) handler. The constructor looks up each view
 * by id under the source view. A missing view, or one of the wrong type, fails at once with an
 * exception that names the field. The four clickable views are also kept in this object's own
 * fields, so that unbind can detach their listeners. unbind may run only once after construction:
 * it clears the activity's fields, removes the listeners and drops the stored views.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valsator.fm.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private BalanceActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. The views that are
   * only bound need no such handle.
   */
  private View viewWithdraw;

  private View viewGoldTitleLayout;

  private View viewMoneyTitleLayout;

  private View viewTipBtn;

  /**
   * Uses the window's decor view as the search root, so the ids are found anywhere in the
   * activity's content once setContentView has run.
   */
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the library's error message if the id is absent. It names
    // both the field and the click method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_balance_withdraw, "field 'tvBalanceWithdraw' and method 'OnClick'");
    target.tvBalanceWithdraw = Utils.castView(view, R.id.tv_balance_withdraw, "field 'tvBalanceWithdraw'", TextView.class);
    viewWithdraw = view;
    // All four listeners pass the clicked view on, so the activity's one OnClick method must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvBalanceMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_balance_money1, "field 'tvBalanceMoney1'", TextView.class);
    target.tvBalanceMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_balance_money2, "field 'tvBalanceMoney2'", TextView.class);
    target.tvBalanceEarn = Utils.findRequiredViewAsType(source, R.id.tv_balance_earn, "field 'tvBalanceEarn'", TextView.class);
    target.tvBalanceGold = Utils.findRequiredViewAsType(source, R.id.tv_balance_gold, "field 'tvBalanceGold'", TextView.class);
    target.tvBalanceProfit = Utils.findRequiredViewAsType(source, R.id.tv_balance_profit, "field 'tvBalanceProfit'", TextView.class);
    target.lineChatBalance = Utils.findRequiredViewAsType(source, R.id.lineChat_balance, "field 'lineChatBalance'", LineChart.class);
    target.tvBalanceGoldTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_goldTitle, "field 'tvBalanceGoldTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.viewBalanceGold = Utils.findRequiredView(source, R.id.view_balance_gold, "field 'viewBalanceGold'");
    view = Utils.findRequiredView(source, R.id.llayout_balance_goldTitle, "field 'llayoutBalanceGoldTitle' and method 'OnClick'");
    target.llayoutBalanceGoldTitle = Utils.castView(view, R.id.llayout_balance_goldTitle, "field 'llayoutBalanceGoldTitle'", LinearLayout.class);
    viewGoldTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvBalanceMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_moneyTitle, "field 'tvBalanceMoneyTitle'", TextView.class);
    target.viewBalanceMoney = Utils.findRequiredView(source, R.id.view_balance_money, "field 'viewBalanceMoney'");
    view = Utils.findRequiredView(source, R.id.llayout_balance_moneyTitle, "field 'llayoutBalanceMoneyTitle' and method 'OnClick'");
    target.llayoutBalanceMoneyTitle = Utils.castView(view, R.id.llayout_balance_moneyTitle, "field 'llayoutBalanceMoneyTitle'", LinearLayout.class);
    viewMoneyTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.flayoutBalance = Utils.findRequiredViewAsType(source, R.id.flayout_balance, "field 'flayoutBalance'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.balance_tip_btn, "field 'mBalanceTipBtn' and method 'OnClick'");
    target.mBalanceTipBtn = Utils.castView(view, R.id.balance_tip_btn, "field 'mBalanceTipBtn'", LinearLayout.class);
    viewTipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the clears below still reach the
    // activity.
    BalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceWithdraw = null;
    target.tvBalanceMoney1 = null;
    target.tvBalanceMoney2 = null;
    target.tvBalanceEarn = null;
    target.tvBalanceGold = null;
    target.tvBalanceProfit = null;
    target.lineChatBalance = null;
    target.tvBalanceGoldTitle = null;
    target.viewBalanceGold = null;
    target.llayoutBalanceGoldTitle = null;
    target.tvBalanceMoneyTitle = null;
    target.viewBalanceMoney = null;
    target.llayoutBalanceMoneyTitle = null;
    target.flayoutBalance = null;
    target.mBalanceTipBtn = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity, from views that may outlive it.
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewGoldTitleLayout.setOnClickListener(null);
    viewGoldTitleLayout = null;
    viewMoneyTitleLayout.setOnClickListener(null);
    viewMoneyTitleLayout = null;
    viewTipBtn.setOnClickListener(null);
    viewTipBtn = null;
  }
}
