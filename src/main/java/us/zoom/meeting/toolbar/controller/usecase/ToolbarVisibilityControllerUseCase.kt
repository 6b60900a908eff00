/*
 * Turns toolbar show, hide, toggle and refresh requests into cold flows of ToolbarVisibilityState
 * values, each carrying a target visibility, the shown state read at that moment and, for hides,
 * an optional delay. Each method asks the repository whether the request is allowed or forced,
 * then emits nothing, one state, or a show followed by a delayed hide. The repository is the only
 * shared state. Because the flows are cold, its checks run each time a flow is collected, not when
 * the method is called. setupFragmentActivity passes the activity on to the repository.
 */
package us.zoom.meeting.toolbar.controller.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.ShowToolbarWithAutoHideIntent
import us.zoom.proguard.ShowToolbarIntent
import us.zoom.proguard.DelayHideToolbarIntent
import us.zoom.proguard.SwitchToolbarVisibilityIntent
import us.zoom.proguard.Logger2
import us.zoom.proguard.HideToolbarIntent
import us.zoom.proguard.ToolbarVisibilityRepository
import us.zoom.proguard.ToolbarVisibilityState

public class ToolbarVisibilityControllerUseCase(
    private val toolbarVisibilityRepository: ToolbarVisibilityRepository,
) {

    companion object {
        private const val TAG = "ToolbarVisibilityControllerUseCase"
    }

    /**
     * Queried again for every emission, so two states built by one flow can report different
     * current values if the toolbar changes between them.
     */
    private fun checkToolbarShown(): Boolean {
        return toolbarVisibilityRepository.isToolbarShowing()
    }

    fun showToolbar(intent: ShowToolbarIntent): Flow<ToolbarVisibilityState> = flow {
        // Six scene, share, layout, view-mode and panel intents are gated by canShowOnStateChange,
        // and refresh and resume intents by canShowOnRefresh. Every other intent, such as Tap, is
        // never skipped. For example, PanelClosed with canShowOnStateChange() false gives skip
        // true, and the flow completes without emitting.
        val skip =
            if (intent is ShowToolbarIntent.SceneSwitched || intent is ShowToolbarIntent.ShareStarted || intent is ShowToolbarIntent.ShareStopped || intent is ShowToolbarIntent.VideoLayoutChanged || intent is ShowToolbarIntent.ViewModeChanged || intent is ShowToolbarIntent.PanelClosed) {
                !toolbarVisibilityRepository.canShowOnStateChange()
            } else if (intent is ShowToolbarIntent.RefreshRequested || intent is ShowToolbarIntent.ActivityResumed) {
                !toolbarVisibilityRepository.canShowOnRefresh()
            } else {
                false
            }
        Logger2.info(TAG, "[showToolbar] intent:${intent}, skip:${skip}")
        if (skip) {
            return@flow
        }

        emit(
            ToolbarVisibilityState(
                targetState = true,
                currentState = checkToolbarShown(),
                isInvoke = false,
            )
        )
    }


    fun hideToolbar(intent: HideToolbarIntent): Flow<ToolbarVisibilityState> = flow {
        // ForceHide bypasses isHideBlocked by equality with its INSTANCE. The branches below can
        // only set skip to true, never clear it. So a blocked AutoHide stays skipped even when
        // auto-hide is enabled.
        var skip = toolbarVisibilityRepository.isHideBlocked() && intent != HideToolbarIntent.ForceHide.INSTANCE
        var isInvoke = false
        // AutoHideOnInvoke is the only intent that sets isInvoke true, and it is still skipped
        // when auto-hide is disabled.
        if (intent is HideToolbarIntent.AutoHideOnInvoke) {
            isInvoke = true
            if (!toolbarVisibilityRepository.isAutoHideEnabled()) {
                skip = true
            }
        } else if (intent is HideToolbarIntent.AutoHide && !toolbarVisibilityRepository.isAutoHideEnabled()) {
            skip = true
        }

        Logger2.info(TAG, "[hideToolbar] intent:${intent}, skip:${skip}")
        if (skip) {
            return@flow
        }

        emit(
            ToolbarVisibilityState(
                targetState = false,
                currentState = checkToolbarShown(),
                isInvoke = isInvoke,
            )
        )
    }


    /**
     * Re-evaluates the toolbar visibility.
     * */
    fun refreshToolbar(): Flow<ToolbarVisibilityState> {
        // Logged when refreshToolbar is called, even if the returned flow is never collected.
        Logger2.info(TAG, "[refreshToolbar]")
        return flow {
            // Keep-hidden takes priority over canShowOnRefresh and emits a hide even when the
            // toolbar is already hidden.
            if (toolbarVisibilityRepository.shouldKeepHidden()) {
                emit(
                    ToolbarVisibilityState(
                        targetState = false,
                        currentState = checkToolbarShown(),
                    )
                )
                return@flow
            }

            // Emits only when showing is allowed and the toolbar is currently hidden. Otherwise
            // the flow completes empty, so a refresh never hides outside the keep-hidden case.
            if (toolbarVisibilityRepository.canShowOnRefresh()) {
                if (!checkToolbarShown()) {
                    Logger2.debug(TAG, "[refreshToolbar] should show tool bar when refrsh")
                    emit(
                        ToolbarVisibilityState(
                            targetState = true,
                            currentState = false,
                        )
                    )
                }
            }
        }
    }

    fun delayHideToolbar(intent: DelayHideToolbarIntent): Flow<ToolbarVisibilityState> = flow {

        // isDelayHideBlocked is the only gate. Unlike hideToolbar, auto-hide being disabled does
        // not stop this delayed hide.
        val skip = toolbarVisibilityRepository.isDelayHideBlocked()
        Logger2.info(TAG, "[delayHideToolbar] intent:${intent}, skip:${skip}")
        if (skip) {
            return@flow
        }
        emit(
            ToolbarVisibilityState(
                targetState = false,
                currentState = checkToolbarShown(),
                executeAfter = intent.delay(),
            )
        )
    }

    fun switchToolbarVisibility(
        intent: SwitchToolbarVisibilityIntent,
    ): Flow<ToolbarVisibilityState> = flow {
        // Drive mode, drive scene or keep-hidden forces a hide whatever the current state, so the
        // toggle can never show the toolbar here.
        if (toolbarVisibilityRepository.isInDriveMode() || toolbarVisibilityRepository.isInDriveScene() || toolbarVisibilityRepository.shouldKeepHidden()) {
            Logger2.info(TAG, "[switchToolbarVisibility] in drive scene")
            emit(
                ToolbarVisibilityState(
                    targetState = false,
                    currentState = checkToolbarShown(),
                )
            )
            return@flow
        }

        // toggle the toolbar, then schedule an auto hide if it was just shown.
        val currentState = checkToolbarShown()
        // With currentState false this emits target true, current false and a fifth argument of
        // true. With currentState true it emits target false and a fifth argument of false.
        emit(
            ToolbarVisibilityState(
                !currentState,
                currentState,
                false,
                0L,
                !currentState,
            )
        )

        // Only after a show: current is set to true without re-reading, and the hide waits
        // intent.delay().
        if (!currentState) {
            if (toolbarVisibilityRepository.isAutoHideEnabled()) {
                emit(
                    ToolbarVisibilityState(
                        targetState = false,
                        currentState = true,
                        executeAfter = intent.delay()
                    )
                )
            }
        }
    }

    fun showToolbarWithAutoHide(
        intent: ShowToolbarWithAutoHideIntent,
    ): Flow<ToolbarVisibilityState> {
        Logger2.info(TAG, "[showToolbarWithAutoHide] intent:${intent}")
        return flow {
            // Emitted without any repository gate, unlike showToolbar.
            emit(
                ToolbarVisibilityState(
                    targetState = true,
                    currentState = checkToolbarShown(),
                )
            )

            // The second state re-reads the shown state when it is emitted rather than assuming
            // the show has already been applied.
            if (toolbarVisibilityRepository.isAutoHideEnabled()) {
                emit(
                    ToolbarVisibilityState(
                        targetState = false,
                        currentState = checkToolbarShown(),
                        executeAfter = intent.delay(),
                    )
                )
            }
        }
    }


    /**
     * True only for the seven direct-interaction intents; state-change and refresh intents return
     * false.
     */
    fun isToolbarIntent(intent: ShowToolbarIntent): Boolean {
        return intent is ShowToolbarIntent.Tap
                || intent is ShowToolbarIntent.ButtonClick
                || intent is ShowToolbarIntent.KeyPress
                || intent is ShowToolbarIntent.Hover
                || intent is ShowToolbarIntent.Touch
                || intent is ShowToolbarIntent.AccessibilityFocus
                || intent is ShowToolbarIntent.MenuOpened
    }


    fun setupFragmentActivity(fragmentActivity: FragmentActivity) {
        toolbarVisibilityRepository.attachActivity(fragmentActivity)
    }

}
