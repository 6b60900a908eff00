/*
 * Writes the LiveStreaming settings into its preferences through one editor, on the caller's
 * thread.
 */
package com.gd.utils.sharedpreferences

import androidx.core.content.edit
import com.gd.utils.encrypt

internal fun LiveStreaming.saveSettings() {
    preferences.edit {
        // Booleans become "true" or "false" before encrypt, so these keys hold encrypted strings,
        // while the interpreter flag, call type name and both longs stay unencrypted.
        putString("LIVE_STREAMING_ENABLED", encrypt(enabled.toString()))
        // A null domain or SIP server is stored as null, which removes the key instead of
        // encrypting anything.
        putString("LIVE_STREAMING_DOMAIN", domain?.let { encrypt(it) })
        putString("LIVE_STREAMING_SIP_SERVER", sipServer?.let { encrypt(it) })
        putMissedNotifications(editor = this)
        putString("LIVE_STREAMING_ALLOW_SMS", encrypt(allowSms.toString()))
        putString("LIVE_STREAMING_ALLOW_EMAIL", encrypt(allowEmail.toString()))
        putBoolean("enable-interpreter", enableInterpreter.value)
        putString("LIVE_STREAMING_DEFAULT_CALL_TYPE", defaultCallType.name)
        putLong("CALL_LOG_DELETE_INTERVAL", callLogDeleteInterval)
        putLong("idle-zoom-call-timeout-in-seconds", idleZoomCallTimeout)
        apply()
    }
}
