/*
 * Declares a callback that receives the selected navigation item id with the activity callback.
 */
package com.gd.ebridge.activities.main

interface TabSelectionListener {
    fun onNavigationItemSelected(activity: NavigationSelectionCallback, itemId: Int)
}
