package com.valsator.fm.dto;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;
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
     * One joke. type 0 is a joke; 1 (gdt) and 4 (tt) are client-side ad rows, whose ad objects are
     * transient. timelong is the reading time in seconds before the gold is given.
     * imgs_small are the thumbnails of imgs, in the same order.
     */
    public static class ResultBean implements Serializable {

        private int id;
        private String plat_id;
        private int type;
        private String avatar;
        private String nick_name;
        private String content;
        private ArrayList<String> imgs_small;
        private ArrayList<String> imgs;
        private int digg_count;
        private int is_digg;
        private int down_count;
        private int is_down;
        private int share_count;
        private int lingqu;
        private int timelong;
        private transient TTFeedAd tt;
        private transient NativeExpressADView gdt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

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

        public int getDown_count() {
            return down_count;
        }

        public void setDown_count(int down_count) {
            this.down_count = down_count;
        }

        public int getIs_down() {
            return is_down;
        }

        public void setIs_down(int is_down) {
            this.is_down = is_down;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public int getLingqu() {
            return lingqu;
        }

        public void setLingqu(int lingqu) {
            this.lingqu = lingqu;
        }

        public int getTimelong() {
            return timelong;
        }

        public void setTimelong(int timelong) {
            this.timelong = timelong;
        }

        public TTFeedAd getTt() {
            return tt;
        }

        public void setTt(TTFeedAd tt) {
            this.tt = tt;
        }

        public NativeExpressADView getGdt() {
            return gdt;
        }

        public void setGdt(NativeExpressADView gdt) {
            this.gdt = gdt;
        }
    }
}
