/*
 * Connects MainActivity's fields to views found under a source view, and makes the five tab
 * layouts and the progress ring call the activity's OnClick. The constructor looks up each id.
 * Where a field has a narrower type it casts the view. It also keeps a private reference to every
 * clickable view. unbind first nulls the activity's fields and then uses those private references
 * to remove the listeners, because by that point the activity's own fields are already empty. A
 * binding can be cleared once; a second unbind throws.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.RoundProgressBar;

/**
 * Binds MainActivity's tab bar, reward ring and containers; the five tabs and the ring route to
 * OnClick(View).
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Its null value afterwards is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These private copies of the clickable views let unbind remove their listeners after the
   * matching fields on the activity have been set to null.
   */
  private View viewLy1;

  private View viewLy2;

  private View viewLy3;

  private View viewLy5;

  private View viewLy6;

  private View viewHomeProgress;

  // The decor view is the search root, so the content view must be set before binding.
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the field
    // and given the listener.
    View view;
    // findRequired* throws if an id is missing or its view has another type; the quoted text
    // names the field or method in that error.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mLine5 = Utils.findRequiredView(source, R.id.line5, "field 'mLine5'");
    target.mLine6 = Utils.findRequiredView(source, R.id.line6, "field 'mLine6'");
    // One lookup serves both the field and the click listener, so if ly1 is missing the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.ly1, "field 'tab1' and method 'OnClick'");
    target.tab1 = Utils.castView(view, R.id.ly1, "field 'tab1'", LinearLayout.class);
    viewLy1 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap reaches OnClick once. Every tab and the ring pass the clicked view, and OnClick
    // tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly2, "field 'tab2' and method 'OnClick'");
    target.tab2 = Utils.castView(view, R.id.ly2, "field 'tab2'", LinearLayout.class);
    viewLy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly3, "field 'tab3' and method 'OnClick'");
    target.tab3 = Utils.castView(view, R.id.ly3, "field 'tab3'", LinearLayout.class);
    viewLy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly5, "field 'tab5' and method 'OnClick'");
    target.tab5 = Utils.castView(view, R.id.ly5, "field 'tab5'", LinearLayout.class);
    viewLy5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly6, "field 'tab6' and method 'OnClick'");
    target.tab6 = Utils.castView(view, R.id.ly6, "field 'tab6'", LinearLayout.class);
    viewLy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The ring must be a RoundProgressBar; any other view class at home_progress makes castView
    // throw here.
    view = Utils.findRequiredView(source, R.id.home_progress, "field 'mHomeProgress' and method 'OnClick'");
    target.mHomeProgress = Utils.castView(view, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    viewHomeProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two containers take no clicks, so each is found and cast in one step and no reference is
    // kept for unbind.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mLine5 = null;
    target.mLine6 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab5 = null;
    target.tab6 = null;
    target.mHomeProgress = null;
    target.activityMain = null;
    target.mainLayout = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive the binding.
    viewLy1.setOnClickListener(null);
    viewLy1 = null;
    viewLy2.setOnClickListener(null);
    viewLy2 = null;
    viewLy3.setOnClickListener(null);
    viewLy3 = null;
    viewLy5.setOnClickListener(null);
    viewLy5 = null;
    viewLy6.setOnClickListener(null);
    viewLy6 = null;
    viewHomeProgress.setOnClickListener(null);
    viewHomeProgress = null;
  }
}
