/*
 * Routes push events to a single screen. Each send method wraps its arguments in a Message,
 * dispatch moves that Message onto the main thread, and deliver hands it to the newest registrant.
 * The observer list is guarded by the instance lock. The chosen observer is called outside that
 * lock, so the callback can register or unregister screens without holding up other threads.
 */
package com.bralera.passenger.observable;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的分发：GetuiIntentService 收到透传消息后交给当前界面弹框
 * <p>
 * Screens register in onStart and unregister in onDestroy, so several screens of the back stack
 * are registered at once. Each message goes to one of them only, the one that registered last
 * (the screen started or brought back last): every screen would show the same dialog over the
 * current activity, and one message must give one dialog. Observers are called on the main
 * thread; a message sent from another thread is posted there.
 */
public class PushMessageInfoManager {

    /**
     * Created lazily by the synchronized getInstance, so two threads calling it at once still get
     * the same object.
     */
    private static PushMessageInfoManager instance;

    private final List<PushMessageChangedObservable> observables = new ArrayList<>();
    /**
     * Bound to the main looper when it is built, so posting works even if getInstance is first
     * called from a background thread that has no looper of its own.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PushMessageInfoManager getInstance() {
        if (instance == null) {
            instance = new PushMessageInfoManager();
        }
        return instance;
    }

    /**
     * 登记观察者；已登记的对象移到最后，成为接收消息的界面
     */
    public synchronized void registerPushMessageChangedObservable(PushMessageChangedObservable observable) {
        if (observable == null) {
            return;
        }
        // Removing before adding keeps one entry per observer and moves a re-registered screen to
        // the end. For example, with [A, B], registering A again gives [B, A], so A now receives
        // messages.
        observables.remove(observable);
        observables.add(observable);
    }

    public synchronized void unRegisterPushMessageChangedObservable(PushMessageChangedObservable observable) {
        observables.remove(observable);
    }

    /**
     * 通知栏新消息（公告）
     */
    public void sendNewPushMessage(final String orderId, final String title, final String content) {
        // The anonymous Message only captures the arguments. No observer is chosen or called until
        // dispatch runs deliver.
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.newPushMessage(orderId, title, content);
            }
        });
    }

    /**
     * 账号在其他设备登录
     */
    public void sendRepeatLogin(final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.repeatLogin(content);
            }
        });
    }

    /**
     * 司机接单
     */
    public void sendAcceptOrder(final String orderId, final int status, final String money, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.acceptOrder(orderId, status, money, title, content);
            }
        });
    }

    /**
     * 行程开始
     */
    public void sendStartOrder(final String orderId, final int status, final String money, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.startOrder(orderId, status, money, title, content);
            }
        });
    }

    /**
     * 下单、到达上车点
     */
    public void sendPlaceOrder(final String orderId, final int status, final String money, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.placeOrder(orderId, status, money, title, content);
            }
        });
    }

    /**
     * 新活动
     */
    public void sendNewActivity(final String url, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.newActivity(url, title, content);
            }
        });
    }

    /**
     * 订单确认（行程结束待支付）
     */
    public void sendConfirmOrder(final String orderId, final int status, final String money, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.confirmOrder(orderId, status, money, title, content);
            }
        });
    }

    /**
     * 订单取消
     */
    public void sendCancelOrder(final String orderId, final String status, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.cancelOrder(orderId, status, title, content);
            }
        });
    }

    /**
     * 呼叫失败
     */
    public void sendCallFail(final String orderId, final String status, final String title, final String content) {
        dispatch(new Message() {
            @Override
            public void deliver(PushMessageChangedObservable observable) {
                observable.callFail(orderId, status, title, content);
            }
        });
    }

    /**
     * Hands the message to the last registered observer on the main thread; with none registered
     * (no screen open) the message is dropped.
     */
    private void dispatch(final Message message) {
        // On the main thread the observer runs synchronously, before the send method returns. From
        // any other thread the send method returns first and delivery happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            // The posted task picks its observer when it runs, not when it was posted. If a screen
            // unregisters in between, the message goes to the new last entry, or is dropped when
            // the list is empty.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        }
    }

    private void deliver(Message message) {
        PushMessageChangedObservable observable;
        // The lock is held only while reading the list, so dialog code in the observer never runs
        // under it.
        synchronized (this) {
            if (observables.isEmpty()) {
                return;
            }
            // The last index is the newest registrant. With [Main, Detail], the message goes to
            // Detail.
            observable = observables.get(observables.size() - 1);
        }
        message.deliver(observable);
    }

    /**
     * Has one anonymous implementation per send method, so they all share the same thread hop and
     * observer choice.
     */
    private interface Message {
        void deliver(PushMessageChangedObservable observable);
    }

    /**
     * A screen must implement all nine callbacks, but it receives messages only while it is the
     * last one registered.
     */
    public interface PushMessageChangedObservable {
        void newPushMessage(String orderId, String title, String content);

        void repeatLogin(String content);

        void acceptOrder(String orderId, int status, String money, String title, String content);

        void startOrder(String orderId, int status, String money, String title, String content);

        void placeOrder(String orderId, int status, String money, String title, String content);

        void newActivity(String url, String title, String content);

        void confirmOrder(String orderId, int status, String money, String title, String content);

        void cancelOrder(String orderId, String status, String title, String content);

        void callFail(String orderId, String status, String title, String content);
    }
}
