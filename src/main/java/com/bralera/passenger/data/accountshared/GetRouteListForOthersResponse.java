/*
 * Extends ResponseData and carries one GetRouteListForOthersData payload in data, read and
 * replaced through a plain getter and setter.
 */
package com.bralera.passenger.data.accountshared;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetRouteListForOthersResponse extends ResponseData {

    private GetRouteListForOthersData data;

    public GetRouteListForOthersData getData() {
        return data;
    }

    public void setData(GetRouteListForOthersData data) {
        this.data = data;
    }
}
