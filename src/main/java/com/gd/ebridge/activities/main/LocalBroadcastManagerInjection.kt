/*
 * Resolves the LocalBroadcastManager from the owning component's Koin scope each time it is
 * invoked, and can therefore be passed wherever a () -> LocalBroadcastManager supplier is
 * expected.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class LocalBroadcastManagerInjection(
    val owner: ComponentCallbacks,
) : () -> LocalBroadcastManager {
    /**
     * Null qualifier and parameters request the default definition with no injection arguments.
     */
    val qualifier: Qualifier? = null
    val parameters: ParametersDefinition? = null

    override fun invoke(): LocalBroadcastManager =
        owner.getKoinScope().get(LocalBroadcastManager::class, qualifier, parameters)
}
