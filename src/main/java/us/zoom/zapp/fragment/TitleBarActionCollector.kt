/*
 * Holds two collectors of the same shape. Each forwards every title bar action from a flow to its
 * own component's handler: one to the app component, the other to the launcher component.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

internal class TitleBarActionCollector(
    private val component: ZappAppComponent
) : FlowCollector<ZappTitleBarAction> {

    override suspend fun emit(value: ZappTitleBarAction) {
        collectTitleBarAction(value)
    }

    private suspend fun collectTitleBarAction(action: ZappTitleBarAction) {
        component.onHandleTitleBarAction(action)
    }
}

/**
 * 协程收集 TitleBar 动作的回调
 */
internal class LauncherTitleBarActionCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<ZappTitleBarAction> {
  /**
   * Runs on the collecting coroutine, so the next action is not delivered until this call returns.
   */
  override suspend fun emit(value: ZappTitleBarAction) {
    onTitleBarActionReceived(value)
  }

  private suspend fun onTitleBarActionReceived(value: ZappTitleBarAction) {
    component.onHandleTitleBarAction(value)
  }
}
