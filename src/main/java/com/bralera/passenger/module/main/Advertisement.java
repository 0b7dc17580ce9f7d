package com.bralera.passenger.module.main;

/**
 * One advertisement of the home page list or the pop-up: title, picture address and the page
 * opened when it is tapped.
 */
public class Advertisement {

    /**
     * No setter checks its value, so null and empty strings pass through unchanged.
     */
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
