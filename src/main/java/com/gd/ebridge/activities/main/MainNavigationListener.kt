/*
 * Handles two activity events: the in-app update flow result and bottom navigation selection.
 * Navigation is first offered to the top fragment when it implements TabSelectionListener, which
 * can allow or block the tab switch.
 */
package com.gd.ebridge.activities.main

import android.view.MenuItem
import com.gd.ebridge.application.MainApplication
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView

class MainNavigationListener(
    val activity: MainActivity
) : NavigationBarView.OnItemSelectedListener,
    OnCompleteListener<Int> {

    override fun onComplete(task: Task<Int>) {
        // A failed task is treated as result 0, so it is flagged as a failure below.
        val resultCode = if (task.isSuccessful) {
            task.result
        } else {
            0
        }

        logInfo(
            MainActivity::class.java,
            "Start update flow result: $resultCode",
            null
        )

        // -1 equals Activity.RESULT_OK. Any other code, including 0 from a failed task, sets the
        // global updateFlowFailed flag.
        if (resultCode!! != -1) {
            MainApplication.updateFlowFailed = true
            logErrorWithDefaults(
                MainActivity::class.java,
                "Update flow failed! Result code:$resultCode"
            )
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activeFragment = activity.supportFragmentManager
            .fragments
            .lastOrNull() as? TabSelectionListener

        // The last fragment in the manager's list decides through the callback whether to switch.
        // Both paths return false, so the bar never marks the item selected on its own.
        return if (activeFragment != null) {
            activeFragment.onNavigationItemSelected(
                NavigationSelectionCallback(activity, item),
                item.itemId
            )
            false
        } else {
            activity.selectBottomNavItem(item.itemId)
            false
        }
    }
}
