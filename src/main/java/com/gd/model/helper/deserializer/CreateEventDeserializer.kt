/*
 * Picks the CreateEvent subclass for a JSON object by matching its "type" string to a
 * CaseEventTypes constant, then lets the Gson context read the object as that class. Types without
 * their own branch, a missing type and most failures fall back to reading the object as a base
 * CreateEvent with a fresh Gson. A null context gives an empty CreateEvent.
 */
package com.gd.model.helper.deserializer

import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.ChatEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.MetricsEvent
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CreateEventDeserializer : JsonDeserializer<CreateEvent> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CreateEvent {
        try {
            val jsonTypeType = json?.asJsonObject?.get("type")?.asString
            return if (context != null && jsonTypeType != null) {
                // As in the other deserializers, an unknown name makes valueOf throw. Here that
                // leads to the catch's base-class parse rather than an empty object.
                return when (CaseEventTypes.valueOf(jsonTypeType)) {
                    CaseEventTypes.Button -> context.deserialize(
                        json,
                        ButtonEvent::class.java
                    )
                    CaseEventTypes.CaseStatus -> context.deserialize(
                        json,
                        CaseStatusEvent::class.java
                    )
                    CaseEventTypes.FieldValue -> context.deserialize(
                        json,
                        FieldValueEvent::class.java
                    )
                    CaseEventTypes.Attachment -> context.deserialize(
                        json,
                        AttachmentEvent::class.java
                    )
                    CaseEventTypes.Custom -> context.deserialize(
                        json,
                        CustomEvent::class.java
                    )
                    CaseEventTypes.Metrics -> context.deserialize(
                        json,
                        MetricsEvent::class.java
                    )
                    CaseEventTypes.Notification -> context.deserialize(
                        json,
                        SendNotification::class.java
                    )
                    CaseEventTypes.Chat -> context.deserialize(
                        json,
                        ChatEvent::class.java
                    )
                    else -> {
                        // A new Gson has none of the caller's registered adapters. It reads only
                        // the base CreateEvent fields and does not re-enter this deserializer.
                        Gson().fromJson(json, CreateEvent::class.java)
                    }
                }
            } else {
                // With a context but no type key, the base fields are parsed. With no context, an
                // empty CreateEvent is returned without reading the JSON.
                context?.let { Gson().fromJson(json, CreateEvent::class.java) } ?: CreateEvent()
            }
        } catch (ex: Exception) {
            // This fallback parse sits outside the try, so if it also fails, the exception reaches
            // the caller.
            return  context?.let { Gson().fromJson(json, CreateEvent::class.java) } ?: CreateEvent()
        }
    }
}
