/*
 * Looks up each view of MineFragment's layout in the source view and stores it in the fragment's
 * fields. It also attaches a click listener to the clickable views, and every one of them forwards
 * to the single target.OnClick, so that method must tell the views apart by the view it is passed.
 * The constructor does all the work at bind time. unbind() reverses it by clearing the fragment's
 * fields, then detaching and dropping the retained click views. The binding is single-use: once
 * unbind() has run, target is null and a second call throws.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

/**
 * Binds MineFragment's views; an id that also has a field is looked up once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and that null is what makes a second
   * unbind() fail.
   */
  private MineFragment target;

  /**
   * Each viewXxx field keeps a clicked view only so unbind() can remove its listener after the
   * fragment's own fields are nulled; llayout_withdraw_x has a listener here but no fragment
   * field.
   */
  private View viewLayoutLogout;

  private View viewLlayoutMineGold;

  private View viewLlayoutMineInvitation;

  private View viewLlayoutMineTest;

  private View viewLlayoutMineTime;

  private View viewLlayoutMineBalance;

  private View viewLlayoutWithdraw;

  private View viewLlayoutMineBind;

  private View viewLlayoutCollect;

  private View viewLlayoutPublishVideo;

  private View viewLlayoutProtocol;

  private View viewLlayoutMineExit;

  private View viewFeedback;

  private View viewLlayoutWithdrawX;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    // findRequired* throws if an id is missing or its view has another type; the quoted text
    // names the field or method in that error.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_mine_gender, "field 'ivGender'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineGold = Utils.findRequiredViewAsType(source, R.id.tv_mine_gold, "field 'tvMineGold'", TextView.class);
    // Clickable views take two steps: a plain lookup whose error text names both the field and
    // OnClick, then castView to the field's type, so one lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_logout, "field 'logoutLayout' and method 'OnClick'");
    target.logoutLayout = Utils.castView(view, R.id.layout_logout, "field 'logoutLayout'", LinearLayout.class);
    viewLayoutLogout = view;
    // DebouncingOnClickListener drops a click that arrives before a re-enable posted to the main
    // thread has run. The flag is shared by all such listeners, so one tap on any of these views
    // briefly blocks taps on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same method with the tapped view, so OnClick must
        // branch on that view.
        target.OnClick(p0);
      }
    });
    // The first missing or mistyped id throws, and every field bound after it stays unset.
    target.tvMineBalance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tvMineBalance'", TextView.class);
    target.tvMineTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_time, "field 'tvMineTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_mine_gold, "field 'llayoutMineGold' and method 'OnClick'");
    target.llayoutMineGold = Utils.castView(view, R.id.llayout_mine_gold, "field 'llayoutMineGold'", LinearLayout.class);
    viewLlayoutMineGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_mine_invitation, "field 'llayoutMineInvitation' and method 'OnClick'");
    target.llayoutMineInvitation = Utils.castView(view, R.id.llayout_mine_invitation, "field 'llayoutMineInvitation'", LinearLayout.class);
    viewLlayoutMineInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field is spelled llatoutTest, and both strings use that spelling, so renaming it means
    // changing the field, both strings and unbind() together.
    view = Utils.findRequiredView(source, R.id.llayout_mine_test, "field 'llatoutTest' and method 'OnClick'");
    target.llatoutTest = Utils.castView(view, R.id.llayout_mine_test, "field 'llatoutTest'", LinearLayout.class);
    viewLlayoutMineTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_mine_time, "field 'llayoutMineTime' and method 'OnClick'");
    target.llayoutMineTime = Utils.castView(view, R.id.llayout_mine_time, "field 'llayoutMineTime'", LinearLayout.class);
    viewLlayoutMineTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views like this one get a single typed lookup and no listener.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
    target.tvMineInvitation = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation, "field 'tvMineInvitation'", TextView.class);
    target.tvMineAds = Utils.findRequiredViewAsType(source, R.id.tv_mine_ads, "field 'tvMineAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_mine_balance, "field 'llayoutMineBalance' and method 'OnClick'");
    target.llayoutMineBalance = Utils.castView(view, R.id.llayout_mine_balance, "field 'llayoutMineBalance'", LinearLayout.class);
    viewLlayoutMineBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_withdraw, "field 'llayoutWithdraw' and method 'OnClick'");
    target.llayoutWithdraw = Utils.castView(view, R.id.llayout_withdraw, "field 'llayoutWithdraw'", LinearLayout.class);
    viewLlayoutWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_mine_bind, "field 'llayoutMineBind' and method 'OnClick'");
    target.llayoutMineBind = Utils.castView(view, R.id.llayout_mine_bind, "field 'llayoutMineBind'", LinearLayout.class);
    viewLlayoutMineBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_collect, "field 'llayoutCollect' and method 'OnClick'");
    target.llayoutCollect = Utils.castView(view, R.id.llayout_collect, "field 'llayoutCollect'", LinearLayout.class);
    viewLlayoutCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_publish_video, "field 'llayoutPublishVideo' and method 'OnClick'");
    target.llayoutPublishVideo = Utils.castView(view, R.id.llayout_publish_video, "field 'llayoutPublishVideo'", LinearLayout.class);
    viewLlayoutPublishVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_protocol, "field 'llayoutProtocol' and method 'OnClick'");
    target.llayoutProtocol = Utils.castView(view, R.id.llayout_protocol, "field 'llayoutProtocol'", LinearLayout.class);
    viewLlayoutProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_mine_exit, "field 'llayoutMineExit' and method 'OnClick'");
    target.llayoutMineExit = Utils.castView(view, R.id.llayout_mine_exit, "field 'llayoutMineExit'", LinearLayout.class);
    viewLlayoutMineExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // feedback is cast to TextView, unlike the LinearLayout rows above, so if its layout type
    // changes, castView throws here.
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'OnClick'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvQQGroup = Utils.findRequiredViewAsType(source, R.id.qq_group, "field 'tvQQGroup'", TextView.class);
    // Bound for the click only: with no fragment field, unbind() detaches the listener but has
    // nothing to null on the fragment.
    view = Utils.findRequiredView(source, R.id.llayout_withdraw_x, "method 'OnClick'");
    viewLlayoutWithdrawX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later unbind() hits the check above instead of touching
    // the views again.
    this.target = null;

    // Nulling these fields drops the fragment's references to the bound views.
    target.notice = null;
    target.ivMineHead = null;
    target.ivGender = null;
    target.tvMineName = null;
    target.tvMineGold = null;
    target.logoutLayout = null;
    target.tvMineBalance = null;
    target.tvMineTime = null;
    target.llayoutMineGold = null;
    target.llayoutMineInvitation = null;
    target.llatoutTest = null;
    target.llayoutMineTime = null;
    target.adLayout = null;
    target.tvMineInvitation = null;
    target.tvMineAds = null;
    target.llayoutMineBalance = null;
    target.llayoutWithdraw = null;
    target.llayoutMineBind = null;
    target.llayoutCollect = null;
    target.llayoutPublishVideo = null;
    target.llayoutProtocol = null;
    target.llayoutMineExit = null;
    target.feedback = null;
    target.tvQQGroup = null;

    // Removing each listener drops the anonymous class, which holds the fragment through the
    // captured target.
    viewLayoutLogout.setOnClickListener(null);
    viewLayoutLogout = null;
    viewLlayoutMineGold.setOnClickListener(null);
    viewLlayoutMineGold = null;
    viewLlayoutMineInvitation.setOnClickListener(null);
    viewLlayoutMineInvitation = null;
    viewLlayoutMineTest.setOnClickListener(null);
    viewLlayoutMineTest = null;
    viewLlayoutMineTime.setOnClickListener(null);
    viewLlayoutMineTime = null;
    viewLlayoutMineBalance.setOnClickListener(null);
    viewLlayoutMineBalance = null;
    viewLlayoutWithdraw.setOnClickListener(null);
    viewLlayoutWithdraw = null;
    viewLlayoutMineBind.setOnClickListener(null);
    viewLlayoutMineBind = null;
    viewLlayoutCollect.setOnClickListener(null);
    viewLlayoutCollect = null;
    viewLlayoutPublishVideo.setOnClickListener(null);
    viewLlayoutPublishVideo = null;
    viewLlayoutProtocol.setOnClickListener(null);
    viewLlayoutProtocol = null;
    viewLlayoutMineExit.setOnClickListener(null);
    viewLlayoutMineExit = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    // This view has no fragment field, so its listener is the only thing to undo.
    viewLlayoutWithdrawX.setOnClickListener(null);
    viewLlayoutWithdrawX = null;
  }
}
