/*
 * Maps the getUserById response: a success flag, the user in ResultBean, an ad_type string, the
 * advert banner in CashCatBean, a notice text and a group string. Every member is a plain
 * accessor, so nothing is validated and absent objects stay null.
 */
package com.valsator.fm.bean;

/**
 * Response of getUserById.
 */
public class MyCenterBean {

    /**
     * A boolean that is false until set, so a response without the flag reads as failure.
     */
    private boolean success;
    /**
     * Stays null when the response carries no user, so any read of the user's fields must handle a
     * null result.
     */
    private ResultBean result;
    private String ad_type;
    /**
     * Can be null even when ad_type is set, because nothing here ties the two fields together.
     */
    private CashCatBean advert;
    private String notice;
    private String qq_group;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public CashCatBean getAdvert() {
        return advert;
    }

    public void setAdvert(CashCatBean advert) {
        this.advert = advert;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }

    /**
     * The user. m_balance and m_total_balance are cash, m_gold and m_total_gold are gold.
     */
    public static class ResultBean {

        /**
         * A long, while m_gold is an int, so the running total can go beyond the int range that
         * the current balance cannot.
         */
        private long m_total_gold;
        private int m_id;
        private String m_name;
        private String m_headimg;
        private int m_sex;
        private String m_code;
        private String scode;
        private int m_binding;
        private int m_gold;
        /**
         * Cash is held as a double, so amounts carry binary floating-point rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004, so round or format the value before showing or
         * comparing it.
         */
        private double m_balance;
        private double m_total_balance;
        /**
         * Null until set.
         */
        private String m_alipay_account;

        public long getM_total_gold() {
            return m_total_gold;
        }

        public void setM_total_gold(long m_total_gold) {
            this.m_total_gold = m_total_gold;
        }

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }

        public String getM_headimg() {
            return m_headimg;
        }

        public void setM_headimg(String m_headimg) {
            this.m_headimg = m_headimg;
        }

        public int getM_sex() {
            return m_sex;
        }

        public void setM_sex(int m_sex) {
            this.m_sex = m_sex;
        }

        public String getM_code() {
            return m_code;
        }

        public void setM_code(String m_code) {
            this.m_code = m_code;
        }

        public String getScode() {
            return scode;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public int getM_binding() {
            return m_binding;
        }

        public void setM_binding(int m_binding) {
            this.m_binding = m_binding;
        }

        public int getM_gold() {
            return m_gold;
        }

        public void setM_gold(int m_gold) {
            this.m_gold = m_gold;
        }

        public double getM_balance() {
            return m_balance;
        }

        public void setM_balance(double m_balance) {
            this.m_balance = m_balance;
        }

        public double getM_total_balance() {
            return m_total_balance;
        }

        public void setM_total_balance(double m_total_balance) {
            this.m_total_balance = m_total_balance;
        }

        public String getM_alipay_account() {
            return m_alipay_account;
        }

        public void setM_alipay_account(String m_alipay_account) {
            this.m_alipay_account = m_alipay_account;
        }
    }

    /**
     * H5 banner shown when ad_type is "h5".
     */
    public static class CashCatBean {

        /**
         * The image, url and title strings are all null until set.
         */
        private String image;
        private String url;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
