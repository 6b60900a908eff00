/*
 * Writes only the missed-notification entries, using the helper the full save also calls.
 */
package com.gd.utils.sharedpreferences

import androidx.core.content.edit

internal fun LiveStreaming.saveMissedNotificationSettings() {
    preferences.edit {
        putMissedNotifications(editor = this)
        apply()
    }
}
