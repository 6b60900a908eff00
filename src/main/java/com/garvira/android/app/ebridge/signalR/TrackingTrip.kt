/*
 * Restarts SignalrServiceHub after storing tracking details from a transaction request. The
 * service is stopped first. Then the receiver device ids are joined with commas, and the first
 * receiver's transaction id, the joined id list and the first receiver's device id are saved to
 * the default shared preferences. The service is then started again with the same intent, after
 * those values are written.
 */
package com.garvira.android.app.ebridge.signalR

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest

class TrackingTrip {
    fun startLocationTracking(request: SendTextAndFilesTransactionToDevicesRequest, context: Context) {

        val i = Intent(context, SignalrServiceHub::class.java)
        context.stopService(i)

        var textReceivingIds = ""
        for (list in request.receiverDeviceList) {
            // Receivers 5 and 9 give "5,9,", which is trimmed to "5,9" when saved.
            textReceivingIds += "${list.receiverDeviceId},"
        }

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // An empty receiver list throws here, after the service has already been stopped and
        // before anything is saved.
        val receiverFirstInList = request.receiverDeviceList[0]

        SharedPreferencesHelper.saveTrackingTransactionId(sharedPref, receiverFirstInList.transactionId)
        // Drop the trailing comma from the joined ids
        SharedPreferencesHelper.saveTrackingReceivingIds(sharedPref, textReceivingIds.substring(0, textReceivingIds.length - 1))
        SharedPreferencesHelper.saveTrackingDestinationId(sharedPref, receiverFirstInList.receiverDeviceId)


        context.startService(i)
    }
}
