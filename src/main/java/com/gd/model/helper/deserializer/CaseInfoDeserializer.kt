/*
 * Reads a case summary object into CaseInfo by copying four required fields and turning the status
 * name into its CaseStatusTypes mask. Any failure is logged and the partly filled object is
 * returned.
 */
package com.gd.model.helper.deserializer

import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.workflow.CaseStatusTypes
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CaseInfoDeserializer : JsonDeserializer<CaseInfo> {

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): CaseInfo {
		val jsonObject = json.asJsonObject
		val caseInfo = CaseInfo()

		try {
			caseInfo.caseId = jsonObject["caseId"].asLong
			caseInfo.templateGuid = jsonObject["templateGuid"].asString
			caseInfo.templateRevision = jsonObject["templateRevision"].asInt
			caseInfo.eventCount = jsonObject["eventCount"].asInt

			// Unlike CaseDeserializer, this has no fallback. A missing status throws a
			// NullPointerException and an unknown name makes valueOf throw; both leave status at
			// its default, while the four fields above stay set.
			when (CaseStatusTypes.valueOf(jsonObject["status"].asString)) {
				CaseStatusTypes.Opened -> caseInfo.status = CaseStatusTypes.Opened.mask
				CaseStatusTypes.Started -> caseInfo.status = CaseStatusTypes.Started.mask
				CaseStatusTypes.Closed -> caseInfo.status = CaseStatusTypes.Closed.mask
			}
		} catch (exc: Exception) {
			CaseInfoDeserializer::class.java.logTraceWithDefaults("Failed to deserialize", exc)
		}
		// Return our retrieved Case info
		return caseInfo
	}
}
