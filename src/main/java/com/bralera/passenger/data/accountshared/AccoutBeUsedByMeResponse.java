/*
 * Extends ResponseData and carries one AccoutBeUsedByMeData payload in its data field, read and
 * replaced through a plain getter and setter.
 */
package com.bralera.passenger.data.accountshared;

import com.base.tenfei.okhttp.response.ResponseData;

public class AccoutBeUsedByMeResponse extends ResponseData {

    private AccoutBeUsedByMeData data;

    public AccoutBeUsedByMeData getData() {
        return data;
    }

    public void setData(AccoutBeUsedByMeData data) {
        this.data = data;
    }
}
