package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledFuture;

public final class d_2 implements Runnable {
    public final int z;
    public final ScheduledFuture A;

    public d_2(ScheduledFuture scheduledFuture, int i) {
        this.z = i;
        this.A = scheduledFuture;
    }

    @Override
    public final void run() {
        // Both branches do the same thing. Cancelling a task that already ran or was cancelled
        // changes nothing.
        switch (this.z) {
            case 0:
                this.A.cancel(true);
                return;
            default:
                this.A.cancel(true);
        }
    }
}
