/*
 * Resolves LocalBroadcastManager from the wrapped component's Koin scope on each invocation, so
 * the dependency is fetched only when the function is called.
 */
package com.gd.ebridge.features.signalrhub

import android.content.ComponentCallbacks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class LocalBroadcastManagerProvider(
    private val callbacks: ComponentCallbacks
) : () -> LocalBroadcastManager {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    /**
     * With both options null, Koin returns the unqualified LocalBroadcastManager definition.
     */
    override fun invoke(): LocalBroadcastManager =
        callbacks.getKoinScope().get(qualifier, parameters)
}
