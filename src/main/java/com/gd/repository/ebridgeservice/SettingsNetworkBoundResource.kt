/*
 * Requests settings from the remote service and copies them into the app's message, case,
 * security, integrations and live-streaming settings, as a NetworkBoundResource that never reads a
 * cache. Each setting is looked up by name in the response list. A parsed value replaces the
 * stored one, and a missing or unparsable value mostly keeps what was stored. Each settings group
 * is saved after all of its fields are set.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.response.GetSettingsResponse
import com.gd.model.ebridge.response.Setting
import com.gd.repository.utils.NetworkBoundResource
import com.gd.utils.extension.postValueIfChanged

class SettingsNetworkBoundResource(
    private val repository: SettingsRepositoryImpl,
    private val request: GetSettingsRequest
) : NetworkBoundResource<GetSettingsResponse?, GetSettingsResponse?>() {

    override suspend fun requestRemote(): GetSettingsResponse {
        return repository.serviceGenerator.ebridgeService.getSettings(request)
    }

    override fun loadFromDb(): GetSettingsResponse? {
        // With no cached copy, this resource holds only what the network returns.
        return null
    }

    /**
     * Always true, so every call goes to the network.
     */
    override fun shouldFetch(data: GetSettingsResponse?) = true

    override fun processResponse(response: GetSettingsResponse?) = response

    override suspend fun saveCallResult(item: GetSettingsResponse?) {
        // A null response leaves every stored setting untouched.
        if (item == null) return
        val messageSettings = repository.appSettings.messagesSettings
        val messageSettingsResponse = item.settings
        // Splits on commas and drops entries that are not integers, so "1, 2,x" gives [1, 2]. A
        // missing key keeps the old list. An empty value gives an empty list, because its single
        // blank entry fails to parse.
        messageSettings.linkedAlertDeviceIds =
            messageSettingsResponse.valueOf("linked-alert-device-ids")?.split(",")
                ?.mapNotNull { it.trim().toIntOrNull() } ?: messageSettings.linkedAlertDeviceIds
        // Unlike the other fields, a missing key clears this one instead of keeping the old value.
        messageSettings.formKeyValuePairs =
            messageSettingsResponse.valueOf("form-key-value-pairs") ?: ""
        // Time values are multiplied by 1000, so "300" is stored as 300000. A non-numeric value
        // makes toLongOrNull return null, and the old value is kept.
        messageSettings.deleteSentMessagesTime =
            messageSettingsResponse.valueOf("delete-sent-messages-time")?.toLongOrNull()
                ?.times(1000) ?: messageSettings.deleteSentMessagesTime
        messageSettings.deleteReceivedMessagesTime =
            messageSettingsResponse.valueOf("delete-received-messages-time")?.toLongOrNull()
                ?.times(1000) ?: messageSettings.deleteReceivedMessagesTime
        // String.toBoolean is true only for "true", ignoring case. Any other present value, such
        // as "yes", sets false rather than falling back.
        messageSettings.albumPictureAttachments =
            messageSettingsResponse.valueOf("enable-album-picture-attachments")?.toBoolean()
                ?: messageSettings.albumPictureAttachments
        messageSettings.deviceStorageFileAttachments =
            messageSettingsResponse.valueOf("enable-device-storage-file-attachments")?.toBoolean()
                ?: messageSettings.deviceStorageFileAttachments
        messageSettings.maxMessageToDownloadAge =
            messageSettingsResponse.valueOf("max-message-to-download-age")?.toLongOrNull()
                ?.times(1000) ?: messageSettings.maxMessageToDownloadAge
        messageSettings.stopTrackingWhenMessageDeleted =
            messageSettingsResponse.valueOf("stop-tracking-when-message-deleted-automatically")
                ?.toBoolean() ?: messageSettings.stopTrackingWhenMessageDeleted
        messageSettings.videoClipAttachments =
            messageSettingsResponse.valueOf("enable-video-clip-attachments")?.toBoolean()
                ?: messageSettings.videoClipAttachments
        messageSettings.audioAttachments =
            messageSettingsResponse.valueOf("enable-audio-attachments")?.toBoolean()
                ?: messageSettings.audioAttachments
        messageSettings.cameraPhotoAttachments =
            messageSettingsResponse.valueOf("enable-camera-photo-attachments")?.toBoolean()
                ?: messageSettings.cameraPhotoAttachments
        messageSettings.formAttachments =
            messageSettingsResponse.valueOf("enable-form-attachments")?.toBoolean()
                ?: messageSettings.formAttachments
        messageSettings.vitalSignsAttachments =
            messageSettingsResponse.valueOf("enable-vital-signs-attachments")?.toBoolean()
                ?: messageSettings.vitalSignsAttachments
        messageSettings.monitorDataAttachments =
            messageSettingsResponse.valueOf("enable-monitor-data-attachments")?.toBoolean()
                ?: messageSettings.monitorDataAttachments
        messageSettings.barcodeScanAttachments =
            messageSettingsResponse.valueOf("enable-barcode-scan-attachments")?.toBoolean()
                ?: messageSettings.barcodeScanAttachments
        messageSettings.barcodeScanPreviewWindow =
            messageSettingsResponse.valueOf("enable-barcode-scan-preview-window")?.toBoolean()
                ?: messageSettings.barcodeScanPreviewWindow
        messageSettings.deleteUnsentMessagesTime =
            messageSettingsResponse.valueOf("delete-unsent-messages-time")?.toLongOrNull()
                ?.times(1000) ?: messageSettings.deleteUnsentMessagesTime
        messageSettings.retryUnsentMessagesTime =
            messageSettingsResponse.valueOf("retry-unsent-messages-for-time")?.toLongOrNull()
                ?.times(1000) ?: messageSettings.retryUnsentMessagesTime
        // Message fields are saved together after all of them are assigned.
        messageSettings.save()

        val caseSettings = repository.appSettings.caseSettings
        // This is the same settings list as above, read under another name.
        val caseSettingsResponse = item.settings
        caseSettings.suppressCaseNotificationsForLinkedAlertDevices =
            caseSettingsResponse.valueOf("suppress-case-notifications-for-linked-alert-devices")
                ?.toBoolean() ?: caseSettings.suppressCaseNotificationsForLinkedAlertDevices
        // This uses the same ×1000 rule as the message times, and a missing or non-numeric value
        // keeps the stored time.
        caseSettings.deleteSentCasesTime =
            caseSettingsResponse.valueOf("delete-sent-cases-time")?.toLongOrNull()?.times(1000)
                ?: caseSettings.deleteSentCasesTime
        caseSettings.deleteUnsentCasesTime =
            caseSettingsResponse.valueOf("delete-unsent-cases-time")?.toLongOrNull()?.times(1000)
                ?: caseSettings.deleteUnsentCasesTime
        caseSettings.retryUnsentCasesForTime =
            caseSettingsResponse.valueOf("retry-unsent-cases-for-time")?.toLongOrNull()?.times(1000)
                ?: caseSettings.retryUnsentCasesForTime
        caseSettings.maxCaseToDownloadAge =
            caseSettingsResponse.valueOf("max-case-to-download-age")?.toLongOrNull()?.times(1000)
                ?: caseSettings.maxCaseToDownloadAge
        caseSettings.save()

        // The security and integrations settings parse the same list themselves.
        repository.appSettings.securitySettings.applySettings(item.settings)

        repository.appSettings.integrationsSettings.updateFromSettings(item.settings)

        val liveStreaming = repository.appSettings.liveStreaming
        val liveStreamingResponse = item.settings
        // The interpreter flag is an observable, so it goes through postValueIfChanged. Its
        // current value is the fallback when the key is absent.
        liveStreaming.enableInterpreter.postValueIfChanged(
            liveStreamingResponse.valueOf("enable-interpreter")?.toBoolean()
                ?: liveStreaming.enableInterpreter.value
        )
        liveStreaming.allowSms =
            liveStreamingResponse.valueOf("enable-sms-destinations")?.toBoolean()
                ?: liveStreaming.allowSms
        liveStreaming.allowEmail =
            liveStreamingResponse.valueOf("enable-email-destinations")?.toBoolean()
                ?: liveStreaming.allowEmail
        // The key names the unit as seconds, and the value is multiplied by 1000, so "60" becomes
        // 60000.
        liveStreaming.idleZoomCallTimeout =
            (liveStreamingResponse.valueOf("idle-zoom-call-timeout-in-seconds")?.toLong()
                ?.times(1000) ?: liveStreaming.idleZoomCallTimeout)
        liveStreaming.save()
    }

    /**
     * Returns the value of the first setting with that name, or null when none matches. Later
     * duplicates are ignored.
     */
    private fun List<Setting>.valueOf(name: String): String? =
        this.find { it.name == name }?.value

}
