package com.valsator.fm.dto;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Comments of a picture joke.
 */
public class JokeHomeCommentBean {

    private boolean success;
    private String failDesc;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    /**
     * One comment. type 4 is a client-side TT ad row. isgod marks a top comment.
     */
    public static class ResultBean {

        private int type;
        private String m_headimg;
        private String m_name;
        private String content;
        private int digg_count;
        private boolean isgod;
        private List<String> imgs_small;
        private List<String> imgs;
        private TTFeedAd tt;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(int digg_count) {
            this.digg_count = digg_count;
        }

        public boolean isIsgod() {
            return isgod;
        }

        public void setIsgod(boolean isgod) {
            this.isgod = isgod;
        }

        public List<String> getImgs_small() {
            return imgs_small;
        }

        public void setImgs_small(List<String> imgs_small) {
            this.imgs_small = imgs_small;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public TTFeedAd getTt() {
            return tt;
        }

        public void setTt(TTFeedAd tt) {
            this.tt = tt;
        }
    }
}
