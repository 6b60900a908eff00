/*
 * Ties a Compose page's time on screen to its controller's lifecycle and passes host events down
 * to nested pages. MainPage either preloads the controller or, while shown, keeps it activated
 * around the add/remove hooks. Fold mode and window size are held as Compose state, seeded from
 * the parent and pushed to every entry of childPages, while activity and permission results go
 * only to childPage.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Intent
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

abstract class ZmAbsComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) {

    companion object {
        private const val LOG_TAG = "ZmAbsComposePage"

        /**
         * MainPage reads this to choose between preloading and showing; it is false unless a
         * provider supplies true.
         */
        val LocalIsPreloadPage = compositionLocalOf { false }
    }

    /**
     * This single child receives forwarded activity and permission results, separately from
     * childPages.
     */
    var childPage: ZmAbsComposePage? = null

    var childPages: Map<String, ZmAbsComposePage>? = null

    /**
     * Copies the parent's value only at construction; later changes arrive through
     * onScreenFoldModeChanged.
     */
    val screenFoldMode = mutableStateOf<ScreenFoldMode?>(parentPage?.screenFoldMode?.value)

    val windowSizeClass = mutableStateOf<WindowSizeClass?>(parentPage?.windowSizeClass?.value)

    open fun onAddToScreen() {
        log("onAddToScreen")
    }

    open fun onRemoveFromScreen() {
        log("onRemoveFromScreen")
    }

    fun destroy() {
        // Children are destroyed before this controller is cleared, so nested pages are torn down
        // from the deepest level upward.
        childPages?.values?.forEach {
            it.destroy()
        }
        controller.clear()
    }

    @Composable
    open fun MainPage() {
        val isPreload = LocalIsPreloadPage.current
        if (isPreload) {
            // The constant key runs load once while this composable stays composed, so a preloaded
            // controller reaches Loaded but not Activated.
            LaunchedEffect(key1 = true) {
                controller.load()
            }
        } else {
            // The controller is activated before onAddToScreen and deactivated after
            // onRemoveFromScreen, so both hooks run while it is active.
            DisposableEffect(key1 = true) {
                controller.activate()
                onAddToScreen()
                onDispose {
                    onRemoveFromScreen()
                    controller.deactivate()
                }
            }
        }
    }

    fun runWhenStarted(block: () -> Unit) {
        val activity = host.attachedActivity
        // This suspends until the attached activity is at least STARTED and then runs block; if
        // the activity is destroyed first, block does not run and the exception is ignored.
        activity.lifecycleScope.launch {
            try {
                activity.withStarted {
                    block()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    private fun log(line: String) {
        Logger2.log(
            LOG_TAG,
            "(${javaClass.simpleName})->${line}"
        )
    }

    open fun onScreenFoldModeChanged(mode: ScreenFoldMode) {
        log("onScreenFoldModeChanged, mode=$mode")
        // Composables that read screenFoldMode recompose with the new mode, and each child
        // receives the same value.
        screenFoldMode.value = mode
        childPages?.values?.forEach {
            it.onScreenFoldModeChanged(mode)
        }
    }

    open fun onWindowSizeChanged(size: WindowSizeClass) {
        log("onWindowSizeChanged, with=${size.widthSizeClass}, height=${size.heightSizeClass}")
        this.windowSizeClass.value = size
        childPages?.values?.forEach {
            it.onWindowSizeChanged(size)
        }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        // Entries that are only in childPages do not receive results.
        childPage?.onActivityResult(requestCode, resultCode, data)
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        log("onRequestPermissionsResult, requestCode=$requestCode")
        childPage?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
