/*
 * Hosts a meeting as one activity that owns five Compose pages (root, control, tip, popup, alert),
 * lays them out according to the device's fold posture, and passes fold, window-size, permission
 * and activity-result events to each page. onCreate builds the pages first, then seeds the fold
 * mode and size class and starts their listeners, then sets Compose content that reads the
 * fold-mode state to choose a layout. Leaving through the button or requestClosePage sets
 * releaseOnDestroy, destroys the pages and finishes. onDestroy releases the session only in that
 * case.
 */
package us.zoom.component.businessline.meeting

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetricsCalculator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.business.page.ZmMeetingControlPage
import us.zoom.component.businessline.meeting.business.page.ZmMeetingPopupPage
import us.zoom.component.businessline.meeting.business.page.ZmMeetingRootPage
import us.zoom.component.businessline.meeting.business.page.ZmMeetingTipPage
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.widgets.button.ButtonColorScheme
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.basicButton
import us.zoom.proguard.AlertPage
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AppStateHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrismSpacer
import us.zoom.proguard.VerticalSpacer
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class ZmMainMeetingActivity : ZMActivity(), PageHost {

    companion object {
        private const val TAG = "ZmMainMeetingActivity"
    }

    /**
     * Every created page, kept in creation order, which is also the order in which broadcasts
     * reach them. The shown code only adds to it, and closePages does not clear it.
     */
    private val allPages: MutableList<ZmAbsComposePage> = mutableListOf()
    private var rootPage: ZmMeetingRootPage? = null
    private var controlPage: ZmMeetingControlPage? = null
    private var tipPage: ZmMeetingTipPage? = null
    private var popupPage: ZmMeetingPopupPage? = null
    private var alertPage: AlertPage? = null

    /**
     * Null until listenToFoldableEvents seeds Flat. Compose reads this state in setContent, so
     * assigning a new mode recomposes with a different layout, and null falls back to the flat
     * layout.
     */
    private val screenFoldMode: MutableState<ScreenFoldMode?> = mutableStateOf(null)
    /**
     * Last computed size class. The configuration listener compares against it so pages hear only
     * about real class changes.
     */
    private val windowSize: MutableState<WindowSizeClass?> = mutableStateOf(null)

    /**
     * Set only by leaveMeeting, so a destroy reached any other way leaves the session unreleased.
     */
    private var releaseOnDestroy: Boolean = false

    /**
     * Emits all five pages into the same parent with no split, in the order root, control, tip,
     * popup, alert.
     */
    @Composable
    private fun LayoutForFlatMode() {
        rootPage?.Content()
        controlPage?.Content()
        tipPage?.Content()
        popupPage?.Content()
        alertPage?.Content()
    }

    /**
     * Used when a horizontal fold is half opened. Two Boxes of equal weight split the height left
     * after the 10 spacer, so each gets half. Root, tip and alert go in the top half, and control
     * and popup go in the bottom half.
     */
    @Composable
    private fun LayoutForTabletopMode() {
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                rootPage?.Content()
                tipPage?.Content()
                alertPage?.Content()
            }
            VerticalSpacer(10, Modifier)
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                controlPage?.Content()
                popupPage?.Content()
            }
        }
    }

    /**
     * Used when a vertical fold is half opened. It is the side-by-side counterpart of the tabletop
     * layout: root, tip and alert on the start side, control and popup on the end side, each side
     * taking half the width left after the spacer.
     */
    @Composable
    private fun LayoutForBookMode() {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
            ) {
                rootPage?.Content()
                tipPage?.Content()
                alertPage?.Content()
            }
            PrismSpacer(10, Modifier)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true),
            ) {
                controlPage?.Content()
                popupPage?.Content()
            }
        }
    }

    /**
     * Each page gets its own settings from the component and this activity as host. Adding it to
     * allPages here fixes the broadcast order, so this must run before either listener starts.
     */
    private fun createPages() {
        Logger2.log(TAG, "createPages called")
        rootPage = ZmMeetingRootPage(AppContextHolder.component().rootSettings(), this, null).also {
            allPages.add(it)
        }
        controlPage = ZmMeetingControlPage(AppContextHolder.component().controlSettings(), this, null).also {
            allPages.add(it)
        }
        tipPage = ZmMeetingTipPage(AppContextHolder.component().tipSettings(), this, null).also {
            allPages.add(it)
        }
        popupPage = ZmMeetingPopupPage(AppContextHolder.component().popupSettings(), this, null).also {
            allPages.add(it)
        }
        alertPage = AlertPage(AppContextHolder.component().alertSettings(), this, null).also {
            allPages.add(it)
        }
    }

    /**
     * Destroys every page that was created but keeps the fields and allPages populated.
     */
    private fun closePages() {
        Logger2.log(TAG, "closePages called")
        rootPage?.destroy()
        controlPage?.destroy()
        tipPage?.destroy()
        popupPage?.destroy()
        alertPage?.destroy()
    }

    /**
     * Converts the current window bounds from pixels to dp before classifying them. For example,
     * 1080 x 2400 px at density 2.625 gives about 411 x 914 dp.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    private fun computeWindowSizeClasses(): WindowSizeClass {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val density: Float = resources.displayMetrics.density
        val bounds = metrics.bounds
        return WindowSizeClass.calculateFromSize(
            DpSize(
                (bounds.width().toFloat() / density).dp,
                (bounds.height().toFloat() / density).dp,
            )
        )
    }

    /**
     * Seeds Flat synchronously so the first composition and every page have a mode before any
     * layout info arrives. Collection then runs only while the activity is at least STARTED and
     * restarts on each start.
     */
    private fun listenToFoldableEvents() {
        Logger2.log(TAG, "listenToFoldableEvents called")
        screenFoldMode.value = ScreenFoldMode.Flat
        allPages.forEach {
            it.onScreenFoldModeChanged(ScreenFoldMode.Flat)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(this@ZmMainMeetingActivity)
                    .windowLayoutInfo(this@ZmMainMeetingActivity)
                    .map { layoutInfo ->
                        (layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().getOrNull(0)?.let {
                            // Only the first FoldingFeature is considered. Half opened and
                            // horizontal maps to Tabletop, half opened and vertical maps to Book,
                            // and flat maps to Flat. Any other state, or no folding feature at
                            // all, maps to null, and distinctUntilChanged drops repeats of the
                            // same result.
                            when {
                                ((it.state == FoldingFeature.State.HALF_OPENED) && (it.orientation == FoldingFeature.Orientation.HORIZONTAL)) -> ScreenFoldMode.Tabletop
                                ((it.state == FoldingFeature.State.HALF_OPENED) && (it.orientation == FoldingFeature.Orientation.VERTICAL)) -> ScreenFoldMode.Book
                                (it.state == FoldingFeature.State.FLAT) -> ScreenFoldMode.Flat
                                else -> null
                            }
                        })
                    }
                    .distinctUntilChanged()
                    .collect {
                        // A null result is ignored, so the last mode stays in place. A device that
                        // reports no folding feature therefore stays at the seeded Flat.
                        if (it != null) {
                            screenFoldMode.value = it
                            allPages.forEach { page ->
                                page.onScreenFoldModeChanged(it)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Publishes the initial size class to the state and to every page, then attaches a helper view
     * to track later changes.
     */
    private fun listenToScreenSizeEvents() {
        Logger2.log(TAG, "listenToScreenSizeEvents called")

        computeWindowSizeClasses().let {
            windowSize.value = it
            allPages.forEach { page ->
                page.onWindowSizeChanged(it)
            }
        }
        // Without a decor ViewGroup, only the initial size class is ever published.
        val decor = window?.decorView as? ViewGroup ?: return
        // Helper view used only to be notified of configuration changes and recompute the size class.
        decor.addView(object : View(this) {
            // Recomputes the size class on each configuration change the helper view receives, and
            // updates the state and notifies pages only when the class actually differs.
            override fun onConfigurationChanged(configuration: Configuration?) {
                super.onConfigurationChanged(configuration)
                computeWindowSizeClasses().let {
                    if (windowSize.value != it) {
                        windowSize.value = it
                        allPages.forEach { page ->
                            page.onWindowSizeChanged(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * The flag is set before finish so onDestroy sees it. Pages are destroyed before the activity
     * finishes.
     */
    internal fun leaveMeeting() {
        Logger2.log(TAG, "leaveMeeting called")
        releaseOnDestroy = true
        closePages()
        finish()
    }

    /**
     * A page asking the host to close ends the meeting exactly like the leave button does.
     */
    override fun requestClosePage() {
        leaveMeeting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log(TAG, "onCreate called")
        super.onCreate(savedInstanceState)
        // Black backing behind the Compose content.
        window?.decorView?.setBackgroundColor(Color.BLACK)
        disableFinishActivityByGesture(true)
        // Lets the sensor choose the orientation, which can change the size class the helper view
        // reports.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // Pages must exist before the listeners, because both broadcast to allPages right away.
        createPages()
        listenToFoldableEvents()
        listenToScreenSizeEvents()
        setContent {
            ZMPrismTheme(
                themeFlavor = ThemeFlavor.Dark,
            ) {
                // Reading the state here subscribes this composition to fold-mode changes. A null
                // value takes the else branch and renders the flat layout.
                when (screenFoldMode.value) {
                    ScreenFoldMode.Tabletop -> {
                        LayoutForTabletopMode()
                    }
                    ScreenFoldMode.Book -> {
                        LayoutForBookMode()
                    }
                    ScreenFoldMode.Flat -> {
                        LayoutForFlatMode()
                    }

                    else -> {
                        LayoutForFlatMode()
                    }
                }
                // The leave button sits in its own full-size Box at the bottom center, outside
                // whichever fold layout is chosen.
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    basicButton(
                        contentDescription = stringResource(id = R.string.zm_btn_leave_meeting),
                        buttonSize = ButtonSize.Large,
                        buttonColorScheme = ButtonColorScheme.Primary,
                        onClick = {
                            leaveMeeting()
                        },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }

    override fun onStart() {
        Logger2.log(TAG, "onStart called")
        super.onStart()
        // Paired with notifyAppInactive in onStop.
        AppStateHolder.appState().notifyAppActive()
    }

    override fun onResume() {
        Logger2.log(TAG, "onResume called")
        super.onResume()
    }

    override fun onPause() {
        Logger2.log(TAG, "onPause called")
        super.onPause()
    }

    override fun onStop() {
        Logger2.log(TAG, "onStop called")
        super.onStop()
        AppStateHolder.appState().notifyAppInactive()
    }

    override fun onDestroy() {
        Logger2.log(TAG, "onDestroy called")
        super.onDestroy()
        // The session is released only when leaveMeeting started this destroy, with true passed to
        // release.
        if (releaseOnDestroy) {
            AppContextHolder.session().release(true)
        }
    }

    override fun getAttachedActivity(): AppCompatActivity {
        return this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every page receives every result, in creation order. The activity does not filter by
        // request code, so each page must recognize its own requests.
        allPages.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded to all pages the same way as permission results, leaving request-code matching
        // to each page.
        allPages.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
