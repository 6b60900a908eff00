/*
 * Applies each visibility value from a flow to the launcher component first, then to its UI view
 * model if one exists.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 协程收集可见性变化的回调
 */
internal class VisibilityCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    onVisibilityChanged(value)
  }

  private suspend fun onVisibilityChanged(value: Boolean) {
    component.updateVisibility(value)
    component.getZappUIViewModel()?.setVisible(value)
  }
}
