/*
 * Binds a BalanceSuccessPop's image, confirm, name, money and cancel views. The image, confirm and
 * cancel views also get debounced click listeners that all call the popup's single onClick. The
 * constructor fills the fields in source order, reusing one local view for each click-bound
 * lookup. unbind nulls the five fields and then clears the three listeners through references kept
 * here, because the target's fields are already gone by then.
 */
package com.valsator.fm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

/**
 * Binds the popup's own views; the popup is also the root searched for ids.
 */
public class BalanceSuccessPop_ViewBinding implements Unbinder {
  private BalanceSuccessPop target;

  private View viewIvImage;

  /**
   * Each clickable view has its own reference so that unbind can detach exactly the listeners set
   * here.
   */
  private View viewTvConfirm;

  private View viewTvCancel;

  public BalanceSuccessPop_ViewBinding(BalanceSuccessPop target) {
    this(target, target);
  }

  public BalanceSuccessPop_ViewBinding(final BalanceSuccessPop target, View source) {
    this.target = target;

    View view;
    // Each click-bound view follows the same steps: find it (throwing if the id is absent), cast
    // it to the field's type, remember it, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // All three listeners forward to the same method, so the popup must tell the taps apart by the
    // view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceSuccessPop target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvConfirm = null;
    target.tvMineName = null;
    target.tvMoney = null;
    target.tvCancel = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
