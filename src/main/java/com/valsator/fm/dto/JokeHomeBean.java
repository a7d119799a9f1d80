package com.valsator.fm.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of getImageList (picture jokes).
 */
public class JokeHomeBean {

    private boolean success;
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
     * One picture joke: a text joke's fields, and imgs_small, the thumbnails of imgs in the same order.
     */
    public static class ResultBean extends JokeBean.ResultBean {

        private ArrayList<String> imgs_small;
        private ArrayList<String> imgs;

        public ArrayList<String> getImgs_small() {
            return imgs_small;
        }

        public void setImgs_small(ArrayList<String> imgs_small) {
            this.imgs_small = imgs_small;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }
    }
}
