/*
 * Response wrapper that extends ResponseData; its data field is a RechargeMoneyData rather than a
 * coupon type.
 */
package com.bralera.passenger.data.wallet;

import com.base.tenfei.okhttp.response.ResponseData;

public class QueryCouponResponse extends ResponseData {
    private RechargeMoneyData data;

    public RechargeMoneyData getData() {
        return data;
    }

    public void setData(RechargeMoneyData data) {
        this.data = data;
    }
}
