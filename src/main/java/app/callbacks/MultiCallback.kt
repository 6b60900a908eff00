/*
 * Each instance carries a kind code and two untyped arguments, and every interface method casts
 * args_0 and args_1 to the concrete types its call site expects before forwarding them. Depending
 * on the method, the arguments go to a camera option builder, media3 or ExoPlayer 2 analytics
 * listeners, track selection, camera provider setup, a transport uploader or fragment UI. The
 * instance's own fields are read-only vals, so all effects land on the objects passed in. If kind
 * and argument types don't match, the cast throws ClassCastException at the point of use.
 */
package app.callbacks

import android.view.Menu

import androidx.appcompat.widget.SearchView
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.settings.accounts.AccountsSettingsFragment
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * Shared callback for several interfaces; [kind] selects the behaviour where
 * one interface method serves more than one call site.
 */
class MultiCallback(val kind: Int,
                    val args_0: Any?,
                    val args_1: Any?
) :
    Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver,
    ListenerSet.IterationFinishedEvent,
    ListenerSet.Event,
    DefaultTrackSelector.TrackInfo.Factory,
    SearchView.OnCloseListener,
    SwipeRefreshLayout.OnRefreshListener,
    SynchronizationGuard.CriticalSection,
    com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent,
    com.google.android.exoplayer2.util.ListenerSet.Event {
    /**
     * For the option being visited, reads two values for it from the Config in args_1. It passes
     * the option and both values to a.Y on the builder in args_0.
     */
    override fun a(option: Config.Option) {
        (args_0 as CaptureRequestOptions.Builder).run {
            (args_1 as Config).let {
                a.Y(option, it.h(option), it.b(option))
            }
        }
    }

    /**
     * Wraps the flag set and the collector's D in AnalyticsListener.Events, then hands it to the
     * listener together with the Player from args_1.
     */
    override fun b(listener: Any, eventFlags: FlagSet) {
        (args_0 as DefaultAnalyticsCollector)
            .run { (listener as AnalyticsListener).t(args_1 as Player, AnalyticsListener.Events(eventFlags, D)) }
    }

    override fun d(index: Int, group: TrackGroup, support: IntArray): List<*> {
        (args_0 as DefaultTrackSelector.Parameters).run {
            // Kind 13 reads args_1 as an IntArray and calls l. Every other kind reads args_1 as a
            // nullable String and calls m, with the parameters from args_0 in a different argument
            // position.
            return when (kind) {
                13 -> DefaultTrackSelector.l(
                    this,
                    args_1 as IntArray,
                    index,
                    group,
                    support
                )
                else -> DefaultTrackSelector.m(
                    index,
                    group,
                    this,
                    args_1 as String?,
                    support
                )
            }
        }
    }

    /**
     * Never completes the completer itself; it only passes it, with the CameraX from args_1, to
     * ProcessCameraProvider.a.
     */
    override fun e(completer: CallbackToFutureAdapter.Completer): Any {
        (args_0 as ProcessCameraProvider).run {
            ProcessCameraProvider.a(
                this,
                args_1 as CameraX,
                completer
            )
        }
        // The Resolver contract uses the returned object only to describe the future, so this
        // label does not affect the result.
        return "ProcessCameraProvider-initializeCameraX"
    }

    /**
     * Kind 17 reads args_1 as an Iterable and passes it to C0. Any other kind reads args_1 as a
     * map and reports each entry.
     */
    override fun execute(): Any? {
        (args_0 as Uploader).run {
            when(kind){
                17 -> (args_1 as Iterable<*> ).let { app.callbacks.C0(it) }
                else -> (args_1 as Map<*, *>).let {
                    // Keys are read as nullable Strings and values as Int. Each value is widened
                    // to Long before going to i.d with the INVALID_PAYLOD reason, so a count of 3
                    // is passed as 3L. A null or non-Int value fails the cast.
                    it.entries.forEach { entry ->
                        i.d(
                            (entry.value as Int).toLong(),
                            LogEventDropped.Reason.INVALID_PAYLOD,
                            entry.key as String?
                        )
                    }}
            }
        }
        // The critical section produces no result for either kind.
        return null
    }

    /**
     * Same as the media3 forwarding above, but for ExoPlayer 2 types: listener.C receives the
     * player from args_1 and the wrapped events.
     */
    override fun f(listener: Any, eventFlags: com.google.android.exoplayer2.util.FlagSet) {
        (args_0 as com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector)
            .run { (listener as com.google.android.exoplayer2.analytics.AnalyticsListener).C(args_1 as com.google.android.exoplayer2.Player, com.google.android.exoplayer2.analytics.AnalyticsListener.Events(eventFlags, D)) }
    }

    /**
     * Runs when search is closed. It makes the settings and add menu items visible again.
     */
    override fun g() {
        (args_0 as AccountManagerFragment).run {
            (args_1 as Menu).let {
                logInfo(AccountManagerFragment::class.java, "Close search clicked.", null)
                it.findItem(R.id.settings_button).isVisible = true
                it.findItem(R.id.add_button).isVisible = true
                // Asks the activity to recreate its options menu after the visibility changes.
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    /**
     * Dispatches on kind, with args_0 always the EventTime and args_1 the payload. For example,
     * kind 4 casts args_1 to Tracks and calls p on a media3 listener. Kinds 20, 21 and 23 are the
     * ExoPlayer 2 counterparts. Any unlisted kind falls to the last branch, which expects
     * ExoPlayer 2 Metadata.
     */
    override fun invoke(listener: Any) {
        when(kind){
            3 -> (args_1 as PlaybackParameters).let { (listener as AnalyticsListener).j(args_0 as AnalyticsListener.EventTime, it) }
            4 -> (args_1 as Tracks).let { (listener as AnalyticsListener).p(args_0 as AnalyticsListener.EventTime, it) }
            // Events with nothing to forward: only the listener type is checked
            5, 6, 7, 9, 10 -> listener as AnalyticsListener
            11 -> (args_1 as VideoSize).let { (listener as AnalyticsListener).q(args_0 as AnalyticsListener.EventTime, it) }
            8 -> (args_1 as Metadata).let { (listener as AnalyticsListener).A(args_0 as AnalyticsListener.EventTime, it) }
            12 -> (args_1 as AudioAttributes).let { (listener as AnalyticsListener).I(args_0 as AnalyticsListener.EventTime, it) }
            20 -> (args_1 as com.google.android.exoplayer2.video.VideoSize).let { (listener as com.google.android.exoplayer2.analytics.AnalyticsListener).J(args_0 as com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime, it) }
            23 -> (args_1 as com.google.android.exoplayer2.PlaybackParameters).let { (listener as com.google.android.exoplayer2.analytics.AnalyticsListener).H(args_0 as com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime, it) }
            21 -> (args_1 as com.google.android.exoplayer2.audio.AudioAttributes).let { (listener as com.google.android.exoplayer2.analytics.AnalyticsListener).q(args_0 as com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime, it) }
            // Events with nothing to forward: only the listener type is checked
            22, 24, 25, 26, 27, 28 -> listener as com.google.android.exoplayer2.analytics.AnalyticsListener
            else -> (args_1 as com.google.android.exoplayer2.metadata.Metadata).let { (listener as com.google.android.exoplayer2.analytics.AnalyticsListener).d(args_0 as com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime, it) }
        }
    }

    /**
     * Calls d on the view model's paging source only when one exists; a null source skips the
     * call.
     */
    override fun onRefresh() {
        (args_0 as AccountsSettingsFragment).run {
            (args_1 as FragmentSwipeRecyclerViewBinding).let {
                viewModel.pagingSource?.d()
                // Clearing the flag straight away stops the swipe indicator without waiting for
                // any reload to finish.
                it.refreshLayout.isRefreshing = false
            }
        }
    }
}
