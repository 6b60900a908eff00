/*
 * Collects small extension helpers used across the app. They cover Fragment and Activity UI chores
 * (action bar, toasts, snackbars, MaterialDialog prompts, hiding the keyboard) and ViewModel
 * lookups scoped to the fragment, its activity or its parent fragment. They also pack enums and
 * booleans into Parcel and Bundle, map LiveData and update it only on change, resolve theme colors
 * and send progress updates by local broadcast. No state is shared; each function works only on
 * its receiver and arguments. Several expect an attached fragment: requireContext and
 * requireActivity throw IllegalStateException otherwise, and the parent lookup needs a parent
 * fragment.
 */
package com.garvira.android.app.ebridge.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.messenger.models.DisplayMessage
import com.google.android.material.snackbar.Snackbar
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * The lambda runs only when the receiver is null, so null.or { 5 } gives 5 while 3.or { 5 } gives
 * 3 without calling it; the overload at the end of the file takes an eagerly evaluated value
 * instead.
 */
inline fun <T> T?.or(compute: () -> T): T = this ?: compute()

fun Fragment.setupActionBar(
    title: String,
    logo: Int? = null,
    enabled: Boolean = false
) {

    (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
        actionBar.setDisplayShowHomeEnabled(enabled)
        actionBar.setDisplayHomeAsUpEnabled(enabled)
        actionBar.setDisplayUseLogoEnabled(enabled)
        // A non-null logo turns home and logo display back on even when enabled is false, so the
        // logo can show without the up arrow.
        if (logo != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setLogo(logo)
            actionBar.setDisplayUseLogoEnabled(true)
        }
        else {
            actionBar.setDisplayUseLogoEnabled(false)
        }
        actionBar.title = title
    }

    // Runs even when the host is not an AppCompatActivity, in which case the action bar is left
    // untouched but the menu flag still follows enabled.
    setHasOptionsMenu(enabled)
}

fun Activity.toast(
    message: Any?,
    duration: Int = Toast.LENGTH_LONG
) {
    // Only String and DisplayMessage are shown; any other type is ignored silently, and a
    // DisplayMessage uses its own length instead of duration.
    if (message == null) return
    if (message is String) Toast.makeText(this, message, duration).show()
    if (message is DisplayMessage) Toast.makeText(this, message.text, message.length).show()
}

fun Fragment.snackBar(
    message: Any?,
    duration: Int = Snackbar.LENGTH_LONG
) {
    // Returning when view is null covers calls before onCreateView or after onDestroyView, which
    // is why view!! below cannot fail in the same call.
    if (message == null || view == null) return
    if (message is String) Snackbar.make(view!!, message, duration).show()
    if (message is DisplayMessage) Snackbar.make(view!!, message.text, message.length).show()
}

fun Activity.hideKeyboard() {
    // Does nothing when the service is unavailable or no view currently has focus.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val view = currentFocus ?: return
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
}

/**
 * The callback fires only on the positive button; the negative button just dismisses the dialog.
 */
fun Fragment.dialogYesNo(title: String, onPositive: () -> Unit) {
    MaterialDialog.Builder(requireContext())
        .title(title)
        .positiveText(R.string.yes)
        .negativeText(R.string.no)
        .onPositive { _, _ ->
            onPositive()
        }
        .show()
}

fun Fragment.dialogOk(title: String, content: String, onPositive: (() -> Unit)? = null) {
    MaterialDialog.Builder(requireContext())
        .title(title)
        .content(content)
        .positiveText(R.string.ok)
        .onPositive { _, _ ->
            onPositive?.invoke()
        }
        .show()
}

fun Activity.dialogOk(title: String, content: String, onPositive: (() -> Unit)? = null) {
    MaterialDialog.Builder(this)
        .title(title)
        .content(content)
        .positiveText(R.string.ok)
        .onPositive { _, _ ->
            onPositive?.invoke()
        }
        .show()
}


/**
 * LazyThreadSafetyMode.NONE drops synchronization, so if two threads read the value first at the
 * same time, operation can run twice; read it from one thread only.
 */
fun <T> lazyFast(operation: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    operation()
}

/**
 * Runs f and then yields true, so a handler can do its work and report the event as handled in one
 * expression.
 */
fun consume(f: () -> Unit): Boolean {
    f()
    return true
}

/**
 * With the default attachToRoot false, the parent only supplies layout params and the inflated
 * view itself is returned, not yet added.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * func must return the transaction it built on; commit is called once afterwards and throws
 * IllegalStateException if the activity state is already saved.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * Retrieves a ViewModel using the Factory specified
 * @param factory the Factory to use
 */
// For FragmentActivity
inline fun <reified VM : ViewModel>
        FragmentActivity.viewModelProvider(
    factory: ViewModelProvider.Factory
): VM = ViewModelProviders.of(this, factory).get(VM::class.java)

