/*
 * Passes each requested ZappContext, null included, straight to showDetailPageByZappContext, as
 * ZappContextCollector does. The emitting flow waits until the component finishes.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappContext

/**
 * 协程收集详情页请求的回调
 */
internal class ZappContextDetailCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<ZappContext?> {
  override suspend fun emit(value: ZappContext?) {
    onZappContextDetailRequested(value)
  }

  private suspend fun onZappContextDetailRequested(value: ZappContext?) {
    component.showDetailPageByZappContext(value)
  }
}
