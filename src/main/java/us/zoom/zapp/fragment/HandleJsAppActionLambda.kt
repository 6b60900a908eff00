package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappOpenAppResult

/**
 * component.fragment must be a ZappAppFragment, or the cast throws once the app ids match.
 */
internal class HandleJsAppActionLambda(
    private val result: ZappOpenAppResult,
    private val component: ZappAppComponent
) : (ZappLogic, ZappManager) -> Unit {

    override fun invoke(
        logic: ZappLogic,
        manager: ZappManager
    ) {
        // Null when there is no container layout.
        val appId = manager.containerLayout?.appId
        // Close the hosting activity when the result targets the app currently shown
        if (result.appId == appId) {
            (component.fragment as ZappAppFragment).activity?.finish()
        }
    }
}
