// Stand-in for a Getui-internal class (Getui is not served by Maven; a plain stand-in, nothing is
// rebuilt) that the app's handler com/igexin/b/a/b/a/a/i.java calls: e_2.a().h().f(boolean),
// the request to reconnect the push connection (at once or later). There is no connection here,
// so the request does nothing.
package com.igexin.push.core;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private final Reconnect reconnect = new Reconnect();

    public static e_2 a() {
        return INSTANCE;
    }

    public Reconnect h() {
        return reconnect;
    }

    public static class Reconnect {

        public void f(boolean immediately) {
        }
    }
}
