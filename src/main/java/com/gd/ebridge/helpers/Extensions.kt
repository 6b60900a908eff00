/*
 * Extension and top-level helpers used across screens. They show messages as snackbars or toasts
 * on the main thread, build Material alert dialogs for messages, confirmations, permissions, item
 * lists and duration picking, and convert and format durations. buildDurationCharacteristics turns
 * a millisecond amount into per-unit ranges with one enabled unit, which showDurationPickerDialog
 * uses as its starting state. toMillis and formatDurationText work on picked values in the other
 * direction. The helpers keep no shared state; each dialog reports its result only through the
 * callbacks passed to it.
 */
package com.gd.ebridge.helpers

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.features.messenger.models.DisplayMessage
import com.gd.ebridge.features.messenger.models.DurationCharacteristics
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.utils.getDateTime
import com.gd.utils.utcTimeZone
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import java.util.Calendar

/**
 * Asks the ActivityManager for every running service, with no upper limit on the count. Returns
 * true as soon as one's class name equals SignalrServiceHub's, and false when none match.
 */
fun Context.isServiceRunning(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (SignalrServiceHub::class.java.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * The scaling of GdUtils.dpToPx: densityDpi over a 160 baseline, so for example densityDpi 320
 * gives 2.0 and 10 dp becomes 20 px.
 */
fun dpToPx(dp: Int, resources: Resources): Int = GdUtils.dpToPx(dp, resources)

/**
 * Nothing happens when the fragment has no view or the message is null. A String becomes a long
 * snackbar, a DisplayMessage shows its text, and any other type is ignored. Posting through
 * runOnMainThread lets callers use this from background threads.
 */
fun Fragment.showMessageInView(message: Any?) {
    view?.let {
        message?.let { msg ->
            if(msg is String ) {
                runOnMainThread {
                    Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show()
                }
            } else if (msg is DisplayMessage){
                runOnMainThread {
                    showSnackBarWithDisplayMessage(it, msg)
                }
            }
        }
    }
}

/**
 * A null message shows nothing. A messageStyle equal to Snackbar.LENGTH_SHORT selects a short
 * toast on the application context. Any other value gives a long snackbar anchored on the window's
 * content view.
 */
fun Activity.showMessageOnActivity(messageStyle: Int, message: String?) {
    message?.let {
        runOnMainThread {
            when (messageStyle) {
                Snackbar.LENGTH_SHORT -> {
                    Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Snackbar.make(window.decorView.findViewById<View>(android.R.id.content)!!, it, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        val messageObject: Any = it
        if (messageObject is DisplayMessage) {
            runOnMainThread {
                showSnackBarWithDisplayMessage(this, messageObject)
            }
        }
    }
}

private fun showSnackBarWithDisplayMessage(view: View, message: DisplayMessage) {
    Snackbar.make(view, message.text, Snackbar.LENGTH_LONG).show()
}

/**
 * If the activity has no content view, nothing is shown.
 */
private fun showSnackBarWithDisplayMessage(activity: Activity, message: DisplayMessage) {
    activity.findViewById<View>(android.R.id.content)?.let { showSnackBarWithDisplayMessage(it, message) }
}

/**
 * Always posts to the main looper, even when already on the main thread. The callback therefore
 * runs after the current main-thread work finishes, never inline.
 */
fun runOnMainThread(callback: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        callback.invoke()
    }
}

/**
 * Shows an untitled list whose rows ListDialogAdapter centres. The callback receives the
 * zero-based index of the tapped row.
 */
fun Context.listDialog(items: ArrayList<String>, callback: ((Int) -> Unit)) {
    val adapter = ListDialogAdapter(this, Gravity.CENTER, items)
    MaterialAlertDialogBuilder(this).setTitle(null)
        .setAdapter(adapter) {_,index ->
            callback.invoke(index)
        }.show()
}

/**
 * requireContext throws if the fragment is not attached. A null callback still gives an OK button,
 * which then only closes the dialog.
 */
fun Fragment.showFragmentMessageDialog(title: String, message: String?, callback: (() -> Unit)?) {
    requireContext().showMessageDialog(title, message) { callback?.invoke() }
}

/**
 * The extension above compiles to a JVM method with this same parameter list. The JvmName keeps
 * the two signatures from clashing.
 */
@JvmName("showFragmentMessageDialogOf")
fun showFragmentMessageDialog(fragment: Fragment, title: String, message: String?, callback: (() -> Unit)?) =
    fragment.showFragmentMessageDialog(title, message, callback)

/**
 * A null or blank message leaves a title-only dialog. The callback runs only when OK is pressed,
 * not when the dialog is dismissed in another way.
 */
fun Context.showMessageDialog(title: String, message: String?, callback: () -> Unit) {
    MaterialAlertDialogBuilder(this).setTitle(title)
        .also {
            if (!message.isNullOrBlank()) {
                it.setMessage(message)
            }
        }
        .setPositiveButton(R.string.ok) { _, _ -> callback.invoke() }
        .show()
}

/**
 * As with the message dialog, the fragment must be attached, and a null action only closes the
 * dialog.
 */
fun Fragment.showFragmentConfirmDialog(title: String, message: String?, yesButtonAction: (() -> Unit)?) {
    requireContext().showConfirmDialog(title, message) { yesButtonAction?.invoke() }
}

@JvmName("showFragmentConfirmDialogOf")
fun showFragmentConfirmDialog(fragment: Fragment, title: String, message: String?, yesButtonAction: (() -> Unit)?) =
    fragment.showFragmentConfirmDialog(title, message, yesButtonAction)

/**
 * Yes runs the callback; No and any other dismissal only close the dialog.
 */
fun Context.showConfirmDialog(title: String, message: String?, callback: () -> Unit) {
    MaterialAlertDialogBuilder(this).setTitle(title)
        .also {
            if (!message.isNullOrBlank()) {
                it.setMessage(message)
            }
        }
        .setPositiveButton(R.string.yes) { _, _ ->
            callback.invoke()
        }
        .setNegativeButton(R.string.no) { _, _ -> }
        .show()
}

/**
 * Not cancelable, so one of the two buttons must close the dialog and exactly one callback runs.
 * onAllow runs whatever the positive label reads, so the caller decides whether it requests the
 * permission or opens settings.
 */
fun Activity.showLocationPermissionDialog(
    canRequestPermission: Boolean,
    useCaseMessage: Boolean,
    onAllow: () -> Unit,
    onDeny: () -> Unit
) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(R.string.location_permission_title)
    val isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    // On Android 10 and later, the message depends on both flags. If the permission can be
    // requested, useCaseMessage picks the case text over the plain text. If it cannot, the "only"
    // variants are used instead. Before Android 10, only useCaseMessage matters.
    if (isQOrLater) {
        var messageId = R.string.background_location_access_message
        if (canRequestPermission) {
            if (useCaseMessage) {
                messageId = R.string.background_location_access_case
            }
        } else {
            messageId = if (useCaseMessage) R.string.background_location_access_only_case
            else R.string.background_location_access_only_message
        }
        builder.setMessage(messageId)
    } else {
        if (useCaseMessage) {
            builder.setMessage(R.string.background_location_access_case)
        } else {
            builder.setMessage(R.string.background_location_access_message)
        }
    }
    // The label reads "go to settings" only on Android 10 or later when the permission cannot be
    // requested; every other case reads "allow".
    builder.setPositiveButton(if (!canRequestPermission && isQOrLater) R.string.go_to_settings else R.string.allow) { _, _ ->
        onAllow.invoke()
    }
    builder.setNegativeButton(R.string.deny) { _, _ -> onDeny.invoke() }
    builder.setIcon(R.drawable.vector_ic_location)
    builder.setCancelable(false)
    builder.show()
}

/**
 * Not cancelable and has a single OK button, so closing it always runs onConfirm.
 */
fun Activity.showBackgroundLocationDisclaimerDialog(onConfirm: () -> Unit) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(R.string.background_location_dialog_title)
    builder.setMessage(R.string.background_location_disclaimer)
    builder.setPositiveButton(R.string.ok) { _, _ -> onConfirm.invoke() }
    builder.setIcon(R.drawable.vector_ic_location)
    builder.setCancelable(false)
    builder.show()
}

/**
 * With showDisclaimer there is no Deny button, so onDeny cannot run. Otherwise the positive label
 * follows the same Android 10 rule as the location dialog.
 */
fun Activity.showNotificationPermissionDialog(
    canRequestPermission: Boolean,
    showDisclaimer: Boolean,
    onAllow: () -> Unit,
    onDeny: () -> Unit
) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(R.string.notification_permission_title)
    val isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    builder.setMessage(R.string.notification_permission_message)
    if (showDisclaimer) {
        // The second setMessage replaces the one set just above.
        builder.setMessage(R.string.notification_permission_disclaimer_message)
        builder.setPositiveButton(R.string.allow) { _, _ -> onAllow.invoke() }
    } else {
        builder.setPositiveButton(if (!canRequestPermission && isQOrLater) R.string.go_to_settings else R.string.allow) { _, _ ->
            onAllow.invoke()
        }
        builder.setNegativeButton(R.string.deny) { _, _ -> onDeny.invoke() }
    }
    builder.setIcon(R.drawable.vector_ic_notifications_active)
    builder.setCancelable(false)
    builder.show()
}

/**
 * Each unit is listed as its lowercased name plus "s", for example Minute becomes "minutes". The
 * picker starts from the enabled unit, using value as minimum, interval as maximum and limit as
 * the current number. If the layout lacks either view or units is empty, no dialog appears. For
 * example, buildDurationCharacteristics(90_000, showMinutes = true) gives minutes enabled, so the
 * picker spans 1..60 and shows 1. If several units are enabled, the last one processed sets the
 * starting state.
 */
fun Fragment.showDurationPickerDialog(title: String, units: List<DurationCharacteristics>, callback: ((Int, TimeUnit) -> Unit)) {
    var timeValue : Int? = null
    var timeUnit: TimeUnit? = null
    val timePickerDialog = LayoutInflater.from(requireContext()).inflate(R.layout.view_number_picker, null, false)
    val numberPicker: NumberPicker? = timePickerDialog?.findViewById(R.id.numberPicker)
    val spinner: MaterialBetterSpinner? = timePickerDialog?.findViewById(R.id.spinner)
    if(numberPicker != null && spinner != null && units.isNotEmpty()) {
        var initialTimeUnit = ""
        val items = arrayListOf<String>()
        units.forEach { characteristics->
            items.add(characteristics.units.name.lowercase() + "s")
            if(characteristics.enabled) {
                initialTimeUnit = characteristics.units.name.lowercase() + "s"
                timeValue = characteristics.limit
                timeUnit = characteristics.units
                numberPicker.minValue = characteristics.value
                numberPicker.maxValue = characteristics.interval
                timeValue?.let {
                    numberPicker.value = it
                }
            }
        }
        spinner.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items))
        // A position indexes units directly, because items was filled in the same order.
        spinner.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            numberPicker.minValue = units[position].value
            numberPicker.maxValue = units[position].interval
            // The picker clamps its value to the new range without a change event.
            timeValue = numberPicker.value
            timeUnit = units[position].units
        }

        numberPicker.setOnValueChangedListener { _, _, newVal ->
            timeValue = newVal
        }

        spinner.setText(initialTimeUnit)
        // OK reports the picked number and unit. If no unit was enabled and none was chosen, OK
        // falls back to 0 and TimeUnit.Second.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setView(timePickerDialog)
            .setPositiveButton(R.string.ok) { _, _ ->
                callback.invoke(timeValue ?: 0, timeUnit ?: TimeUnit.Second)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }
}

