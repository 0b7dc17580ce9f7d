/*
 * Response wrapper whose data payload is a GetOrdersDataResponseData, added to the fields
 * inherited from ResponseData.
 */
package com.bralera.passenger.data.route;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetOrdersResponse extends ResponseData {

    private GetOrdersDataResponseData data;

    public GetOrdersDataResponseData getData() {
        return data;
    }

    public void setData(GetOrdersDataResponseData data) {
        this.data = data;
    }
}
