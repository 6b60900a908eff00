package com.garvira.android.app.ebridge.features.messenger.models;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * The status provides the information of the view according to the ViewStatus.
 *
 * @param viewStatus Enum class which is used to update the UI according to the status.
 * @param message    Object message of the status.
 */
public final class Status {

    private final Object message;
    private final ViewStatus viewStatus;

    /**
     * viewStatus is passed to i.g with its name, while message may be null.
     */
    public Status(ViewStatus viewStatus, Object message) {
        i.g(viewStatus, "viewStatus");
        this.viewStatus = viewStatus;
        this.message = message;
    }

    // Default-arguments constructor: bit 2 of the mask means the message was omitted
    public Status(ViewStatus viewStatus, Object message, int mask, f marker) {
        // Example: mask 2 gives a null message whatever was passed, mask 0 keeps it. The marker
        // argument is ignored.
        this(viewStatus, (mask & 2) != 0 ? null : message);
    }

    public final Object getMessage() {
        return this.message;
    }

    public final ViewStatus getViewStatus() {
        return this.viewStatus;
    }
}
