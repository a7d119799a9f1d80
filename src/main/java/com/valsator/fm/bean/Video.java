/*
 * Models a list row that is either a playable video or an ad slot, told apart by the public type
 * field. The long constructor fills the video fields from values that match
 * VideoListKindVo.ResultBean. It leaves is_digg and type at 0, and they are set later through
 * their setters.
 */
package com.valsator.fm.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;

/**
 * One row of the video list. type 0 is a video; 1 (GDT) and 4 (TT) are ad rows that only hold
 * their ad view. The ad objects are transient, so only video rows go into an Intent.
 */
public class Video implements Serializable {

    /**
     * Public and also exposed through accessors, so code may write it directly. It is 0 until set,
     * which makes a new row a video row.
     */
    public int type;

    private int id;
    private String title;
    private String video_cover;
    private String video_url;
    private String author_name;
    private int digg_count;
    private int is_digg;
    private String author_avatar;
    /**
     * A double, matching VideoListKindVo.ResultBean.play_count, so the value passes into the
     * constructor without a cast.
     */
    private double play_count;
    /**
     * Milliseconds.
     */
    private int video_duration;
    private String play_ad;
    private int reward_count;

    /**
     * Set only on ad rows. After deserialization both ad fields are null, so a type 1 or type 4
     * row read back from an Intent has no view to show.
     */
    private transient NativeExpressADView adGdt;
    private transient TTNativeExpressAd adTTNative;

    public Video() {
    }

    public Video(int id, String title, String video_cover, String video_url, String author_name,
                 int digg_count, String author_avatar, double play_count, int video_duration,
                 String play_ad, int reward_count) {
        this.id = id;
        this.title = title;
        this.video_cover = video_cover;
        this.video_url = video_url;
        this.author_name = author_name;
        this.digg_count = digg_count;
        this.author_avatar = author_avatar;
        this.play_count = play_count;
        this.video_duration = video_duration;
        this.play_ad = play_ad;
        this.reward_count = reward_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The cover image.
     */
    public String getImageUrl() {
        return video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public int getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(int digg_count) {
        this.digg_count = digg_count;
    }

    public int getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(int is_digg) {
        this.is_digg = is_digg;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public double getPlay_count() {
        return play_count;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public String getPlay_ad() {
        return play_ad;
    }

    public int getReward_count() {
        return reward_count;
    }

    public NativeExpressADView getAdGdt() {
        return adGdt;
    }

    public void setAdGdt(NativeExpressADView adGdt) {
        this.adGdt = adGdt;
    }

    public TTNativeExpressAd getAdTTNative() {
        return adTTNative;
    }

    public void setAdTTNative(TTNativeExpressAd adTTNative) {
        this.adTTNative = adTTNative;
    }
}
