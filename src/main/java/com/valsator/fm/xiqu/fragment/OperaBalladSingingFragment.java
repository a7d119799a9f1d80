/*
 * Shows a two-column grid of audio repertoire items for one category, with a scrollable category
 * tab strip above it and pull-to-refresh and load-more paging. Categories are fetched once. Each
 * tab click or refresh then fetches page 1 of the selected category and replaces the items, and
 * load-more appends the next page. After each successful page, native express ads are taken from a
 * queue, or requested in batches of 3 when it is empty, and spliced into the adapter's list at
 * fixed intervals. The fields name and page carry the current category and page number between the
 * listeners and the request callbacks.
 */
package com.valsator.fm.xiqu.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.xiqu.adapter.OperaBalladSingingNewAdapter;
import com.valsator.fm.xiqu.base.BaseFragment;
import com.valsator.fm.xiqu.bean.AudioCategoryListBean;
import com.valsator.fm.xiqu.bean.AudioRepertoryListBean;
import com.valsator.fm.xiqu.manager.DeviceInfoManager;
import com.valsator.fm.xiqu.net.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OperaBalladSingingFragment extends BaseFragment {
    /**
     * Category names in server order; tab index i shows and selects list.get(i).
     */
    List<String> list;
    @BindView(R.id.magic_opera_ballad_singing)
    MagicIndicator magicOperaBalladSinging;
    @BindView(R.id.rv_opera_ballad_singing)
    RecyclerView rvOperaBalladSinging;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    OperaBalladSingingNewAdapter newAdapter;
    Unbinder unbinder;
    /**
     * Holds the selected tab index for the indicator strip; handlePageSelected moves it, since no
     * pager drives the strip.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Stays empty unless a non-empty userId preference exists; it is sent with both requests.
     */
    String user_id = "";
    AudioCategoryListBean categoryListBean;
    AudioRepertoryListBean repertoryListBean;
    /**
     * Category used by the first refresh, before any tab is clicked; each response compares its
     * request title against it.
     */
    String name = "精选";
    /**
     * 1-based page number; page 1 replaces the adapter's items, and higher pages append to them.
     */
    int page = 1;



    @Override
    protected int getLayoutId() {
        return R.layout.opera_ballad_singing_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initView() {
        // The ad loader and both queues must exist before a request callback can reach
        // listGuangGaoAds.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        gdtNativeUnifiedAds = new LinkedBlockingQueue<>();
        ttNativeExpressAds = new LinkedBlockingQueue<>();
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            user_id = SharedPreferenceUtil.getStringData("userId");
        }
        list = new ArrayList<>();
        newAdapter = new OperaBalladSingingNewAdapter(getContext());
        RecyclerView.LayoutManager layoutManager =new GridLayoutManager(getContext(),2);
        rvOperaBalladSinging.setLayoutManager(layoutManager);
        rvOperaBalladSinging.setAdapter(newAdapter);
        // The category request and the auto refresh below run concurrently, so the grid can fill
        // with the default category before the tabs appear.
        getAudioCategoryList();

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAudioRepertoryList(name);
            }
        }).autoRefresh();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response handler sees page > 1
                // and appends instead of clearing.
                page += 1;
                getAudioRepertoryList(name);
            }
        });
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
    }

    private void getAudioRepertoryList(String title) {
        // The m query parameter selects the server method; category, page and user_id are sent as
        // query parameters.
        OkGo.<String>get(Config.HOST + "?m=getAudioRepertoryList")
                .params("category", title)
                .params("page", page)
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("response", response.body());
                        // A page of a category that is no longer selected is dropped.
                        if (!TextUtils.equals(title, name)) {
                            return;
                        }
                        // The body must parse as AudioRepertoryListBean; its result list becomes
                        // the page's items.
                        repertoryListBean = new Gson().fromJson(response.body(), AudioRepertoryListBean.class);
                        if (repertoryListBean.isSuccess()) {
                            // Page 1, from a refresh or a tab click, clears old items so the new
                            // category replaces them. Later pages are added after the existing
                            // items, including ads inserted earlier.
                            if (page == 1) {
                                newAdapter.clear();
                            }
                            newAdapter.addVideoBeans(repertoryListBean.getResult());
                            newAdapter.notifyDataSetChanged();

                            // Ads are spliced in only after the page is in the adapter, so slot
                            // positions count the new items.
                            listGuangGaoAds();
                            // One callback serves both refresh and load-more, so both indicators
                            // are closed.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            // Passing false marks the refresh or load-more as failed.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void getAudioCategoryList() {
        OkGo.<String>get(Config.HOST + "?m=getAudioCategoryList")
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response can arrive after the fragment has detached; getResources in
                        // initMagicIndicator would then throw IllegalStateException.
                        if (getActivity() == null) return;
                        categoryListBean = new Gson().fromJson(response.body(), AudioCategoryListBean.class);
                        if (categoryListBean.isSuccess()) {
                            for (int i = 0; i < categoryListBean.getResult().size(); i++) {
                                list.add(categoryListBean.getResult().get(i));
                            }
                            // The strip is built only after the categories arrive, because
                            // getCount and getTitleView read list.
                            initMagicIndicator();
                        }
                    }
                });
    }

    private void initMagicIndicator() {
        magicOperaBalladSinging.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.5 keeps the selected title centred while the strip scrolls.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.orange_EF4D3A));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any pending refresh or load-more before the new category's first
                        // page is requested.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mFragmentContainerHelper.handlePageSelected(index);
                        // name changes before the request is sent, so responses still in flight
                        // for the old category fail the title check and are dropped.
                        name = list.get(index);
                        page = 1;
                        getAudioRepertoryList(name);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The 2dp offset is converted to pixels for the current screen density.
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(3);

                indicator.setColors(ContextCompat.getColor(getContext(), R.color.orange_EF4D3A));
                return indicator;
            }
        });
        magicOperaBalladSinging.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicOperaBalladSinging);
    }

    private TTAdNative mTTAdNative;
    private LinkedBlockingQueue<NativeUnifiedADData> gdtNativeUnifiedAds;
    private TTNativeExpressAd mTTAd;
    private LinkedBlockingQueue<TTNativeExpressAd> ttNativeExpressAds;
    /**
     * Returns at once when there is no ad configuration or it hides all ads. If express ads are
     * queued, it inserts them directly. Otherwise it requests 3 ads sized to the screen width with
     * height 0, queues and renders each one, then inserts them.
     */
    private void listGuangGaoAds() {

        if(AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad){
            return;
        }

        // This method and insertTTAds call each other: insertion uses up the queue, and when the
        // queue empties before the list ends it comes back here to request more.
        if (ttNativeExpressAds.size() > 0) {
            insertTTAds();
        } else {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("946944933")
                    .setExpressViewAcceptedSize(DeviceInfoManager.getInstance().getScreenWidthDp(), 0)
                    .setAdCount(3)
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.e("listguanggao", "load tt ads error:" + message);
                    // On a failed ad load the refresh and load-more indicators are closed as well,
                    // while the view is still bound.
                    if (rvOperaBalladSinging != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty batch inserts nothing, and no further request is made until the
                    // next page succeeds.
                    if (ads == null || ads.size() <= 0) {
                        Log.e("listguanggao", "load tt ads size 0");
                        return;
                    }
                    Log.e("listguanggao", "load tt ads size " + ads.size());
                    // Ads are queued before rendering, and each one is rendered before insertTTAds
                    // places it.
                    ttNativeExpressAds.addAll(ads);
                    for (int i = 0; i < ads.size(); i++) {
                        ads.get(i).render();
                    }
                    insertTTAds();
                }
            });
        }
    }

    /**
     * Example with a 20-item page and 3 queued ads: an ad is inserted at 6 (size 21), then at 13
     * (size 22), then at 20 (size 23), and slot 27 ≥ 23 ends the loop, leaving 6 items between
     * ads.
     */
    private int adStartIndex = 6;
    private int adDivider = 6;

    // Inserts queued ads every (adDivider + 1) items starting at adStartIndex;
    // when the queue runs dry before the list ends, more ads are requested
    private void insertTTAds() {
        // Queued unified native ads take priority and use the same slots. Once this branch runs,
        // the method returns without touching the express-ad queue.
        if (gdtNativeUnifiedAds != null && gdtNativeUnifiedAds.size() > 0) {
            if (newAdapter != null) {
                List<Object> beans = newAdapter.getBeans();
                int forTimes = 0;
                while (true) {
                    // Slot n lies at adStartIndex + (adDivider + 1) * n, counted in the list after
                    // earlier insertions.
                    int position = adStartIndex + (adDivider + 1) * forTimes;
                    if (position >= beans.size()) {
                        return;
                    }
                    Object ad = beans.get(position);
                    // A slot that already holds an ad, placed for an earlier page, is skipped.
                    // Rerunning after load-more therefore fills only the new slots.
                    if (ad instanceof NativeUnifiedADData) {
                        forTimes++;
                        continue;
                    }
                    if (gdtNativeUnifiedAds.size() > 0) {
                        NativeUnifiedADData nativeUnifiedADData = gdtNativeUnifiedAds.poll();
                        // The insertion shifts later items right by one, so the next pass finds
                        // the ad at this position and moves on to the next slot.
                        beans.add(position, nativeUnifiedADData);
                        newAdapter.notifyDataSetChanged();
                        Log.e("listguanggao", "insert ad position:" + position);
                    } else {
                        break;
                    }
                }
                listGuangGaoAds();
                return;
            }
        }
        if (ttNativeExpressAds != null && ttNativeExpressAds.size() > 0) {
            if (newAdapter != null) {
                List<Object> beans = newAdapter.getBeans();
                int forTimes = 0;
                while (true) {
                    int position = adStartIndex + (adDivider + 1) * forTimes;
                    if (position >= beans.size()) {
                        // Reaching the end of the list returns without a new request; any ads left
                        // in the queue wait for the next page.
                        return;
                    }
                    Object ad = beans.get(position);
                    if (ad instanceof TTNativeExpressAd) {
                        forTimes++;
                        continue;
                    }
                    if (ttNativeExpressAds.size() > 0) {
                        TTNativeExpressAd ttNativeExpressAd = ttNativeExpressAds.poll();
                        // The ad goes into the list returned by getBeans, and the adapter is told
                        // about that single position only.
                        beans.add(position, ttNativeExpressAd);
                        newAdapter.notifyItemInserted(position);
                        Log.e("listguanggao", "insert ad position:" + position);
                    } else {
                        break;
                    }
                }
                // Reached only when the queue ran dry before the end of the list, so a new batch
                // is requested to fill the remaining slots.
                listGuangGaoAds();
            }
        }
    }
}