fun showSpinnerPopup(fragment: BaseFragment, spinnerItems: ArrayList<String>, view: View, callback: (Int) -> Unit) =
    fragment.showSpinnerItemsDialog(spinnerItems, view, callback)

/**
 * Lists the items in a plain ListView inside an alert dialog. Tapping a row reports its position,
 * then dismisses the dialog.
 */
fun BaseFragment.showSpinnerItemsDialog(spinnerItems: ArrayList<String>, view: View, callback: (Int) -> Unit) {
    val listView = ListView(requireContext())
    listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, spinnerItems)
    val builder = MaterialAlertDialogBuilder(requireContext())
    builder.setView(listView)
    builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE)
    val dialog = builder.show()
    listView.setOnItemClickListener { _, _, position, _ ->
        callback.invoke(position)
        dialog.dismiss()
    }
    if (dialog.window != null) {
        // Place the dialog just below the anchor view, without dimming the background.
        val layoutParams = WindowManager.LayoutParams()
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.attributes?.let {
            layoutParams.copyFrom(it)
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.TOP or Gravity.START
        layoutParams.x = view.left
        // For example, an anchor with bottom 300 and height 60 gives y = 360 / 1.5 = 240.
        layoutParams.y = ((view.bottom + view.height) / 1.5f).toInt()
        dialog.window?.attributes = layoutParams
    }
}

