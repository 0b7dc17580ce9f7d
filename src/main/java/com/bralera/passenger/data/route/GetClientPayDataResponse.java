/*
 * Response wrapper that carries a ClientPayData payload in data, alongside the fields inherited
 * from ResponseData.
 */
package com.bralera.passenger.data.route;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.module.main.ClientPayData;

public class GetClientPayDataResponse extends ResponseData {

    private ClientPayData data;

    public ClientPayData getData() {
        return data;
    }

    public void setData(ClientPayData data) {
        this.data = data;
    }
}
