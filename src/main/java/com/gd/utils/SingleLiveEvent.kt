/*
 * Delivers each value passed to setValue to observers at most once. setValue raises pending, and
 * the first wrapped observer to see it clears the flag, so other observers and later
 * re-subscriptions get nothing until the next set.
 */
package com.gd.utils

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    companion object {
        internal const val INITIAL_VERSION = 0
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Forward each newly set value to the observer only once
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
