/*
 * Immutable pair of a required ChildLoginViewStatus and an optional message object, with the
 * status checked for null at construction. The second constructor lets a caller leave out the
 * message by means of a bit mask.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChildLoginStatus {
    @NotNull
    private final ChildLoginViewStatus childLoginViewStatus;
    @Nullable
    private final Object message;

    @NotNull
    public final ChildLoginViewStatus getChildLoginViewStatus() {
      return this.childLoginViewStatus;
    }

    @Nullable
    public final Object getMessage() {
      return this.message;
    }

    public ChildLoginStatus(@NotNull ChildLoginViewStatus childLoginViewStatus, @Nullable Object message) {
      super();
      // Throws before any field is set when the status is null; a null message is accepted.
      Intrinsics.checkParameterIsNotNull(childLoginViewStatus, "childLoginViewStatus");
      this.childLoginViewStatus = childLoginViewStatus;
      this.message = message;
    }

    // Default-argument constructor: bit 2 of the mask means the message was omitted
    public ChildLoginStatus(ChildLoginViewStatus status, Object message, int mask, DefaultConstructorMarker marker) {
      // Example: with mask 2 or 3 null is stored whatever message was passed, while with mask 0 or
      // 1 the given message is kept.
      this(status, (mask & 2) != 0 ? null : message);
   }
}
