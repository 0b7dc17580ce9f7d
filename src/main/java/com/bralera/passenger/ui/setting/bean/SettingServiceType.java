/*
 * Six independent boolean switches, one per service kind named in the field comments, held by
 * AppSettingBean as its service type. Every flag defaults to false, so a new instance enables no
 * service until a setter turns it on. Each getter and setter touches only its own flag, and
 * nothing ties the flags together.
 */
package com.bralera.passenger.ui.setting.bean;

public class SettingServiceType {
    //-- 跑腿
    private boolean paotui;
    //-- 代驾
    private boolean daijia;
    //-- 专车
    private boolean zhuanche;
    //-- 顺风车
    private boolean partner;
    //-- 货运
    private boolean freight;
    //-- 租车
    private boolean zuche;

    public boolean isPaotui() {
        return paotui;
    }

    public void setPaotui(boolean paotui) {
        this.paotui = paotui;
    }

    public boolean isZhuanche() {
        return zhuanche;
    }

    public void setZhuanche(boolean zhuanche) {
        this.zhuanche = zhuanche;
    }

    public boolean isPartner() {
        return partner;
    }

    public void setPartner(boolean partner) {
        this.partner = partner;
    }

    public boolean isFreight() {
        return freight;
    }

    public void setFreight(boolean freight) {
        this.freight = freight;
    }

    public boolean isZuche() {
        return zuche;
    }

    public void setZuche(boolean zuche) {
        this.zuche = zuche;
    }

    public boolean isDaijia() {
        return daijia;
    }

    public void setDaijia(boolean daijia) {
        this.daijia = daijia;
    }
}
