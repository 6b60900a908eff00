/*
 * Forwards each action sheet action emitted by a flow, unchanged, to the component's handler,
 * holding back the flow until that handler returns.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ActionSheetAction

internal class ActionSheetActionCollector(
    private val component: ZappAppComponent
) : FlowCollector<ActionSheetAction> {

    override suspend fun emit(value: ActionSheetAction) {
        collectActionSheetAction(value)
    }

    private suspend fun collectActionSheetAction(action: ActionSheetAction) {
        component.onHandleActionSheetAction(action)
    }
}
