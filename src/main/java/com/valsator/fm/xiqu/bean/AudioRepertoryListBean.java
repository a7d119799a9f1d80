/*
 * Holds one page of repertories as a success flag and a list of ResultBean entries, each an album
 * with its id, name, icon, description, category name and track count. Every value is read and
 * written only through plain getters and setters; nothing is checked or derived.
 */
package com.valsator.fm.xiqu.bean;

import java.util.List;

/**
 * Repertories of one category page.
 */
public class AudioRepertoryListBean {

    private boolean success;
    /**
     * Null until set, and nothing here replaces it with an empty list.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One repertory (album) of a category.
     */
    public static class ResultBean {

        /**
         * A plain int, so it reads 0 when never set; 0 cannot be told apart from a real id of 0.
         */
        private int repertory_id;
        private String repertory_name;
        /**
         * Kept as given; nothing here checks that it is a usable image address.
         */
        private String icon;
        private String desp;
        private String category_name;
        /**
         * Also 0 when never set, so an album without a count looks empty.
         */
        private int track_count;

        public int getRepertory_id() {
            return repertory_id;
        }

        public void setRepertory_id(int repertory_id) {
            this.repertory_id = repertory_id;
        }

        public String getRepertory_name() {
            return repertory_name;
        }

        public void setRepertory_name(String repertory_name) {
            this.repertory_name = repertory_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesp() {
            return desp;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getTrack_count() {
            return track_count;
        }

        public void setTrack_count(int track_count) {
            this.track_count = track_count;
        }
    }
}
