/*
 * Collects the callback view model's visibility flow into a VisibilityCollector, or returns at
 * once if the view model or its flow is null.
 */
package us.zoom.zapp.fragment

internal class VisibilityCollectBlock(private val component: ZappLauncherComponent) {
  suspend operator fun invoke() {
    component.getCallBackViewModel()?.let { viewModel ->
      viewModel.visibilityFlow?.let { visibilityFlow ->
        visibilityFlow.collect(VisibilityCollector(component = component))
      }
    }
  }
}
