/*
 * Holds the video configuration screen's state as LiveData, read from the AppSettings live
 * streaming preferences and the Zoom SDK meeting settings. refresh re-reads both sources, and it
 * runs at construction and after each change the screen makes. setDefaultCallType and reset write
 * the stored settings first and then update what the screen shows.
 */
package com.gd.ebridge.features.settings.videoConfigurationSettings

import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.LiveStreaming
import com.gd.zoom.ZoomHelper

class VideoConfigurationSettingsViewModel(
    val zoomHelper: ZoomHelper,
    val appSettings: AppSettings,
) : ViewModel() {

    val muteMicOnJoin = MutableLiveData<Boolean>()
    val turnOffVideoOnJoin = MutableLiveData<Boolean>()
    /**
     * Starts as GONE, and refresh only ever sets it to VISIBLE.
     */
    val visibility = MutableLiveData(View.GONE)
    val defaultCallTypeLabel = MutableLiveData("")
    val callLogIntervalLabel = MutableLiveData("")
    val retentionLabel = MutableLiveData("")
    val allowSms = appSettings.liveStreaming.allowSms
    val allowEmail = appSettings.liveStreaming.allowEmail
    val messageEvent = SingleLiveEvent<Any>()

    init {
        refresh()
    }

    fun refresh() {
        // A missing meeting settings helper, or a null turnOffVideoOnJoin on the next line, both
        // read as false.
        muteMicOnJoin.postValueIfChanged(zoomHelper.zoomSdk().meetingSettingsHelper?.isMuteMyMicrophoneWhenJoinMeetingEnabled ?: false)
        turnOffVideoOnJoin.postValueIfChanged(zoomHelper.turnOffVideoOnJoin ?: false)
        updateDefaultCallTypeLabel()
        callLogIntervalLabel.postValueIfChanged(
            "Delete call log after ${formatDurationText(appSettings.liveStreaming.callLogDeleteInterval)}"
        )
        // This label is assigned with value rather than posted, so refresh must run on the main
        // thread. The posted labels above change later, once the main thread processes the posts.
        retentionLabel.value = formatDurationText(appSettings.liveStreaming.idleZoomCallTimeout)
        // For example, a timeout of 0 leaves visibility as it was, while any positive timeout
        // makes the section visible.
        if ((appSettings.liveStreaming.idleZoomCallTimeout > 0)) {
            visibility.postValue(View.VISIBLE)
        }
    }

    private fun updateDefaultCallTypeLabel() {
        when (appSettings.liveStreaming.defaultCallType) {
            LiveStreaming.DefaultCallType.Ask -> {
                defaultCallTypeLabel.postValue("Ask before calling")
            }

            LiveStreaming.DefaultCallType.Video -> {
                defaultCallTypeLabel.postValue("Video call")
            }

            LiveStreaming.DefaultCallType.Audio -> {
                defaultCallTypeLabel.postValue("Audio call")
            }
        }
    }

    fun setDefaultCallType(value: LiveStreaming.DefaultCallType) {
        logInfo<VideoConfigurationSettingsViewModel>("Call Type changed: ${value.name}.")
        appSettings.liveStreaming.defaultCallType = value
        // updateDefaultCallTypeLabel reads the in-memory value just set, so the label changes even
        // before the save on the next line.
        updateDefaultCallTypeLabel()
        appSettings.liveStreaming.save()
    }

    fun reset() {
        logInfo<VideoConfigurationSettingsViewModel>("Reset Video Configuration settings clicked.")
        // Drop the stored live streaming values and reload the defaults.
        val liveStreaming = appSettings.liveStreaming
        // Removing these four stored keys and then calling load makes the live streaming settings
        // be read again without them.
        liveStreaming.preferences.edit {
            remove("LIVE_STREAMING_ALLOW_SMS")
            remove("LIVE_STREAMING_ALLOW_EMAIL")
            remove("LIVE_STREAMING_DEFAULT_CALL_TYPE")
            remove("CALL_LOG_DELETE_INTERVAL")
            apply()
        }
        liveStreaming.load()
        // Both Zoom join options are switched off directly on the SDK helper; when the helper is
        // null, they are left untouched.
        zoomHelper.zoomSdk()
            .meetingSettingsHelper?.setMuteMyMicrophoneWhenJoinMeeting(false)
        zoomHelper.zoomSdk()
            .meetingSettingsHelper?.setTurnOffMyVideoWhenJoinMeeting(false)
        // refresh then republishes the switch states and labels from the reloaded settings.
        refresh()
    }
}
