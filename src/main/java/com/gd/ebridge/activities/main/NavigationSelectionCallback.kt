/*
 * Continuation handed to a tab fragment that switches the bottom navigation to the stored item
 * only when invoked with true.
 */
package com.gd.ebridge.activities.main

import android.view.MenuItem

class NavigationSelectionCallback(
    val activity: MainActivity,
    val item: MenuItem
) : Function1<Boolean, Unit> {

    override fun invoke(shouldContinue: Boolean) {
        if (shouldContinue) {
            activity.selectBottomNavItem(item.itemId)
        }
    }
}
