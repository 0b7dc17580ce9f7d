/*
 * Pairs a parent account identifier with its balance as a plain bean; the balance is a double and
 * neither field is checked when set.
 */
package com.bralera.passenger.module.main;

public class ParentAccount {
    private double balanceMoney;
    private String parentAccount;

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }
}
