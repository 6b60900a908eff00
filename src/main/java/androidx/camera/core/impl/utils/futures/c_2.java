package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * Scheduled task that passes a TimeoutException to the completer once the timeout elapses.
 */
public final class c_2 implements Callable {
    public final CallbackToFutureAdapter.Completer z;
    public final ListenableFuture A;
    public final long B;

    public c_2(CallbackToFutureAdapter.Completer completer, ListenableFuture future, long timeoutMillis) {
        this.z = completer;
        this.A = future;
        this.B = timeoutMillis;
    }

    @Override
    public final Object call() {
        // Message example: "Future[...] is not done within 500 ms."
        return z.setException(new TimeoutException("Future[" + A + "] is not done within " + B + " ms."));
    }
}
