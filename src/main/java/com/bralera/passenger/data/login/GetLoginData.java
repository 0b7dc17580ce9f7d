/*
 * Mutable snapshot of a member's profile, filled through plain getters and setters and carried as
 * the data payload of GetLoginResponse. It implements Serializable with no explicit
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field makes instances serialized before the change unreadable.
 */
package com.bralera.passenger.data.login;

import java.io.Serializable;

public class GetLoginData implements Serializable {

    private String              memberAccount;
    /**
     * Balance, coupon and mileage are all held as Strings, so nothing here parses, rounds or
     * range-checks them; callers that compute with them must parse the text and handle null or
     * malformed values.
     */
    private String              memberBalance;
    /**
     * Boxed Boolean, so it can be null; unboxing it directly in a condition would throw
     * NullPointerException.
     */
    private Boolean             memberCanSign;
    private String              memberCarId;
    /**
     * Primitive long, so an unset company id reads as 0 and cannot be told apart from an explicit
     * zero.
     */
    private long                memberCompanyId;
    private String              memberCompanyName;
    private String              memberCoupon;
    private String              memberGender;
    private String              memberHead;
    /**
     * Same primitive default as memberCompanyId: an unset member id reads as 0.
     */
    private long                memberId;
    private String              memberName;
    private String              memberType;
    private String              memberEcn;
    private String              memberEcp;
    private String              memberUsual;
    private String              memberMileage;

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMemberBalance() {
        return memberBalance;
    }

    public void setMemberBalance(String memberBalance) {
        this.memberBalance = memberBalance;
    }

    /**
     * Returns the stored value as is, including null; no default is applied.
     */
    public Boolean getMemberCanSign() {
        return memberCanSign;
    }

    public void setMemberCanSign(Boolean memberCanSign) {
        this.memberCanSign = memberCanSign;
    }

    public String getMemberCarId() {
        return memberCarId;
    }

    public void setMemberCarId(String memberCarId) {
        this.memberCarId = memberCarId;
    }

    public long getMemberCompanyId() {
        return memberCompanyId;
    }

    public void setMemberCompanyId(long memberCompanyId) {
        this.memberCompanyId = memberCompanyId;
    }

    public String getMemberCompanyName() {
        return memberCompanyName;
    }

    public void setMemberCompanyName(String memberCompanyName) {
        this.memberCompanyName = memberCompanyName;
    }

    public String getMemberCoupon() {
        return memberCoupon;
    }

    public void setMemberCoupon(String memberCoupon) {
        this.memberCoupon = memberCoupon;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberEcn() {
        return memberEcn;
    }

    public void setMemberEcn(String memberEcn) {
        this.memberEcn = memberEcn;
    }

    public String getMemberEcp() {
        return memberEcp;
    }

    public void setMemberEcp(String memberEcp) {
        this.memberEcp = memberEcp;
    }

    public String getMemberUsual() {
        return memberUsual;
    }

    public void setMemberUsual(String memberUsual) {
        this.memberUsual = memberUsual;
    }

    public String getMemberMileage() {
        return memberMileage;
    }

    public void setMemberMileage(String memberMileage) {
        this.memberMileage = memberMileage;
    }

}
