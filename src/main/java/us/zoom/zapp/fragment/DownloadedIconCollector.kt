/*
 * Hands each string pair emitted by a flow, unchanged, to the component's downloaded-icon
 * callback, one pair at a time in emission order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedIconCollector(
    private val component: ZappAppComponent
) : FlowCollector<Pair<String, String>> {

    override suspend fun emit(value: Pair<String, String>) {
        collectDownloadedIcon(value)
    }

    private suspend fun collectDownloadedIcon(pair: Pair<String, String>) {
        component.onDownloadedIconReceived(pair)
    }
}
