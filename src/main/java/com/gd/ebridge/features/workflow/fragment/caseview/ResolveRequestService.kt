/*
 * Captures a ComponentCallbacks with an optional Koin qualifier and parameters and, each time it
 * is invoked, returns a RequestService from a new j.a(callbacks).b.a call.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import app.core.domain.workflow.request.RequestService
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveRequestService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RequestService {
    override fun invoke(): RequestService = j.a(callbacks).b.a(RequestService::class, qualifier, parameters)
}
