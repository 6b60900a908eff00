/*
 * Turns a ComponentCallbacks plus optional Koin qualifier and parameters into a no-argument
 * function producing a NotificationManager. No result is kept, so every invoke calls
 * j.a(callbacks).b.a again.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.app.NotificationManager
import android.content.ComponentCallbacks
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveNotificationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NotificationManager {
    override fun invoke(): NotificationManager = j.a(callbacks).b.a(
        NotificationManager::class, qualifier, parameters
    )
}
