/*
 * Holds eight integer recharge amounts plus a text description, each with its own getter and
 * setter. The amounts are primitive ints, so any that were never set read as 0. The accessor pairs
 * are not declared in numeric order, which has no effect on behaviour. Nothing here checks the
 * amounts against each other or against the description.
 */
package com.bralera.passenger.data.wallet;

public class RechargeMoneyData {
    private int rechargeAmount1;
    private int rechargeAmount2;
    private int rechargeAmount3;
    private int rechargeAmount4;
    private int rechargeAmount5;
    /**
     * The sixth amount is the only field spelled with a capital R; its accessors
     * getRechargeAmount6 and setRechargeAmount6 read and write this field.
     */
    private int RechargeAmount6;
    private int rechargeAmount7;
    private int rechargeAmount8;
    private String amountDescribe;

    public int getRechargeAmount1() {
        return rechargeAmount1;
    }

    public void setRechargeAmount1(int rechargeAmount1) {
        this.rechargeAmount1 = rechargeAmount1;
    }

    public int getRechargeAmount2() {
        return rechargeAmount2;
    }

    public void setRechargeAmount2(int rechargeAmount2) {
        this.rechargeAmount2 = rechargeAmount2;
    }

    public int getRechargeAmount3() {
        return rechargeAmount3;
    }

    public void setRechargeAmount3(int rechargeAmount3) {
        this.rechargeAmount3 = rechargeAmount3;
    }

    public int getRechargeAmount6() {
        return RechargeAmount6;
    }

    public void setRechargeAmount6(int rechargeAmount6) {
        // No this. is needed here, because the capitalised field name differs from the parameter
        // name rechargeAmount6.
        RechargeAmount6 = rechargeAmount6;
    }

    public int getRechargeAmount4() {
        return rechargeAmount4;
    }

    public void setRechargeAmount4(int rechargeAmount4) {
        this.rechargeAmount4 = rechargeAmount4;
    }

    public int getRechargeAmount5() {
        return rechargeAmount5;
    }

    public void setRechargeAmount5(int rechargeAmount5) {
        this.rechargeAmount5 = rechargeAmount5;
    }

    public String getAmountDescribe() {
        return amountDescribe;
    }

    public void setAmountDescribe(String amountDescribe) {
        this.amountDescribe = amountDescribe;
    }

    public int getRechargeAmount7() {
        return rechargeAmount7;
    }

    public void setRechargeAmount7(int rechargeAmount7) {
        this.rechargeAmount7 = rechargeAmount7;
    }

    public int getRechargeAmount8() {
        return rechargeAmount8;
    }

    public void setRechargeAmount8(int rechargeAmount8) {
        this.rechargeAmount8 = rechargeAmount8;
    }
}
