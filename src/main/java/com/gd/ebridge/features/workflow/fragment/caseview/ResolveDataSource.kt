/*
 * Holds a ComponentCallbacks, an optional Koin qualifier and optional parameters, and on every
 * invoke returns the UserManager given by j.a(callbacks).b.a for them.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import app.core.domain.user.UserManager
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveDataSource(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserManager {
    override fun invoke(): UserManager = j.a(callbacks).b.a(UserManager::class, qualifier, parameters)
}
