/*
 * Supplies an EbridgeHelper from the Koin scope of the given Android component whenever the
 * function is invoked.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectEbridgeHelper(private val callbacks: ComponentCallbacks)
    : Function0<EbridgeHelper> {
    /**
     * Both fields are fixed at null, so every call asks for the default, unnamed EbridgeHelper
     * definition without parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke(): EbridgeHelper {
        return callbacks.getKoinScope().get(
            clazz = EbridgeHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
