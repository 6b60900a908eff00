/*
 * Passes each app ID emitted by a flow to the component's close call, one at a time in emission
 * order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class CloseZappCollector(
    private val component: ZappAppComponent
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collectCloseZapp(value)
    }

    private suspend fun collectCloseZapp(appId: String) {
        component.closeZapp(appId)
    }
}
