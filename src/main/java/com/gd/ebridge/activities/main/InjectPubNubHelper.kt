/*
 * Gets a PubNubHelper from Koin on each call, looking in the scope attached to the supplied
 * Android component.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.pubnub.PubNubHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectPubNubHelper(private val callbacks: ComponentCallbacks)
    : Function0<PubNubHelper> {
    /**
     * Left null so the lookup uses the unqualified definition and passes no parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke(): PubNubHelper {
        return callbacks.getKoinScope().get(
            clazz = PubNubHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
