/*
 * Packs a ComponentCallbacks, an optional Koin qualifier and optional parameters into a
 * no-argument function yielding an ApiClient; nothing is cached, so every invoke repeats the
 * j.a(callbacks).b.a call.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.content.ComponentCallbacks
import app.core.network.ApiClient
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveApiClient(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ApiClient {
    override fun invoke(): ApiClient = j.a(callbacks).b.a(ApiClient::class, qualifier, parameters)
}
