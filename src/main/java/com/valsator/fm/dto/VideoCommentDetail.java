/*
 * Response for a list of video comments: a success flag, error details and a list of entries. Each
 * entry is a comment or an ad slot, picked by its type code. Ad slots keep their ad objects in two
 * transient fields that Java serialization skips.
 */
package com.valsator.fm.dto;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.Serializable;
import java.util.List;

public class VideoCommentDetail implements Serializable {

    private boolean success;
    /**
     * Public, so callers can write it directly as well as through setErrorCode; an int here,
     * unlike the String errorCode in HelpInfoBean.
     */
    public int errorCode;
    public String failDesc;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Five distinct codes, 0 through 4, for what an entry holds; only TYPE_FEED is a plain
         * comment.
         */
        public static final int TYPE_FEED = 0;
        public static final int TYPE_AD_GDT = 1;
        public static final int TYPE_AD_BD = 2;
        public static final int TYPE_AD_ONEWAY = 3;
        public static final int TYPE_AD_TT = 4;


        private int comment_id;
        private String comment_content;
        private int m_id;
        private int video_id;
        /**
         * Stored as a plain int id, and nothing here checks that it matches another entry's
         * comment_id.
         */
        private int parent_comment_id;
        private long gmt_create;
        private String m_headimg;
        private String m_name;
        /**
         * New entries start as TYPE_FEED, so an entry built to hold an ad must also call setType,
         * or it will still read as a comment.
         */
        private int type = TYPE_FEED;

        /**
         * Transient, so after Java serialization and deserialization both ad fields are null even
         * though type still names an ad code.
         */
        private transient TTFeedAd ttFeedAd;
        /**
         * The class does not tie either ad field to any type code; setting one leaves the other
         * unchanged.
         */
        private transient TTNativeExpressAd ttNativeExpressAd;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public int getParent_comment_id() {
            return parent_comment_id;
        }

        public void setParent_comment_id(int parent_comment_id) {
            this.parent_comment_id = parent_comment_id;
        }

        public long getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(long gmt_create) {
            this.gmt_create = gmt_create;
        }

        public String getM_headimg() {
            return m_headimg;
        }

        public void setM_headimg(String m_headimg) {
            this.m_headimg = m_headimg;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public TTFeedAd getTtFeedAd() {
            return ttFeedAd;
        }

        public void setTtFeedAd(TTFeedAd ttFeedAd) {
            this.ttFeedAd = ttFeedAd;
        }

        public TTNativeExpressAd getTtNativeExpressAd() {
            return ttNativeExpressAd;
        }

        public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
            this.ttNativeExpressAd = ttNativeExpressAd;
        }
    }
}
