/*
 * Each public dialog reads its value from the LifenetSettings resolved through Koin, scales the
 * stored milliseconds to minutes or seconds for a NumberPicker, and on OK scales the picked number
 * back, saves it and calls onSaved. Cancel leaves the settings untouched.
 */
package com.gd.ebridge.features.messenger.settingslifenet

import android.content.Context
import android.widget.NumberPicker
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.LifenetSettings
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.java.KoinJavaComponent

/*
 * The editing dialogs of the Lifenet settings screen. Each edits one value of LifenetSettings,
 * saves it and then calls onSaved. A value of 0 means no limit (or, for the interval, no polling).
 */

private fun lifenetSettings(): LifenetSettings =
    KoinJavaComponent.get<AppSettings>(AppSettings::class.java).lifenetSettings

/**
 * The picker always runs from 0 to max. Its callback runs only on OK, with the picked number.
 */
private fun showNumberDialog(context: Context, title: String, current: Long, max: Int, onValue: (Int) -> Unit) {
    val picker = NumberPicker(context).apply {
        minValue = 0
        maxValue = max
        // Out-of-range values are clamped for display: a stored 2000 minutes shows as 1440 and a
        // negative value as 0. Pressing OK without moving the picker saves the clamped value.
        value = current.coerceIn(0L, max.toLong()).toInt()
    }
    MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setView(picker)
        .setPositiveButton(R.string.ok) { _, _ -> onValue(picker.value) }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

fun showLifenetMaxRecordAgeDialog(context: Context, onSaved: () -> Unit) {
    val settings = lifenetSettings()
    // Integer division floors, so 90_000 ms shows as 1 minute, and pressing OK saves 60_000.
    showNumberDialog(context, "Max record age (minutes)", settings.maxRecordAge / 60_000, 1440) {
        settings.maxRecordAge = it * 60_000L
        settings.save()
        onSaved()
    }
}

fun showLifenetMaxRecordCountDialog(context: Context, onSaved: () -> Unit) {
    val settings = lifenetSettings()
    // The count is stored unscaled and only widened to Long for the shared helper.
    showNumberDialog(context, "Max record count", settings.maxRecordCount.toLong(), 100) {
        settings.maxRecordCount = it
        settings.save()
        onSaved()
    }
}

fun showLifenetMaxPollingDurationDialog(context: Context, onSaved: () -> Unit) {
    val settings = lifenetSettings()
    showNumberDialog(context, "Max polling duration (minutes)", settings.maxRecordPollingDuration / 60_000, 1440) {
        settings.maxRecordPollingDuration = it * 60_000L
        settings.save()
        onSaved()
    }
}

fun showLifenetPollingIntervalDialog(context: Context, onSaved: () -> Unit) {
    val settings = lifenetSettings()
    // Seconds here, so 1_500 ms shows as 1 and is saved back as 1_000.
    showNumberDialog(context, "Polling interval (seconds)", settings.recordPollingInterval / 1000, 3600) {
        settings.recordPollingInterval = it * 1000L
        settings.save()
        onSaved()
    }
}
