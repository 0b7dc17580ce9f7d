package com.bralera.passenger.data.main;

/**
 * One estimated fare per product. money is the full fare and actualMoney the fare after the
 * discount described by preferentialText; createType 10 is an online order, 20 a manual one
 * (textTitle, text and telephone then describe how to order by phone); url opens the fare rules.
 */
public class EstimateFareResponse {

  private String productId;
  private String productName;
  private String proId;
  /**
   * Amounts are doubles, so sums like 0.1 + 0.2 give 0.30000000000000004; round them before
   * display or comparison. Money of 30 with actualMoney of 25 means 5 off, as described by
   * preferentialText.
   */
  private double money;
  private double actualMoney;
  private boolean discount;
  private String preferentialText;
  /**
   * text, textTitle and telephone are meaningful only for createType 20.
   */
  private String text;
  private String textTitle;
  private String telephone;
  private String url;
  /**
   * Only 10 and 20 are described. An unset value reads as 0, which is neither.
   */
  private int createType;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getProId() {
    return proId;
  }

  public void setProId(String proId) {
    this.proId = proId;
  }

  public double getMoney() {
    return money;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public double getActualMoney() {
    return actualMoney;
  }

  public void setActualMoney(double actualMoney) {
    this.actualMoney = actualMoney;
  }

  public boolean isDiscount() {
    return discount;
  }

  public void setDiscount(boolean discount) {
    this.discount = discount;
  }

  public String getPreferentialText() {
    return preferentialText;
  }

  public void setPreferentialText(String preferentialText) {
    this.preferentialText = preferentialText;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getTextTitle() {
    return textTitle;
  }

  public void setTextTitle(String textTitle) {
    this.textTitle = textTitle;
  }

  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getCreateType() {
    return createType;
  }

  public void setCreateType(int createType) {
    this.createType = createType;
  }
}
