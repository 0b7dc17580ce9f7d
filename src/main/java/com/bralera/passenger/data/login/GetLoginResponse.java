/*
 * Extends ResponseData; its data field carries one GetLoginData member profile, with a plain
 * getter and setter.
 */
package com.bralera.passenger.data.login;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetLoginResponse extends ResponseData {

    private GetLoginData data;

    public GetLoginData getData() {
        return data;
    }

    public void setData(GetLoginData data) {
        this.data = data;
    }

}
