/*
 * Holds a repertory's track list as a success flag and a list of ResultBean entries. Each entry
 * carries the track's id, title, duration, stream address, artist and repertory, plus a type
 * string that the client rewrites. All values pass through plain getters and setters without
 * checks.
 */
package com.valsator.fm.xiqu.bean;

import java.util.List;

/**
 * Tracks of one repertory.
 */
public class AudioTrackListBean {

    private boolean success;
    /**
     * Null until set; callers must check before iterating or indexing.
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
     * One audio track. duration is in seconds and video_url is the audio stream. type is set on the
     * client: it holds the playing title on the playing track and "" on the others.
     */
    public static class ResultBean {

        /**
         * An int that defaults to 0 when never set, as do artist_id and repertory_id below.
         */
        private int id;
        private String title;
        /**
         * Whole seconds in an int, so 185 means 3 min 5 s, and any fraction of a second is not
         * kept.
         */
        private int duration;
        /**
         * Kept as given and not checked here; a null value means the track has no stream to play.
         */
        private String video_url;
        private int artist_id;
        private String artist;
        private int repertory_id;
        private String repertory_name;
        /**
         * Null until the client first sets it. So null, "" and a title are three different states:
         * never marked, not playing, and playing.
         */
        private String type;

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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getArtist_id() {
            return artist_id;
        }

        public void setArtist_id(int artist_id) {
            this.artist_id = artist_id;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
