/*
 * Binds the splash container and skip label of SplashActivityOld to views found by id, failing if
 * either is missing or of the wrong type; unbind clears both fields and may be called once.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class SplashActivityOld_ViewBinding implements Unbinder {
  private SplashActivityOld target;

  public SplashActivityOld_ViewBinding(SplashActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivityOld_ViewBinding(SplashActivityOld target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splashContaner, "field 'mSplashContainer'", FrameLayout.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivityOld target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.skip = null;
  }
}
