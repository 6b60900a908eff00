package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [LocalBroadcastManager] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class LocalBroadcastManagerProvider(private val callbacks: ComponentCallbacks) : () -> LocalBroadcastManager {
    /**
     * Resolved from the scope of callbacks, so that component must have a Koin scope when invoked.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LocalBroadcastManager = callbacks.getKoinScope().get()
}
