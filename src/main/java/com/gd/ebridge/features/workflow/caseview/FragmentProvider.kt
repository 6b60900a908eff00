package com.gd.ebridge.features.workflow.caseview

import androidx.fragment.app.Fragment

/**
 * Returns the [Fragment] instance passed during construction.
 *
 * Supplies the view model store owner for the [CaseFragmentViewModel]
 * lookup of [CaseFragment].
 *
 * @param fragment The owning fragment instance.
 */
class FragmentProvider(private val fragment: Fragment) :
    () -> Fragment {
    /**
     * Always returns the same instance it was built with, without a Koin lookup.
     */
    override fun invoke(): Fragment = fragment
}
