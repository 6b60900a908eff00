/*
 * Base for flow operators that read an upstream flow. It either collects in the caller's coroutine
 * or runs a separate producer coroutine that feeds a channel. Subclasses supply collectSource.
 * collect takes the in-place path when it can. Otherwise produceImpl runs collectSource with a
 * SendingCollector that pushes each value into the channel.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField public val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    protected abstract suspend fun collectSource(collector: FlowCollector<T>)

    // Without a requested buffer, collects in place when the context does not change
    // or when the dispatcher stays the same.
    final override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            if (newContext == collectContext) return collectSource(collector)
            // If both contexts have the same interceptor, then switching interceptor doesn't make sense
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Any other collector is wrapped so that its emit runs in collectContext, the
                // caller's original context.
                val safeCollector = if (collector is SendingCollector || collector is NopCollector) {
                    collector
                } else {
                    UndispatchedContextCollector(collector, collectContext)
                }
                // Because the interceptor is the same, the context is switched without
                // dispatching, and the code keeps running on the current thread.
                return withContextUndispatched(newContext, block = { collectSource(it) }, value = safeCollector)
            }
        }
        // Slow path
        return super.collect(collector)
    }

    protected final override suspend fun produceImpl(scope: ProducerScope<T>) =
        collectSource(SendingCollector(scope))

    /**
     * Shows the upstream flow, then the channel flow's own description.
     */
    public final override fun toString(): String = "$upstream -> ${super.toString()}"
}
