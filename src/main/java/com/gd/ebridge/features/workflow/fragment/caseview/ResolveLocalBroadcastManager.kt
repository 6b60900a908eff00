/*
 * Turns a ComponentCallbacks plus optional Koin qualifier and parameters into a no-argument
 * function producing a LocalBroadcastManager. The object keeps no result, so each invoke calls
 * j.a(callbacks).b.a again.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveLocalBroadcastManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocalBroadcastManager {
    override fun invoke(): LocalBroadcastManager = j.a(callbacks).b.a(
        LocalBroadcastManager::class, qualifier, parameters
    )
}
