/*
 * Declares the Retrofit interface for the eBridge HTTP API. Each suspend method maps to one
 * endpoint: its @Body argument is serialized by the client's converter, and the reply is parsed
 * into the declared return type. The endpoints cover authentication, config and settings, message
 * statuses and sending, attachments and forms, devices, lifenet patient records, meetings, epcr
 * fields and interpreter sessions. Paths that start with a slash resolve against the host of the
 * base URL. The two @Url methods instead take a full address from the caller.
 */
package com.gd.remote.ebridgeservice

import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.GetEpcrFieldInfosRequest
import com.gd.model.ebridge.epcr.GetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.model.ebridge.request.DownloadAttachmentRequest
import com.gd.model.ebridge.request.DownloadFormTemplateRequest
import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.model.ebridge.request.GetConfigRequest
import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.GetMessageStatusRequest
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.request.GetUnopenedMessagesRequest
import com.gd.model.ebridge.request.SendMessageRequest
import com.gd.model.ebridge.request.StartInterpreterSessionRequest
import com.gd.model.ebridge.request.StopUnopenedMessageReminderRequest
import com.gd.model.ebridge.request.UpdateDeviceInfoRequest
import com.gd.model.ebridge.request.UpdateMessageStatusRequest
import com.gd.model.ebridge.response.AuthenticateResponse
import com.gd.model.ebridge.response.DownloadFormTemplateResponse
import com.gd.model.ebridge.response.GetAccountsResponse
import com.gd.model.ebridge.response.GetConfigResponse
import com.gd.model.ebridge.response.GetDevicesResponse
import com.gd.model.ebridge.response.GetSettingsResponse
import com.gd.model.ebridge.response.GetUnopenedMessagesResponse
import com.gd.model.ebridge.response.MessageStatusResponse
import com.gd.model.ebridge.response.SendMessageResponse
import com.gd.model.ebridge.response.StartInterpreterSessionResponse
import com.gd.model.ebridge.response.StopUnopenedMessageReminderResponse
import com.gd.model.ebridge.response.UploadAttachmentResponse
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.model.ebridge.zoom.AddToMeeting
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.EndMeeting
import com.gd.model.ebridge.zoom.JoinMeeting
import com.gd.model.ebridge.zoom.Meeting
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.PatientRecord
import com.gd.model.lifenet.network.request.GetPatientRecordInfos
import com.gd.model.lifenet.network.request.GetPatientRecordRequest
import com.google.gson.JsonObject

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface EbridgeService {

    /**
     * For suspend methods that return a parsed body, Retrofit throws an HttpException on a non-2xx
     * status, so callers must catch it rather than check a status code.
     */
    @POST("/api/v2/authenticate")
    suspend fun authenticate(
        @Body credential: Credential
    ): AuthenticateResponse

    @POST("/api/configs/v1/get-config/")
    suspend fun getConfig(
        @Body getConfigRequest: GetConfigRequest
    ): GetConfigResponse

    /**
     * The request takes a list, so statuses for several entries are fetched in one call, and the
     * nullable return type forces callers to handle a null list.
     */
    @POST("/api/messages/v1/get-message-statuses")
    suspend fun getMessageStatuses(
        @Body request: List<GetMessageStatusRequest>
    ): List<MessageStatusResponse>?

    @PUT("/api/messages/v1/update-message-statuses")
    suspend fun updateMessageStatus(
        @Body request: List<UpdateMessageStatusRequest>
    ): List<MessageStatusResponse>

    @POST("/api/messages/v1/unopened-messages")
    suspend fun getUnopenedMessages(
        @Body request: GetUnopenedMessagesRequest
    ): MutableList<GetUnopenedMessagesResponse>

    @Streaming
    @POST("/api/attachments/v1/download")
    suspend fun downloadAttachment(
        @Body request: DownloadAttachmentRequest
    ): ResponseBody

    /**
     * The upload id travels in the UploadIds header as the decimal text of the Int, while the file
     * bytes come from the RequestBody the caller builds.
     */
    @Streaming
    @POST("/api/attachments/v1/upload")
    suspend fun uploadAttachment(
        @Header("UploadIds") uploadId: Int,
        @Body body: RequestBody
    ): MutableList<UploadAttachmentResponse>

    @Streaming
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Body body: RequestBody
    ): retrofit2.Response<ResponseBody>

    @POST("/api/messages/v1/stop-unopened-message-reminders")
    suspend fun stopUnopenedMessageReminder(
        @Body stopUnopenedMessageReminderRequest: StopUnopenedMessageReminderRequest
    ): StopUnopenedMessageReminderResponse

    @POST("/api/forms/v1/get-template")
    suspend fun downloadFormTemplate(
        @Body downloadFormTemplateRequest: DownloadFormTemplateRequest
    ): DownloadFormTemplateResponse

    @POST("/api/messages/v1/send-messages")
    suspend fun sendMessages(
        @Body messages: List<SendMessageRequest>
    ): MutableList<SendMessageResponse>

    @POST("/api/settings/v1/get-accounts")
    suspend fun getAccounts(
        @Body getAccountsRequest: GetAccountsRequest
    ): GetAccountsResponse

    @POST("/api/settings/v1/get-settings")
    suspend fun getSettings(
        @Body settingsRequest: GetSettingsRequest
    ): GetSettingsResponse

    @POST("/api/devices/v1/get-devices")
    suspend fun getDevices(
        @Body getDevicesRequest: GetDevicesRequest
    ): GetDevicesResponse

    /**
     * The reply is parsed as a generic JsonObject rather than a typed model, so callers read
     * fields by name.
     */
    @PUT("/api/devices/v1/update-device-info")
    suspend fun updateDeviceInfo(
        @Body updateDeviceInfoRequest: UpdateDeviceInfoRequest
        ): JsonObject

    @POST("/api/telemetry/lifenet/v1/get-patient-record")
    suspend fun getPatientRecord(
        @Body getPatientRecordRequest: GetPatientRecordRequest
    ): PatientRecord


    /**
     * Returns a list of LifenetRecord entities, unlike getPatientRecord, which returns one
     * PatientRecord.
     */
    @POST("/api/telemetry/lifenet/v1/get-patient-record-infos")
    suspend fun getPatientRecordInfos(
        @Body getPatientRecordInfos: GetPatientRecordInfos
    ): MutableList<LifenetRecord>

    @POST("/api/zoom/v4/create-meeting")
    suspend fun createMeetingV4(
        @Body createMeeting: CreateMeeting
    ): Meeting

    /**
     * As with join and end, the trailing slash is part of the path sent, and the reply is an
     * untyped JsonObject.
     */
    @POST("/api/v1/zoom/add-to-meeting/")
    suspend fun addToMeeting(
        @Body addToMeeting: AddToMeeting
    ): JsonObject

    @POST("/api/v1/zoom/join-meeting/")
    suspend fun joinMeeting(
        @Body joinMeeting: JoinMeeting
    ): JsonObject

    @POST("/api/v1/zoom/end-meeting/")
    suspend fun endMeeting(
        @Body endMeeting: EndMeeting
    ): JsonObject

    @GET("/api/v1/zoom/user-tokens/")
    suspend fun getZoomUserTokens(): ZoomUserTokens

    @GET("/api/settings/v2/sdk-credentials")
    suspend fun getSdkCredentials(): SdkCredentials

    /**
     * Even the read calls here are POSTs with a request object, so their parameters travel in the
     * JSON body, not the query string.
     */
    @POST("/api/epcr/v1/get-field-infos")
    suspend fun getEpcrFieldInfos(
        @Body getEpcrFieldInfosRequest: GetEpcrFieldInfosRequest
    ):MutableList<EpcrFieldInfo>

    @POST("/api/epcr/v1/get-fields")
    suspend fun getEpcrFields(
        @Body getEpcrFieldsRequest: GetEpcrFieldsRequest
    ):EpcrFields

    @POST("/api/epcr/v1/set-fields")
    suspend fun setEpcrFields(
        @Body epcrFieldsRequest: SetEpcrFieldsRequest
    ):SetEpcrFieldsResponse

    @GET("/api/file/v1/config-images/{imageId}")
    suspend fun getActionButtonImage(
        @Path("imageId") imageId: String
    ):ResponseBody

    @POST
    suspend fun startInterpreterSession(
        @Url url: String,
        @Body startInterpreterSessionRequest: StartInterpreterSessionRequest
    ): StartInterpreterSessionResponse

}
