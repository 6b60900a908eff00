package com.garvira.android.app.eNetMessenger.base

/**
 * This abstract class is parent for all fragments shown through the bottom navigation.
 * The hosting activity must implement BottomNavigationInterface.
 */
abstract class BottomNavigationBaseFragment : BaseFragment() {
    private lateinit var bottomNavigationInterface: BottomNavigationInterface

    override fun onStart() {
        super.onStart()
        if (activity !is BottomNavigationInterface) {
            throw ClassCastException("Hosting activity must implement BottomNavigationInterface")
        }
        bottomNavigationInterface = activity as BottomNavigationInterface
        // Called on every start, so the activity's selected navigation item follows the most
        // recently started fragment.
        bottomNavigationInterface.setSelectedBottomNavigationItem(this)
    }
}
