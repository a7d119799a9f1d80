/*
 * Wires the views of a HomeV40Fragment layout into that fragment's fields and later clears them.
 * The constructor looks up eighteen views under a root view by id and assigns each one to a field
 * of target. For five of them it also installs a click listener that forwards to
 * target.onViewClicked, and keeps those five views in its own fields. unbind may run only once
 * after construction: it nulls every field it set on target and removes the five listeners.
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
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.VerticalViewPager;

public class HomeV40Fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private HomeV40Fragment target;
    /**
     * These five fields keep the clickable views so unbind can still detach their listeners after
     * target's own fields have been nulled.
     */
    private View view7f090184;
    private View view7f09018c;
    private View view7f090186;
    private View view7f09016e;
    private View view7f090333;

    /**
     * Every lookup under source is required. If any id is missing, or its view is not of the
     * expected class, the constructor throws IllegalStateException and stops partway, leaving the
     * fields already assigned set on target. The quoted text in each call only names the field for
     * that error message.
     */
    public HomeV40Fragment_ViewBinding(final HomeV40Fragment target, View source) {
        this.target = target;
        target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
        target.mHomeNicknameTv = Utils.findRequiredViewAsType(source, R.id.home_nickname_tv, "field 'mHomeNicknameTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mHomeRedTicketIv = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_iv, "field 'mHomeRedTicketIv'", ImageView.class);
        target.mHomeRedTicketLl = Utils.findRequiredViewAsType(source, R.id.home_red_ticket_ll, "field 'mHomeRedTicketLl'", LinearLayout.class);
        target.mHomeHeadIv = Utils.findRequiredViewAsType(source, R.id.home_head_iv, "field 'mHomeHeadIv'", ImageView.class);
        View view;
        // Clickable views are fetched untyped first, so one instance can be cast for the field and
        // also kept for its listener.
        view = Utils.findRequiredView(source, R.id.home_good_btn, "field 'mHomeGoodBtn' and method 'onViewClicked'");
        target.mHomeGoodBtn = Utils.castView(view, R.id.home_good_btn, "field 'mHomeGoodBtn'", TextView.class);
        view7f090184 = view;
        // The anonymous listener captures target, so the view holds the fragment for as long as it
        // keeps the listener. DebouncingOnClickListener ignores clicks that arrive before the
        // re-enable posted by the previous click has run, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart by that view's id.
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
        // Copying target to a local and nulling the field before any other work makes a second
        // unbind throw instead of clearing twice.
        HomeV40Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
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

        // These fields cannot be null here, because a binding exists only if the constructor
        // returned normally after setting all five. Clearing each listener drops the view's
        // reference back to target.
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
