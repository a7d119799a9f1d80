/*
 * Fills TaskFragment's fields from the source view at construction. It wires eight clickable
 * views, the seven day TextViews and the sign button, to the fragment's single OnClick, which
 * receives the tapped view. tvTaskMoney and job_next_dat_gold_num are display-only. unbind()
 * clears the nine fragment fields and then removes the eight listeners; it may run once, and a
 * second call throws because target is already null.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

/**
 * Binds TaskFragment's views. Its @OnClick names ids by number; the day views are looked up once
 * by their R names, the sign button keeps the number.
 */
public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is the guard against a repeat call.
   */
  private TaskFragment target;

  /**
   * The viewTvTaskDayN and viewJobSignBtn fields exist only so unbind() can reach the listened
   * views after the fragment's fields are nulled.
   */
  private View viewTvTaskDay1;

  private View viewTvTaskDay2;

  private View viewTvTaskDay3;

  private View viewTvTaskDay4;

  private View viewTvTaskDay5;

  private View viewTvTaskDay6;

  private View viewTvTaskDay7;

  private View viewJobSignBtn;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tvTaskMoney'", TextView.class);
    // Looked up once as a plain View, cast for the field, then given the listener, so the field
    // and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.tv_task_day1, "field 'tvTaskDay1' and method 'OnClick'");
    target.tvTaskDay1 = Utils.castView(view, R.id.tv_task_day1, "field 'tvTaskDay1'", TextView.class);
    viewTvTaskDay1 = view;
    // The debounce flag is shared by every DebouncingOnClickListener, so two day taps landing
    // before the main thread re-enables it fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven days and the sign button land in the same OnClick, so telling the day apart is
        // left to that method, using the view it is passed.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day2, "field 'tvTaskDay2' and method 'OnClick'");
    target.tvTaskDay2 = Utils.castView(view, R.id.tv_task_day2, "field 'tvTaskDay2'", TextView.class);
    viewTvTaskDay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day3, "field 'tvTaskDay3' and method 'OnClick'");
    target.tvTaskDay3 = Utils.castView(view, R.id.tv_task_day3, "field 'tvTaskDay3'", TextView.class);
    viewTvTaskDay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day4, "field 'tvTaskDay4' and method 'OnClick'");
    target.tvTaskDay4 = Utils.castView(view, R.id.tv_task_day4, "field 'tvTaskDay4'", TextView.class);
    viewTvTaskDay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day5, "field 'tvTaskDay5' and method 'OnClick'");
    target.tvTaskDay5 = Utils.castView(view, R.id.tv_task_day5, "field 'tvTaskDay5'", TextView.class);
    viewTvTaskDay5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day6, "field 'tvTaskDay6' and method 'OnClick'");
    target.tvTaskDay6 = Utils.castView(view, R.id.tv_task_day6, "field 'tvTaskDay6'", TextView.class);
    viewTvTaskDay6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_day7, "field 'tvTaskDay7' and method 'OnClick'");
    target.tvTaskDay7 = Utils.castView(view, R.id.tv_task_day7, "field 'tvTaskDay7'", TextView.class);
    viewTvTaskDay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only: bound to a field with no listener.
    target.job_next_dat_gold_num = Utils.findRequiredViewAsType(source, R.id.job_next_dat_gold_num, "field 'job_next_dat_gold_num'", TextView.class);
    // The number from @OnClick is R.id.job_sign_btn, pinned in res/values/public.xml.
    view = Utils.findRequiredView(source, 2131296746, "method 'OnClick'");
    // The sign button has no fragment field, so this reference is the only way unbind() can reach
    // it.
    viewJobSignBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // Reached on a second unbind(), since the line after it nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskMoney = null;
    target.tvTaskDay1 = null;
    target.tvTaskDay2 = null;
    target.tvTaskDay3 = null;
    target.tvTaskDay4 = null;
    target.tvTaskDay5 = null;
    target.tvTaskDay6 = null;
    target.tvTaskDay7 = null;
    target.job_next_dat_gold_num = null;

    // Each listener captures target, so removing them stops the views from holding the fragment.
    viewTvTaskDay1.setOnClickListener(null);
    viewTvTaskDay1 = null;
    viewTvTaskDay2.setOnClickListener(null);
    viewTvTaskDay2 = null;
    viewTvTaskDay3.setOnClickListener(null);
    viewTvTaskDay3 = null;
    viewTvTaskDay4.setOnClickListener(null);
    viewTvTaskDay4 = null;
    viewTvTaskDay5.setOnClickListener(null);
    viewTvTaskDay5 = null;
    viewTvTaskDay6.setOnClickListener(null);
    viewTvTaskDay6 = null;
    viewTvTaskDay7.setOnClickListener(null);
    viewTvTaskDay7 = null;
    viewJobSignBtn.setOnClickListener(null);
    viewJobSignBtn = null;
  }
}
