/*
 * Reads an attachment event's details from a JSON object, treating every key as optional so that a
 * missing key leaves its field null.
 */
package com.gd.model.helper.deserializer

import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.workflow.CaseAttachmentTypes
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AttachmentEventDetailDeserializer : JsonDeserializer<AttachmentEventDetail> {

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): AttachmentEventDetail {
		// This runs outside the try, so input that is not a JSON object throws to the caller
		// instead of being logged.
		val jsonObject = json.asJsonObject
		val detail = AttachmentEventDetail()

		try {

			detail.controlName = jsonObject["controlName"]?.asString
			detail.fileId = jsonObject["fileId"]?.asInt
			detail.fileName = jsonObject["fileName"]?.asString
			detail.folderPath = jsonObject["folderPath"]?.asString
			// A missing type falls back to the name Undefined. A name matching no constant makes
			// valueOf throw, which leaves typeId at its default while the fields above stay set.
			detail.typeId = CaseAttachmentTypes.valueOf(
				jsonObject["type"]?.asString ?: "Undefined"
			).mask.toLong()
		} catch (exc: Exception) {
			AttachmentEventDetailDeserializer::class.java.logTraceWithDefaults("Failed to deserialize", exc)
		}
		// Return our retrieved Event detail
		return detail
	}


}