/**
 * Amounts are truncated: 7,200,000 ms gives 7200 s, 120 min, 2 h and 0 days. Entries are added in
 * the order seconds, minutes, hours, days. With showMinutes and showHours, minutes (120 is outside
 * 1..60) is disabled and hours (2) is enabled. Days always range 1..30 and are enabled for any
 * count of at least 1, whatever minimum is. When nothing fits, for example millis 0, no entry is
 * enabled.
 */
fun buildDurationCharacteristics(
    millis: Long,
    showSeconds: Boolean = false,
    showMinutes: Boolean = false,
    showHours: Boolean = false,
    showDays: Boolean = false,
    minimum: Int = 1
): ArrayList<DurationCharacteristics> {
    val seconds = (millis / 1000).toInt()
    val minutes = (seconds / 60.0f).toInt()
    val hours = (minutes / 60.0f).toInt()
    val days = (hours / 24.0f).toInt()
    val units = arrayListOf<DurationCharacteristics>()
    (if (showSeconds) DurationCharacteristics(TimeUnit.Second, minimum, 60, seconds, seconds in minimum .. 60) else null)
        ?.let { units.add(it) }
    (if (showMinutes) DurationCharacteristics(TimeUnit.Minute, minimum, 60, minutes, minutes in minimum .. 60) else null)
        ?.let { units.add(it) }
    (if (showHours) DurationCharacteristics(TimeUnit.Hour, minimum, 24, hours, hours in minimum .. 24) else null)
        ?.let { units.add(it) }
    (if (showDays) DurationCharacteristics(TimeUnit.Day, 1, 30, days, days >= 1) else null)
        ?.let { units.add(it) }

    // Keep only the first enabled unit.
    var enabledList = units.filter { it.enabled }
    // Each pass disables the last enabled entry, so the smallest fitting unit survives. For
    // example, 3,600,000 ms with minutes and hours enables 60 minutes and 1 hour, and hours is
    // then switched off.
    while (enabledList.size > 1) {
        enabledList.last().enabled = false
        enabledList = units.filter { it.enabled }
    }
    return units
}

