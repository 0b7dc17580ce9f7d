/*
 * TF_TOKEN is the preference key that TFUtils uses to save and load the token.
 */
package com.bralera.passenger.constants;

public interface TFConstant {
    String TF_TOKEN = "tf_token";
    int driverLimit = 10;
}
