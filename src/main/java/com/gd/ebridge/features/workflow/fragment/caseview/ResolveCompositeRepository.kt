/*
 * Stores a ComponentCallbacks, an optional Koin qualifier and optional parameters so that each
 * later invoke returns an AppSettings from a fresh j.a(callbacks).b.a call.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import app.core.settings.store.AppSettings
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveCompositeRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppSettings {
    override fun invoke(): AppSettings = j.a(callbacks).b.a(AppSettings::class, qualifier, parameters)
}
