/*
 * Builds the Gson instances that turn server JSON into workflow model objects. caseGson ties each
 * workflow type to its own JsonDeserializer, so parsing a WorkflowCase or CaseEvent passes down
 * into the detail deserializers through the shared context. CaseDeserializer also calls caseGson
 * itself to parse a case's event list. Each call builds a new Gson; nothing is cached or shared
 * between calls.
 */
package com.gd.model.helper

import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.deserializer.AttachmentEventDetailDeserializer
import com.gd.model.helper.deserializer.CaseDeserializer
import com.gd.model.helper.deserializer.CaseEventDeserializer
import com.gd.model.helper.deserializer.CaseInfoDeserializer
import com.gd.model.helper.deserializer.ChatEventDetailDeserializer
import com.gd.model.helper.deserializer.ControlDeserializer
import com.gd.model.helper.deserializer.CreateEventDeserializer
import com.gd.model.helper.deserializer.NotificationDeserializer
import com.gd.model.helper.serializer.CaseExclusion
import com.gd.model.notification.NotificationData
import com.gd.model.workflow.Control
import com.gd.model.workflow.CreateEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class JsonHelper {

	companion object {

		fun caseGson(setPrettyPrinting: Boolean = false): Gson {
			val gsonBuilder = GsonBuilder()
				.registerTypeAdapter(Control::class.java, ControlDeserializer())
				.registerTypeAdapter(CaseInfo::class.java, CaseInfoDeserializer())
				.registerTypeAdapter(CaseEvent::class.java, CaseEventDeserializer())
				.registerTypeAdapter(WorkflowCase::class.java, CaseDeserializer())
				.registerTypeAdapter(ChatEventDetail::class.java, ChatEventDetailDeserializer())
				.registerTypeAdapter(
					AttachmentEventDetail::class.java,
					AttachmentEventDetailDeserializer()
				)
				.registerTypeAdapter(CreateEvent::class.java, CreateEventDeserializer())
			// Pretty printing only changes the layout of toJson output; parsing works the same
			// either way.
			if (setPrettyPrinting) {
				gsonBuilder.setPrettyPrinting()
			}
			// This exclusion strategy applies only to serialization, so toJson skips whatever
			// CaseExclusion rejects while fromJson is not affected.
			gsonBuilder.addSerializationExclusionStrategy(CaseExclusion())

			return gsonBuilder.create()
		}

		/**
		 * A separate instance that knows only the NotificationData deserializer and none of the
		 * case adapters above.
		 */
		fun pubNubNotificationGson(): Gson {
			val gsonBuilder = GsonBuilder()
				.registerTypeAdapter(NotificationData::class.java, NotificationDeserializer())
				.setPrettyPrinting()
			return gsonBuilder.create()
		}
	}
}
