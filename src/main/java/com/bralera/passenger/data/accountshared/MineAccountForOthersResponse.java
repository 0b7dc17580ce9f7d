/*
 * Extends ResponseData and carries one MineAccountForOthersData payload in data, read and replaced
 * through a plain getter and setter.
 */
package com.bralera.passenger.data.accountshared;

import com.base.tenfei.okhttp.response.ResponseData;

public class MineAccountForOthersResponse extends ResponseData {

    private MineAccountForOthersData data;

    public MineAccountForOthersData getData() {
        return data;
    }

    public void setData(MineAccountForOthersData data) {
        this.data = data;
    }
}
