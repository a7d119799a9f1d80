/*
 * Shows a paged, vertically scrolling list of goods fetched from a product-list endpoint, and lets
 * the user open a good's detail screen or share the good as a rendered poster image. getProduct
 * posts a signed request for a page index. The scroll listener increments currentIndex and calls
 * getProduct again while isLoading is false; page 0 replaces the adapter data and later pages
 * append to it. Sharing starts in onShareView, which stores the chosen good in info and
 * shareGoodId; for the two WEIXIN targets, loadImg then fetches the picture on a worker thread
 * into shareBp1 and posts back through mHandler, which calls share. A successful share result
 * calls takeMoney, which posts a signed reward request and fires MyCenterEvent on success.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.R;
import com.valsator.fm.adapter.ECommerceKindAdapter;
import com.valsator.fm.adapter.RecommenListener;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dto.ECommerceKindInfoBean;
import com.valsator.fm.dto.GoodsInfo;
import com.valsator.fm.dto.GoodsListInfoBean;
import com.valsator.fm.dto.GoodsWrappedInfo;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.HomeVideoV1Decoration;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.EndlessRecyclerOnScrollV1Listener;
import com.valsator.fm.widget.ShareDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * setBaseView and setTitleText are overridden to supply the layout resource and title string,
 * while mContext and showToast come from BaseActivity.
 */
public class GoodsListActivity extends BaseActivity {

