/*
 * One bill or transaction record in the wallet. It holds order and follow numbers, an id, a
 * creation time already formatted as text, the amount, balance, pay type, type code, memo and
 * label. It is a plain bean, so callers fill it through setters and read it through getters.
 * Nothing here parses or formats values, and no invariant ties the fields together.
 */
package com.bralera.passenger.data.wallet;

public class BillData {
    /**
     * The field and its accessors keep the spelling recird.
     */
    private String recirdOrderNo;
    private String recordFollowNo;
    private Long recordId;
    private String recordCreatedStr;
    /**
     * The amount is a primitive double, so an unset value reads as 0.0, while the balance below is
     * kept as a String.
     */
    private double recordMoney;
    private String recordBalance;
    private String recordPayType;
    /**
     * A primitive int, so a record whose type was never set reports 0.
     */
    private int recordType;
    private String recordMemo;
    private String recordLabel;

    public String getRecordMemo() {
        return recordMemo;
    }

    public void setRecordMemo(String recordMemo) {
        this.recordMemo = recordMemo;
    }

    public String getRecordLabel() {
        return recordLabel;
    }

    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getRecordCreatedStr() {
        return recordCreatedStr;
    }

    public void setRecordCreatedStr(String recordCreatedStr) {
        this.recordCreatedStr = recordCreatedStr;
    }

    public double getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(double recordMoney) {
        this.recordMoney = recordMoney;
    }

    public String getRecordBalance() {
        return recordBalance;
    }

    public void setRecordBalance(String recordBalance) {
        this.recordBalance = recordBalance;
    }

    public String getRecordPayType() {
        return recordPayType;
    }

    public void setRecordPayType(String recordPayType) {
        this.recordPayType = recordPayType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRecordFollowNo() {
        return recordFollowNo;
    }

    public void setRecordFollowNo(String recordFollowNo) {
        this.recordFollowNo = recordFollowNo;
    }

    public String getRecirdOrderNo() {
        return recirdOrderNo;
    }

    public void setRecirdOrderNo(String recirdOrderNo) {
        this.recirdOrderNo = recirdOrderNo;
    }
}
