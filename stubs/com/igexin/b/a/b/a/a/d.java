// Stand-in for a Getui-internal connection class (Getui is not served by Maven; a plain stand-in,
// nothing is rebuilt) that its handler, the app's i.java in this package, reads and
// calls, including the package-private accessor access$3800. There is no socket connection here:
// it never reports itself connected or closed, and its steps do nothing.
package com.igexin.b.a.b.a.a;

import java.net.Socket;

class d {

    boolean k;
    Object h;
    Object i;
    Object j;

    static void access$3800(d connection, Socket socket) {
    }

    boolean j() {
        return false;
    }

    boolean i() {
        return false;
    }

    void e() {
    }

    void f() {
    }

    void g() {
    }

    void k() {
    }
}
