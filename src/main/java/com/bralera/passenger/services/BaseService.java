package com.bralera.passenger.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.tenfei.log.TLogUtil;

/**
 * 后台服务的基类：每次 startService 都调用 getHttpData() 取数据
 * <p>
 * Subclasses set themselves up in onCreate and do their work in getHttpData(), which runs from
 * onStartCommand, so after onCreate has finished (and again for every later start request).
 */
public abstract class BaseService extends Service {

    /**
     * Tag of the log lines, set by the subclass; the class name until then.
     */
    private String tagShow = getClass().getSimpleName();

    public void setTagShow(String tag) {
        this.tagShow = tag;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so getHttpData must not block; work that takes
        // long belongs on another thread.
        getHttpData();
        // The default result asks for a sticky restart, so a restarted service runs getHttpData
        // again.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 取数据，子类覆盖
     */
    public void getHttpData() {
        TLogUtil.d(tagShow, "getHttpData");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtil.d(tagShow, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
