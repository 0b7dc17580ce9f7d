/*
 * Takes error text through two static methods with empty bodies.
 */
package com.bralera.passenger.utils;

/**
 * 友盟错误上报（当前不做任何处理）
 */

public class YouMengUtil {

    public static void uploadErrorInfoForRelease(String error) {
    }

    public static void uploadErrorInfoForAll(String error) {
    }
}
