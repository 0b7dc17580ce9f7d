/*
 * Retrofit interface of the account endpoints. Each path comes from ApiConstant.AccountApi, and
 * each method returns an rx Observable of a BaseResponse that wraps the reply payload. With
 * Retrofit's RxJava adapter, a request goes out only when its Observable is subscribed, and each
 * subscription sends the request again. Retrofit requires FormUrlEncoded on any method that uses
 * @Field, and it rejects @Body together with that annotation, so a method's parameters must stay
 * either all fields or one body.
 */
package com.bralera.passenger.http.service;

import com.base.tenfei.http.response.BaseResponse;
import com.bralera.passenger.data.login.LoginBody;
import com.bralera.passenger.data.setting.EmergencyPeople;
import com.bralera.passenger.data.setting.GetEmcRequest;
import com.bralera.passenger.data.setting.UpdateEcnEcpRequest;
import com.bralera.passenger.http.service.constant.ApiConstant;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.ui.setting.bean.AppSettingBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 账户接口: request beans go as a JSON body, single values as form fields.
 */
public interface AccountService {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST(ApiConstant.AccountApi.API_USER_GETVERIFY)
    Observable<BaseResponse<String>> loginGetVerifyCode(@Field("phone") String phone);

    /**
     * 应用设置
     */
    @FormUrlEncoded
    @POST(ApiConstant.AccountApi.API_USER_APPSETTING)
    Observable<BaseResponse<AppSettingBean>> appSetting(@Field("latitude") double latitude,
                                                        @Field("longitude") double longitude);

    /**
     * Sends the same latitude and longitude form fields as appSetting, but to its own path. The
     * payload is typed Object, so the caller gets whatever the converter builds from the reply
     * data and must inspect it itself.
     */
    @FormUrlEncoded
    @POST(ApiConstant.AccountApi.API_USER_GETCOMPANYIDANDNAME)
    Observable<BaseResponse<Object>> getCompanyIdAndName(@Field("latitude") double latitude,
                                                         @Field("longitude") double longitude);

    /**
     * 登录
     */
    @POST(ApiConstant.AccountApi.API_USER_LOGIN)
    Observable<BaseResponse<LoginBean>> login(@Body LoginBody loginBody);

    /**
     * 紧急联系人
     */
    @POST(ApiConstant.AccountApi.API_GET_EMERGENCY)
    Observable<BaseResponse<List<EmergencyPeople>>> getEmergencyContact(@Body GetEmcRequest request);

    /**
     * 修改紧急联系人
     */
    @POST(ApiConstant.AccountApi.API_MOD_EMERGENCY)
    Observable<BaseResponse<Object>> modEmergencyContact(@Body UpdateEcnEcpRequest request);
}
