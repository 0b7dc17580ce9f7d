package com.bralera.passenger.getui;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务，交给 PushManager.initialize 启动；推送连接全由 SDK 的 PushService 处理
 */
public class GtPushService extends PushService {
}
