/*
 * Routes share source events into a repository and exposes the resulting display share source as
 * flows. Status intents are handled at once by calling the repository or stopShareSource. Control
 * and refresh intents instead return cold flows that make their repository calls only when
 * collected, and each flow emits at most one value. The instance registers itself as a repository
 * listener at construction and unregisters in onCleared. The repository holds the share source
 * state; most controller methods here just delegate to it.
 */
package us.zoom.meeting.sharesource.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.Logger
import us.zoom.proguard.RefreshShareSourceIntent
import us.zoom.proguard.ShareSourceController
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSourceStopReason

/**
 * Turns share source status, control and refresh intents into calls on the repository
 * and emits the share source to display.
 */
class ShareSourceUseCase(
    private val shareSourceRepository: ShareSourceRepository
) : ShareSourceController,
    ShareSourceListener {

    companion object {
        private const val TAG = "ShareSourceUseCase"
    }

    init {
        // From construction until onCleared removes it, the repository holds a reference to this
        // instance as a listener.
        addListener(this)
    }

    private fun changeRecommendedShareSource(info: ShareSourceInfo) {
        Logger.d(TAG, "[changeRecommendedShareSource] info:$info")
        // Listeners are notified of info before the repository saves it as the recommended source.
        notifyShareSource(info)
        shareSourceRepository.saveRecommendedShareSource(info)
    }

    override fun reset() {
        shareSourceRepository.reset()
    }

    override fun getShareSource(): ShareSourceInfo? {
        return shareSourceRepository.getShareSource()
    }

    override fun setShareSource(info: ShareSourceInfo) {
        shareSourceRepository.setShareSource(info)
    }

    override fun isValidShareSource(info: ShareSourceInfo): Boolean {
        return shareSourceRepository.isValidShareSource(info)
    }

    override fun stopShareSource(reason: ShareSourceStopReason) {
        shareSourceRepository.stopShareSource(reason)
    }

    override fun addListener(listener: ShareSourceListener) {
        shareSourceRepository.addListener(listener)
    }

    fun onCleared() {
        Logger.d(TAG, "[onCleard]")
        // This removes the registration made in init before the repository is cleared.
        removeListener(this)
        shareSourceRepository.clear()
    }

    fun synchronizeRecommendedShareSource() {
        Logger.d(TAG, "[synchronizeRecommendedShareSource]")
        shareSourceRepository.synchronizeRecommendedShareSource()
    }

    override fun removeListener(listener: ShareSourceListener) {
        shareSourceRepository.removeListener(listener)
    }

    override fun updateShareSource(info: ShareSourceInfo?) {
        shareSourceRepository.updateShareSource(info)
    }

    fun attachOwner(owner: FragmentActivity) {
        shareSourceRepository.attachOwner(owner)
    }

    fun handleShareSourceStatusChangedIntent(
        info: ShareSourceInfo?,
        intent: ShareSourceStatusIntent,
    ) {
        Logger.d(TAG, "[handleShareSourceStatusChangedIntent] display share source:${info}, intent:$intent")
        // Intent types not listed here fall through to the empty else branch and are ignored.
        when (intent) {
            is ShareSourceStatusIntent.SharingStopped -> {
                stopShareSource(ShareSourceStopReason.SharingStopped)
            }
            is ShareSourceStatusIntent.SharingPaused -> {
                stopShareSource(ShareSourceStopReason.SharingPaused)
            }
            is ShareSourceStatusIntent.RecommendedChanged -> {
                // Only this branch uses the info argument; StateChanged uses the info carried by
                // the intent instead.
                shareSourceRepository.setRecommendedShareSource(info)
            }
            is ShareSourceStatusIntent.StateChanged -> {
                changeRecommendedShareSource(intent.info)
            }
            is ShareSourceStatusIntent.ActiveChanged -> {
                // Both ActiveChanged and PermissionChanged become stop calls whose reason encodes
                // the new flag: for example, active=false gives Disabled and granted=true gives
                // Granted.
                stopShareSource(
                    if (intent.active) ShareSourceStopReason.Enabled
                    else ShareSourceStopReason.Disabled
                )
            }
            is ShareSourceStatusIntent.PermissionChanged -> {
                stopShareSource(
                    if (intent.granted) ShareSourceStopReason.Granted
                    else ShareSourceStopReason.Denied
                )
            }
            else -> {}
        }
    }

    fun handleShareSourceControlIntent(intent: ShareSourceControlIntent): Flow<ShareSourceInfo?> {
        // Nothing in this block runs until the returned flow is collected, and collecting it twice
        // repeats the stop or switch.
        return flow {
            Logger.d(TAG, "[handleShareSourceControlIntent] intent:$intent")
            // Close and Stop both stop with UserStopped and emit nothing, so only Switch can
            // produce a value.
            when (intent) {
                is ShareSourceControlIntent.Close,
                ShareSourceControlIntent.Stop -> {
                    stopShareSource(ShareSourceStopReason.UserStopped)
                }
                is ShareSourceControlIntent.Switch -> {
                    switchShareSource(intent.info, this)
                }
                else -> {}
            }
        }
    }

    fun handleRefreshDisplayShareSourceIntent(
        oldDisPlayShareSource: ShareSourceInfo?,
        intent: RefreshShareSourceIntent,
    ): Flow<ShareSourceInfo?> {
        return flow {
            Logger.d(TAG, "[handleRefreshDisplayShareSourceIntent] oldDisPlayShareSource:$oldDisPlayShareSource, intent:$intent")
            // Both refresh intents use the repository's current share source as the candidate.
            // Override first stores intent.info as the display override and uses it as the
            // candidate. Reset passes null to overrideDisplayShareSource and then falls back to
            // getShareSource().
            when (intent) {
                is RefreshShareSourceIntent.RefreshDisplayIntent,
                is RefreshShareSourceIntent.RefreshSubscriptionIntent -> updateDisplayShareSubscriptionInfo(
                    this@flow,
                    oldDisPlayShareSource,
                    getShareSource(),
                )
                is RefreshShareSourceIntent.Override -> {
                    shareSourceRepository.overrideDisplayShareSource(intent.info)
                    updateDisplayShareSubscriptionInfo(
                        this@flow,
                        oldDisPlayShareSource,
                        intent.info,
                    )
                }
                is RefreshShareSourceIntent.Reset -> {
                    shareSourceRepository.overrideDisplayShareSource(null)
                    updateDisplayShareSubscriptionInfo(
                        this@flow,
                        oldDisPlayShareSource,
                        getShareSource(),
                    )
                }
                else -> {}
            }
        }
    }

    private suspend fun switchShareSource(
        info: ShareSourceInfo,
        collector: FlowCollector<ShareSourceInfo?>,
    ) {
        Logger.d(TAG, "[switchShareSource] switch share source from ${getShareSource()} to $info")
        // The comparison uses equals, so an equal but distinct ShareSourceInfo counts as the same
        // and nothing is emitted.
        val same = getShareSource() == info
        when {
            same -> {
                Logger.w(TAG, "[switchShareSource] same share source")
                return
            }
            isValidShareSource(info) -> {
                // No repository call is made for the switch; the only effect is this emitted
                // value, and only for a valid, different source.
                collector.emit(info)
            }
            else -> {
                Logger.w(TAG, "[switchShareSource] target info is invalid")
                return
            }
        }
    }

    // A display share source held by the repository takes precedence over displayInfo.
    private suspend fun updateDisplayShareSubscriptionInfo(
        collector: FlowCollector<ShareSourceInfo?>,
        subscriptionInfo: ShareSourceInfo?,
        displayInfo: ShareSourceInfo?,
    ) {
        // If the repository's display source is A and displayInfo is B, current is A, and a
        // subscriptionInfo of A ends here with no change. If the repository returns null, current
        // is B; with subscriptionInfo A, B is stored, the subscription moves from A to B, and B is
        // emitted.
        val current = shareSourceRepository.getDisplayShareSource() ?: displayInfo
        // Two nulls also count as no change, so nothing is stored or emitted.
        if (subscriptionInfo == current) {
            Logger.i(TAG, "[updateDisplayShareSubscriptionInfo] no changes")
            return
        }
        // The new display source is stored before the subscription update and the emit, so
        // collectors receive a value already saved. A null current is also stored and emitted.
        shareSourceRepository.setDisplayShareSource(current)
        shareSourceRepository.updateSubscription(subscriptionInfo, current)
        collector.emit(current)
    }

    override fun notifyShareSource(info: ShareSourceInfo?) {
        shareSourceRepository.notifyShareSource(info)
    }
}
