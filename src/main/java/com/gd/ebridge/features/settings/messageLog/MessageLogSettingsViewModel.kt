/*
 * Copies the message settings from AppSettings into read-only properties once, when the view model
 * is built, so later changes to the stored settings do not reach them. Only the auto refresh
 * interval can be re-read, through refreshFlows, into a pair of StateFlows. refreshFlows sets the
 * unit before the value because the value conversion reads the new unit.
 */
package com.gd.ebridge.features.settings.messageLog

import androidx.lifecycle.ViewModel
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MessageLogSettingsViewModel(
    val settings: AppSettings,
) : ViewModel() {
    val linkedAlertDeviceIds: String
    val formKeyValuePairs: String
    val maxMessageToDownloadAge: Long
    val deleteSentMessagesTime: Long
    val deleteUnsentMessagesTime: Long
    val retryUnsentMessagesTime: Long
    val stopTrackingWhenMessageDeleted: Boolean
    val deleteReceivedMessagesTime: Long
    /**
     * The starting values of 1 and Minute are replaced by refreshFlows during init, before the
     * object can be observed.
     */
    val durationValue = MutableStateFlow(1)
    val durationUnit = MutableStateFlow(TimeUnit.Minute)

    val albumPictureAttachments: Boolean
    val deviceStorageFileAttachments: Boolean
    val videoClipAttachments: Boolean
    val audioAttachments: Boolean
    val cameraPhotoAttachments: Boolean
    val formAttachments: Boolean
    val vitalSignsAttachments: Boolean
    val monitorDataAttachments: Boolean
    val barcodeScanAttachments: Boolean
    val barcodeScanPreviewWindow: Boolean

    init {
        val ms = settings.messagesSettings
        // The list is flattened into a comma-separated string, so ids 3 and 7 become "3,7".
        linkedAlertDeviceIds = ms.linkedAlertDeviceIds.joinToString(",")
        formKeyValuePairs = ms.formKeyValuePairs
        maxMessageToDownloadAge = ms.maxMessageToDownloadAge
        deleteSentMessagesTime = ms.deleteSentMessagesTime
        deleteUnsentMessagesTime = ms.deleteUnsentMessagesTime
        retryUnsentMessagesTime = ms.retryUnsentMessagesTime
        stopTrackingWhenMessageDeleted = ms.stopTrackingWhenMessageDeleted
        deleteReceivedMessagesTime = ms.deleteReceivedMessagesTime
        albumPictureAttachments = ms.albumPictureAttachments
        deviceStorageFileAttachments = ms.deviceStorageFileAttachments
        videoClipAttachments = ms.videoClipAttachments
        audioAttachments = ms.audioAttachments
        cameraPhotoAttachments = ms.cameraPhotoAttachments
        formAttachments = ms.formAttachments
        vitalSignsAttachments = ms.vitalSignsAttachments
        monitorDataAttachments = ms.monitorDataAttachments
        barcodeScanAttachments = ms.barcodeScanAttachments
        barcodeScanPreviewWindow = ms.barcodeScanPreviewWindow

        // This must stay after the declarations of durationValue and durationUnit, since Kotlin
        // runs initializers in order and those flows would still be null if init ran first.
        refreshFlows()
    }

    fun refreshFlows()
    {
        durationUnit.update {
            // Stored code 0 maps to Minute and 1 maps to Hour; any other code falls back to
            // Minute.
            when (settings.messagesSettings.autoRefreshIntervalUnits) {
                0 -> TimeUnit.Minute
                1 -> TimeUnit.Hour
                else -> TimeUnit.Minute
            }
        }
        // The interval is stored in minutes; show it in hours when that unit is selected
        durationValue.update {
            var duration: Int = settings.messagesSettings.autoRefreshInterval
            // This reads the unit set just above, which is why the unit update comes first.
            if (durationUnit.value == TimeUnit.Hour)
                // Integer division truncates, so 90 stored minutes show as 1 hour and 30 show as
                // 0.
                duration /= 60
            duration
        }
    }
}