/**
 * The arithmetic is done in Long from the first factor onward, so large counts do not overflow
 * Int. A month is a twelfth of a 365-day year, 2,628,000,000 ms.
 */
fun toMillis(timeValue: Int, timeUnit: TimeUnit) = when (timeUnit) {
        TimeUnit.Second -> timeValue * 1000L
        TimeUnit.Minute -> timeValue * 1000L * 60
        TimeUnit.Hour -> timeValue * 1000L * 60 * 60
        TimeUnit.Day -> timeValue * 1000L * 60 * 60 * 24
        TimeUnit.Month -> timeValue * 1000L * 60 * 60 * 24 * 365 / 12
        TimeUnit.Year -> timeValue * 1000L * 60 * 60 * 24 * 365
    }

/**
 * Under 60 s the result is seconds, singular for 0 and 1 (for example "1 second"). Otherwise the
 * largest unit that divides the total exactly wins: years of 365 days, then 30-day months, days,
 * hours and minutes, with raw seconds last. For example, 7,200,000 ms is 7200 s, not a whole day
 * but a whole number of hours, so the result is "2 hours". 90,000 ms gives "90 seconds", and 360
 * days gives "12 months".
 */
fun formatDurationText(durationInMilliseconds: Long): String {
    val totalSeconds = durationInMilliseconds / 1000
    val maxDuration = 60L

    if (totalSeconds < maxDuration) {
        return if (totalSeconds == 0L || totalSeconds == 1L)
            "$totalSeconds second"
        else
            "$totalSeconds seconds"
    }

    val seconds = totalSeconds
    val minutes = (seconds / 60f).toInt()
    val hours = (seconds / 3600f).toInt()
    val days = seconds / 86400
    val months = (seconds / (86400f * 30f)).toInt()
    val years = (seconds / (365f * 86400f)).toInt()

    return when {
        seconds >= 365 * 24 * 60 * 60 && seconds % (365 * 24 * 60 * 60L) == 0L ->
            "$years ${if(years == 1) "year" else "years"}"

        seconds >= 30 * 24 * 60 * 60 && seconds % (30 * 24 * 60 * 60L) == 0L ->
            "$months ${ if(months == 1)  "month" else "months" }"

        seconds >= 24 * 60 * 60 && seconds % (24 * 60 * 60L) == 0L ->
            "$days ${ if(days == 1L) "day" else "days" }"

        seconds >= 60 * 60 && seconds % (60 * 60L) == 0L ->
            "$hours ${ if(hours == 1) "hour" else "hours" }"

        seconds % 60L == 0L ->
            "$minutes ${ if(minutes == 1) "minute" else "minutes" }"

        else ->
            "$totalSeconds seconds"
    }

}

