package com.garvira.android.app.ebridge.di

import androidx.lifecycle.x
import androidx.lifecycle.y

import javax.a.a

/**
 * ViewModel factory backed by a map of ViewModel providers
 */
class EbridgeViewModelFactory(
        private val creators: Map<Class<out x>,
                @JvmSuppressWildcards a<x>>)
    : y.b {
    /**
     * @param modelClass the ViewModel class to create
     * @return a new instance from the first provider whose class is assignable to [modelClass]
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : x> create(modelClass: Class<T>): T {
        // The first matching entry in map iteration order wins, and a key that is a subclass of
        // modelClass also matches.
        val creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                ?:
                throw IllegalArgumentException("unknown model class " + modelClass)

        try {
            // Any exception from the provider is rethrown wrapped in a RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
                 throw RuntimeException(e)
        }
    }

}
