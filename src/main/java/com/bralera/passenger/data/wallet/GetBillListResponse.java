/*
 * Response wrapper that extends ResponseData and adds a single data field holding the bill list
 * payload.
 */
package com.bralera.passenger.data.wallet;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetBillListResponse extends ResponseData {
    private GetBillListResponseData data;

    public GetBillListResponseData getData() {
        return data;
    }

    public void setData(GetBillListResponseData data) {
        this.data = data;
    }
}
