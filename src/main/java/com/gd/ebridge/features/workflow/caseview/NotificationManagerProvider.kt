package com.gd.ebridge.features.workflow.caseview

import android.app.NotificationManager
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [NotificationManager] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class NotificationManagerProvider(private val callbacks: ComponentCallbacks) : () -> NotificationManager {
    /**
     * Each invoke repeats the lookup; only the wrapping lazy delegate limits it to one call.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): NotificationManager = callbacks.getKoinScope().get()
}
