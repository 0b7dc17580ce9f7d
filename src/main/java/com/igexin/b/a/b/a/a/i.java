package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.push.core.e_2;

import java.net.Socket;

class i extends Handler {
    final d a;

    public i(d connection) {
        // Bound to the main looper, so every case runs on the UI thread.
        super(Looper.getMainLooper());
        this.a = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any Throwable, including a ClassCastException from msg.obj, is logged and dropped.
        try {
            switch (msg.what) {
                case 0:
                    if (!a.j()) {
                        a.e();
                        return;
                    }
                    return;

                case 1:
                    a.k = false;
                    return;

                case 2:
                    // msg.obj must be a Socket.
                    d.access$3800(a, (Socket) msg.obj);
                    return;

                case 3:
                    if (!a.i())
                        return;
                    // Cases 3 and 4 break out of the switch to reach a.g(); every other path
                    // returns early.
                    break;

                case 4:
                    a.k();
                    if (a.j == null && a.i == null && a.h == null) {
                        e_2.a().h().f(false);
                        return;
                    }
                    if (!a.i()) {
                        a.f();
                        return;
                    }
                    break;

                case 5:
                    if (a.i()) {
                        com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
                        // msg.obj must be a Boolean here.
                        e_2.a().h().f(((Boolean) msg.obj).booleanValue());
                        return;
                    }
                    com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
                    a.f();
                    return;

                default:
                    return;
            }
            a.g();
            return;
        } catch (Throwable e) {
            com.igexin.b.a.c.b.a("S-SM|handle message " + msg.what + " failed: " + e);
        }
    }
}
