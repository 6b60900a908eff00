/*
 * Starts a fresh ZappContextCollectBlock on each entry into mainActiveState on the fragment's view
 * lifecycle. That block collects the callback view model's context flow.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 重复执行块
 * - 用于将协程收集逻辑绑定到 Lifecycle，按指定的最小激活状态自动开启/取消
 */
internal class ZappContextRepeatBlock(
  private val fragment: Fragment,
  private val mainActiveState: Lifecycle.State,
  private val component: ZappLauncherComponent,
) {
  suspend operator fun invoke() {
    // The call returns only when the view lifecycle is destroyed or the calling coroutine is
    // cancelled.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
      ZappContextCollectBlock(component = component).invoke()
    }
  }
}
