/*
 * Wraps a Koin lookup of DraftMsg as a no-argument function, so the instance is obtained from the
 * component's scope only at call time.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.models.eNet.DraftMsg
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectDraftMsg(private val callbacks: ComponentCallbacks) : Function0<DraftMsg> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Whether repeated calls return one shared DraftMsg depends on how its Koin definition is
     * declared.
     */
    override fun invoke(): DraftMsg {
        return callbacks.getKoinScope().get(
            clazz = DraftMsg::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
