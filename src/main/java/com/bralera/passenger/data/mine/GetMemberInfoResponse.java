package com.bralera.passenger.data.mine;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.module.login.LoginBean;

/**
 * Envelope carrying the member profile; getData is null when the reply has no payload.
 */
public class GetMemberInfoResponse extends ResponseData {

    /**
     * Typed as LoginBean, so the profile has the same fields the login reply has.
     */
    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
