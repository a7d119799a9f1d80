/*
 * Caches the inflated root view for the fragment's lifetime, binds injected views and registers
 * with the event bus, then runs the subclass setup hooks in a fixed order. Subclasses must supply
 * the layout id and initView. initData and initDatas are optional hooks. The immersion bar setup
 * applies a dark status bar font and treats the view with id toolbar as the title bar.
 */
package com.valsator.fm.xiqu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.valsator.fm.R;

public abstract class BaseFragment extends SimpleImmersionFragment {
    /**
     * Inflated only while null, so when the view is recreated the same instance and its child
     * state are returned again.
     */
    protected View mRootView;
    private Unbinder unbinder;

    protected View statusBarView;
    boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the cached root view, detaching it from its old parent first
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // Android throws IllegalStateException when a view that still has a parent is added to
            // a new container, so the cached view must be detached first.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        // Binding runs on every onCreateView, before the hooks below, so bound fields point into
        // mRootView by the time initView uses them.
        unbinder = ButterKnife.bind(this, mRootView);
        BusUtils.register(this);
        // Hook order is initView, then initData, then initDatas with the root view.
        initView();
        initData();
        initDatas(mRootView);
        fitsLayoutOverlap();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLoad = true;
        BusUtils.unregister(this);
    }

    /**
     * Empty body without a super call, so visibility hints are ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    protected void initDatas(View view) {

    }

    @Override
    public void initImmersionBar() {
        // The 0.2f argument is the status bar alpha used on devices that can't show a dark font.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initData() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    private void fitsLayoutOverlap() {
    }
}
