/*
 * Relays every page state emitted by a flow, unchanged, to the component's state-change handler,
 * one state at a time in emission order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappPageState

internal class PageStateCollector(
    private val component: ZappAppComponent
) : FlowCollector<ZappPageState> {

    override suspend fun emit(value: ZappPageState) {
        collectPageState(value)
    }

    private suspend fun collectPageState(state: ZappPageState) {
        component.onZappPageStateChanged(state)
    }
}
