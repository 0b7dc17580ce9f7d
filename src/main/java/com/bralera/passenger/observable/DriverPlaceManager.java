package com.bralera.passenger.observable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机位置变化的分发：DriverServices 算出司机到目的地的路线后通知所有登记的界面
 */
public class DriverPlaceManager {

    private static DriverPlaceManager instance;

    private final List<DriverPlaceManagerChangedObservable> observables = new ArrayList<>();

    public static synchronized DriverPlaceManager getInstance() {
        if (instance == null) {
            instance = new DriverPlaceManager();
        }
        return instance;
    }

    /**
     * 登记观察者；同一对象只登记一次
     */
    public synchronized void registerDriverPlaceChangedObservable(DriverPlaceManagerChangedObservable observable) {
        // A null observer is ignored. One already registered (by equals) is not added again, so it
        // is called once per change.
        if (observable != null && !observables.contains(observable)) {
            observables.add(observable);
        }
    }

    public synchronized void unRegisterDriverPlaceChangedObservable(DriverPlaceManagerChangedObservable observable) {
        // Removing an observer that is not registered does nothing.
        observables.remove(observable);
    }

    /**
     * 通知所有观察者司机位置和路线变了
     * Called on the thread that delivered the route (the main thread for AMap route searches), and
     * the observers are called on that same thread, in the order they registered. An observer may
     * unregister while being called.
     *
     * @param duration    剩余时间（秒）
     * @param distance    剩余距离（米）
     * @param driverPlace 司机当前位置
     * @param allList     路线上所有的点
     */
    public void changedDriverPlace(float duration, float distance, LatLng driverPlace, List<LatLng> allList) {
        List<DriverPlaceManagerChangedObservable> copy;
        synchronized (this) {
            // This copies under the lock and calls observers outside it. An observer may
            // unregister during the loop without a ConcurrentModificationException. An observer
            // registered meanwhile is called from the next change on.
            copy = new ArrayList<>(observables);
        }
        for (DriverPlaceManagerChangedObservable observable : copy) {
            // An exception thrown by one observer stops the loop, so later observers miss that
            // change.
            observable.changedDriverPlace(duration, distance, driverPlace, allList);
        }
    }

    public interface DriverPlaceManagerChangedObservable {
        void changedDriverPlace(float duration, float distance, LatLng driverPlace, List<LatLng> allList);
    }
}
