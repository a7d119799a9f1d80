package com.valsator.fm.dto;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/**
 * Video feed response.
 */
public class HomeVideoBeanNew {

    private boolean success;
    private List<DataBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getResult() {
        return result;
    }

    public void setResult(List<DataBean> result) {
        this.result = result;
    }

    /**
     * One feed entry. type 0 is a video (weight is its width); 1 and 4 are client-side ad rows that
     * hold the SDK ad objects, which are transient. The ad_* fields describe the server's own ads.
     * timelong, watched and ad_clicked are client-side state.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int type;
        private String title;
        private String video_cover;
        private String chanel_url;
        private String author_name;
        private String author_avatar;
        private int digg_count;
        private int is_digg;
        private int transmit_count;
        private String play_ad;
        private int height;
        private int weight;
        private int lingqu;
        private String ad_type;
        private String ad_unit_id;
        private String ad_target_url;
        private String ad_source;
        private String ad_app_package;
        private String ad_media_path;
        private String ad_logo_url;
        private String ad_detail;
        private String ashow_url;
        private String aclick_url;
        private boolean click_reward;
        private long timelong;
        private boolean watched;
        private boolean ad_clicked;
        private transient TTDrawFeedAd ttVideos;
        private transient TTFeedAd tts;
        private transient NativeUnifiedADData gdtVideos;
        private transient NativeExpressADView gdt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getChanel_url() {
            return chanel_url;
        }

        public void setChanel_url(String chanel_url) {
            this.chanel_url = chanel_url;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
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

        public int getTransmit_count() {
            return transmit_count;
        }

        public void setTransmit_count(int transmit_count) {
            this.transmit_count = transmit_count;
        }

        public String getPlay_ad() {
            return play_ad;
        }

        public void setPlay_ad(String play_ad) {
            this.play_ad = play_ad;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getLingqu() {
            return lingqu;
        }

        public void setLingqu(int lingqu) {
            this.lingqu = lingqu;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_unit_id() {
            return ad_unit_id;
        }

        public void setAd_unit_id(String ad_unit_id) {
            this.ad_unit_id = ad_unit_id;
        }

        public String getAd_target_url() {
            return ad_target_url;
        }

        public void setAd_target_url(String ad_target_url) {
            this.ad_target_url = ad_target_url;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getAd_app_package() {
            return ad_app_package;
        }

        public void setAd_app_package(String ad_app_package) {
            this.ad_app_package = ad_app_package;
        }

        public String getAd_media_path() {
            return ad_media_path;
        }

        public void setAd_media_path(String ad_media_path) {
            this.ad_media_path = ad_media_path;
        }

        public String getAd_logo_url() {
            return ad_logo_url;
        }

        public void setAd_logo_url(String ad_logo_url) {
            this.ad_logo_url = ad_logo_url;
        }

        public String getAd_detail() {
            return ad_detail;
        }

        public void setAd_detail(String ad_detail) {
            this.ad_detail = ad_detail;
        }

        public String getAshow_url() {
            return ashow_url;
        }

        public void setAshow_url(String ashow_url) {
            this.ashow_url = ashow_url;
        }

        public String getAclick_url() {
            return aclick_url;
        }

        public void setAclick_url(String aclick_url) {
            this.aclick_url = aclick_url;
        }

        public boolean isClick_reward() {
            return click_reward;
        }

        public void setClick_reward(boolean click_reward) {
            this.click_reward = click_reward;
        }

        public long getTimelong() {
            return timelong;
        }

        public void setTimelong(long timelong) {
            this.timelong = timelong;
        }

        public boolean isWatched() {
            return watched;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }

        public boolean isAd_clicked() {
            return ad_clicked;
        }

        public void setAd_clicked(boolean ad_clicked) {
            this.ad_clicked = ad_clicked;
        }

        public TTDrawFeedAd getTtVideos() {
            return ttVideos;
        }

        public void setTtVideos(TTDrawFeedAd ttVideos) {
            this.ttVideos = ttVideos;
        }

        public TTFeedAd getTts() {
            return tts;
        }

        public void setTts(TTFeedAd tts) {
            this.tts = tts;
        }

        public NativeUnifiedADData getGdtVideos() {
            return gdtVideos;
        }

        public void setGdtVideos(NativeUnifiedADData gdtVideos) {
            this.gdtVideos = gdtVideos;
        }

        public NativeExpressADView getGdt() {
            return gdt;
        }

        public void setGdt(NativeExpressADView gdt) {
            this.gdt = gdt;
        }
    }
}
