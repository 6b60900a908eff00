/*
 * Defers retrieval of a LifenetRepository to call time: invoke queries the Koin scope belonging to
 * the wrapped component, which lets holders resolve it after the component is set up.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.repository.ebridgeservice.LifenetRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectLifenetRepository(private val callbacks: ComponentCallbacks)
    : Function0<LifenetRepository> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    /**
     * Fails with a Koin exception if the type is not defined.
     */
    override fun invoke(): LifenetRepository {
        return callbacks.getKoinScope().get(
            clazz = LifenetRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
