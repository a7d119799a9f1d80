/*
 * Wires a BalancePop's image, confirm, name and money views into its fields and sends taps on the
 * image to the popup's onClick. The constructor looks up each required id under the source view
 * and stores the result on the target. unbind later nulls those fields and removes the click
 * listener, and it can succeed only once per binding.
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
public class BalancePop_ViewBinding implements Unbinder {
  private BalancePop target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on, after the
   * target's field has been nulled.
   */
  private View viewIvImage;

  public BalancePop_ViewBinding(BalancePop target) {
    this(target, target);
  }

  public BalancePop_ViewBinding(final BalancePop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the layout
    // lacks this id, so a layout change fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    BalancePop target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvConfirm = null;
    target.tvMineName = null;
    target.tvMoney = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
  }
}
