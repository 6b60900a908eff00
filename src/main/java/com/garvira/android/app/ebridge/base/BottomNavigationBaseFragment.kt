/*
 * Base for bottom-navigation fragments: each onStart checks that the host implements
 * BottomNavigationInterface and reports this fragment as selected.
 */
package com.garvira.android.app.ebridge.base

abstract class BottomNavigationBaseFragment : BaseFragment() {

    // store a reference to the activity via an interface
    private lateinit var bottomNavigationInterface: BottomNavigationInterface

    override fun onStart() {
        super.onStart()
        if (activity !is BottomNavigationInterface) {
            throw ClassCastException("Hosting activity must implement DrawerActivityInterface")
        }
        bottomNavigationInterface = activity as BottomNavigationInterface
        // Runs on every start, so the host is told again whenever the fragment returns.
        bottomNavigationInterface.setSelectedBottomNavigationItem(this)
    }

}
