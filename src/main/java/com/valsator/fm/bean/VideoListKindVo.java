/*
 * Maps one menu's video list response, where result is a list of ResultBean entries. Each entry is
 * a video with its cover, source URL, author, counters and reward data. There are only plain
 * accessors, so a missing result stays null.
 */
package com.valsator.fm.bean;

import java.util.List;

/**
 * Videos of one menu.
 */
public class VideoListKindVo {

    /**
     * Null until set, and the getter gives no empty-list fallback, so callers check before
     * iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One video; video_duration is in milliseconds.
     */
    public static class ResultBean {

        private int id;
        private String title;
        private String video_cover;
        private String video_url;
        private String author_name;
        private int digg_count;
        private String author_avatar;
        /**
         * A double, matching Video.play_count, so it passes into Video's constructor unchanged.
         */
        private double play_count;
        /**
         * An int in milliseconds tops out at 2,147,483,647 ms, about 24.8 days; for example, a
         * 90-second clip is 90000.
         */
        private int video_duration;
        private String play_ad;
        /**
         * An int that is 0 until set, so an entry without the field reads as a zero count.
         */
        private int reward_count;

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

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(int digg_count) {
            this.digg_count = digg_count;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
        }

        public double getPlay_count() {
            return play_count;
        }

        public void setPlay_count(double play_count) {
            this.play_count = play_count;
        }

        public int getVideo_duration() {
            return video_duration;
        }

        public void setVideo_duration(int video_duration) {
            this.video_duration = video_duration;
        }

        public String getPlay_ad() {
            return play_ad;
        }

        public void setPlay_ad(String play_ad) {
            this.play_ad = play_ad;
        }

        public int getReward_count() {
            return reward_count;
        }

        public void setReward_count(int reward_count) {
            this.reward_count = reward_count;
        }
    }
}
