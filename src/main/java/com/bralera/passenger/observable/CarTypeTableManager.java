package com.bralera.passenger.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型表变化的分发：车型存入数据库后通知登记的界面重新读取
 */
public class CarTypeTableManager {

    private static CarTypeTableManager instance;

    private final List<CarTypeChangedObservable> observables = new ArrayList<>();

    public static synchronized CarTypeTableManager getInstance() {
        if (instance == null) {
            instance = new CarTypeTableManager();
        }
        return instance;
    }

    /**
     * 登记观察者；同一对象只登记一次
     */
    public synchronized void registerCarTypeChangedObservable(CarTypeChangedObservable observable) {
        if (observable != null && !observables.contains(observable)) {
            observables.add(observable);
        }
    }

    public synchronized void unRegisterCarTypeChangedObservable(CarTypeChangedObservable observable) {
        observables.remove(observable);
    }

    /**
     * 通知所有观察者车型表已更新
     * Observers are called on the caller's thread, in the order they registered.
     */
    public void sendCarTypeChanged() {
        List<CarTypeChangedObservable> copy;
        synchronized (this) {
            copy = new ArrayList<>(observables);
        }
        for (CarTypeChangedObservable observable : copy) {
            observable.carTypeChanged();
        }
    }

    public interface CarTypeChangedObservable {
        void carTypeChanged();
    }
}
