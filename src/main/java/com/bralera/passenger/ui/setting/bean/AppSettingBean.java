/*
 * Holds the app's configuration as a plain mutable bean: which services are offered, whether
 * payment comes first, the car types, the about and share content, the service phone entries, and
 * a custom home title and content. Each field is read and written only through its own getter and
 * setter. The car type list is the only field created lazily.
 */
package com.bralera.passenger.ui.setting.bean;

import java.util.ArrayList;
import java.util.List;

public class AppSettingBean {
    //-- 服务类型定制
    private SettingServiceType serviceType;
    //-- true 付费前置
    private boolean prePay;
    //-- 定制车型，为空时返回空列表
    private List<SettingCarType> carTypes;
    //-- 运营商简介
    private SettingAboutBean about;
    //-- 应用分享内容
    private SettingShareBean share;
    //-- 客服电话与勾选数据
    private List<AppTelsInfo> tels;
    //-- 客户自定义首页导航界面
    private String customContent;
    private String customTitle;
    private boolean errandFixPrice;

    public SettingServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(SettingServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isPrePay() {
        return prePay;
    }

    public void setPrePay(boolean prePay) {
        this.prePay = prePay;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    /**
     * Replaces a null list with a new empty ArrayList and stores it. Later calls then return the
     * same instance, and items added to it stay in the bean. This holds even after
     * setCarTypes(null).
     */
    public List<SettingCarType> getCarTypes() {
        if (carTypes == null) {
            carTypes = new ArrayList<>();
        }
        return carTypes;
    }

    public void setCarTypes(List<SettingCarType> carTypes) {
        this.carTypes = carTypes;
    }

    public SettingAboutBean getAbout() {
        return about;
    }

    public void setAbout(SettingAboutBean about) {
        this.about = about;
    }

    public SettingShareBean getShare() {
        return share;
    }

    public void setShare(SettingShareBean share) {
        this.share = share;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    /**
     * Unlike getCarTypes, this returns the field as it is, so it is null until a list is set.
     */
    public List<AppTelsInfo> getTels() {
        return tels;
    }

    public void setTels(List<AppTelsInfo> tels) {
        this.tels = tels;
    }

    public boolean isErrandFixPrice() {
        return errandFixPrice;
    }

    public void setErrandFixPrice(boolean errandFixPrice) {
        this.errandFixPrice = errandFixPrice;
    }
}
