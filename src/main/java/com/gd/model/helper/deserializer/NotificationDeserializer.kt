/*
 * Maps a JSON notification to the NotificationData subclass named by its "type" string, matched to
 * a NotificationStatusTypes constant, and deserializes it through the Gson context as that class.
 * Several status types can share one class: the four video-call types all read into
 * ZoomNotificationData. A type that has no branch, a missing type or context, and any Throwable
 * during parsing all yield an empty NotificationData.
 */
package com.gd.model.helper.deserializer

import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.notification.HandleAlert
import com.gd.model.notification.NotificationData
import com.gd.model.notification.NotificationStatusTypes
import com.gd.model.notification.ReloginUser
import com.gd.model.notification.UpdateCachedData
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.model.workflow.CaseNotificationData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NotificationDeserializer : JsonDeserializer<NotificationData> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NotificationData {
        try {
            val jsonTypeType = json?.asJsonObject?.get("type")?.asString
            return if (context != null && jsonTypeType != null) {
                // For example, "RejectZoomVideoCall" reads into ZoomNotificationData. An
                // unrecognized name such as "Foo" makes valueOf throw and ends in the catch.
                when (NotificationStatusTypes.valueOf(jsonTypeType)) {
                    NotificationStatusTypes.StartZoomVideoCall,
                    NotificationStatusTypes.RejectZoomVideoCall,
                    NotificationStatusTypes.ZoomVideoCallBusy,
                    NotificationStatusTypes.JoinZoomVideoCall -> context.deserialize(
                        json,
                        ZoomNotificationData::class.java
                    )
                    NotificationStatusTypes.CaseChanged -> context.deserialize(
                        json,
                        CaseNotificationData::class.java
                    )
                    NotificationStatusTypes.UploadLogs -> context.deserialize(
                        json,
                        UploadLogsNotificationData::class.java
                    )
                    NotificationStatusTypes.UpdateCachedData -> context.deserialize(
                        json,
                        UpdateCachedData::class.java
                    )
                    NotificationStatusTypes.ReloginUser -> context.deserialize(
                        json,
                        ReloginUser::class.java
                    )
                    NotificationStatusTypes.HandleAlert -> context.deserialize(
                        json,
                        HandleAlert::class.java
                    )
                    else -> NotificationData()
                }
            } else {
                // Reached with no context or no type key, so nothing from the JSON is copied.
                NotificationData()
            }
        } catch (ex:Throwable) {
            // Catches Throwable, not just Exception, so even errors raised while reading a
            // subclass are swallowed, and nothing is logged.
            return NotificationData()
        }
    }
}
