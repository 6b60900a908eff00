/*
 * Returns a ZoomHelper from the Koin scope of the wrapped Android component whenever invoked, with
 * no qualifier or parameters.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.zoom.ZoomHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectZoomHelper(private val callbacks: ComponentCallbacks)
    : Function0<ZoomHelper> {
    /**
     * Constant nulls, so every call resolves the same unnamed ZoomHelper definition in the
     * component's scope.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke(): ZoomHelper {
        return callbacks.getKoinScope().get(
            clazz = ZoomHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
