/*
 * Holds the app-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.sylarex.iptv;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.sylarex.iptv.permission.C2D_MESSAGE";
    }
}
