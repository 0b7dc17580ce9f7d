/*
 * Wraps the default EventBus so that register and unregister may be called more than once; each
 * checks isRegistered first, making a repeated call do nothing.
 */
package com.bralera.passenger.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册工具
 */
public class EventBusUtils {

    /**
     * 注册到默认的 EventBus；已注册的对象不再注册（EventBus 对重复注册会抛异常）
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Also guarded, so unregistering an object that was never registered does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
