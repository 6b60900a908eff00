/*
 * Runs VisibilityCollectBlock under the fragment's view lifecycle, so visibility collection starts
 * each time mainActiveState is reached and is cancelled below it.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class VisibilityRepeatBlock(
  private val fragment: Fragment,
  private val mainActiveState: Lifecycle.State,
  private val component: ZappLauncherComponent,
) {
  suspend operator fun invoke() {
    // viewLifecycleOwner throws before the view exists, and this call returns only when that
    // lifecycle is destroyed or the caller is cancelled.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
      VisibilityCollectBlock(component = component).invoke()
    }
  }
}
