package com.bralera.passenger.ui.wallet.data;

/**
 * One top-up amount tile: money is the text shown (with the 元 suffix), change marks the
 * selected tile.
 */
public class RechargeData {

    /**
     * money stays text, not a number; change defaults to false, so no tile starts selected.
     */
    private String money;
    private boolean change;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