    private static final String TAG = GoodsListActivity.class.getSimpleName();
    private RecyclerView listView;
    private ECommerceKindAdapter adapter;
    /**
     * Index of the last page requested, starting at 0; it is incremented before each next-page
     * fetch and rolled back by getProduct's error callback when that page fails.
     */
    private int currentIndex = 0;
    /**
     * The good chosen in the last onShareView call; share and loadImg both read it, so it must be
     * set before either runs.
     */
    private GoodsInfo info;
    /**
     * The num_iid of info, copied when sharing starts; it goes into the QR link in share and is
     * sent as num_iid by takeMoney.
     */
    private long shareGoodId;
    /**
     * True while a getProduct request is in flight; the scroll listener skips next-page loads
     * while it is set, so scrolling does not start a second request.
     */
    private boolean isLoading;
    /**
     * Product picture fetched by loadImg for the poster; it is reset to null at the start of each
     * loadImg and stays null if the URL is empty or the fetch throws.
     */
    private Bitmap shareBp1;
    /**
     * Created during field initialisation on the main thread, so messages sent from loadImg's
     * worker thread run share back on the main thread, where the poster views are inflated and
     * drawn.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what carries the flag passed to loadImg: 291 shares to WEIXIN and 292 to
            // WEIXIN_CIRCLE; any other value does nothing.
            switch (msg.what) {
                //微信
                case 291:
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                //朋友圈
                case 292:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    };

    @Override
    public int setBaseView() {
        return R.layout.activity_goods_list_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.goods_recommand);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (RecyclerView) findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new HomeVideoV1Decoration());
        adapter = new ECommerceKindAdapter(mContext);
        listView.setAdapter(adapter);
        // At the end of the list, the next page is requested unless one is pending; currentIndex
        // is incremented first, so getProduct's error path can roll it back when page equals
        // currentIndex.
        listView.addOnScrollListener(new EndlessRecyclerOnScrollV1Listener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                DebugUtils.d(TAG, "next!");
                if (!isLoading) {
                    currentIndex++;
                    getProduct(currentIndex);
                }
            }
        });

        // Tapping an item opens GoodsDetailActivity with the good's num_iid as "id" and its
        // element_name as "ename".
        adapter.setOnECommerceKindAdapterListener(new ECommerceKindAdapter.ECommerceKindAdapterListener() {
            @Override
            public void onECommerceKindAdapterListener(int position, ECommerceKindInfoBean.ResultBean header, GoodsInfo info) {
                Intent i = new Intent();
                i.putExtra("id", info.getNum_iid());
                i.putExtra("ename", info.getElement_name());
                i.setClass(GoodsListActivity.this, GoodsDetailActivity.class);
                startActivity(i);
            }
        });

        adapter.setOnRecommentListener(new RecommenListener() {
            @Override
            public void onShareView(GoodsInfo infos) {
                // The good is stored before the dialog shows because the share paths read info and
                // shareGoodId later, after a button tap.
                GoodsListActivity.this.info = infos;
                shareGoodId = info.getNum_iid();
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            //微信
                            case R.id.share_wx_btn:
                                // The WEIXIN targets go through loadImg so the product picture is
                                // on the poster; the SINA case below calls share at once with
                                // whatever shareBp1 currently holds.
                                loadImg(291);
                                break;
                            //微信朋友圈
                            case R.id.share_circle_btn:
                                loadImg(292);
                                break;
                            //新浪微博
                            case R.id.share_sina_btn:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                });

            }
        });
        // Loads the first page with currentIndex at 0, which replaces the adapter data.
        getProduct(currentIndex);
    }

    /**
     * Builds a poster view from a QR code with the app logo (its link carries userId and
     * shareGoodId), the product picture, and the title and price texts from info. It renders the
     * view to a bitmap with convertViewToBitmap and shares that bitmap as an image to the given
     * platform, with umShareListener receiving the outcome. info must already be set.
     */
    private void share(SHARE_MEDIA share_media) {
        String userId = SharedPreferenceUtil.getStringData("userId");
        Bitmap qrCodeWithLogo = QRCodeUtil.createQRCodeWithLogo
                ("http://video.example/product_share?user_id=" + userId + "&num_iid=" + shareGoodId, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_zxing_img_layout_library, null);
        ImageView share_img1 = (ImageView) shareView.findViewById(R.id.share_img1);
        TextView title_tv = (TextView) shareView.findViewById(R.id.title_tv);
        TextView price_taobao = (TextView) shareView.findViewById(R.id.price_taobao);
        TextView coupon_price_tv = (TextView) shareView.findViewById(R.id.coupon_price_tvs);
        TextView coupon_after_price_tv = (TextView) shareView.findViewById(R.id.coupon_after_price_tv);

        TextView price_tv = (TextView) shareView.findViewById(R.id.price_tv);
        TextView save_price_tv = (TextView) shareView.findViewById(R.id.save_price_tv);

        ImageView share_zxing_img = (ImageView) shareView.findViewById(R.id.share_zxing_img);

        final Bitmap shareBitmap;
        // Without a fetched picture, the image view keeps whatever the inflated layout gives it.
        if (shareBp1 != null) {
            share_img1.setImageBitmap(shareBp1);
        }

        share_zxing_img.setImageBitmap(qrCodeWithLogo);

        title_tv.setText(info.getTitle());
        // A null coupon_price is shown as "0" in the coupon, price and saving texts alike.
        coupon_price_tv.setText((null == info.getCoupon_price() ? "0" : info.getCoupon_price()) + "元券");
        price_taobao.setText("淘宝价： " + getResources().getString(R.string.money) + info.getOriginal_price());
        coupon_after_price_tv.setText(getResources().getString(R.string.money) + info.getDiscount_price());
        price_tv.setText(null == info.getCoupon_price() ? "0" : info.getCoupon_price());
        save_price_tv.setText(null != info.getCoupon_price() ? info.getCoupon_price() : "0");
        // The poster is rendered at the full window size, whatever the layout's own size.
        shareBitmap = convertViewToBitmap(shareView);
        //分享
        UMWeb web = new UMWeb(info.getItem_url());
        web.setTitle(info.getTitle());//标题
        web.setThumb(new UMImage(mContext, shareBitmap));  //缩略图
        web.setDescription(info.getCat_leaf_name());//描述

        // The rendered poster bitmap is the shared media, and the platform's outcome is reported
        // to umShareListener.
        new ShareAction(GoodsListActivity.this).setPlatform(share_media)
                .withMedia(new UMImage(mContext, shareBitmap))
                .setCallback(umShareListener).share();

    }

