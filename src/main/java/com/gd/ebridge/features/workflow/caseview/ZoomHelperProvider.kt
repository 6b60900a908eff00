package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.zoom.ZoomHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [ZoomHelper] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class ZoomHelperProvider(private val callbacks: ComponentCallbacks) : () -> ZoomHelper {
    /**
     * Throws if no ZoomHelper definition exists in the scope of callbacks.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ZoomHelper = callbacks.getKoinScope().get()
}
