package com.garvira.android.app.eNetMessenger.signalR

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest

class TrackingTrip {
    /**
     * The receiver list must not be empty, because its first entry supplies the saved transaction
     * and destination ids.
     */
    fun startLocationTracking(request : SendTextAndFilesTransactionToDevicesRequest, context : Context){
        val intent = Intent(context, SignalrServiceHub::class.java)
        // The service stays stopped while the tracking values are rewritten and is started again
        // only after all three are saved.
        context.stopService(intent)
        //add all friends ids to recieving id (all of those who get our trackin info)
        //use SendTextAndFIlesTransactionToDevicesRequest since all ids are stored there
        var receivingIdList = ""
        // Each id gets a trailing comma, which is trimmed below, so ids "a" and "b" give "a,b,",
        // then "a,b".
        request.receiverDeviceList.forEach {
            receivingIdList += it.receiverDeviceId + ","
        }
        //get sharedPreferences
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        //store transaction id
        SharedPreferencesHelper.saveTrackingTransactionId(sharedPreferences, request.receiverDeviceList[0].transactionId)
        //cut , from end of recieverIdList
        receivingIdList = receivingIdList.substring(0, receivingIdList.length - 1)
        //now store the ids
        SharedPreferencesHelper.saveTrackingReceivingIds(sharedPreferences,receivingIdList)
        //store the destination id
        SharedPreferencesHelper.saveTrackingDestinationId(sharedPreferences,request.receiverDeviceList[0].receiverDeviceId)
        //End of gettin necissary inf for receiving id
        //and finally start the tracking
        context.startService(intent)
    }
}
