package com.gd.ebridge.features.workflow.caseview

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer for the case event
 */
class CaseEventObserver(private val handler: CaseEventHandler) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Notifies the case event handler instance to process the value
     */
    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }

    /**
     * The wrapped handler is the function delegate that equality and hashing use.
     */
    override fun getFunctionDelegate(): Function<*> = handler

    // Two observers are equal when they wrap the same handler
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * The hash comes from the handler so that it stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