/**
 * getDateTime returning null, or any thrown exception, yields false. Since runCatching is inline,
 * the early returns inside it leave this function directly. A timestamp six months or more ahead
 * counts as stale. Otherwise the result is stale when its age reaches timeoutInMs, for example 45
 * s old against a 30,000 ms timeout gives true.
 */
fun isTimestampStale(timeoutInMs: Long, lastEventTimestamp: String?): Boolean {
    return runCatching {
        val utcDate = getDateTime(lastEventTimestamp, "yyyy-MM-dd'T'HH:mm:ss'Z'", utcTimeZone) ?: return false
        val timeStampInMilliseconds = utcDate.time
        val sixMonthsAhead = Calendar.getInstance(utcTimeZone).apply {
            add(Calendar.MONTH, 6)
        }.time
        if(timeStampInMilliseconds >= sixMonthsAhead.time) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        (currentTime - timeStampInMilliseconds) >= timeoutInMs
    }.getOrDefault(false)
}

/**
 * Does nothing unless the host is an AppCompatActivity with a support action bar.
 */
fun Fragment.setupActionBar(title: String, homeIcon: Int? = null, isHomeIcon: Boolean = false) {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        // When homeIcon is given, the calls below override isHomeIcon. When it is null, the up
        // arrow (the theme's, not an icon an earlier screen set) shows as isHomeIcon says.
        setDisplayShowHomeEnabled(isHomeIcon)
        setHomeButtonEnabled(isHomeIcon)
        setDisplayHomeAsUpEnabled(isHomeIcon)
        if(homeIcon == null) {
            setHomeAsUpIndicator(null)
        } else {
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(homeIcon)
            setDisplayHomeAsUpEnabled(true)
        }
        this.title = title
    }
}

/**
 * Returns silently when there is no input method manager or no focused view. Otherwise it hides
 * the keyboard using the focused view's window token.
 */
fun FragmentActivity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val focusedView = currentFocus ?: return
    inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
}
