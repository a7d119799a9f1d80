/*
 * Fills the three text-view fields of a GoldAdapter holder from the row view and empties them
 * again. The constructor looks up each view by id and type, and fails when a required view is
 * missing or has the wrong class. unbind clears the target before nulling the fields, so a second
 * call throws IllegalStateException.
 */
package com.valsator.fm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class GoldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoldAdapter.ViewHolder target;

  public GoldAdapter$ViewHolder_ViewBinding(GoldAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_title, "field 'itemTvBalanceTitle'", TextView.class);
    target.itemTvBalanceTime = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_time, "field 'itemTvBalanceTime'", TextView.class);
    target.itemTvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_money, "field 'itemTvBalanceMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    GoldAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvBalanceTitle = null;
    target.itemTvBalanceTime = null;
    target.itemTvBalanceMoney = null;
  }
}
