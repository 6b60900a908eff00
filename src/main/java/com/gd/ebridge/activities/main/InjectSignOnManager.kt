/*
 * Internal supplier that fetches SignOnManager from the Koin scope of the given Android component
 * each time it is invoked.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.retrofitapi.SignOnManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class InjectSignOnManager(private val callbacks: ComponentCallbacks)
    : Function0<SignOnManager> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    /**
     * Resolution happens here, so a missing Koin definition surfaces at the first call, not when
     * this object is built.
     */
    override fun invoke(): SignOnManager {
        return callbacks.getKoinScope().get(
            clazz = SignOnManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
