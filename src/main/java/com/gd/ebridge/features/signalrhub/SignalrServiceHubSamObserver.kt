/*
 * Wraps a lambda as a LiveData Observer whose equality and hash code follow the wrapped function,
 * so two wrappers of the same lambda compare equal and hash alike.
 */
package com.gd.ebridge.features.signalrhub

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class SignalrServiceHubSamObserver(private val handler: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = handler

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = handler.invoke(value)
}
