/*
 * Carries the task-screen reply: sign-in state, the gold for each day of a seven-day streak, ad
 * and share settings, and two lists of task rows. novice and daily share the DataBean row type, so
 * one row layout can serve both lists. Until their setters run, ints are 0, booleans are false,
 * and the strings and lists are null.
 */
package com.valsator.fm.dto;

import java.util.List;

/**
 * Response of task. sign is 1 when today is signed; day1 to day7 are the gold of each streak day.
 */
public class NewMyJobBean {

    private boolean success;
    private String share_link;
    /**
     * sign is an int rather than a boolean, so checks compare it with 1; a reply that omits it
     * leaves the default 0.
     */
    private int sign;
    private boolean show_ad;
    /**
     * signNumber is a separate count from sign. The seven dayN fields below are plain ints rather
     * than an array, so the gold for streak day n is read with the matching getter: day 3 is
     * getDay3(), not an index.
     */
    private int signNumber;
    private int day1;
    private int day2;
    private int day3;
    private int day4;
    private int day5;
    private int day6;
    private int day7;
    /**
     * gold and next default to 0, so a reply that omits them cannot be told apart from one that
     * sends 0.
     */
    private int gold;
    private int next;
    /**
     * novice and daily are independent lists of the same row type, and either may be null when the
     * reply lacks it.
     */
    private List<DataBean> novice;
    private List<DataBean> daily;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public boolean isShow_ad() {
        return show_ad;
    }

    public void setShow_ad(boolean show_ad) {
        this.show_ad = show_ad;
    }

    public int getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(int signNumber) {
        this.signNumber = signNumber;
    }

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }

    public int getDay4() {
        return day4;
    }

    public void setDay4(int day4) {
        this.day4 = day4;
    }

    public int getDay5() {
        return day5;
    }

    public void setDay5(int day5) {
        this.day5 = day5;
    }

    public int getDay6() {
        return day6;
    }

    public void setDay6(int day6) {
        this.day6 = day6;
    }

    public int getDay7() {
        return day7;
    }

    public void setDay7(int day7) {
        this.day7 = day7;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<DataBean> getNovice() {
        return novice;
    }

    public void setNovice(List<DataBean> novice) {
        this.novice = novice;
    }

    public List<DataBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DataBean> daily) {
        this.daily = daily;
    }

    /**
     * One task row. reward is "红包" or "金币"; username and password are filled into the url's page.
     */
    public static class DataBean {

        private String title;
        private String detail;
        private String button;
        /**
         * amount is text, not a number, so it is shown as sent and must be parsed for any
         * arithmetic.
         */
        private String amount;
        private String reward;
        private String url;
        /**
         * username and password are strings copied from the reply and held for as long as this row
         * object lives.
         */
        private String username;
        private String password;
        /**
         * disabled defaults to false, so a row whose reply omits it counts as enabled.
         */
        private boolean disabled;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
