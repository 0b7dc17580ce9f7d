// Stand-in for a Getui-internal logger (Getui is not served by Maven; a plain stand-in) that the
// app's handler com/igexin/b/a/b/a/a/i.java calls: b.a(message) writes a debug log line.
package com.igexin.b.a.c;

import android.util.Log;

public class b {

    public static void a(String message) {
        Log.d("Getui", message);
    }
}
