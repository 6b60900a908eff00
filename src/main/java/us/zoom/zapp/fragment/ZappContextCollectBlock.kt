/*
 * Collects the callback view model's context flow into a ZappContextCollector, doing nothing when
 * the view model or its flow is null.
 */
package us.zoom.zapp.fragment

internal class ZappContextCollectBlock(
  private val component: ZappLauncherComponent,
) {
  suspend operator fun invoke() {
    component.getCallBackViewModel()?.let { viewModel ->
      viewModel.contextFlow?.let { contextFlow ->
        contextFlow.collect(ZappContextCollector(component))
      }
    }
  }
}
