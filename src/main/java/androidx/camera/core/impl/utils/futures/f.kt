/*
 * Deferred actions packed into one Runnable: a constructor stores three arguments, a flag and a
 * case number, and run() casts the arguments to the types that case needs and makes one call. Both
 * constructors fill the same fields and differ only in parameter order and the declared type of
 * the second argument. A wrong type for the chosen case fails with a ClassCastException only when
 * run() is called.
 */
package androidx.camera.core.impl.utils.futures

import androidx.collection.ArrayMap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController
import com.google.common.util.concurrent.ListenableFuture
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.view.IMView
import java.util.concurrent.Future
import us.zoom.zmsg.ptapp.jnibean.ZoomPendingConsentMgr
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr

class f : Runnable {
    /**
     * Case number read by run(); any value other than 0 to 3, negatives included, takes the else
     * branch.
     */
    @JvmField val z: Int
    @JvmField val B: Any?
    @JvmField val C: Any?
    @JvmField val A: Boolean
    @JvmField val D: Any?

    constructor(
        firstArg: Any?,
        secondArg: Any?,
        flag: Boolean,
        thirdArg: Any?,
        caseId: Int
    ) : super() {
        this.z = caseId
        this.B = firstArg
        this.C = secondArg
        this.A = flag
        this.D = thirdArg
    }

    /**
     * Here the flag comes after thirdArg, unlike the first constructor.
     */
    constructor(
        firstArg: Any?,
        secondArg: String?,
        thirdArg: Any?,
        flag: Boolean,
        caseId: Int
    ) : super() {
        this.z = caseId
        this.B = firstArg
        this.C = secondArg
        this.D = thirdArg
        this.A = flag
    }

    override fun run() {
        // z selects which deferred action this runnable performs
        when (z) {
            0 -> {
                val completer = this.B as CallbackToFutureAdapter.Completer<Any?>
                val future: Future<*>? = this.D as ListenableFuture<*>?
                completer.b(this.C)
                // Cancels with interruption allowed, and only when A is true; D must then be
                // non-null, or the !! throws.
                if (A) {
                    future!!.cancel(true)
                }
            }

            1 -> {
                val firstOp = this.B as SpecialEffectsController.Operation
                val lastOp = this.C as SpecialEffectsController.Operation
                val sharedElementFirstOutViews = this.D as ArrayMap<*, *>
                FragmentTransition.a(firstOp.c, lastOp.c, A, sharedElementFirstOutViews)
            }
            2 -> {
                IMView.c(this.B as IMView?, this.C as String?, this.A, this.D as String?)
            }
            3 -> {
                ZoomPendingConsentMgr.a(this.B as ZoomPendingConsentMgr?, this.C as String?, this.A, this.D as String?)
            }
            else -> {
                // Unlike cases 2 and 3, this call takes D before the flag.
                DraftMessageMgr.c(this.B as DraftMessageMgr?, this.C as String?, this.D as ZMsgProtos.DraftItemInfo?, this.A)
            }
        }

    }

}
