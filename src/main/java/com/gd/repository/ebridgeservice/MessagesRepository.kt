/*
 * Declares one suspending call that stops the reminder for unopened messages, taking the request
 * model and giving back a Resource.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.StopUnopenedMessageReminderRequest
import com.gd.model.ebridge.response.StopUnopenedMessageReminderResponse
import com.gd.repository.utils.Resource

interface MessagesRepository {
    /**
     * The outcome is delivered as a Resource.
     */
    suspend fun stopUnopenedMessageReminder(request: StopUnopenedMessageReminderRequest): Resource<StopUnopenedMessageReminderResponse>
}
