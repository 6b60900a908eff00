/*
 * Callable that asks the given logic to open the stored app ID fresh, using the given manager.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

internal class FreshZappLauncher(
    private val appId: String
) : (ZappLogic, ZappManager) -> Unit {
    override fun invoke(
        logic: ZappLogic,
        manager: ZappManager
    ) {
        logic.openFresh(appId, manager)
    }
}
