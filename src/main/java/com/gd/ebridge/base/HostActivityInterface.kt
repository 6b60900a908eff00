/*
 * Operations a host activity offers its fragments; BaseFragment requires its activity to implement
 * it, and in onStart calls attachFragment, then notifyFragmentStarted.
 */
package com.gd.ebridge.base

import androidx.fragment.app.Fragment

interface HostActivityInterface {
    fun notifyFragmentStarted()
    fun attachFragment(fragment: Fragment)
    fun attachBottomNavigation(fragment: BottomNavigationBaseFragment)
    fun setTitle(title: CharSequence)
    fun popBackStack()
    fun showError(code: Int, message: String)
    fun clearBackStack()
    fun navigateTo(destination: String)
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean)
    fun setSelectedTab(tabIndex: Int)
}
