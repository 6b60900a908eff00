/*
 * Looks up AppSettings from the component's Koin scope on every call, so the object is resolved
 * only when the function is invoked.
 */
package com.gd.ebridge.features.signalrhub

import android.content.ComponentCallbacks
import com.gd.utils.sharedpreferences.AppSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AppSettingsProvider(
    private val callbacks: ComponentCallbacks
) : () -> AppSettings {
    /**
     * The null qualifier and null parameters select the unqualified definition with no arguments.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): AppSettings =
        callbacks.getKoinScope().get(qualifier, parameters)
}
