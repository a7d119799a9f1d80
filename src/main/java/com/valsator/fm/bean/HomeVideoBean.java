/*
 * Holds the legacy video feed response as plain fields: a top-level code, a DataBean with the
 * video list and the over flag, and ListBean rows that mix server fields with client-side playback
 * and ad state. Every member is a getter or setter with no checks, so null lists and unset numbers
 * pass through unchanged.
 */
package com.valsator.fm.bean;

import android.graphics.Bitmap;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Legacy video feed response: code 0 means success.
 */
public class HomeVideoBean {

    /**
     * An int field is 0 until set, which is the same value that means success, so a response
     * without a code reads as successful.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * over is 1 when no more gold can be earned today.
     */
    public static class DataBean {

        /**
         * Stays null when nothing sets it, and the getter returns it as is, so callers must check
         * before iterating.
         */
        private List<ListBean> list;
        /**
         * An int that is 0 until set, so a response without the flag reads as gold still being
         * available.
         */
        private int over;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getOver() {
            return over;
        }

        public void setOver(int over) {
            this.over = over;
        }

        /**
         * One video. type 0 is a video row, other values are client-side ad rows holding ttFeedAd.
         * bitmap, progress and timelong are client-side state.
         */
        public static class ListBean {

            private int id;
            private String title;
            private String author_name;
            private String author_avatar;
            private String video_url;
            private int digg_count;
            private int is_digg;
            private int transmit_count;
            private int lingqu;
            /**
             * Unlike the int counts above, this field and timelong are long.
             */
            private long progress;
            private long timelong;
            private int type;
            /**
             * Holding the Bitmap here keeps it in memory for as long as the row object is
             * reachable.
             */
            private Bitmap bitmap;
            private TTFeedAd ttFeedAd;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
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

            public int getLingqu() {
                return lingqu;
            }

            public void setLingqu(int lingqu) {
                this.lingqu = lingqu;
            }

            public long getProgress() {
                return progress;
            }

            public void setProgress(long progress) {
                this.progress = progress;
            }

            public long getTimelong() {
                return timelong;
            }

            public void setTimelong(long timelong) {
                this.timelong = timelong;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public Bitmap getBitmap() {
                return bitmap;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }

            /**
             * The accessor pair is named TTFeedAd while the field is ttFeedAd, so tools that
             * derive property names from getters and setters see a different name than the field.
             */
            public TTFeedAd getTTFeedAd() {
                return ttFeedAd;
            }

            public void setTTFeedAd(TTFeedAd ttFeedAd) {
                this.ttFeedAd = ttFeedAd;
            }
        }
    }
}
