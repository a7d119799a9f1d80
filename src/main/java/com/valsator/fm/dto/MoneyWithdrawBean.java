/*
 * Holds one withdraw amount as a double, with a selected flag that starts false; both accessors
 * read and write their fields directly.
 */
package com.valsator.fm.dto;

/**
 * One amount in the withdraw grid.
 */
public class MoneyWithdrawBean {

    private double money;
    private boolean selected;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
