package com.gd.ebridge.features.workflow.caseview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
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
        // The cast throws ClassCastException if owner supplies a fragment that is not a
        // ViewModelStoreOwner.
        val viewModelStore = (owner.invoke() as ViewModelStoreOwner).viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        // With no parameters, qualifier or key, the default CaseFragmentViewModel definition is
        // used.
        val parameters = null
        val qualifier = null
        val scope = fragment.getKoinScope()
        return resolveViewModel(CaseFragmentViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
