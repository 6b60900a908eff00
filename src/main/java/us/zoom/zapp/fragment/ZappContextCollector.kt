/*
 * Hands every ZappContext a flow emits, null included, to the component's
 * showDetailPageByZappContext. The emit suspends until that call returns.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappContext

/**
 * 协程收集 Zapp Context 的回调，按其打开详情页
 */
internal class ZappContextCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<ZappContext?> {
  override suspend fun emit(value: ZappContext?) {
    onZappContextReceived(value)
  }

  private suspend fun onZappContextReceived(value: ZappContext?) {
    component.showDetailPageByZappContext(value)
  }
}