// For fragment
inline fun <reified VM : ViewModel>
        Fragment.viewModelProvider(
    factory: ViewModelProvider.Factory
): VM = ViewModelProviders.of(this, factory).get(VM::class.java)

//Retrieves a scoped ViewModel using the factory specified.
//Scoped means activity - so the ViewModel is shared between all fragments and the hosting activity
inline fun <reified VM : ViewModel> Fragment.activityViewModelProvider(
    factory: ViewModelProvider.Factory
): VM = ViewModelProviders.of(requireActivity(), factory).get(VM::class.java)

//Retrieves a scoped ViewModel using the factory specified.
//Scoped means parent fragment  - so the ViewModel is shared between all child fragments
inline fun <reified VM : ViewModel> Fragment.parentViewModelProvider(
    factory: ViewModelProvider.Factory
): VM = ViewModelProviders.of(this.parentFragment!!, factory).get(VM::class.java)

//Parcelable extensions
fun <T : Enum<T>> Parcel.writeEnum(value: T) = writeString(value.name)
/**
 * Values must be read in the order they were written; a null string throws at !!, and a name
 * matching no constant throws IllegalArgumentException.
 */
inline fun <reified T : Enum<T>> Parcel.readEnum(): T = enumValueOf<T>(readString()!!)

fun <T : Enum<T>> Bundle.putEnum(key: String, value: T) = putString(key, value.name)
/**
 * A missing key throws at !!, and a stored name with no matching constant throws
 * IllegalArgumentException.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T = enumValueOf<T>(getString(key)!!)

fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)
/**
 * Any non-zero int reads as true, matching the 1 or 0 written above.
 */
fun Parcel.readBoolean(): Boolean = readInt() != 0


/*******************
LiveData extensions
 *******************/

// Converts one type of LiveData into another.
fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> = Transformations.map(this, body)
/**
 * The result follows only the LiveData returned by the latest body call; the previous source is
 * dropped each time X changes.
 */
fun <X, Y> LiveData<X>.switchMap(body: (X) -> LiveData<Y>): LiveData<Y> = Transformations.switchMap(this, body)

// Updates the value only when it differs from the current one.
@MainThread
fun <T> MutableLiveData<T>.setValueIfNew(newVal: T) {
    // Compares with equals, so assigning an equal value notifies no observers.
    if (this.value != newVal) value = newVal
}

fun <T> MutableLiveData<T>.postValueIfNew(newVal: T) {
    // Compares against the value already set, not a value posted but not yet delivered.
    if (this.value != newVal) postValue(newVal)
}

// Resolves a color attribute from the theme, falling back to the given color resource.
fun Context.getThemeColor(attr: Int, defaultColorRes: Int): Int {
    val value = TypedValue()
    // When the attribute resolves, its data is returned; otherwise the fallback color resource is
    // loaded.
    if (theme.resolveAttribute(attr, value, true)) return value.data
    return ContextCompat.getColor(this, defaultColorRes)
}

fun String.encrypt(): String = GdUtils.encryptStringV1(this)

fun String.decrypt(): String = GdUtils.decryptString(this)

// Broadcasts progress either to the send-message progress bar or to the message log progress bar.
fun sendDisplayProgressBar(
    bytesRead: Int,
    contentLength: Int,
    localManager: LocalBroadcastManager,
    localDatabaseId: Long = 0L,
    noOfRows: Int = 1,
    currentRow: Int = 1,
    updateSendMessage: Boolean = true
) {
    // Receivers read these extras by key; localDatabaseId goes out as a String while the counts
    // are Ints, e.g. bytesRead 512 of contentLength 2048 on currentRow 1 of noOfRows 3.
    val intent = Intent()
    intent.putExtra("localDatabaseId", localDatabaseId.toString())
    intent.putExtra("noOfRows", noOfRows)
    intent.putExtra("bytesRead", bytesRead)
    intent.putExtra("contentLength", contentLength)
    intent.putExtra("currentRow", currentRow)
    // The flag picks both the action and the extra that tells the receiver which progress bar to
    // update.
    if (updateSendMessage) {
        intent.putExtra("updateSendMessageProgressBar", true)
        intent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
    } else {
        intent.putExtra("updateProgressBar", true)
        intent.action = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG"
    }
    // LocalBroadcastManager delivers only to receivers registered inside this app process.
    localManager.sendBroadcast(intent)
}

// Turns a `when` statement into an expression so the compiler checks all branches.
val <T> T.checkAllMatched: T
    get() = this

val String.Companion.EMPTY: String
    get() = ""

/**
 * The default is evaluated even when the receiver is non-null, unlike the lambda form at the top
 * of the file.
 */
fun <T> T?.or(default: T): T = this ?: default
