/*
 * Declares the case chat view's contract: the current user's device id, and a Destination lookup
 * by id that takes a c callback.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import com.garvira.android.app.ebridge.database.entity.Destination;

import kotlin.c.c;

public interface CaseChatMvp {
    interface CaseChatView {
        long getCurrentUserDeviceId();
        Object getDestination(Long destinationId, c<? super Destination> callback) throws Throwable;
    }
}
