/*
 * Holds one trip's fare breakdown and the payment options offered for it as a serializable bean:
 * component amounts such as start price, mileage price, wait price and coupon money, the trip's
 * run time, mileage and midway wait, and flags for the payment channels and overdraw. Most amounts
 * are primitives that read as 0 or false when never set; runTimePrice and payMoney are boxed
 * Doubles whose getters give 0.0 for null, each in its own way.
 */
package com.bralera.passenger.module.main;

import java.io.Serializable;

public class ClientPayData implements Serializable {
    private boolean weixinPay;
    private double yuanchengMoney;
    private double mileagePrice;
    private double waitPrice;
    private double unionPay;
    private double couponMoney;
    private double otherMoney;
    private double realCash;
    private boolean aliPay;

    private long midwayWait;
    private double guoluMoney;
    private double preyMoney;
    /**
     * Boxed, so a missing value stays distinguishable from 0.0 inside the object; outside code
     * sees it only through the getter, which never returns null.
     */
    private Double runTimePrice;
    private Double payMoney;
    private long runTime;
    private double mileage;
    private boolean overdraw;
    private double startPrice;

    public double getRealCash() {
        return realCash;
    }

    public void setRealCash(double realCash) {
        this.realCash = realCash;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

    public boolean isOverdraw() {
        return overdraw;
    }

    public void setOverdraw(boolean overdraw) {
        this.overdraw = overdraw;
    }

    public double getYuanchengMoney() {
        return yuanchengMoney;
    }

    public void setYuanchengMoney(double yuanchengMoney) {
        this.yuanchengMoney = yuanchengMoney;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(double mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public double getWaitPrice() {
        return waitPrice;
    }

    public void setWaitPrice(double waitPrice) {
        this.waitPrice = waitPrice;
    }

    public double getUnionPay() {
        return unionPay;
    }

    public void setUnionPay(double unionPay) {
        this.unionPay = unionPay;
    }

    public Double getRunTimePrice() {
        // Replaces null with 0.0 and stores it, so the field itself changes on read: a fresh bean
        // has runTimePrice null, and after one getRunTimePrice call it holds 0.0.
        if (runTimePrice == null) {
            runTimePrice = 0.0; //返回 0
        }
        return runTimePrice;
    }

    public void setRunTimePrice(Double runTimePrice) {
        this.runTimePrice = runTimePrice;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public Double getPayMoney() {
        // Unlike getRunTimePrice, the null case is not stored: a fresh bean returns 0.0 here while
        // payMoney stays null, so a serialized copy made afterwards still has no pay money. Both
        // getters let callers unbox straight into a double without a null check.
        return payMoney == null ? 0.0 : payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        this.weixinPay = weixinPay;
    }

    public long getMidwayWait() {
        return midwayWait;
    }

    public void setMidwayWait(long midwayWait) {
        this.midwayWait = midwayWait;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getGuoluMoney() {
        return guoluMoney;
    }

    public void setGuoluMoney(double guoluMoney) {
        this.guoluMoney = guoluMoney;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public double getPreyMoney() {
        return preyMoney;
    }

    public void setPreyMoney(double preyMoney) {
        this.preyMoney = preyMoney;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }
}
