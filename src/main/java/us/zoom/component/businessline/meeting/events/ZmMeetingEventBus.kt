/*
 * Carries native and custom events on two separate shared flows: subscribers collect in their own
 * scope, and senders either suspend on emit or launch it in a scope.
 */
package us.zoom.component.businessline.meeting.events

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.EventBus
import us.zoom.proguard.NativeEvent

@StabilityInferred(parameters = 0)
class ZmMeetingEventBus : EventBus {

    companion object {
        private const val TAG = "ZmMeetingEventBus"
    }

    /**
     * With no replay or buffer, emit suspends until every active subscriber takes the event, and
     * events sent while nobody subscribes are dropped.
     */
    private val nativeEvents = MutableSharedFlow<NativeEvent>()
    private val customEvents = MutableSharedFlow<CustomEvent>()

    override fun subscribeNative(
        scope: CoroutineScope,
        block: suspend (NativeEvent) -> Unit
    ): Job {
        // Cancelling the returned job ends this subscription; only events emitted after collection
        // starts arrive.
        return nativeEvents.onEach(block).launchIn(scope)
    }

    override fun subscribeCustom(
        scope: CoroutineScope,
        block: suspend (CustomEvent) -> Unit
    ): Job {
        return customEvents.onEach(block).launchIn(scope)
    }

    override fun emitCustomEventInScope(
        scope: CoroutineScope,
        event: CustomEvent
    ): Job {
        // Lets non-suspending callers emit; the job completes once subscribers have received the
        // event.
        return scope.launch {
            customEvents.emit(event)
        }
    }

    override fun emitNativeEventInScope(
        scope: CoroutineScope,
        event: NativeEvent
    ): Job {
        return scope.launch {
            nativeEvents.emit(event)
        }
    }

    override suspend fun emitCustom(event: CustomEvent) {
        customEvents.emit(event)
    }

    override suspend fun emitNative(event: NativeEvent) {
        nativeEvents.emit(event)
    }
}
