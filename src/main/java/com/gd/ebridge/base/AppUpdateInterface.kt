/*
 * Callback telling its implementer whether an update is in progress.
 */
package com.gd.ebridge.base

interface AppUpdateInterface {
    fun onUpdateChecked(updateInProgress: Boolean)
}
