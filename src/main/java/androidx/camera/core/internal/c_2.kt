/*
 * Screen-flash listener that, while holding a lock on a.b, logs when a.d is null and still calls
 * a.c().
 */
package androidx.camera.core.internal

import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger

class c_2(@JvmField val a: ScreenFlashWrapper) : ImageCapture.ScreenFlashListener {
    override fun c() {
        kotlin.synchronized(a.b) {
            if (a.d == null) {
                Logger.h("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            a.c()
        }
    }

}
