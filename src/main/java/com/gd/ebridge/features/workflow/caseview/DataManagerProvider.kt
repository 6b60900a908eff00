package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.ebridge.data.DataManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [DataManager] from the Koin scope on first access of the lazy delegate.
 *
 * Used by the injected properties of [CaseFragment].
 *
 * @param callbacks The Koin component providing scope access.
 */
class DataManagerProvider(private val callbacks: ComponentCallbacks) : () -> DataManager {
    /**
     * A lookup runs on every call; the lazy delegate wrapping this provider does the caching.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DataManager = callbacks.getKoinScope().get()
}
