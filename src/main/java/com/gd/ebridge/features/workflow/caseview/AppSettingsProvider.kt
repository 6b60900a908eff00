package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.utils.sharedpreferences.AppSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [AppSettings] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class AppSettingsProvider(private val callbacks: ComponentCallbacks) : () -> AppSettings {
    /**
     * Each call goes to Koin again; caching is left to the lazy delegate.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppSettings = callbacks.getKoinScope().get()
}
