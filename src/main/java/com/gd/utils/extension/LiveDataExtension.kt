/*
 * MutableLiveData writers that compare with equals against the current value and skip updates that
 * would not change it, so observers are not notified twice.
 */
package com.gd.utils.extension

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.postValueIfChanged(newValue: T) {
    // value holds only the last applied value, so a post still queued on the main thread is not
    // seen here and an equal value can be posted again.
    if (value != newValue) {
        postValue(newValue)
    }
}

fun <T> MutableLiveData<T>.setValueIfChanged(newValue: T) {
    if (value != newValue) {
        value = newValue
    }
}
