/*
 * Binds a RedEnvelopePop's image, confirm text, progress bar, count, gold text and recycler view
 * into its fields. Only the image gets a debounced click listener, which hands the tapped view to
 * the popup's onClick. unbind nulls all six fields, removes that listener, and throws if it is
 * called a second time.
 */
package com.valsator.fm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

/**
 * Binds the popup's own views; the popup is also the root searched for ids.
 */
public class RedEnvelopePop_ViewBinding implements Unbinder {
  private RedEnvelopePop target;

  /**
   * Kept so unbind can clear the listener on the image after the popup's own field is nulled.
   */
  private View viewIvImage;

  public RedEnvelopePop_ViewBinding(RedEnvelopePop target) {
    this(target, target);
  }

  public RedEnvelopePop_ViewBinding(final RedEnvelopePop target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the layout has no such id.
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
    // findRequiredViewAsType throws when the id is missing or the view found is not a ProgressBar,
    // so every field is non-null and correctly typed once the constructor returns.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call stops at the guard above.
    this.target = null;

    target.ivImage = null;
    target.tvConfirm = null;
    target.progress = null;
    target.tvCount = null;
    target.tvGold = null;
    target.recyclerView = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
  }
}
