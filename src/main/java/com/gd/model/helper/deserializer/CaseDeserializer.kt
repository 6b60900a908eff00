/*
 * Turns a case JSON object into a WorkflowCase by copying its scalar fields, parsing its events
 * list with caseGson and mapping statusName to a numeric statusId. Every step sits in one try, so
 * the first failure is logged and the partly filled case is still returned.
 */
package com.gd.model.helper.deserializer

import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.CaseStatusTypes
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CaseDeserializer : JsonDeserializer<WorkflowCase> {

	// JSON to Case deserializer
	override fun deserialize(
		json: JsonElement,
		typeOfT: Type?,
		context: JsonDeserializationContext
	): WorkflowCase {
		// This runs outside the try, so input that is not an object throws to the caller.
		val jsonObject = json.asJsonObject
		val case = WorkflowCase()

		// Keys read with a plain get are required. A missing key gives null, and the following
		// asLong or asString then throws a NullPointerException, which skips every later
		// assignment, including events and statusId.
		try {
			// Let's get our Case Information
			case.serverCaseId = jsonObject["id"].asLong
			case.clientId = jsonObject["clientId"].asString
			case.schemaVersion = jsonObject["schemaVersion"].asInt
			case.templateGuid = jsonObject["templateGuid"].asString
			case.templateRevision = jsonObject["templateRevision"].asInt

			case.type = jsonObject["type"].asString
			case.sequenceNumber = jsonObject["sequenceNumber"].asInt
			case.organizationId = jsonObject["organizationId"].asInt
			case.statusName = jsonObject["statusName"].asString

			case.createdBy = jsonObject["createdBy"].asString
			case.createdByDeviceId = jsonObject["createdByDeviceId"].asLong

			// Only the child creator fields are optional: an absent key and an explicit JSON null
			// both give null.
			case.createdByChild = jsonObject["createdByChild"]?.takeUnless { it.isJsonNull }?.asString
			case.createdByChildDeviceId = jsonObject["createdByChildDeviceId"]?.takeUnless { it.isJsonNull }?.asLong

			case.createdTime = jsonObject["createdTime"].asString

			// Deserialize the list of events
			val type = object : TypeToken<List<CaseEvent>>() {}.type
			// Events are parsed with a separate caseGson so that each entry goes through
			// CaseEventDeserializer. A missing "events" key leaves events at its default.
			val gson = JsonHelper.caseGson()

			case.events = gson.fromJson(jsonObject["events"], type) ?: case.events

			// Maps the status name to its mask; for example "Closed" sets statusId to
			// CaseStatusTypes.Closed.mask. An unknown name makes valueOf throw and leaves statusId
			// at its default. This step runs after the events parse, so a failure there also
			// leaves statusId unset.
			when (CaseStatusTypes.valueOf(case.statusName ?: CaseStatusTypes.Opened.name)) {
				CaseStatusTypes.Opened -> {
					case.statusId = CaseStatusTypes.Opened.mask
				}
				CaseStatusTypes.Started -> {
					case.statusId = CaseStatusTypes.Started.mask
				}
				CaseStatusTypes.Closed -> {
					case.statusId = CaseStatusTypes.Closed.mask
				}
			}
		} catch (exc: Exception) {
			CaseDeserializer::class.java.logTraceWithDefaults("Failed to deserialize", exc)
		}
		// Return our retrieved Case
		return case
	}
}
