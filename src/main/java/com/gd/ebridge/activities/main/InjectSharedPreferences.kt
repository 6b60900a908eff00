/*
 * Resolves the SharedPreferences instance registered in Koin, looked up through the wrapped
 * component's scope at invoke time rather than on construction.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectSharedPreferences(private val callbacks: ComponentCallbacks)
    : Function0<SharedPreferences> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    /**
     * With no qualifier given, only the unnamed SharedPreferences definition can satisfy this
     * lookup.
     */
    override fun invoke(): SharedPreferences {
        return callbacks.getKoinScope().get(
            clazz = SharedPreferences::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
