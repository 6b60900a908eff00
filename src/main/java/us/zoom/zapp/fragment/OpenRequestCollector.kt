/*
 * Forwards each open-app result emitted by a flow to the component, holding back the flow until
 * the component's handler returns for that result.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappOpenAppResult

internal class OpenRequestCollector(
    private val component: ZappAppComponent
) : FlowCollector<ZappOpenAppResult> {

    override suspend fun emit(value: ZappOpenAppResult) {
        collectOpenRequest(value)
    }

    private suspend fun collectOpenRequest(result: ZappOpenAppResult) {
        component.onZappOpenRequestReceived(result)
    }
}
