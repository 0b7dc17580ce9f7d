/*
 * Carries the signed-in member's profile and session as one serializable object: account, balance,
 * company, coupons, display fields and the token. It is a plain bean whose state lives entirely in
 * its fields, read and written through matching getters and setters with no checks; only the two
 * memberEc* getters add logic, turning a missing value into an empty string.
 */
package com.bralera.passenger.module.login;

import java.io.Serializable;

public class LoginBean implements Serializable {
	/**
	 * Company and enterprise identifiers are int while memberId and memberCarId are strings, so
	 * callers comparing ids must use the type of the field they read.
	 */
	private int enterpriseId;
    private String memberAccount;
    /**
     * Money amounts are held as double, so sums of several amounts can pick up binary rounding
     * error before display.
     */
    private double memberBalance;
    private String memberCarId;
    private int memberCompanyId;
    private String memberCompanyName;
    private double memberCoupon;
    private String memberGender;
    private String memberHead;
    private String memberId;
    private String memberName;
    private String memberType;
    private String memberUsual;
    private boolean memberCanSign;
    private String memberMileage;
    private String memberEcn;
    private String memberEcp;
    /**
     * Starts at 0, which is also the default an int field would get, so a bean that never receives
     * a count reports zero coupons.
     */
    private int totalCoupons = 0;
    private String token;

    public int getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public int getTotalCoupons() {
		return totalCoupons;
	}
	public void setTotalCoupons(int totalCoupons) {
		this.totalCoupons = totalCoupons;
	}
	public String getMemberAccount() {
		return memberAccount;
	}
	public void setMemberAccount(String memberAccount) {
		this.memberAccount = memberAccount;
	}
	public double getMemberBalance() {
		return memberBalance;
	}
	public void setMemberBalance(double memberBalance) {
		this.memberBalance = memberBalance;
	}
	public String getMemberCarId() {
		return memberCarId;
	}
	public void setMemberCarId(String memberCarId) {
		this.memberCarId = memberCarId;
	}
	public int getMemberCompanyId() {
		return memberCompanyId;
	}
	public void setMemberCompanyId(int memberCompanyId) {
		this.memberCompanyId = memberCompanyId;
	}
	public String getMemberCompanyName() {
		return memberCompanyName;
	}
	public void setMemberCompanyName(String memberCompanyName) {
		this.memberCompanyName = memberCompanyName;
	}
	public double getMemberCoupon() {
		return memberCoupon;
	}
	public void setMemberCoupon(double memberCoupon) {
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
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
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
	public String getMemberUsual() {
		return memberUsual;
	}
	public void setMemberUsual(String memberUsual) {
		this.memberUsual = memberUsual;
	}
	public boolean isMemberCanSign() {
		return memberCanSign;
	}
	public void setMemberCanSign(boolean memberCanSign) {
		this.memberCanSign = memberCanSign;
	}
	public String getMemberMileage() {
		return memberMileage;
	}
	public void setMemberMileage(String memberMileage) {
		this.memberMileage = memberMileage;
	}
	/**
	 * The null-to-empty replacement is written back into the field, so after the first call the
	 * bean holds "" rather than null, and later serialization and isEmpty checks see the empty
	 * string. Calling setMemberEcn(null) puts null back until the next get.
	 */
	public String getMemberEcn() {
		if (memberEcn == null) {
			memberEcn = "";
		}
		return memberEcn;
	}
	public void setMemberEcn(String memberEcn) {
		this.memberEcn = memberEcn;
	}

	/**
	 * The same write-back rule as getMemberEcn applies here.
	 */
	public String getMemberEcp() {
		if (memberEcp == null) {
			memberEcp = "";
		}
		return memberEcp;
	}

	public void setMemberEcp(String memberEcp) {
		this.memberEcp = memberEcp;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
    
}
