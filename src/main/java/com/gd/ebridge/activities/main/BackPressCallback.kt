/*
 * Sends every back press to the activity and is enabled from construction.
 */
package com.gd.ebridge.activities.main

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.handleBackPress()
    }
}
