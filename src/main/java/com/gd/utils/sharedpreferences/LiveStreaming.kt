/*
 * Holds the live-streaming settings in memory. load() fills every field from SharedPreferences and
 * runs the string-stored values through decrypt first. save() and saveMissedNotifications()
 * delegate the writing back, and putMissedNotifications() lets a writer add the missed-call ids to
 * its own editor.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.decrypt
import com.gd.utils.extension.NonNullMutableLiveData
import com.gd.utils.extension.postValueIfChanged
import java.util.concurrent.TimeUnit

/**
 * Live-streaming (video call) settings. Loads its keys when built; save() writes them on the
 * calling thread.
 */
class LiveStreaming(val preferences: SharedPreferences) {

    enum class DefaultCallType { Ask, Video, Audio }

    var enabled: Boolean = false
    var domain: String? = null
    var sipServer: String? = null
    var allowSms: Boolean = false
    var allowEmail: Boolean = false
    val enableInterpreter = NonNullMutableLiveData(preferences.getBoolean("enable-interpreter", false))
    var defaultCallType: DefaultCallType = DefaultCallType.Ask
    var callLogDeleteInterval: Long = TimeUnit.DAYS.toMillis(30)
    /** Milliseconds; 0 leaves an idle call open. */
    var idleZoomCallTimeout: Long = 0L
    /** Ids of the missed-call notifications still shown. */
    val pendingIds: MutableList<Int> = mutableListOf()

    /**
     * Must stay below the property declarations. Kotlin runs initializers from top to bottom, so
     * moving this up would make load() touch pendingIds before it is created.
     */
    init {
        load()
    }

    fun load() {
        // toBoolean is true only for "true" in any letter case: "TRUE" gives true, "yes" gives
        // false, and a missing key gives false.
        enabled = preferences.getString("LIVE_STREAMING_ENABLED", null)?.decrypt()?.toBoolean() ?: false
        domain = preferences.getString("LIVE_STREAMING_DOMAIN", null)?.decrypt()
        sipServer = preferences.getString("LIVE_STREAMING_SIP_SERVER", null)?.decrypt()
        allowSms = preferences.getString("LIVE_STREAMING_ALLOW_SMS", null)?.decrypt()?.toBoolean() ?: false
        allowEmail = preferences.getString("LIVE_STREAMING_ALLOW_EMAIL", null)?.decrypt()?.toBoolean() ?: false
        enableInterpreter.postValueIfChanged(preferences.getBoolean("enable-interpreter", false))
        // Compares the stored text with the exact enum names, so "video" or a missing key falls
        // back to Ask.
        defaultCallType = DefaultCallType.entries.firstOrNull {
            it.name == preferences.getString("LIVE_STREAMING_DEFAULT_CALL_TYPE", null)
        } ?: DefaultCallType.Ask
        callLogDeleteInterval = preferences.getLong("CALL_LOG_DELETE_INTERVAL", TimeUnit.DAYS.toMillis(30))
        idleZoomCallTimeout = preferences.getLong("idle-zoom-call-timeout-in-seconds", 0L)
        pendingIds.clear()
        // The ids are stored as comma-separated ints. "3,,x,7" loads as [3, 7], an empty string
        // loads nothing, and duplicates are kept.
        preferences.getString(MISSED_NOTIFICATIONS, null)
            ?.split(',')?.mapNotNullTo(pendingIds) { it.toIntOrNull() }
    }

    fun save() = saveSettings()

    fun saveMissedNotifications() = saveMissedNotificationSettings()

    internal fun putMissedNotifications(editor: SharedPreferences.Editor) {
        // Only puts the value; applying or committing the editor is left to the caller. An empty
        // list writes an empty string, which load() reads back as no ids.
        editor.putString(MISSED_NOTIFICATIONS, pendingIds.joinToString(","))
    }

    private companion object {
        const val MISSED_NOTIFICATIONS = "LIVE_STREAMING_MISSED_NOTIFICATIONS"
    }
}
