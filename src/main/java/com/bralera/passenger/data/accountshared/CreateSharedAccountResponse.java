/*
 * Extends ResponseData and carries one CreateSharedAccountData payload in data, exposed through a
 * plain getter and setter that do no checking.
 */
package com.bralera.passenger.data.accountshared;

import com.base.tenfei.okhttp.response.ResponseData;

public class CreateSharedAccountResponse extends ResponseData {

    private CreateSharedAccountData data;

    public CreateSharedAccountData getData() {
        return data;
    }

    public void setData(CreateSharedAccountData data) {
        this.data = data;
    }
}
