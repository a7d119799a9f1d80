/*
 * Finds the opera page's category indicator, album list and refresh layout under the given root
 * and stores them in the fragment's fields. unbind() clears them again and works only once.
 */
package com.valsator.fm.xiqu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsator.fm.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the category indicator, the album list and its refresh layout.
 */
public class OperaBalladSingingFragment_ViewBinding implements Unbinder {
  private OperaBalladSingingFragment target;

  /**
   * There is no one-argument constructor here, so the caller must pass the fragment's inflated
   * root as source. A missing id or a wrong view type throws at once.
   */
  public OperaBalladSingingFragment_ViewBinding(OperaBalladSingingFragment target, View source) {
    this.target = target;

    target.magicOperaBalladSinging = Utils.findRequiredViewAsType(source, R.id.magic_opera_ballad_singing, "field 'magicOperaBalladSinging'", MagicIndicator.class);
    target.rvOperaBalladSinging = Utils.findRequiredViewAsType(source, R.id.rv_opera_ballad_singing, "field 'rvOperaBalladSinging'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OperaBalladSingingFragment target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicOperaBalladSinging = null;
    target.rvOperaBalladSinging = null;
    target.refreshLayout = null;
  }
}
