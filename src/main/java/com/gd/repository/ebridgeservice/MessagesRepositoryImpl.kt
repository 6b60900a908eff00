/*
 * Sends the stop-reminder request to ebridgeService through a one-shot NetworkBoundResource and
 * returns the Resource from execute. shouldFetch returns true, and processResponse passes the
 * response through unchanged.
 */
package com.gd.repository.ebridgeservice

import androidx.lifecycle.LiveData
import com.gd.model.ebridge.request.StopUnopenedMessageReminderRequest
import com.gd.model.ebridge.response.StopUnopenedMessageReminderResponse
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource
import javax.inject.Inject

class MessagesRepositoryImpl @Inject constructor(
        private val serviceGenerator: ServiceGenerator) : MessagesRepository {

    override suspend fun stopUnopenedMessageReminder(request: StopUnopenedMessageReminderRequest): Resource<StopUnopenedMessageReminderResponse> {
        return object :
            NetworkBoundResource<StopUnopenedMessageReminderResponse,
                    StopUnopenedMessageReminderResponse>() {

            /**
             * Lives only as long as this call's anonymous object: saveCallResult fills it and
             * loadFromDb reads it, so it stays null until a response is saved.
             */
            private var data: StopUnopenedMessageReminderResponse? = null

            override fun loadFromDb() = data
            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.stopUnopenedMessageReminder(request)

            override suspend fun saveCallResult(data: StopUnopenedMessageReminderResponse) {
                // The parameter named data shadows the field, so this.data is needed to write the
                // field.
                this.data = data
            }

            override fun shouldFetch(data: StopUnopenedMessageReminderResponse?): Boolean {
                return true
            }

            override fun processResponse(data: StopUnopenedMessageReminderResponse): StopUnopenedMessageReminderResponse {
                return data
            }
        }.execute()
    }
}
