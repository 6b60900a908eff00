/*
 * Registers the case screen's observers and status-event subscription unless the view is missing
 * or the case is read-only.
 */
package com.gd.ebridge.features.workflow.caseview

class ObserveEventsAction(private val fragment: CaseFragment) {

    /**
     * Observes the following events if [CaseFragment.isReadOnly] returns `false`:
     *
     * 1. [CaseFragment.addObservers]
     * 2. [CaseFragmentViewModel.statusLiveData]
     */
    fun observe() {
        val view = fragment.view
        if (view == null || fragment.isReadOnly) {
            return
        }

        fragment.addObservers()

        // Skipping when observers are already active stops repeated calls from subscribing twice,
        // and the view lifecycle owner removes the subscription along with the view.
        if (fragment.viewModel.hasCaseId() && !fragment.viewModel.statusLiveData.hasActiveObservers() &&
                fragment.view != null) {
            fragment.viewModel.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    CaseEventObserver(CaseEventHandler(fragment, 2))
            )
        }
    }
}
