/*
 * Packs two objects and a long into one instance that serves three unrelated callback roles, with
 * the fields cast to whatever each role expects. As a resolver it mirrors a future into a
 * completer and schedules a timeout failure after A milliseconds. As a critical section it passes
 * uploader.c.D1 a time A beyond uploader.g.getTime() together with a transport context. As a
 * listener event it hands B and C to an analytics callback picked by z. The instance must be built
 * with the types the invoked role casts to, or a ClassCastException follows.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class b_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, SynchronizationGuard.CriticalSection, com.google.android.exoplayer2.util.ListenerSet.Event {
    // Selects which listener event is dispatched in invoke.
    public final int z;
    public final Object B;
    public final Object C;
    /**
     * A is milliseconds in both the timeout role and the scheduling role; invoke never reads it.
     */
    public final long A;

    public b_2(Object paramSchedulerConfig, Object paramUploader, long paramLong, int i) {
        this.z = i;
        this.B = paramSchedulerConfig;
        this.C = paramUploader;
        this.A = paramLong;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture future = (ListenableFuture) this.B;
        ScheduledExecutorService executor = (ScheduledExecutorService) this.C;
        // Futures.i gets the source and completer before any timer exists, and the timer is armed
        // only while the source is still pending.
        Futures.i(future, completer);
        if (!future.isDone()) {
            // Example: with A = 500, c_2 fails the completer with a TimeoutException 500 ms after
            // this call unless the timer is cancelled first.
            ScheduledFuture schedule = executor.schedule(new c_2(completer, future, this.A), this.A, TimeUnit.MILLISECONDS);
            // When the source completes, d_2 cancels the pending timer, so the timeout task does
            // not fire for a future that has already finished.
            future.a(new d_2(schedule, 0), CameraXExecutors.a());
        }
        return "TimeoutFuture[" + future + "]";
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.B;
        TransportContext requestForNextEventTimeLong = (TransportContext) this.C;
        // Example: a getTime() result of 1,000 plus A of 30,000 gives 31,000, which D1 receives
        // along with the context.
        long j = uploader.g.getTime() + A;
        uploader.c.D1(j, requestForNextEventTimeLong);
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        // Case 1 targets the media3 listener, and every other value targets the exoplayer2
        // listener; both receive B's event time and C unchanged.
        switch (this.z) {
            case 1:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.B;
                ((AnalyticsListener) obj).x(eventTime, C);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime legacyEventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.B;
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).r(legacyEventTime, C);
        }
    }
}
