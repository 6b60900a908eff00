/*
 * Base for fragments hosted by an activity implementing BottomNavigationInterface. After
 * BaseFragment binds its host, it binds the same activity as the bottom navigation host and
 * registers itself with it on each start.
 */
package com.gd.ebridge.base

import android.content.Context
import androidx.annotation.CallSuper

abstract class BottomNavigationBaseFragment : BaseFragment() {

    lateinit var bottomNavigationInterface: BottomNavigationInterface

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that lacks BottomNavigationInterface makes attach throw ClassCastException, so
        // the lateinit field is set once attach returns.
        when (activity is BottomNavigationInterface) {
            true -> bottomNavigationInterface = (activity as BottomNavigationInterface)
            false ->
                throw ClassCastException(
                    "Hosting activity must implement DrawerActivityInterface"
                )
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        bottomNavigationInterface.registerBottomNavigation(this)
    }
}
