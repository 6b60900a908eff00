/*
 * Resolves the AppSettings instance from the Koin scope of the owning Android component each time
 * it is invoked, so it can serve as a () -> AppSettings supplier.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.utils.sharedpreferences.AppSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AppSettingsInjection(
    val owner: ComponentCallbacks,
) : () -> AppSettings {
    /**
     * Both fields stay null, so the lookup asks for the unqualified definition with no injection
     * parameters.
     */
    val qualifier: Qualifier? = null
    val parameters: ParametersDefinition? = null

    override fun invoke(): AppSettings =
        owner.getKoinScope().get(AppSettings::class, qualifier, parameters)
}
