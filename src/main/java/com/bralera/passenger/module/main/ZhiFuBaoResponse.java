package com.bralera.passenger.module.main;

/**
 * Alipay prepay answer: url is the signed order string handed to PayTask.payV2.
 */
public class ZhiFuBaoResponse {

    /**
     * Hand this to payV2 unchanged; it is not a page to open.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
