/*
 * A thin wrapper over SharedPreferences that reads, writes and removes string entries. Writes use
 * apply, so memory updates at once and the disk write happens later.
 */
package com.gd.ebridge.data

import android.content.SharedPreferences

class SharedPreferencesHelper(@JvmField val preferences: SharedPreferences) {
    fun remove(token: String) {
        preferences.edit().remove(token).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // The elvis keeps the result non-null even though the platform call is typed as nullable.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object
}
