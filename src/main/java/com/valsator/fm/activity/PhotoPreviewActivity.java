/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with a page
 * counter, a download button and a share button. onCreate builds one page per URL, loads each with
 * Glide, and keeps the selected page index in current. The download and share handlers both read
 * urls.get(current), so they act on whichever picture is on screen. Saving fetches the image
 * through Glide and writes the bytes under Constant.DIR_IMG via copy. Sharing goes through a
 * ShareDialog to the share SDK; QQ and Qzone first pass a permission check, and a successful share
 * is reported to the server by reportImageShare.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.Constant;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.StringUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class PhotoPreviewActivity extends BaseActivity implements OnClickListener {
    private final static String TAG = PhotoPreviewActivity.class.getSimpleName();
    /**
     * Filled once in onCreate from the "info" extra; its order is the page order, so index i is
     * both page i and urls.get(i).
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ViewPager pager;
    private TextView hint;
    private PhotoAdapter adapter;
    /**
     * Zero-based index of the page on screen, updated by onPageSelected; it starts at 0, matching
     * the first page.
     */
    private int current = 0;
    private ImageView down;
    private ImageView share;
    /**
     * Taken from the optional "id" extra and sent as image_id when a share is reported.
     */
    private String imageId;
    /**
     * Set to 1 for QQ or 2 for Qzone before getPermission runs, because getPermission has only the
     * URL and must know which platform to share to.
     */
    private int flag;

    @Override
    public int setBaseView() {
        return R.layout.activity_photo_preview_layout;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = (TextView) findViewById(R.id.hint);
        down = (ImageView) findViewById(R.id.down);
        share = (ImageView) findViewById(R.id.share);
        pager = (ViewPager) findViewById(R.id.pager);
        // ArrayList.addAll throws NullPointerException on a null list, so callers must always pass
        // the "info" extra.
        urls.addAll(getIntent().getStringArrayListExtra("info"));
        if (getIntent().hasExtra("id")) {
            imageId = getIntent().getStringExtra("id");
        }
        // Without an id the share button is removed, so the share path, which reports image_id, is
        // reachable only when an id was passed.
        if (TextUtils.isEmpty(imageId)) {
            share.setVisibility(View.GONE);
        }
        // Every page view is built up front and kept for the activity's lifetime; PhotoAdapter
        // only attaches and detaches these same views.
        final ArrayList<View> photos = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            View view = View.inflate(this, R.layout.item_photo_layout, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            // Shows the loading placeholder until the bitmap arrives and the gray drawable if
            // loading fails; dontAnimate skips the crossfade.
            Glide.with(this).load(urls.get(i)).asBitmap()
                    .placeholder(R.mipmap.icon_pic_loading)
                    .dontAnimate()
                    .error(R.drawable.banner_gray)
                    .into(img);
            // Tapping anywhere on a picture closes the preview.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            photos.add(view);
        }
        adapter = new PhotoAdapter(photos);
        pager.setAdapter(adapter);
        // The counter starts at the first page, for example "1/3" for three URLs, before any
        // page-change event fires.
        hint.setText("1/" + urls.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                // position is zero-based, so selecting index 2 of 5 pages shows "3/5".
                hint.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens at the tapped picture; the listener above then updates current and the counter.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Both buttons share the activity's onClick, which tells them apart by view id.
        down.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Shares only if all three permissions are already granted. Otherwise it asks for them with
     * request code 123 and returns without starting the share.
     */
    private void getPermission(String url) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            // Only a flag of 1 selects QQ; any other value, including the unset 0, selects Qzone.
            if (flag == 1) {
                share(SHARE_MEDIA.QQ, url);
            } else {
                share(SHARE_MEDIA.QZONE, url);
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        }
    }

    /**
     * Builds the report parameters, serializes them to JSON, then adds that JSON as "data" and its
     * RSA-encrypted form as "sign". Because serialization happens first, neither "data" nor "sign"
     * is part of the signed JSON.
     */
    @SuppressWarnings("deprecation")
    private void reportImageShare(String type) {
        DebugUtils.d(TAG, "m=imageTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "imageTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("image_id", imageId);
        params.put("type", type);// 1 微信, 2 朋友圈, 3 QQ, 4 QQ空间, 5 微博
        // Falls back to a generated UUID when the device id is blank.
        params.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(null));
        params.put("channel", MyApplication.getChannel());
        params.put("version", MyApplication.getVersionName());
        // The common parameters must be added before serialization so they are covered by "data"
        // and "sign".
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
                .url(NetRes.JOKE_SHARE_PIC)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(PhotoPreviewActivity.this);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        // An empty body is treated as a network failure and only shows the
                        // no-network hint.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        NewBaseBean baseBean = JSON.parseObject(response, NewBaseBean.class);
                        if (baseBean.success) {

                        }
                    }
                });

    }

    /**
     * Forwards activity results to UMShareAPI so that replies from the platform apps reach
     * umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the remote image URL in a UMImage and sends it to the chosen platform, with results
     * delivered to umShareListener.
     */
    private void share(SHARE_MEDIA share_media, String url) {
        UMImage image = new UMImage(this, url);
        new ShareAction(this).setPlatform(share_media)
                .withMedia(image)
                .setCallback(umShareListener)
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to the report type code. Any other platform leaves an empty
            // string, which is still sent as type.
            String shareType = "";
            if (platform == SHARE_MEDIA.QQ) {
                shareType = "3";
            } else if (platform == SHARE_MEDIA.QZONE) {
                shareType = "4";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                shareType = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = "2";
            } else if (platform == SHARE_MEDIA.SINA) {
                shareType = "5";
            }
            // Reports the share to the server first, then shows the success toast.
            reportImageShare(shareType);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.e("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Writes the bytes to a file called name inside Constant.DIR_IMG, creating the directory if
     * needed. FileOutputStream replaces an existing file of the same name.
     */
    public void copy(String name, byte[] bytes) {

        File file = new File(Constant.DIR_IMG);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream outSteam = null;
        try {
            // When external storage is not mounted, nothing is written and a failure toast is
            // shown. An IOException is only printed and shows no toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outSteam = new FileOutputStream(new File(file, name));
                outSteam.write(bytes);
                showToast("保存成功！");
            } else {
                showToast("保存失败！");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether the write succeeded or threw.
            if (outSteam != null) {
                try {
                    outSteam.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private void saveImg(String url) {
        // Everything after the last slash becomes the file name, so ".../img/a.jpg" gives "a.jpg";
        // a URL with no slash gives index -1 and keeps the whole string.
        int index = url.lastIndexOf("/");// 一定是找最后一个'/'出现的位置
        final String name = url.substring(index + 1, url.length());
        DebugUtils.d(TAG, name);
        // Glide decodes the image to a bitmap and re-encodes it to bytes, so the saved data is
        // Glide's encoding, not the original file's bytes.
        Glide.with(this).load(url).asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        copy(name, resource);
                    }

                    // A failed download is ignored, with no toast to the user.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The download button saves the current picture. The share button opens a ShareDialog that
        // shares the current picture.
        switch (v.getId()) {
            case R.id.down:
                saveImg(urls.get(current));
                break;
            case R.id.share:
                // WeChat, Moments and Weibo share at once. QQ and Qzone record their choice in
                // flag and go through getPermission first.
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN, urls.get(current));
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, urls.get(current));
                                break;
                            case R.id.share_qq_btn:
                                flag = 1;
                                getPermission(urls.get(current));
                                break;
                            case R.id.share_qzone_btn:
                                flag = 2;
                                getPermission(urls.get(current));
                                break;
                            case R.id.share_sina_btn:
                                share(SHARE_MEDIA.SINA, urls.get(current));
                                break;
                        }
                    }
                }, false);
                break;
        }
    }

    /**
     * Serves the prebuilt page views. A view is attached in instantiateItem and detached in
     * destroyItem, and the view itself is the key object that isViewFromObject compares by
     * identity.
     */
    private class PhotoAdapter extends PagerAdapter {

        private ArrayList<View> photos;

        public PhotoAdapter(ArrayList<View> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = photos.get(position);
            // ViewPager destroys a page before instantiating it again, so each prebuilt view has
            // at most one parent at a time.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(photos.get(position));
        }
    }

}
