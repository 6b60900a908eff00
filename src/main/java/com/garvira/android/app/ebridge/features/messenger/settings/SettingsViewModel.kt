/*
 * The class holds the settings screen's one-shot Status events, which the fragment observes.
 * factorySettings and sendLogs publish fixed statuses, and uploadLogs forwards each status that
 * the SOAP client hands to its callback. All of these go through sendViewStatus, which sets the
 * value and then calls call() inside a Ktx.launch on Ktx.mainDispatcher.
 */
package com.garvira.android.app.ebridge.features.messenger.settings

import androidx.lifecycle.x

import com.garvira.android.app.ebridge.custom.SingleLiveEvent
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap
import com.garvira.android.app.ebridge.utils.Ktx

class SettingsViewModel(private val ebridgeSoap: EbridgeSoap) : x() {

    val status: SingleLiveEvent<Status> =
        SingleLiveEvent()

    fun factorySettings() {
        sendViewStatus(Status(ViewStatus.OpenFactorySettings))
    }

    fun sendLogs() {
        sendViewStatus(Status(ViewStatus.SendLogs))
    }

    private fun sendViewStatus(viewStatus: Status) = Ktx.launch(Ktx.mainDispatcher) {
        status.value = viewStatus
        status.call()
    }

    fun uploadLogs() =
        ebridgeSoap.uploadLog { sendViewStatus(it) }
}
