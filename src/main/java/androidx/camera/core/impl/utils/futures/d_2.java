/*
 * Runnable registered on a source future that cancels a scheduled timeout task, interrupting it if
 * it is running. Both caseId branches perform the same cancel(true); b_2 passes 0 and e_2 passes
 * 1.
 */
package androidx.camera.core.impl.utils.futures;

import java.util.concurrent.ScheduledFuture;

public final class d_2 implements Runnable {
    public final int caseId;
    public final ScheduledFuture scheduledFuture;

    public d_2(ScheduledFuture scheduledFuture, int caseId) {
        this.caseId = caseId;
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                this.scheduledFuture.cancel(true);
                return;
            default:
                this.scheduledFuture.cancel(true);
        }
    }
}
