/*
 * Resolver that adapts a future into a completer with a deadline. After linking the two through
 * Futures.i, it schedules an f task on the given executor to run after D milliseconds, unless the
 * future is already done. A d_2 listener then cancels that task once the future completes. The
 * constructor fixes B to null and C to true, so every f task is built with those two values.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class e_2 implements CallbackToFutureAdapter.Resolver {
    public final ListenableFuture z;
    public final ScheduledExecutorService A;
    public final Object B;
    public final boolean C;
    public final long D;

    public e_2(long timeoutMillis, ListenableFuture future, ScheduledExecutorService executor) {
        this.z = future;
        this.A = executor;
        this.B = null;
        this.C = true;
        this.D = timeoutMillis;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture future = this.z;
        Futures.i(future, completer);
        // An already finished future needs no deadline, so no task is scheduled and there is
        // nothing left to cancel.
        if (!future.isDone()) {
            f task = new f(completer, this.B, this.C, future, 0);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            ScheduledFuture schedule = this.A.schedule(task, this.D, unit);
            future.a(new d_2(schedule, 1), CameraXExecutors.a());
        }
        return "TimeoutFuture[" + future + "]";
    }
}
