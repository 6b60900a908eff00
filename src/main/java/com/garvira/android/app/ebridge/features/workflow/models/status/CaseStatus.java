/*
 * Immutable pair of a CaseViewStatus and an optional message payload. The payload is typed Object,
 * so it can be any value, and readers must check its type before using it.
 */
package com.garvira.android.app.ebridge.features.workflow.models.status;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class CaseStatus {
    @NotNull
    public final CaseViewStatus getCaseViewStatus() {
        return this.caseViewStatus;
    }

    @NotNull
    private final CaseViewStatus caseViewStatus;
    /**
     * Typed Object and nullable, so the payload's type depends on the status being reported, and a
     * null message is valid.
     */
    @Nullable
    private final Object message;

    @Nullable
    public final Object getMessage() {
        return this.message;
    }

    /**
     * Both fields are final and set once here; there are no setters, so a CaseStatus never changes
     * after construction.
     */
    public CaseStatus(@NotNull CaseViewStatus caseViewStatus, @Nullable Object message) {
        i.g(caseViewStatus, "caseViewStatus");
        this.caseViewStatus = caseViewStatus;
        this.message = message;
    }

    // Default-argument constructor: bit 2 of the mask leaves the message null.
    public CaseStatus(CaseViewStatus caseViewStatus, Object message, int defaultsMask, f marker) {
        this(caseViewStatus, (defaultsMask & 2) != 0 ? null : message);
    }
}
