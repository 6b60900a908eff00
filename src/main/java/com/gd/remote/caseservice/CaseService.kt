/*
 * Declares the case backend's HTTP endpoints for Retrofit, which generateCaseService turns into an
 * implementation whose requests pass through the token and User-Agent interceptor. Each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. Because every
 * path starts with a slash, Retrofit resolves it against the host of caseBaseUrl, dropping any
 * path the base URL has. Bodies and replies go through the case Gson from JsonHelper.
 */
package com.gd.remote.caseservice

import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.DeviceStatus
import com.gd.model.ebridge.MuteStatus
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.network.caseservice.response.CaseEventResult
import com.gd.model.network.caseservice.response.CaseEventsResponse
import com.gd.model.network.caseservice.response.CaseResponse
import com.gd.model.network.caseservice.response.CaseResult
import com.gd.model.network.caseservice.response.DeviceStatusResult
import com.gd.model.network.caseservice.response.MuteStatusResult
import com.gd.model.network.caseservice.response.ViewStatusRequest
import com.gd.model.network.caseservice.response.ViewStatusResult
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

interface CaseService {

  /**
   * The reply comes back as raw JSON, and nothing here puts a token into
   * ServiceGenerator.caseToken.
   */
  @POST("/api/v1/authenticate")
  fun authenticate(@Body credential: Credential): Call<JsonObject?>

  @GET("/api/v2/case-data/{caseId}")
  fun getCase(@Path("caseId") caseId: Long): Call<CaseResponse?>

  /**
   * Each argument fills one URL-encoded segment, e.g. device 7 with includeClosed false gives
   * /api/v1/case-info/7/false/ followed by startTime.
   */
  @GET("/api/v1/case-info/{deviceId}/{includeClosed}/{startTime}")
  fun getCaseInfos(
    @Path("deviceId") deviceId: Int,
    @Path("includeClosed") includeClosed: Boolean,
    @Path("startTime") startTime: String
  ): Call<MutableList<CaseInfo>?>

  @PUT("/api/v1/device-status")
  fun sendOnlineStatus(@Body deviceStatus: List<DeviceStatus?>): Call<DeviceStatusResult?>

  /**
   * Same path as sendOnlineStatus but POST, sending the device ids as a JSON array to query their
   * status.
   */
  @POST("/api/v1/device-status")
  fun getOnlineStatus(@Body deviceIds: IntArray): Call<DeviceStatusResult?>

  @GET("/api/v1/view-statuses/{caseId}")
  fun getCaseViewedStatus(@Path("caseId") caseId: Long): Call<ViewStatusResult?>

  @POST("/api/v1/view-statuses/{caseId}/{deviceId}")
  fun sendCaseViewedStatus(
    @Path("caseId") caseId: Long,
    @Path("deviceId") deviceId: Int
  ): Call<ViewStatusResult?>

  /**
   * Overload that sends a ViewStatusRequest body instead of ids in the path.
   */
  @POST("/api/v2/view-statuses")
  fun sendCaseViewedStatus(@Body viewStatusRequest: ViewStatusRequest): Call<ViewStatusResult?>

  @GET("/api/v2/case-events/{caseId}/{startEventId}")
  fun getCaseEvents(
    @Path("caseId") caseId: Long,
    @Path("startEventId") startEventId: Long
  ): Call<CaseEventsResponse?>

  @GET("/api/v1/attachment/{fileId}")
  @Streaming
  fun downloadAttachment(@Path("fileId") fileId: Int?): Call<ResponseBody?>

  /**
   * Retrofit omits a header whose value is null, so the two createdByChild headers are optional.
   */
  @POST("/api/v1/attachment")
  @Multipart
  fun uploadAttachment(
    @Header("fileId") fileId: String,
    @Header("createdByChild") createdByChild: String?,
    @Header("createdByChildDeviceId") createdByChildDeviceId: String?,
    @Part requestBody: MultipartBody.Part
  ): Call<ResponseBody?>

  @GET("/api/v1/case-info/{caseId}")
  fun getCaseInfo(@Path("caseId") caseId: Long): Call<CaseInfo?>

  @GET("/api/v1/case-templates/{guid}/revision/{revision}")
  fun getCaseTemplate(@Path("guid") guid: String, @Path("revision") revision: Int): Call<JsonObject?>

  @GET("/api/v1/case-templates/{guid}")
  fun getCaseTemplate(@Path("guid") guid: String): Call<JsonObject?>


  @POST("/api/v1/mute-statuses")
  fun getMuteStatus(@Body muteStatus: List<MuteStatus?>): Call<MuteStatusResult?>

  /**
   * PUT writes mute statuses, while the POST above on the same path reads them.
   */
  @PUT("/api/v1/mute-statuses")
  fun sendMuteStatus(@Body muteStatus: List<MuteStatus?>): Call<MuteStatusResult?>

  @POST("/api/v1/case-data")
  fun sendCase(@Body workflowCase: WorkflowCase): Call<CaseResult?>

  @POST("/api/v1/case-events")
  fun sendEvents(@Body caseEvents: List<CaseEvent?>): Call<List<CaseEventResult>?>
}
