/*
 * Forwards each authorization result emitted by a flow to the launcher component. The flow's emit
 * suspends until the component's onAuthResultReceived returns.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappAuthorizeResult

/**
 * 协程收集授权结果的回调
 */
internal class AuthorizeResultCollector(
  private val component: ZappLauncherComponent,
) : FlowCollector<ZappAuthorizeResult> {
  override suspend fun emit(value: ZappAuthorizeResult) {
    onAuthorizeResultReceived(value)
  }

  private suspend fun onAuthorizeResultReceived(value: ZappAuthorizeResult) {
    component.onAuthResultReceived(value)
  }
}
