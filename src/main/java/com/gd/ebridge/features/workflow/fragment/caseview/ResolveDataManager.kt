/*
 * Bundles a ComponentCallbacks with an optional Koin qualifier and parameters into a function
 * that, on every invoke, asks j.a(callbacks).b.a for a DataManager anew.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import app.core.domain.data.DataManager
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveDataManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DataManager {
    override fun invoke(): DataManager = j.a(callbacks).b.a(DataManager::class, qualifier, parameters)
}
