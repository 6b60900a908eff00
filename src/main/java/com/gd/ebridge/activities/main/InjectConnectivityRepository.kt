/*
 * Resolves a ConnectivityRepository lazily: invoke looks it up in the Koin scope of the wrapped
 * Android component each time it is called.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.repository.ConnectivityRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectConnectivityRepository(private val callbacks: ComponentCallbacks)
    : Function0<ConnectivityRepository> {
    /**
     * Null qualifier and parameters make the lookup target the unnamed definition for the type,
     * with no runtime arguments.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke(): ConnectivityRepository {
        return callbacks.getKoinScope().get(
            clazz = ConnectivityRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
