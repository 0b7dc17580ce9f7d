/*
 * Plain holder for a product category: an id, a display name, and a notice given both as a URL and
 * as inline text. Each getter and setter maps straight onto one package-private field, with no
 * validation or defaults, so any field that is never set stays null.
 */
package com.bralera.passenger.data.product;

public class CategoryBean {

    String categoryId;
    String categoryName;

    String noticeUrl;
    String noticeContent;


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
