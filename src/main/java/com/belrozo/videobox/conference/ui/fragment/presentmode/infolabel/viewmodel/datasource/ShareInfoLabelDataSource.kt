/*
 * Builds the text and the visibility decision for the info label shown during a share, finding the
 * sharing user through the conference instance that a share source names. Both text methods read
 * that user's screen name and put it into a string resource through the lifecycle-bound context.
 * They return null when the name is missing or blank, or when there is no context. Visibility
 * depends on a meeting service taken from the service locator, and a showing toolbar or edit mode
 * hides the label. getCurrentNormalShareUser supplies the share source the other methods take.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceProvider
import us.zoom.uicommon.datasource.BaseLifecycleDataSource
import us.zoom.videomeetings.R

class ShareInfoLabelDataSource(activity: FragmentActivity?) : BaseLifecycleDataSource<FragmentActivity>(activity) {
    companion object {
        private const val TAG = "ShareInfoLabelDataSource"
    }

    /**
     * 分享稍后，需要根据分享用户信息，展示相关内容
     *
     * @param shareSource 用于传递信息
     */
    fun getWaitingInfoContent(shareSource: ShareSourceInfo.ShareSource): String? {
        // If the user id is unknown to that instance, the safe call gives a null name, which the
        // blank check below catches.
        val userName = ZmVideoMultiInstHelper.getConfInst(shareSource.instId).getUserById(shareSource.userId)?.screenName
        if (userName.isNullOrBlank()) {
            Logger2.warn(TAG, "[getWaitingInfoContent] screen name is null or blank")
            return null
        }
        // context is nullable here, so the result can also be null after a valid name. The log
        // records whatever is returned, null included.
        return context?.getString(R.string.zm_msg_waiting_share, userName).also {
            Logger2.info(TAG, "[getWaitingInfoContent] result:$it")
        }
    }

    /**
     * 分享中，需要根据分享用户信息，展示相关内容
     *
     * @param shareSource 用于传递信息
     */
    fun getShareUserInfoContent(shareSource: ShareSourceInfo.ShareSource): String? {
        val userName = ZmVideoMultiInstHelper.getConfInst(shareSource.instId).getUserById(shareSource.userId)?.screenName
        if (userName.isNullOrBlank()) {
            Logger2.warn(TAG, "[getShareUserInfoContent] screen name is null or blank")
            return null
        }
        // Uses the same lookup as the waiting text but a different resource, so it returns null
        // under the same conditions.
        return context?.getString(R.string.zm_msg_sharing, userName).also {
            Logger2.info(TAG, "[getShareUserInfoContent] result:$it")
        }
    }

    /**
     * 判断分享用户是否正在接收共享
     *
     * @param shareSource 用于传递信息
     */
    fun isReceivingShare(shareSource: ShareSourceInfo.ShareSource
        ?): Boolean {
        // A missing share source counts as not receiving.
        if (shareSource == null) {
            Logger2.debug(TAG, "[isReceivingShare] share source is null")
            return false
        }
        val shareByUser = ZmVideoMultiInstHelper.getConfInst(shareSource.instId).getUserById(shareSource.userId)
        val shareStatus = shareByUser?.shareStatusObj
        // An unknown user and a user without a status object both give false.
        if (shareStatus == null) {
            Logger2.debug(TAG, "[isReceivingShare] share status is null")
            return false
        }

        val result = shareStatus.isReceiving
        Logger2.debug(TAG, "[isReceivingShare] result:$result")
        return result
    }

    /**
     * @return 是否可以展示label
     */
    fun canShowShareUserInfoLabel(): Boolean {
        val provider = ServiceLocator.getInstance().getService(IZmMeetingService::class.java)
        if (provider == null) {
            Logger2.debug(TAG, "[canShowShareUserInfoLabel] meetingServiceProvider is null")
            return false
        }

        val mainConfViewModel = provider.getMainConfViewModel(context)
        // The toolbar check runs first, so when both conditions hold the log names only the
        // toolbar.
        if (provider.isToolbarShowing(mainConfViewModel)) {
            Logger2.debug(TAG, "[canShowShareUserInfoLabel] toolbar is shown")
            return false
        }
        if (provider.isInEdit(mainConfViewModel)) {
            Logger2.debug(TAG, "[canShowShareUserInfoLabel] is in edit")
            return false
        }
        Logger2.info(TAG, "[canShowShareUserInfoLabel] can show share user label")
        return true
    }

    /**
     * @return 获取当前正在普通共享的用户
     */
    fun getCurrentNormalShareUser(): ShareSourceInfo.ShareSource? {
        // Returns a copy rather than the provider's own object, or null when the provider has no
        // source for this context.
        val shareSource = ShareSourceProvider.instance.getShareSource(context)?.copy()
        Logger2.info(TAG, "[getCurrentNormalShareUser] result:$shareSource")
        return shareSource
    }
}
