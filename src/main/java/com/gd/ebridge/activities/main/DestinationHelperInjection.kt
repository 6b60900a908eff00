/*
 * Resolves DestinationHelper from the owning component's Koin scope on each invoke; as a plain ()
 * -> DestinationHelper it fits any supplier slot, such as a lazy initializer.
 */
package com.gd.ebridge.activities.main

import android.content.ComponentCallbacks
import com.gd.ebridge.features.messenger.DestinationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is needed because getKoinScope is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
internal class DestinationHelperInjection(
    val owner: ComponentCallbacks,
) : () -> DestinationHelper {
    val qualifier: Qualifier? = null
    val parameters: ParametersDefinition? = null

    override fun invoke(): DestinationHelper =
        owner.getKoinScope().get(DestinationHelper::class, qualifier, parameters)
}
