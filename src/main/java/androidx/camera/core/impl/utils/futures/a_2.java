/*
 * Bridges a ListenableFuture into a CallbackToFutureAdapter completer, with z choosing the wiring:
 * mode 0 passes the source, the completer and a CameraX executor to Futures.j with a false flag,
 * and any other mode registers a DelayedAction listener on the source. The returned string only
 * labels the adapted future for debugging.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.callbacks.DelayedAction;

import com.google.common.util.concurrent.ListenableFuture;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    // Selects which resolver behaviour is used.
    public final int z;
    public final ListenableFuture A;

    public a_2(ListenableFuture listenableFuture, int i) {
        this.z = i;
        this.A = listenableFuture;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Any value of z other than 0 falls through to the listener-based wiring.
        switch (this.z) {
            case 0:
                Futures.j(false, this.A, completer, CameraXExecutors.a());
                return "nonCancellationPropagating[" + this.A + "]";
            default:
                this.A.a(new DelayedAction(completer, 4), CameraXExecutors.a());
                return "transformVoidFuture [" + this.A + "]";
        }
    }
}
