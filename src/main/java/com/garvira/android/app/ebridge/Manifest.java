/*
 * Exposes a permission name as a compile-time string constant, nested under a permission holder
 * class.
 */
package com.garvira.android.app.ebridge;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE =
                "com.garvira.android.app.eNetMessenger.permission.C2D_MESSAGE";
    }
}
