/*
 * Builds account requests (verification code, app settings, company lookup, login, and reading or
 * changing the emergency contact) and hands each one to toSubscribe. Every method gets the account
 * service from the net layer singleton and maps the returned observable through a new
 * HttpResponsePre. It then passes that observable, the caller's rx Observer and a path string
 * naming the endpoint to toSubscribe. Results reach the caller only through that observer, and the
 * class keeps no state between calls.
 */
package com.bralera.passenger.http.biz.module;

import com.base.tenfei.http.response.HttpResponsePre;
import com.bralera.passenger.app.TFApplication;
import com.bralera.passenger.data.login.LoginBody;
import com.bralera.passenger.data.setting.GetEmcRequest;
import com.bralera.passenger.data.setting.UpdateEcnEcpRequest;
import com.bralera.passenger.http.TenFeiNetLayer;
import com.bralera.passenger.http.biz.BaseModule;
import com.bralera.passenger.utils.TFUtil;
import com.utils.AppUtils;
import com.utils.DeviceUtils;

import rx.Observer;

public class AccountModule extends BaseModule {


    public void loginGetCode(String phoneChinaCode, Observer observer) {
        String path = "/mobile-passager/passenger/api/rest/getCode";
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().loginGetVerifyCode(phoneChinaCode).map(new HttpResponsePre<>()), observer, path);
    }

    public void appSetting(Observer observer) {
        String path = "/member/api/rest/v3/getAppSetting";
        // TFUtil.getLatLng() is called twice, and element 0 and element 1 are sent as the first
        // two service arguments. Each element comes from its own read, not from one shared array.
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().appSetting(TFUtil.getLatLng()[0], TFUtil.getLatLng()[1]).map(new HttpResponsePre<>()), observer, path);
    }

    public void getCompanyIdAndName(Observer observer) {
        String path = "/member/api/rest/v3/getCompanyIdAndName";
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().getCompanyIdAndName(TFUtil.getLatLng()[0], TFUtil.getLatLng()[1]).map(new HttpResponsePre<>()), observer, path);
    }

    public void login(String phoneChinaCode, String code, String loginSingleToken, String companyId, String channelType, Observer observer) {
        String path = "/mobile-passager/passenger/api/rest/login";
        // The version name and Android ID are read from the application instance on every call.
        // The caller supplies only the phone, code, token, company and channel fields.
        String appVersionName = AppUtils.getAppVersionName(TFApplication.getInstance());
        String androidId = DeviceUtils.getAndroidID(TFApplication.getInstance());
        LoginBody loginBody = new LoginBody();
        loginBody.setPhone(phoneChinaCode);
        loginBody.setCode(code);
        loginBody.setToken(loginSingleToken);
        loginBody.setcId(companyId);
        loginBody.setChanelType(channelType);
        loginBody.setAppVersion(appVersionName);
        loginBody.setDeviceNo(androidId);
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().login(loginBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * The read and the update are both keyed on passengerId. The update always sets both the name
     * and the phone in the request.
     */
    public void getEmergencyContact(long passengerId, Observer observer) {
        String path = "/mobile-passager/access/emergency/findall";
        GetEmcRequest getEmcRequest = new GetEmcRequest();
        getEmcRequest.setPassengerId(passengerId);
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().getEmergencyContact(getEmcRequest).map(new HttpResponsePre<>()), observer, path);
    }

    public void updateEmergencyContact(long passengerId, String emergencyContactName, String emergencyContactPhone, Observer observer) {
        String path = "/mobile-passager/access/emergency/modify";
        UpdateEcnEcpRequest updateEcnEcpRequest = new UpdateEcnEcpRequest();
        updateEcnEcpRequest.setEmergencyName(emergencyContactName);
        updateEcnEcpRequest.setEmergencyPhone(emergencyContactPhone);
        updateEcnEcpRequest.setPassengerId(passengerId);
        toSubscribe(TenFeiNetLayer.getInstance().getAccountService().modEmergencyContact(updateEcnEcpRequest).map(new HttpResponsePre<>()), observer, path);
    }
}
