/*
 * Pipes the action sheet view model's action flow into the component, returning at once if either
 * is null.
 */
package us.zoom.zapp.fragment

internal class ActionSheetViewModelCollector(
    private val component: ZappAppComponent
) {

    suspend fun collect() {
        val viewModel = component.actionSheetViewModel ?: return
        val flow = viewModel.actions ?: return

        flow.collect(ActionSheetActionCollector(component))
    }
}
