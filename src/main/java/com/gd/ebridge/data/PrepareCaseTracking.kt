/*
 * Records a case's tracking parameters in preferences, each value encrypted, and then starts
 * SignalrServiceHub with TRACKING_INTENT set to PREPARE_TRACKING. All the preferences are written
 * before the service is started.
 */
package com.gd.ebridge.data

import android.content.Intent
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.helpers.GdUtils
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnArrived
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

internal fun DataManager.prepareCaseTrackingBody(
    localCaseId: Long,
    destination: Destination,
    onArrived: OnArrived,
    scope: CoroutineScope,
) {
    scope.logInfo("Preparing tracking service for localCaseId $localCaseId.")
    // Stores the local case id under the preparing key, where the start step writes
    // TRACKING_TRIP_ID instead.
    preferencesHelper.putString("SHARED_PREFERENCES_PREPARING_TRACKING_LOCAL_CASE_ID", GdUtils.encryptText("$localCaseId"))
    preferencesHelper.putString("TRACKING_IS_CASE_TRIP", GdUtils.encryptText("true"))
    // The receiving ids and the destination id both take the destination's deviceId.
    preferencesHelper.putString("TRACKING_RECEIVING_IDS", GdUtils.encryptText("${destination.deviceId}"))
    preferencesHelper.putString("TRACKING_DESTINATION_ID", GdUtils.encryptText("${destination.deviceId}"))
    preferencesHelper.putString("TRACKING_SENDER_ID", GdUtils.encryptText(getDeviceId()))
    // A null latitude or longitude is stored as an encrypted empty string.
    preferencesHelper.putString("TRACKING_DESTINATION_LATITUDE", GdUtils.encryptText(destination.latitude.orEmpty()))
    preferencesHelper.putString("TRACKING_DESTINATION_LONGITUDE", GdUtils.encryptText(destination.longitude.orEmpty()))
    val gson = com.gd.model.helper.JsonHelper.caseGson()
    // The arrival event is serialised with the case Gson configuration before it is encrypted.
    preferencesHelper.putString("TRACKING_ON_ARRIVED_EVENT", GdUtils.encryptText(gson.toJson(onArrived)))
    // This is written only when createEvent and its subType exist. Otherwise any earlier
    // ARRIVED_CONTROL_NAME stays in place.
    onArrived.createEvent?.subType?.let { preferencesHelper.putString("ARRIVED_CONTROL_NAME", GdUtils.encryptText(it)) }
    val intent = Intent(context, SignalrServiceHub::class.java).apply { putExtra("TRACKING_INTENT", "PREPARE_TRACKING") }
    startSignalrService(intent)
}
