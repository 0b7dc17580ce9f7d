package com.bralera.passenger.data.wallet;

import java.util.ArrayList;

/**
 * One page of coupons, usable and unusable together; content may be null.
 */
public class GetCouponListResponseData {

    private ArrayList<CouponDetailData> content;

    /**
     * Usable and unusable coupons come mixed. Keep status 1 to offer only usable ones.
     */
    public ArrayList<CouponDetailData> getContent() {
        return content;
    }

    public void setContent(ArrayList<CouponDetailData> content) {
        this.content = content;
    }
}
