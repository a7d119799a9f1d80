/*
 * Holds a version-check reply: success and failDesc, plus a nested result with an update flag, a
 * release note and a download url. Only the nested ResultBean implements Serializable, so the
 * outer object cannot go into a Bundle but its result can.
 */
package com.valsator.fm.dto;

import java.io.Serializable;

/**
 * Response of checkVersion.
 */
public class UpdateInfoBean {

    private boolean success;
    private String failDesc;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Passed to UpdateDialog in a Bundle: content is the release note, url the new APK.
     */
    public static class ResultBean implements Serializable {

        /**
         * update is false until set, so a result that omits it offers no update.
         */
        private boolean update;
        private String content;
        /**
         * url is a plain string, and nothing in this class checks that it is present before it is
         * used.
         */
        private String url;

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
