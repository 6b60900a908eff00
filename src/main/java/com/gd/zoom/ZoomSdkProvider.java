/*
 * Supplies the ZoomSDK singleton as a Kotlin zero-argument function, calling getInstance on each
 * invoke.
 */
package com.gd.zoom;

import kotlin.jvm.functions.Function0;

import us.zoom.sdk.ZoomSDK;

public final class ZoomSdkProvider implements Function0<ZoomSDK> {
    
    @Override
    public ZoomSDK invoke() {
        return ZoomSDK.getInstance();
    }
}
