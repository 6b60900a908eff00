/*
 * Reads a chat event's details: controlName, text and isPrivate are required, isPrivate becomes 1
 * or 0, and the destinations array is parsed through the Gson context. A failure is logged and the
 * partly filled detail is returned.
 */
package com.gd.model.helper.deserializer

import com.gd.model.entity.workflow.ChatEventDestination
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ChatEventDetailDeserializer: JsonDeserializer<ChatEventDetail> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): ChatEventDetail {
        val jsonObject = json.asJsonObject
        val detail = ChatEventDetail()

        try {
            detail.controlName = jsonObject["controlName"].asString
            detail.text = jsonObject["text"].asString
            detail.isPrivate = if (jsonObject["isPrivate"].asBoolean) { 1 } else { 0 }

            // The TypeToken keeps the list's element type, so each destination is built as a
            // ChatEventDestination by whatever adapter the running Gson has. An absent
            // destinations key gives null.
            val type = object : TypeToken<List<ChatEventDestination>>() {}.type
            detail.destinations = context.deserialize(jsonObject["destinations"], type)

        } catch (exc: Exception) {
            ChatEventDetailDeserializer::class.java.logTraceWithDefaults("Failed to deserialize", exc)
        }
        // Return our retrieved Event detail
        return detail
    }


}
