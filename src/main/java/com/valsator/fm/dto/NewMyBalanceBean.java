/*
 * Carries one balance reply: totals, today's gold, two texts and three record lists, one per
 * record kind. GoldSevenBean, GoldListBean and MoneyListBean are the element types of goldSeven,
 * goldList and moneyList. The BalanceRecordsFragment subclasses read goldList and moneyList from a
 * posted instance. Every list reference is null until its setter runs, and those fragments treat
 * null as an empty list.
 */
package com.valsator.fm.dto;

import java.util.List;

/**
 * Response of myGold.
 */
public class NewMyBalanceBean {

    private boolean success;
    /**
     * balance and totalBalance are double, so a value such as 0.1 is held as the nearest binary
     * fraction and shows that way unless it is formatted.
     */
    private double balance;
    private double totalBalance;
    /**
     * todayGold is a whole count, unlike the double balances above, and it is 0 until set.
     */
    private int todayGold;
    private String explain;
    private String notice;
    /**
     * goldSeven has one GoldSevenBean per recent day; nothing here enforces their order or how
     * many there are.
     */
    private List<GoldSevenBean> goldSeven;
    private List<GoldListBean> goldList;
    private List<MoneyListBean> moneyList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getTodayGold() {
        return todayGold;
    }

    public void setTodayGold(int todayGold) {
        this.todayGold = todayGold;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<GoldSevenBean> getGoldSeven() {
        return goldSeven;
    }

    public void setGoldSeven(List<GoldSevenBean> goldSeven) {
        this.goldSeven = goldSeven;
    }

    public List<GoldListBean> getGoldList() {
        return goldList;
    }

    public void setGoldList(List<GoldListBean> goldList) {
        this.goldList = goldList;
    }

    public List<MoneyListBean> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<MoneyListBean> moneyList) {
        this.moneyList = moneyList;
    }

    /**
     * Gold earned on one of the last seven days.
     */
    public static class GoldSevenBean {

        private String time;
        /**
         * gold is an int for that day, while time stays as text and is never parsed here, so any
         * date format passes through unchanged.
         */
        private int gold;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }

    /**
     * One gold record; mwd_state 0 is a spending, other values an income.
     */
    public static class GoldListBean {

        private String content;
        /**
         * By the rule above, a record with mwd_state 2 counts as income, the same as 1. The
         * underscore is part of the bean property name, so the accessors are getMwd_state and
         * setMwd_state.
         */
        private int mwd_state;
        private int gold;
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMwd_state() {
            return mwd_state;
        }

        public void setMwd_state(int mwd_state) {
            this.mwd_state = mwd_state;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One cash record; gold is the amount of money. mwd_state 0 is a spending, other values an
     * income.
     */
    public static class MoneyListBean {

        private String content;
        private int mwd_state;
        /**
         * gold is a String here, unlike GoldListBean's int gold, so the cash amount stays as the
         * reply's text, for example "1.50", and must be parsed before any arithmetic.
         */
        private String gold;
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMwd_state() {
            return mwd_state;
        }

        public void setMwd_state(int mwd_state) {
            this.mwd_state = mwd_state;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
