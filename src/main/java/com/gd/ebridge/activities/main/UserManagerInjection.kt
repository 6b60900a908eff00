/*
 * Resolves UserManager from the owning component's Koin scope on each invoke, acting as a () ->
 * UserManager supplier.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.retrofitapi.UserManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class UserManagerInjection(
    val owner: ComponentCallbacks,
) : () -> UserManager {
    /**
     * Null here means the default UserManager definition and no injection parameters.
     */
    val qualifier: Qualifier? = null
    val parameters: ParametersDefinition? = null

    override fun invoke(): UserManager =
        owner.getKoinScope().get(UserManager::class, qualifier, parameters)
}
