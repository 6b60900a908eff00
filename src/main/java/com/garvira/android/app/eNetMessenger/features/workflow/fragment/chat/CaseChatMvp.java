/*
 * Contract for the case chat view: look up a Destination by device id, and report the current
 * user's device id.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;

import kotlin.c.a.c;

public interface CaseChatMvp {
    interface CaseChatView {
        Object getDestination(Long deviceId, c<? super Destination> continuation);

        long getCurrentUserDeviceId();
    }
}
