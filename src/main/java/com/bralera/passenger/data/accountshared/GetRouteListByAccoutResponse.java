/*
 * Extends ResponseData and carries one GetRouteListByAccoutData payload in data, read and replaced
 * through a plain getter and setter.
 */
package com.bralera.passenger.data.accountshared;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetRouteListByAccoutResponse extends ResponseData {

    private GetRouteListByAccoutData data;

    public GetRouteListByAccoutData getData() {
        return data;
    }

    public void setData(GetRouteListByAccoutData data) {
        this.data = data;
    }
}
