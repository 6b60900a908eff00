/*
 * Runnable that wraps a no-argument function and routes it by kind when run. Kinds 0 and 1 call
 * the function directly. Kinds 2 to 7 each hand it to one of the ZMStats or SentMessagesViewModel
 * static methods below, and any other value goes to SentMessagesViewModel.d.
 */
package com.gd.ebridge.helpers

import us.zoom.apm.stats.ZMStats
import us.zoom.zimmsg.viewmodel.SentMessagesViewModel

/**
 * Represents a [Runnable] that can be submitted to a task executor.
 */
class FunctionRunnable(private val action: Function0<Unit>, val kind: Int) : Runnable {

    override fun run() {
        // Kind is compared against the companion constants, which run from 0 to 7. For example,
        // kind 4 reaches ZMStats.e, while 8 or -1 falls to the else branch.
        when (kind) {
            KIND_RUNNABLE -> {
                action.invoke()
            }
            KIND_RUNNABLE_RUN0 -> {
                action.invoke()
            }
            KIND_RUNNABLE_RUN1 -> {
                ZMStats.A(action)
            }
            KIND_RUNNABLE_RUN2 -> {
                ZMStats.f(action)
            }
            KIND_RUNNABLE_RUN3 -> {
                ZMStats.e(action)
            }
            KIND_RUNNABLE_RUN4 -> {
                ZMStats.y(action)
            }
            KIND_RUNNABLE_RUN5 -> {
                SentMessagesViewModel.g(action)
            }
            KIND_RUNNABLE_RUN6 -> {
                SentMessagesViewModel.e(action)
            }
            else -> {
                SentMessagesViewModel.d(action)
            }
        }
    }

    /**
     * Kind values for the constructor: KIND_RUNNABLE and KIND_RUNNABLE_RUN0 behave the same.
     */
    companion object {
        const val KIND_RUNNABLE = 0
        const val KIND_RUNNABLE_RUN0 = 1
        const val KIND_RUNNABLE_RUN1 = 2
        const val KIND_RUNNABLE_RUN2 = 3
        const val KIND_RUNNABLE_RUN3 = 4
        const val KIND_RUNNABLE_RUN4 = 5
        const val KIND_RUNNABLE_RUN5 = 6
        const val KIND_RUNNABLE_RUN6 = 7
    }

}
