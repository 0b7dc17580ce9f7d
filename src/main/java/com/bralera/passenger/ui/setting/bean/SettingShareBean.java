/*
 * A plain holder, with getters and setters, for what the app shares: the text, the picture
 * address, the title and the link, all kept as strings and filled through the setters.
 */
package com.bralera.passenger.ui.setting.bean;

/**
 * Content the app shares: text, picture address, title and the link shared.
 */
public class SettingShareBean {

    private String content;
    private String image;
    private String title;
    private String shareURL;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
