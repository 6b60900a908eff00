/*
 * Wraps MutableLiveData so that each value set reaches an observer once. setValue raises the
 * pending flag, and every registered observer is wrapped so that it clears the flag before
 * delivering. With several observers, the first one notified consumes the flag and the others skip
 * that value.
 */
package com.gd.ebridge.custom

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each newly set value to its observer only once.
 *
 */

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only a warning is logged; the extra observer is still registered.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(newValue: T?) {
        // The flag must be raised before super.setValue, which dispatches synchronously to active
        // observers that test it.
        pending.set(true)
        super.setValue(newValue)
    }

}
