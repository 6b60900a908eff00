/*
 * Works out an event's time as a UTC Date. If the event has any fields, the time comes from the
 * first value of its TimeStamp field. Otherwise it comes from the event's created time.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.helpers.Utils

import java.util.Date

suspend fun getTimeFromEventData(response: CustomEvent): Date? {
    val field: CustomEvent.Field?
    val strValue: String?
    return if (response.fields.isNotEmpty()) {
        // When fields exist but none is named TimeStamp, or that field has no value, the result is
        // null. The created time is not used as a fallback.
        field = response.fields.firstOrNull { it.name == "TimeStamp" }
        strValue = field?.values?.firstOrNull()
        if (strValue == null) null else
            Utils.getDateTime(strValue, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
    } else {
        val createdDate = response.createdTime
        if (createdDate == null) null else
            Utils.getDateTime(createdDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
    }
}
