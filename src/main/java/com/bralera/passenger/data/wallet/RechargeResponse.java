package com.bralera.passenger.data.wallet;

import com.base.tenfei.okhttp.response.ResponseData;

/**
 * Top-up envelope: data is the Alipay order string, or for WeChat the prepay JSON text (appid,
 * partnerid, prepayid, noncestr, timestamp, package, sign; retcode and retmsg on an error).
 */
public class RechargeResponse extends ResponseData {

    /**
     * Plain text for both kinds. For WeChat it still has to be parsed as JSON before its fields
     * can be used.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
