/*
 * Adapts a CustomEventFilter to a Java Predicate. The Boolean cast succeeds only for a kind 0
 * filter.
 */
package com.gd.ebridge.features.workflow.view

import java.util.function.Predicate

class Function1Predicate(private val function: CustomEventFilter) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }
}
