/*
 * Timeout task that, when run, fails the completer with a TimeoutException naming the future and
 * the wait in milliseconds, and returns the result of setException.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class c_2 implements Callable {
    public final CallbackToFutureAdapter.Completer completer;
    public final ListenableFuture future;
    public final long timeoutMillis;

    public c_2(CallbackToFutureAdapter.Completer completer, ListenableFuture future, long timeoutMillis) {
        this.completer = completer;
        this.future = future;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object call() {
        // Example: a future printed as F and a timeout of 500 give the message "Future[F] is not
        // done within 500 ms."; the watched future itself is not touched.
        return completer.setException(new TimeoutException("Future[" + future + "] is not done within " + timeoutMillis + " ms."));
    }
}
