/*
 * Passes each app ID emitted by a flow to the component, which decides whether to show that app's
 * invitation page.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class InvitationPageCollector(
    private val component: ZappAppComponent
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collectInvitationPage(value)
    }

    private suspend fun collectInvitationPage(appId: String) {
        component.onInvitationPageShouldShow(appId)
    }
}
