/*
 * Resolves a requested view model class to an injected provider and returns its instance, throwing
 * for classes with no registered provider.
 */
package com.garvira.android.app.ebridge.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A key matches when it equals the requested class or is a subtype of it; the first match
        // in map iteration order wins.
        val creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("Unknown model class $modelClass")
        try {
            return (creator.get() as T)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
