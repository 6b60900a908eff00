package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.pubnub.PubNubHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [PubNubHelper] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class PubNubHelperProvider(private val callbacks: ComponentCallbacks) : () -> PubNubHelper {
    /**
     * Invoking this before the Koin scope is available fails instead of returning null.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PubNubHelper = callbacks.getKoinScope().get()
}
