/*
 * Runs one of three deferred UI actions chosen by the action code, casting target to the type that
 * code needs: 0 opens DestinationFragment on the back stack, 1 attaches bottom navigation with
 * HomeFragment, and any other code clears MainActivity's exitPending.
 */
package com.gd.ebridge.activities.main

import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.fragments.home.HomeFragment

class MainActionRunnable(private val target: Any?, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                (target as MainPresenter).apply {
                    view.replaceFragment(DestinationFragment(), true)
                }
            }
            1 -> {
                val presenter = target as MainPresenter
                presenter.apply{
                    view.attachBottomNavigation(HomeFragment())
                }
            }
            else -> {
                val activity = target as MainActivity
                with(activity){
                    exitPending = false
                }
            }
        }
    }
}
