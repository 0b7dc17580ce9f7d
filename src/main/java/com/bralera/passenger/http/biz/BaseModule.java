/*
 * Abstract base for the request modules, giving them helpers that subscribe an Observable with a
 * fixed thread setup. The request work and its unsubscription run on a background scheduler.
 * Results reach the consumer either on the main thread or on a new thread.
 */
package com.bralera.passenger.http.biz;

import android.text.TextUtils;

import com.bralera.passenger.http.AresSubscriber;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseModule {

    /**
     * 订阅数据  在io线程订阅,回调在主线程
     *
     * @param observable
     * @param consumer
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<? super T> consumer) {
        // unsubscribeOn moves teardown of the source off the caller's thread. Delivering on the
        // main thread lets consumers touch views in onNext and onError.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 订阅数据  在io线程订阅,回调在新线程
     *
     * @param observable
     * @param <T>
     */
    public <T> void toSubscribeNewThread(Observable<T> observable, Observer<? super T> consumer) {
        // The newThread scheduler delivers results off the main thread, so consumers here must not
        // touch views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(consumer);
    }

    /**
     * 订阅数据  在计算线程订阅,回调在主线程
     *
     * @param observable
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<? super T> consumer, String name) {
        // When a name is given, the consumer must be an AresSubscriber or the cast throws
        // ClassCastException; the name then shows in its error log.
        if (!TextUtils.isEmpty(name)) {
            ((AresSubscriber) consumer).setApiName(name);
        }
        // Unlike the two-argument form, this one subscribes on the computation scheduler rather
        // than the io scheduler.
        observable.subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 订阅数据  在io线程订阅,回调在新线程
     *
     * @param observable
     * @param <T>
     */
    public <T> void toSubscribeNewThread(Observable<T> observable, Observer<? super T> consumer, String name) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(consumer);
    }

}
