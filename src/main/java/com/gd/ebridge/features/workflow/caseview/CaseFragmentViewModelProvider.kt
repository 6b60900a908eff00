package com.gd.ebridge.features.workflow.caseview

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [CaseFragmentViewModel] from the Koin scope on first access of the lazy delegate.
 *
 * @param fragment The Android fragment providing the creation extras and the scope.
 * @param owner Supplies the view model store owner.
 */
class CaseFragmentViewModelProvider(
    private val fragment: Fragment,
    private val owner: FragmentProvider
) : () -> CaseFragmentViewModel {
    /**
     * resolveViewModel is marked KoinInternalApi, so this opt-in is needed to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CaseFragmentViewModel {
        val viewModelStore = owner.invoke().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // With no parameters, qualifier or key, the default CaseFragmentViewModel definition is
        // used.
        return resolveViewModel(CaseFragmentViewModel::class, viewModelStore, null, extras, null, scope, null)
    }
}
