/*
 * Shows video categories as tabs over a pager. When the view is created it posts a signed request
 * for the category list. On a parsed, non-null result it builds one list page per category and
 * links the tab strip to the pager. Each page fetches its own content only when it is selected and
 * has none yet, using its kind or, failing that, the tab title. When the request fails or returns
 * nothing while the device is offline, a hint view is shown, and tapping it repeats the request.
 */
package com.valsator.fm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.adapter.FsFragmentAdapter;
import com.valsator.fm.bean.VideoKindVo;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.NoNetHintView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class VideoFragment extends BaseFragment {
    private static final String TAG = VideoFragment.class.getSimpleName();
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_videoPager)
    ViewPager vpVideoPager;
    @BindView(R.id.no_net_hint)
    NoNetHintView noNetHintView;
    private Context mContext;
    Unbinder unbinder;
    VideoListKindFragment videoListKindFragment;
    FsFragmentAdapter fsFragmentAdapter;
    /**
     * This is an instance field, so it stays true across view recreation, and only the first
     * onResume of this fragment instance resets the pager to page 0.
     */
    private boolean init = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Binds the annotated views; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        vpVideoPager = (ViewPager) rootView.findViewById(R.id.vp_videoPager);
        // The request starts here, so each newly created view fires a fresh request, and initView
        // runs later from the response callback.
        initData();
        return rootView;
    }

    /**
     * Builds the adapter with one VideoListKindFragment per entry of getResult(), in list order,
     * using the entry as both the fragment argument and the tab title. Only index 0 gets the true
     * flag, so three kinds give true, false, false.
     */
    private void initView(VideoKindVo videoKindVo) {
        fsFragmentAdapter = new FsFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < videoKindVo.getResult().size(); i++) {
            videoListKindFragment = VideoListKindFragment.newInstance(videoKindVo.getResult().get(i), (0 == i));
            fsFragmentAdapter.addFragment(videoListKindFragment, videoKindVo.getResult().get(i));
        }
        vpVideoPager.setAdapter(fsFragmentAdapter);
        vpVideoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugUtils.d(TAG, "current-index:" + position);
                // Only a fragment that reports no data is asked to load, so returning to a tab
                // that has already loaded does not fetch it again.
                VideoListKindFragment fragment = (VideoListKindFragment) fsFragmentAdapter.getItem(position);
                if (null != fragment && !fragment.hasData()) {
                    // The fragment's own kind is preferred, and the adapter's page title is the
                    // fallback when that kind is empty.
                    if (!TextUtils.isEmpty(fragment.getKind())) {
                        fragment.getData(fragment.getKind());
                    } else if (null != fsFragmentAdapter && !TextUtils.isEmpty(fsFragmentAdapter.getPageTitle(position))) {
                        fragment.getData(fsFragmentAdapter.getPageTitle(position).toString());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(vpVideoPager);
    }

    /**
     * The order of steps matters. The method name, user id and common parameters are serialized to
     * JSON first. That JSON is then added as data and its RSA encryption as sign, so neither data
     * nor sign is inside the signed payload.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getMenuList");
        String uid = SharedPreferenceUtil.getStringData("userId");
        params.put("user_id", uid);
        NetRes.setCommonParams(params);

        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);

        OkHttpUtils.post()
                .url(NetRes.VIDEO_KIND_V1)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The hint appears only when the device reports no network; any other
                        // failure leaves the view as it is.
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty body is treated as a network problem. A toast is shown through
                        // the hosting BaseActivity, and the hint is shown too if the device is
                        // offline.
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        DebugUtils.d(TAG, response);
                        // Any non-empty body hides the hint, even if parsing fails afterwards.
                        noNetHintView.setVisibility(View.GONE);
                        VideoKindVo videoKindVo;
                        try {
                            videoKindVo = new Gson().fromJson(response, VideoKindVo.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        // A missing object or result list also stops here, so initView can rely on
                        // getResult() being non-null.
                        if (videoKindVo == null || videoKindVo.getResult() == null) {
                            return;
                        }
                        initView(videoKindVo);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!init) {
            init = true;
            vpVideoPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.no_net_hint)
    public void onViewClicked(View view) {
        // Tapping the no-network hint retries the whole category request.
        if (view.getId() == R.id.no_net_hint) {
            initData();
        }
    }
}
