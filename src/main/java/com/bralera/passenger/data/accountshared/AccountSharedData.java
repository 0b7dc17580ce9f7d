package com.bralera.passenger.data.accountshared;

import java.io.Serializable;

/**
 * One shared (family) account. Serializable because the detail and setting screens pass it as an
 * Intent extra; every field type must stay serializable.
 */
public class AccountSharedData implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives it from the class shape. Adding or removing
     * a field makes previously serialized instances unreadable.
     */
    private long id;
    private long enterpriseId;
    /**
     * Name the account owner gave himself; clientName and clientPhone are the person it was
     * opened for.
     */
    private String enterpriseNickname;
    private String clientName;
    private String clientPhone;
    /**
     * Monthly limit; 0 means no limit.
     */
    private double minimumcharge;
    /**
     * Numbers and flags left unset stay 0 and false. A fresh instance therefore reads as
     * unlimited, not paused and not payable. With a limit of 500 and userMoney of 120, 380 of this
     * month's limit is left.
     */
    private int orderNum;
    /**
     * Total spent on the account; userMoney is what was spent of this month's limit.
     */
    private double usecharge;
    private double userMoney;
    /**
     * true while sharing is paused.
     */
    private boolean suspendTypes;
    /**
     * canPay and select are only read by the order screen's account list.
     */
    private boolean canPay;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseNickname() {
        return enterpriseNickname;
    }

    public void setEnterpriseNickname(String enterpriseNickname) {
        this.enterpriseNickname = enterpriseNickname;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public double getMinimumcharge() {
        return minimumcharge;
    }

    public void setMinimumcharge(double minimumcharge) {
        this.minimumcharge = minimumcharge;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public double getUsecharge() {
        return usecharge;
    }

    public void setUsecharge(double usecharge) {
        this.usecharge = usecharge;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public boolean isSuspendTypes() {
        return suspendTypes;
    }

    public void setSuspendTypes(boolean suspendTypes) {
        this.suspendTypes = suspendTypes;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
