/*
 * A plain holder, with getters and setters, for the operator's introduction: the picture address,
 * the phone number and the web site, each kept as text.
 */
package com.bralera.passenger.ui.setting.bean;

/**
 * Operator introduction: picture address, phone and web site.
 */
public class SettingAboutBean {

    private String image;
    private String tel;
    private String web;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
