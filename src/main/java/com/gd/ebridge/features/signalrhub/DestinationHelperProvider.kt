/*
 * Supplies a DestinationHelper on demand by querying the Koin scope tied to the given component,
 * and defers resolution until the function is called.
 */
package com.gd.ebridge.features.signalrhub

import android.content.ComponentCallbacks
import com.gd.ebridge.features.messenger.DestinationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class DestinationHelperProvider(
    private val callbacks: ComponentCallbacks
) : () -> DestinationHelper {
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    /**
     * No qualifier or parameters are passed, so the default DestinationHelper binding is used.
     */
    override fun invoke(): DestinationHelper =
        callbacks.getKoinScope().get(qualifier, parameters)
}