    //将view转成位图
    public Bitmap convertViewToBitmap(View view) {
        // Measures the view with EXACTLY specs at the window's width and height, lays it out at
        // that size, and draws it over white onto an ARGB_8888 bitmap of the same size; for
        // example, a 1080x1920 window yields a 1080x1920 bitmap. The view needs no parent because
        // it is measured and laid out by hand.
        int width = UtilBox.getWindowWith(this);
        int widthSize = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int height = UtilBox.getWindowHeight(this);
        int heightSize = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSize, heightSize); // 手动测量视图大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); // 手动布局
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888); // 创建一个空的Bitmap
        Canvas canvas = new Canvas(bitmap); // 初始化画布
        canvas.drawColor(Color.WHITE); // 画白色背景
        view.draw(canvas); // 将view绘制在canvas上
        return bitmap;
    }

    /**
     * Receives the outcome of each share; a successful result on any platform calls takeMoney with
     * type "101" and shows a toast, while errors are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE
                    || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                    || platform == SHARE_MEDIA.SINA) {
            }
            takeMoney("101");
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.e("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share library receives the results of the
        // platform screens it started.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 领取金币接口
     */
    private void takeMoney(String type) {
        // Posts a reward request for the last shared good and returns at once when no userId is
        // stored. After setCommonParams adds shared fields, the params are serialised to JSON,
        // which is added as "data" and, after RSA public-key encryption, as "sign".
        String userId = SharedPreferenceUtil.getStringData("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        DebugUtils.d(TAG, "m=getGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("num_iid", "" + shareGoodId);
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", type);
        NetRes.setCommonParams(params);
        // Serialised before data and sign are added, so the encrypted JSON covers only the plain
        // and common params.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils
                .post()
                .url(NetRes.TAKE_MONEY_V1)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(GoodsListActivity.this);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        // On success, MyCenterEvent is posted on the default EventBus for its
                        // subscribers; on failure, failDesc is shown only when it is not empty.
                        NewTakeGoldBean takeGoldBean = JSON.parseObject(response, NewTakeGoldBean.class);
                        if (takeGoldBean.isSuccess()) {
                            EventBus.getDefault().post(new MyCenterEvent());
                        } else {
                            if (!TextUtils.isEmpty(takeGoldBean.getFailDesc())) {
                                showToast(takeGoldBean.getFailDesc());
                            }
                        }

                    }
                });
    }

    /**
     * Runs Glide's blocking get() off the main thread because it waits for the download, and sizes
     * the fetch to the window. Interrupt and execution failures are printed and leave shareBp1
     * null. In every case, flag is then sent to mHandler, so share runs even when no picture was
     * loaded.
     */
    public void loadImg(final int flag) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                shareBp1 = null;
                if (!TextUtils.isEmpty(info.getPict_url())) {
                    try {
                        shareBp1 = Glide.with(GoodsListActivity.this)
                                .load(info.getPict_url())
                                .asBitmap()
                                .into(UtilBox.getWindowWith(GoodsListActivity.this), UtilBox.getWindowHeight(GoodsListActivity.this))
                                .get();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                Message msg = new Message();
                msg.what = flag;
                mHandler.sendMessage(msg);

            }
        }.start();
    }

    /**
     * Requests one page of goods for a fixed element_name and the stored user_id, signed the same
     * way as in takeMoney and tagged with this activity in OkHttpUtils. isLoading is set before
     * the call and cleared in both callbacks.
     */
    private void getProduct(final int page) {
        DebugUtils.d(TAG, "start:" + System.currentTimeMillis());
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getProductList");
        params.put("element_name", "今日推荐");
        params.put("page", String.valueOf(page));
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils
                .post()
                .url(NetRes.ECOMMERCE_PRODUCET_LIST_URL)
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        isLoading = false;
                        // Rolls back only if this failed page is still the latest one requested,
                        // so the next scroll asks for it again; for example, if page 3 fails while
                        // currentIndex is 3, it drops to 2 and the next scroll requests 3. A
                        // failed page 0 is never rolled back.
                        if (page > 0 && page == currentIndex) {
                            currentIndex--;
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        DebugUtils.d(TAG, "end:" + System.currentTimeMillis());
                        isLoading = false;
                        // An empty body shows the no-network hint and leaves the list unchanged.
                        if (TextUtils.isEmpty(s)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, s);
                        GoodsListInfoBean goods = new Gson().fromJson(s, GoodsListInfoBean.class);
                        // Only a successful response with a non-null result changes the list; each
                        // good is wrapped as TYPE_GOODS, page 0 replaces the data, and later pages
                        // append to it.
                        if (goods.isSuccess() && null != goods.getResult()) {
                            ArrayList<GoodsWrappedInfo> all = new ArrayList<>();
                            for (int i1 = 0; i1 < goods.getResult().size(); i1++) {
                                GoodsWrappedInfo info = new GoodsWrappedInfo();
                                info.setType(GoodsWrappedInfo.TYPE_GOODS);
                                info.setGoods(goods.getResult().get(i1));
                                all.add(info);
                            }
                            if (page == 0) {
                                adapter.setDatas(all);
                            } else {
                                adapter.addDatas(all);
                            }
                            adapter.notifyDataSetChanged();
                            int length = goods.getResult().size();
                        }
                    }
                });
    }
}
