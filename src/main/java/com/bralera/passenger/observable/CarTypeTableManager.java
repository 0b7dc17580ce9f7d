/*
 * Lazily makes one shared instance under the class lock. sendCarTypeChanged has an empty body, so
 * calling it changes nothing.
 */
package com.bralera.passenger.observable;

/**
 * 车型表变化的通知：车型存入数据库后发出；没有界面登记接收
 */
public class CarTypeTableManager {

    private static CarTypeTableManager instance;

    public static synchronized CarTypeTableManager getInstance() {
        if (instance == null) {
            instance = new CarTypeTableManager();
        }
        return instance;
    }

    /**
     * 车型表已更新
     */
    public void sendCarTypeChanged() {
    }
}
