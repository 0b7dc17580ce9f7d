/*
 * Request object for a share action, carrying a phone number, the target share platform and the
 * device type as plain strings. Nothing is validated or defaulted, so unset fields stay null.
 */
package com.bralera.passenger.data.share;

public class ShareRequest {
    private String phone;
    private String sharePlatform;
    private String deviceType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
