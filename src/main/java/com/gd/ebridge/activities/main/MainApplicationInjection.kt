/*
 * Resolves MainApplication from the owning component's Koin scope whenever invoked, so the
 * application object can be supplied lazily through a () -> MainApplication function.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.application.MainApplication
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class MainApplicationInjection(
    val owner: ComponentCallbacks,
) : () -> MainApplication {
    /**
     * Left null, so the unqualified definition is fetched without parameters.
     */
    val qualifier: Qualifier? = null
    val parameters: ParametersDefinition? = null

    override fun invoke(): MainApplication =
        owner.getKoinScope().get(MainApplication::class, qualifier, parameters)
}
