package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

/**
 * 协程收集 TitleBar 动作的回调
 */
internal class TitleBarActionCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<ZappTitleBarAction> {
  /**
   * The next action is not received until this suspend call returns.
   */
  override suspend fun emit(value: ZappTitleBarAction) {
    onTitleBarActionReceived(value)
  }

  private suspend fun onTitleBarActionReceived(value: ZappTitleBarAction) {
    component.onHandleTitleBarAction(value)
  }
}
