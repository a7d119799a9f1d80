/*
 * Holds the ad configuration as a Serializable data object: placement ids per ad format and per ad
 * network, boolean flags such as product, hide_all_ad and use_toutiao, two address strings, and a
 * list of reward task entries. Every field is reached through a plain getter and setter that read
 * or store the reference as is, with no copying or checks. toString prints every field except the
 * reward task list.
 */
package com.valsator.fm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdPositionCfg implements Serializable {

    /**
     * The eight fields from here through hide_all_ad are public, so callers can also bypass the
     * accessors; the rest are private.
     */
    public String screen_ad;//开屏
    public String feed_ad;//信息流
    public String interstitial_ad;//插屏
    /**
     * List fields may hold several placement ids for one format and stay null until set, since
     * nothing here initialises them.
     */
    public ArrayList<String> native_ad;//banner
    public ArrayList<String> reward_ad;//激励
    public ArrayList<String> start_ad;
    /**
     * Both booleans default to false, so product and hide_all_ad read false unless the source sets
     * them.
     */
    public boolean product;//是否为正式
    public boolean hide_all_ad;//是否隐藏所有广告
    private boolean use_toutiao;//用广点通还是头条
    private ArrayList<String> advert_config;//广告id配置
    private String draw_ad;//爆款视频广告位
    private ArrayList<String> tencent_feed_ad;//广点通信息流
    private ArrayList<String> draw_ad_array;//头条draw广告位
    private ArrayList<String> toutiao_reward_ad;//头条激励广告位
    private ArrayList<String> toutiao_draw_ad;//头条draw广告位
    private ArrayList<String> toutiao_feed_ad;//头条信息流广告位
    private String agreement_address;//地址
    private String share_link;//地址

    /**
     * Reward task entries; this is the one field toString leaves out.
     */
    private List<FmRewardConfigBean> fm_reward_config;

    public String getScreen_ad() {
        return screen_ad;
    }

    public void setScreen_ad(String screen_ad) {
        this.screen_ad = screen_ad;
    }

    public String getFeed_ad() {
        return feed_ad;
    }

    public void setFeed_ad(String feed_ad) {
        this.feed_ad = feed_ad;
    }

    public String getInterstitial_ad() {
        return interstitial_ad;
    }

    public void setInterstitial_ad(String interstitial_ad) {
        this.interstitial_ad = interstitial_ad;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by every other holder
     * of this object.
     */
    public ArrayList<String> getNative_ad() {
        return native_ad;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to it show up here.
     */
    public void setNative_ad(ArrayList<String> native_ad) {
        this.native_ad = native_ad;
    }

    public ArrayList<String> getReward_ad() {
        return reward_ad;
    }

    public void setReward_ad(ArrayList<String> reward_ad) {
        this.reward_ad = reward_ad;
    }

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public ArrayList<String> getAdvert_config() {
        return advert_config;
    }

    public void setAdvert_config(ArrayList<String> advert_config) {
        this.advert_config = advert_config;
    }

    public boolean isHide_all_ad() {
        return hide_all_ad;
    }

    public void setHide_all_ad(boolean hide_all_ad) {
        this.hide_all_ad = hide_all_ad;
    }

    public boolean isUse_toutiao() {
        return use_toutiao;
    }

    public void setUse_toutiao(boolean use_toutiao) {
        this.use_toutiao = use_toutiao;
    }

    public ArrayList<String> getStart_ad() {
        return start_ad;
    }

    public void setStart_ad(ArrayList<String> start_ad) {
        this.start_ad = start_ad;
    }

    /**
     * draw_ad is a single String while draw_ad_array and toutiao_draw_ad are lists; each is read
     * and written on its own.
     */
    public String getDraw_ad() {
        return draw_ad;
    }

    public void setDraw_ad(String draw_ad) {
        this.draw_ad = draw_ad;
    }


    public ArrayList<String> getTencent_feed_ad() {
        return tencent_feed_ad;
    }

    public void setTencent_feed_ad(ArrayList<String> tencent_feed_ad) {
        this.tencent_feed_ad = tencent_feed_ad;
    }

    public ArrayList<String> getDraw_ad_array() {
        return draw_ad_array;
    }

    public void setDraw_ad_array(ArrayList<String> draw_ad_array) {
        this.draw_ad_array = draw_ad_array;
    }

    public ArrayList<String> getToutiao_reward_ad() {
        return toutiao_reward_ad;
    }

    public void setToutiao_reward_ad(ArrayList<String> toutiao_reward_ad) {
        this.toutiao_reward_ad = toutiao_reward_ad;
    }

    public ArrayList<String> getToutiao_draw_ad() {
        return toutiao_draw_ad;
    }

    public void setToutiao_draw_ad(ArrayList<String> toutiao_draw_ad) {
        this.toutiao_draw_ad = toutiao_draw_ad;
    }

    public ArrayList<String> getToutiao_feed_ad() {
        return toutiao_feed_ad;
    }

    public void setToutiao_feed_ad(ArrayList<String> toutiao_feed_ad) {
        this.toutiao_feed_ad = toutiao_feed_ad;
    }

    public String getAgreement_address() {
        return agreement_address;
    }

    public void setAgreement_address(String agreement_address) {
        this.agreement_address = agreement_address;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public List<FmRewardConfigBean> getFm_reward_config() {
        return fm_reward_config;
    }

    public void setFm_reward_config(List<FmRewardConfigBean> fm_reward_config) {
        this.fm_reward_config = fm_reward_config;
    }

    /**
     * String fields are wrapped in single quotes and list fields print through ArrayList.toString;
     * a null field prints as null.
     */
    @Override
    public String toString() {
        return "AdPositionCfg{" +
                "screen_ad='" + screen_ad + '\'' +
                ", feed_ad='" + feed_ad + '\'' +
                ", interstitial_ad='" + interstitial_ad + '\'' +
                ", native_ad=" + native_ad +
                ", reward_ad=" + reward_ad +
                ", start_ad=" + start_ad +
                ", product=" + product +
                ", hide_all_ad=" + hide_all_ad +
                ", use_toutiao=" + use_toutiao +
                ", advert_config=" + advert_config +
                ", draw_ad='" + draw_ad + '\'' +
                ", tencent_feed_ad=" + tencent_feed_ad +
                ", draw_ad_array=" + draw_ad_array +
                ", toutiao_reward_ad=" + toutiao_reward_ad +
                ", toutiao_draw_ad=" + toutiao_draw_ad +
                ", toutiao_feed_ad=" + toutiao_feed_ad +
                ", agreement_address='" + agreement_address + '\'' +
                ", share_link='" + share_link + '\'' +
                '}';
    }

    /**
     * One reward task entry: the isPending and isReceive flags, a name and an integer value,
     * shaped like the sample below.
     */
    public static class FmRewardConfigBean {

        /**
         * isPending : true
         * isReceive : true
         * name : 新手任务
         * value : 1
         */

        private boolean isPending;
        /**
         * The setters drop the is prefix, so setReceive and setPending write isReceive and
         * isPending.
         */
        private boolean isReceive;
        private String name;
        private int value;

        public boolean isPending() {
            return isPending;
        }

        public void setPending(boolean pending) {
            isPending = pending;
        }

        public boolean isReceive() {
            return isReceive;
        }

        public void setReceive(boolean receive) {
            isReceive = receive;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
