/*
 * Wraps the repository's share-label lookups in cold flows that each emit one state object.
 * Nothing runs until a flow is collected, and every collection calls the repository again. Hiding
 * reuses the share-user state type with null content, and release hands the activity straight to
 * the repository.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareInfoLabelRepository
import us.zoom.proguard.ShareUserInfoState
import us.zoom.proguard.WaitingInfoState

class ShareInfoLabelUseCase(private val repository: ShareInfoLabelRepository) {

    companion object {
        private const val TAG = "ShareInfoLabelUseCase"
    }

    /**
     * 数据获取总入口
     */
    fun refreshShareUserInfo(): Flow<ShareUserInfoState> = flow {
        Logger2.info(TAG, "[refreshShareUserInfo]")
        val result = repository.getShareUserInfoContent()
        emit(ShareUserInfoState(result))
    }

    /**
     * 数据获取总入口
     */
    fun refreshWaitingInfo(): Flow<WaitingInfoState> = flow {
        Logger2.info(TAG, "[refreshWaitingInfo]")
        // A null result from the repository is emitted unchanged inside the waiting state.
        val result = repository.getWaitingInfoContent()
        emit(WaitingInfoState(result))
    }

    /**
     * 数据释放总入口
     */
    fun release(fragmentActivity: FragmentActivity) {
        repository.release(fragmentActivity)
    }

    /**
     * 数据hide
     */
    fun hideShareUserInfo(): Flow<ShareUserInfoState> = flow {
        Logger2.info(TAG, "[hideShareUserInfo]")
        emit(ShareUserInfoState(null /*传递null，用于隐藏*/))
    }
}
