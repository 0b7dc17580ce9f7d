/*
 * Response wrapper that extends ResponseData and adds a single data field holding the coupon list
 * payload.
 */
package com.bralera.passenger.data.wallet;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetCouponListResponse extends ResponseData {
    private GetCouponListResponseData data;

    public GetCouponListResponseData getData() {
        return data;
    }

    public void setData(GetCouponListResponseData data) {
        this.data = data;
    }
}
