// Stand-in for the Umeng analytics service (not rebuilt), under the short name the app calls.
package com.c.a;

import android.content.Context;

public class b {

    public static void a(long sessionContinueMillis) {
    }

    public static void a(boolean enabled) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void c(Context context) {
    }
}
