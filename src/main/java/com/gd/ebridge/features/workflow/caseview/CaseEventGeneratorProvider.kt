package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.ebridge.features.workflow.helpers.CaseEventGenerator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [CaseEventGenerator] from the Koin scope on first access of the lazy delegate.
 *
 * Used by the injected properties of [CaseFragment].
 *
 * @param callbacks The Koin component providing scope access.
 */
class CaseEventGeneratorProvider(private val callbacks: ComponentCallbacks) :
    () -> CaseEventGenerator {
    /**
     * Resolved with no qualifier or parameters, so the default CaseEventGenerator definition is
     * returned.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CaseEventGenerator = callbacks.getKoinScope().get()
}
