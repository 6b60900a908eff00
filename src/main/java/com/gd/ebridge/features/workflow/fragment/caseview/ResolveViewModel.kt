/*
 * Captures a LifecycleOwner, an optional Koin qualifier and optional parameters. Each invoke
 * passes them together with CaseViewModel::class to j.a and returns the resulting CaseViewModel.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import androidx.lifecycle.LifecycleOwner
import app.core.domain.workflow.caseview.presentation.viewmodel.CaseViewModel
import d.b.a.j
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResolveViewModel(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CaseViewModel {
    override fun invoke(): CaseViewModel = j.a(owner,
        CaseViewModel::class, qualifier, parameters
    )
}
