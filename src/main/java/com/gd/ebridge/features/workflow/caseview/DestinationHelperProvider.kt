package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.ebridge.features.messenger.DestinationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [DestinationHelper] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class DestinationHelperProvider(private val callbacks: ComponentCallbacks) : () -> DestinationHelper {
    /**
     * Throws if Koin has no DestinationHelper definition in the scope of callbacks.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DestinationHelper = callbacks.getKoinScope().get()
}
