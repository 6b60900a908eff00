/*
 * Builds a CaseEvent from a server event object. Required identity and audit fields are copied,
 * typeName and subTypeName become typeId and subTypeId masks, and for most types the details
 * object is handed back to the Gson context. That context belongs to the Gson running this
 * deserializer, so under caseGson the attachment and chat details pass through their own
 * registered deserializers. The whole body is one try, so the first failure is logged and the
 * event comes back with only the fields set before it.
 */
package com.gd.model.helper.deserializer

import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.ButtonEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CaseEventDeserializer : JsonDeserializer<CaseEvent> {

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type?,
		context: JsonDeserializationContext
	): CaseEvent {
		// This runs outside the try, so a non-object element throws out of the events parse in
		// CaseDeserializer. Its catch logs the error, and that case keeps its default events.
		val jsonObject = json.asJsonObject

		val event = CaseEvent()

		// Keys read without ?. are required. A missing one throws a NullPointerException at that
		// line and skips everything after it, including both type mappings.
		try {

			// Let's get our Event Information
			event.serverEventId = jsonObject["id"].asLong
			event.clientId = jsonObject["clientId"].asString
			event.caseId = jsonObject["caseId"].asLong

			event.typeName = jsonObject["typeName"].asString
			event.subTypeName = jsonObject["subTypeName"].asString
			// The boolean isDefault is stored as 1 for true and 0 for false.
			event.setDefault(if (jsonObject["isDefault"].asBoolean) {
				1
			} else {
				0
			})

			event.createdBy = jsonObject["createdBy"].asString
			event.createdByDeviceId = jsonObject["createdByDeviceId"].asLong

			// Child creator fields are optional: an absent key and a JSON null both give null.
			event.createdByChild = jsonObject["createdByChild"]?.takeUnless { it.isJsonNull }?.asString
			event.createdByChildDeviceId = jsonObject["createdByChildDeviceId"]?.takeUnless { it.isJsonNull }?.asLong

			event.createdTime = jsonObject["createdTime"].asString
			event.addedTime = jsonObject["addedTime"].asString

			event.itemOrder = jsonObject["itemOrder"].asInt

			// A null typeName falls back to Undefined. A name matching no constant makes valueOf
			// throw, so typeId, details and subTypeId all keep their defaults. For example,
			// typeName "Chat" sets typeId to CaseEventTypes.Chat.mask and parses details as a
			// ChatEventDetail.
			when (CaseEventTypes.valueOf(event.typeName ?: CaseEventTypes.Undefined.name)) {
				CaseEventTypes.Undefined -> event.typeId = CaseEventTypes.Undefined.mask
				CaseEventTypes.Button -> {
					event.typeId = CaseEventTypes.Button.mask
					// context.deserialize returns null when the details key is absent, so details
					// becomes null instead of throwing. Button details use whatever adapter the
					// running Gson holds for ButtonEventDetail; caseGson registers none for that
					// type.
					event.details = context.deserialize<ButtonEventDetail>(
						jsonObject["details"],
						ButtonEventDetail::class.java
					)
				}
				CaseEventTypes.FieldValue -> {
					event.typeId = CaseEventTypes.FieldValue.mask
					event.details = context.deserialize<FieldValueEventDetail>(
						jsonObject["details"],
						FieldValueEventDetail::class.java
					)
				}
				CaseEventTypes.Attachment -> {
					event.typeId = CaseEventTypes.Attachment.mask
					// Under caseGson this call goes through AttachmentEventDetailDeserializer,
					// which logs its own failures there rather than here.
					event.details = context.deserialize<AttachmentEventDetail>(
						jsonObject["details"],
						AttachmentEventDetail::class.java
					)
				}
				CaseEventTypes.Custom -> {
					event.typeId = CaseEventTypes.Custom.mask
					event.details = context.deserialize<CustomEventDetail>(
						jsonObject["details"],
						CustomEventDetail::class.java
					)
				}
				CaseEventTypes.Metrics -> {
					event.typeId = CaseEventTypes.Metrics.mask
					event.details = context.deserialize<MetricsEventDetail>(
						jsonObject["details"],
						MetricsEventDetail::class.java
					)
				}
				CaseEventTypes.Notification -> {
					event.typeId = CaseEventTypes.Notification.mask
					event.details = context.deserialize<NotificationEventDetail>(
						jsonObject["details"],
						NotificationEventDetail::class.java
					)
				}
				CaseEventTypes.Chat -> {
					event.typeId = CaseEventTypes.Chat.mask
					// Under caseGson this reaches ChatEventDetailDeserializer, which maps
					// destinations through the same context.
					event.details = context.deserialize<ChatEventDetail>(
						jsonObject["details"],
						ChatEventDetail::class.java
					)
				}
				// Tracking and CaseStatus events, like Undefined ones, get only a typeId and leave
				// details unchanged.
				CaseEventTypes.Tracking -> event.typeId = CaseEventTypes.Tracking.mask
				CaseEventTypes.CaseStatus -> event.typeId = CaseEventTypes.CaseStatus.mask
				// Acknowledge and VideoCall events set neither typeId nor details.
				CaseEventTypes.Acknowledge, CaseEventTypes.VideoCall -> {

				}
			}

			// This runs only after the type mapping has succeeded. Each sub-type name maps to the
			// mask of the constant with the same name; for example "Send" gives
			// CaseEventSubTypes.Send.mask. A null name falls back to Undefined, and an unknown one
			// throws into the catch, leaving subTypeId at its default.
			when (CaseEventSubTypes.valueOf(event.subTypeName ?: CaseEventSubTypes.Undefined.name)) {
				CaseEventSubTypes.Undefined -> event.subTypeId = CaseEventSubTypes.Undefined.mask
				CaseEventSubTypes.Add -> event.subTypeId = CaseEventSubTypes.Add.mask
				CaseEventSubTypes.Remove -> event.subTypeId = CaseEventSubTypes.Remove.mask
				CaseEventSubTypes.Set -> event.subTypeId = CaseEventSubTypes.Set.mask
				CaseEventSubTypes.Clear -> event.subTypeId = CaseEventSubTypes.Clear.mask
				CaseEventSubTypes.Click -> event.subTypeId = CaseEventSubTypes.Click.mask
				CaseEventSubTypes.Press -> event.subTypeId = CaseEventSubTypes.Press.mask
				CaseEventSubTypes.Release -> event.subTypeId = CaseEventSubTypes.Release.mask
				CaseEventSubTypes.Start -> event.subTypeId = CaseEventSubTypes.Start.mask
				CaseEventSubTypes.Stop -> event.subTypeId = CaseEventSubTypes.Stop.mask
				CaseEventSubTypes.Pause -> event.subTypeId = CaseEventSubTypes.Pause.mask
				CaseEventSubTypes.Resume -> event.subTypeId = CaseEventSubTypes.Resume.mask
				CaseEventSubTypes.Upload -> event.subTypeId = CaseEventSubTypes.Upload.mask
				CaseEventSubTypes.Send -> event.subTypeId = CaseEventSubTypes.Send.mask
				CaseEventSubTypes.Open -> event.subTypeId = CaseEventSubTypes.Open.mask
				CaseEventSubTypes.Close -> event.subTypeId = CaseEventSubTypes.Close.mask
				CaseEventSubTypes.AddLabel -> event.subTypeId = CaseEventSubTypes.AddLabel.mask
				CaseEventSubTypes.UpdateLabel -> event.subTypeId = CaseEventSubTypes.UpdateLabel.mask
				CaseEventSubTypes.RemoveLabel -> event.subTypeId = CaseEventSubTypes.RemoveLabel.mask
				CaseEventSubTypes.Request -> event.subTypeId = CaseEventSubTypes.Request.mask
				CaseEventSubTypes.Acknowledge -> event.subTypeId = CaseEventSubTypes.Acknowledge.mask
				CaseEventSubTypes.AcknowledgeTimeout -> event.subTypeId = CaseEventSubTypes.AcknowledgeTimeout.mask
				CaseEventSubTypes.Join -> event.subTypeId = CaseEventSubTypes.Join.mask
				CaseEventSubTypes.Leave -> event.subTypeId = CaseEventSubTypes.Leave.mask
			}

		} catch (exc: Exception) {
			// The event is returned even after a failure, so callers can receive events whose
			// later fields were never set.
			CaseEventDeserializer::class.java.logTraceWithDefaults("Failed to deserialize", exc)
		}
		// Return our retrieved Event
		return event
	}


}
