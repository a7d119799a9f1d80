/*
 * Connects a HomeV2Fragment to its layout, with the pager held as a RecyclerView. The constructor
 * assigns each found view to a fragment field and wires five clickable views to the fragment's
 * single onViewClicked method. It keeps those five views in its own fields so their listeners can
 * be removed later. unbind reverses both steps: it clears the fragment's fields and detaches the
 * listeners. It must be called at most once.
 */
package com.valsator.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;
import com.valsator.fm.widget.RoundProgressBar;

public class HomeV2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private HomeV2Fragment target;

  /**
   * References to the views that received listeners, kept only so unbind can clear those listeners
   * and then forget the views.
   */
  private View view7f090184;

  private View view7f09018c;

  private View view7f090186;

  private View view7f09016e;

  private View view7f090333;

  /**
   * Any id missing from source, or any view of the wrong class, makes the Utils lookup throw
   * IllegalStateException, so construction either binds all eighteen fields or fails.
   */
  public HomeV2Fragment_ViewBinding(final HomeV2Fragment target, View source) {
    this.target = target;

    // The home_pager view must be a RecyclerView (or a subclass) here, otherwise the typed lookup
    // throws.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", RecyclerView.class);
    target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
    target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
    target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
    // The view is found as a plain View, then cast for the field. The uncast reference is what
    // gets the listener and is saved for unbind.
    View view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
    target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
    view7f090184 = view;
    // The debouncing listener ignores clicks that come in before its re-enable step runs, so rapid
    // taps do not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same fragment method handles every clickable view here; passing p0 lets it tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_btn, "field 'mHomeShareBtn' and method 'onViewClicked'");
    target.mHomeShareBtn = Utils.castView(view, R.id.home_share_btn, "field 'mHomeShareBtn'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_more_btn, "field 'mHomeMoreBtn' and method 'onViewClicked'");
    target.mHomeMoreBtn = Utils.castView(view, R.id.home_more_btn, "field 'mHomeMoreBtn'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mHomeProgress'", RoundProgressBar.class);
    target.mainRightLl = Utils.findRequiredViewAsType(source, R.id.main_right_ll, "field 'mainRightLl'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // Only the count layouts are clickable; the icon and text bound right after each one are
    // looked up for display and have no listener.
    view = Utils.findRequiredView(source, R.id.good_count_layout, "field 'mGoodCountLayout' and method 'onViewClicked'");
    target.mGoodCountLayout = Utils.castView(view, R.id.good_count_layout, "field 'mGoodCountLayout'", LinearLayout.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodCountIcon = Utils.findRequiredViewAsType(source, R.id.good_count_icon, "field 'mGoodCountIcon'", ImageView.class);
    target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.good_count_txt, "field 'mGoodCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_count_layout, "field 'mShareCountLayout' and method 'onViewClicked'");
    target.mShareCountLayout = Utils.castView(view, R.id.share_count_layout, "field 'mShareCountLayout'", LinearLayout.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareCountIcon = Utils.findRequiredViewAsType(source, R.id.share_count_icon, "field 'mShareCountIcon'", ImageView.class);
    target.mShareCountTxt = Utils.findRequiredViewAsType(source, R.id.share_count_txt, "field 'mShareCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeV2Fragment target = this.target;
    // Moving target into a local and nulling the field before clearing makes a repeated unbind
    // fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code touching them after
    // unbind must expect null.
    target.mVerticalViewPager = null;
    target.mHomeNicknameTv = null;
    target.mHomeTitleTv = null;
    target.mHomeRedTicketIv = null;
    target.mHomeRedTicketLl = null;
    target.mHomeHeadIv = null;
    target.mHomeGoodBtn = null;
    target.mHomeShareBtn = null;
    target.mHomeMoreBtn = null;
    target.mHomeProgress = null;
    target.mainRightLl = null;
    target.rl = null;
    target.mGoodCountLayout = null;
    target.mGoodCountIcon = null;
    target.mGoodCountTxt = null;
    target.mShareCountLayout = null;
    target.mShareCountIcon = null;
    target.mShareCountTxt = null;

    // The listeners hold the fragment through the captured target, so clearing them lets the views
    // stop referencing it; each field is then nulled.
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
  }
}
