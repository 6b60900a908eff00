/*
 * Writes the same encrypted tracking preferences as the prepare step, keyed to a server trip id.
 * It then calls startTrackingService instead of sending a PREPARE_TRACKING intent to the service
 * hub.
 */
package com.gd.ebridge.data

import com.gd.ebridge.helpers.GdUtils
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnArrived
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

internal fun DataManager.startCaseTrackingBody(
    tripId: Long,
    destination: Destination,
    onArrived: OnArrived,
    scope: CoroutineScope,
) {
    scope.logInfo("Starting case tracking.")
    // The trip id here takes the place of the local case id written during preparation.
    preferencesHelper.putString("TRACKING_TRIP_ID", GdUtils.encryptText("$tripId"))
    preferencesHelper.putString("TRACKING_IS_CASE_TRIP", GdUtils.encryptText("true"))
    preferencesHelper.putString("TRACKING_RECEIVING_IDS", GdUtils.encryptText("${destination.deviceId}"))
    preferencesHelper.putString("TRACKING_DESTINATION_ID", GdUtils.encryptText("${destination.deviceId}"))
    preferencesHelper.putString("TRACKING_SENDER_ID", GdUtils.encryptText(getDeviceId()))
    preferencesHelper.putString("TRACKING_DESTINATION_LATITUDE", GdUtils.encryptText(destination.latitude.orEmpty()))
    preferencesHelper.putString("TRACKING_DESTINATION_LONGITUDE", GdUtils.encryptText(destination.longitude.orEmpty()))
    val gson = JsonHelper.caseGson()
    preferencesHelper.putString("TRACKING_ON_ARRIVED_EVENT", GdUtils.encryptText(gson.toJson(onArrived)))
    // A missing subType leaves any earlier ARRIVED_CONTROL_NAME unchanged.
    onArrived.createEvent?.subType?.let { preferencesHelper.putString("ARRIVED_CONTROL_NAME", GdUtils.encryptText(it)) }
    // The service starts only after every preference above has been written.
    startTrackingService()
}
