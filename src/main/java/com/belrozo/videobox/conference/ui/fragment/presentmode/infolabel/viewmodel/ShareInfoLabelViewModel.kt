/*
 * Holds the two share-mode info labels, the waiting info and the share user info, as StateFlows
 * that the UI observes. Callers push intents through sendIntent, which asks the use case for a
 * Flow of new data and copies each emission into the matching state. A collector started in init
 * watches the share user state and, whenever a label is present, arms a single timer that later
 * sends a Hide intent back through sendIntent. The delayJob field is shared by that timer, the
 * hide path and the collectors, so at most one timer is kept.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareLabelIntent
import us.zoom.proguard.ShareUserInfo
import us.zoom.proguard.UserInfoLabelIntent
import us.zoom.proguard.WaitingInfo

class ShareInfoLabelViewModel(
    private val shareInfoLabelUseCase: ShareInfoLabelUseCase
) : ViewModel() {

    /**
     * The pending auto-hide coroutine; it is replaced each time a label appears and cleared
     * whenever the label becomes null.
     */
    private var delayJob: Job? = null

    private val _waitingInfo = MutableStateFlow(WaitingInfo(null))
    val waitingInfo: StateFlow<WaitingInfo> = _waitingInfo.asStateFlow()

    private val _shareUserInfo = MutableStateFlow(ShareUserInfo(null))
    val shareUserInfo: StateFlow<ShareUserInfo> = _shareUserInfo.asStateFlow()

    init {
        // Whenever a share user label is shown, schedule it to be hidden again.
        viewModelScope.launch {
            // StateFlow does not re-emit a value equal to the current one, so re-publishing an
            // unchanged label does not restart the timer, and the initial null label arms nothing.
            _shareUserInfo.collect {
                if (it.getUserInfoLabel() != null) {
                    delayToHideShareUserInfo()
                }
            }
        }
    }

    fun attachActivity(fragmentActivity: FragmentActivity) {
        shareInfoLabelUseCase.release(fragmentActivity)
    }

    /**
     * Intents of any other type fall through to the else branch and are ignored.
     */
    fun sendIntent(intent: IShareInfoLabelIntent) {
        Logger2.e(TAG, "[sendIntent] intent:$intent")
        when(intent) {
            is ShareLabelIntent -> {
                handleShareIntent(intent)
            }
            is UserInfoLabelIntent -> {
                handleUserInfoIntent(intent)
            }
            else -> Unit
        }
    }

    private fun handleShareIntent(intent: ShareLabelIntent) {
        when(intent) {
            // Default and ButtonSize both refresh both labels; other share intents are ignored.
            ShareLabelIntent.Default, is ShareLabelIntent.ButtonSize -> {
                showWaitingInfo()
                showShareUserInfo()
            }
            else -> Unit
        }
    }

    private fun handleUserInfoIntent(intent: UserInfoLabelIntent) {
        when(intent) {
            is UserInfoLabelIntent.Refresh -> {
                showWaitingInfo()
                showShareUserInfo()
            }
            is UserInfoLabelIntent.Toggle -> {
                if (intent.shouldHide()) {
                    hideShareUserInfo()
                } else {
                    showShareUserInfo()
                }
            }
            is UserInfoLabelIntent.Hide -> {
                // Drop the reference first so the job sending this intent is not cancelled.
                delayJob = null
                hideShareUserInfo()
            }
            else -> Unit
        }
    }

    private fun showShareUserInfo() {
        // Each call launches a new collector that writes into the same state, so the latest
        // emission from any of them wins.
        processShareUserInfoData(shareInfoLabelUseCase.refreshShareUserInfo())
    }

    private fun showWaitingInfo() {
        processWaitingInfoData(shareInfoLabelUseCase.refreshWaitingInfo())
    }

    private fun hideShareUserInfo() {
        // Cancelling here stops an earlier timer from firing a second Hide after this one.
        delayJob?.cancel()
        delayJob = null
        processShareUserInfoData(shareInfoLabelUseCase.hideShareUserInfo())
    }

    private fun processWaitingInfoData(flow: Flow<WaitingInfo>) {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; each
        // emission replaces the whole state.
        viewModelScope.launch {
            flow.collect {
                _waitingInfo.update { _ -> it }
            }
        }
    }

    private fun processShareUserInfoData(flow: Flow<ShareUserInfo>) {
        viewModelScope.launch {
            flow.collect {
                // A null label means the label is hidden, so any pending hide timer is dropped.
                if (it.getUserInfoLabel() == null) {
                    delayJob?.cancel()
                    delayJob = null
                }
                _shareUserInfo.update { _ -> it }
            }
        }
    }

    private suspend fun delayToHideShareUserInfo() {
        delayJob?.cancel()
        // Cancelling and relaunching restarts the countdown: a label shown at 0 s and a different
        // one at 3 s is hidden at 8 s, not 5 s.
        delayJob = viewModelScope.launch {
            delay(HIDE_DELAY_MILLIS)
            // Routing through sendIntent lets the Hide branch clear delayJob before
            // hideShareUserInfo cancels it.
            sendIntent(UserInfoLabelIntent.Hide)
        }
    }

    companion object {
        private const val TAG = "ShareInfoLabelViewModel"

        private const val HIDE_DELAY_MILLIS = 5000L

        /**
         * Returns null while the fragment has no activity; the ViewModel is scoped to the
         * fragment's own store, and the factory only matters on first creation.
         */
        fun Fragment.fromFragment(): ShareInfoLabelViewModel? {
            return activity?.let {
                ViewModelProvider(this, ShareInfoLabelViewModelFactory(it)).get(ShareInfoLabelViewModel::class.java)
            }
        }
    }
}
