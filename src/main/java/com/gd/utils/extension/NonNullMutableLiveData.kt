/*
 * MutableLiveData that takes a non-null initial value and narrows getValue, setValue and postValue
 * to the non-null type T.
 */
package com.gd.utils.extension

import androidx.lifecycle.MutableLiveData

class NonNullMutableLiveData<T : Any>(initialValue: T) : MutableLiveData<T>(initialValue) {
    /**
     * The cast relies on the constructor and the overridden setters only accepting a non-null T
     * from Kotlin callers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T

    override fun setValue(value: T) {
        super.setValue(value)
    }

    override fun postValue(value: T) {
        super.postValue(value)
    }
}
