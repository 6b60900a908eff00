/*
 * Resolves a DataManager through Koin when invoked, using the scope tied to the supplied Android
 * component rather than fetching it at construction.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.data.DataManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectDataManager(private val callbacks: ComponentCallbacks)
    : Function0<DataManager> {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
    /**
     * Koin throws if no DataManager definition is registered in that scope.
     */
    override fun invoke(): DataManager {
        return callbacks.getKoinScope().get(
            clazz = DataManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
