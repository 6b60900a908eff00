/*
 * Checks the rules behind the case screens under Robolectric, without a database.
 * ExpressionsHandler fills placeholder patterns from a fixed SpecialValuesInterface and a map of
 * control values. populateCaseEvent turns a notification event or a field-value event into a
 * CaseEvent with typed details. The case Gson reads a case template and a case from JSON. Each
 * test builds its own input; the specialValues object is the only state they share.
 */
package com.gd.ebridge.features.workflow

import android.app.Application
import com.gd.ebridge.features.workflow.helpers.ExpressionsHandler
import com.gd.ebridge.features.workflow.helpers.SpecialValuesInterface
import com.gd.ebridge.features.workflow.helpers.populateCaseEvent
import com.gd.model.entity.Destination
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.JsonHelper
import com.gd.model.network.caseservice.response.CaseTemplateResponse
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseStatusTypes
import com.gd.model.workflow.EventData
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.NotificationEvent
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules of the case screens: placeholder expressions and the case events built for the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CasesRulesTest {

    /**
     * Clears Koin's global context after every test, so a context started while one test ran is
     * not seen by the next.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Fixed answers for each method of SpecialValuesInterface; the placeholder test asserts only
     * the parent display name and the room number.
     */
    private val specialValues = object : SpecialValuesInterface {
        override fun getParentDisplayName() = "Unit 4"
        override fun getChildDisplayName() = "Medic"
        override fun getCaseType() = "Stroke"
        override fun getCaseCreatorName() = "Creator"
        override fun getCaseEvents() = emptyList<CaseEvent>()
        override fun getCaseSequenceNumber() = "17"
        // Joins the given list with joinToString's default ", " separator and passes a null list
        // through as null, so no names are looked up.
        override fun getUnacknowledgedDisplayNames(list: List<*>?) = list?.joinToString()
        // An Int, not a String: the {Room} placeholder shows it as 12.
        override fun getRoomNumber() = 12
        override fun getCaseCreatorFacilityName() = "Facility"
        override fun getCaseCreatorOrganizationName() = "Org"
        override fun getPodName() = "Pod A"
    }

    @Test
    fun placeholdersTakeSpecialValuesControlValuesAndOptions() {
        // {Patient.AgeNumber} and {Patient.AgeUnits} take the second and third pipe-separated
        // segments of Patient's value (34 and years). The special values fill {ParentDisplayName}
        // and {Room}. Missing is absent from the map, so it falls back to its Default option's
        // argument, n/a.
        val text = ExpressionsHandler(specialValues).expandPattern(
            null,
            "{ParentDisplayName} room {Room}: {Patient.AgeNumber} {Patient.AgeUnits}, {Missing.Default(n/a)}",
            mapOf("Patient" to "1990-07-04|34|years")
        )

        assertEquals("Unit 4 room 12: 34 years, n/a", text)
    }

    @Test
    fun scoreOptionAddsTheNonEmptySegments() {
        // The Score option sums the numeric segments of the control value and skips the empty one:
        // 2 + 3 + 1 = 6.
        val text = ExpressionsHandler(specialValues).expandPattern(null, "NIHSS {Nihss.Score}", mapOf("Nihss" to "2||3|1"))

        assertEquals("NIHSS 6", text)
    }

    @Test
    fun notificationEventBecomesACaseEventWithItsDestinations() {
        val caseEvent = CaseEvent()
        val sender = Destination().apply { deviceId = "12"; username = "unit4" }
        // EventData's first argument becomes the case id and its second is the sending
        // Destination; the notification's fields are copied into a NotificationEventDetail.
        populateCaseEvent(caseEvent, EventData(5L, sender, null, NotificationEvent().apply {
            type = "Notification"
            subType = "Send"
            text = "Arrived"
            controlName = "Team"
            deviceIds = mutableListOf(3, 7)
            isCriticalAlert = true
        }))

        assertEquals(5L, caseEvent.caseId)
        assertEquals("Notification", caseEvent.typeName)
        // The sender's deviceId string "12" comes out as the Long 12.
        assertEquals(12L, caseEvent.createdByDeviceId)
        val details = caseEvent.details as NotificationEventDetail
        assertEquals("Arrived", details.text)
        // Each id in deviceIds becomes one destination, in the same order.
        assertEquals(listOf(3, 7), details.destinations.map { it.deviceId })
        assertEquals(true, details.isCriticalAlert)
    }

    @Test
    fun fieldValueEventKeepsEveryValueAndTheDefaultFlag() {
        val caseEvent = CaseEvent()
        // No case id and no sender are given; the field-value event still populates the CaseEvent
        // without them.
        populateCaseEvent(caseEvent, EventData(null, null, null, FieldValueEvent().apply {
            type = "FieldValue"
            subType = "Set"
            fieldName = "Team"
            fieldValues.addAll(listOf("3", "7"))
            default = true
        }))

        // The Boolean default flag is kept as the Int 1.
        assertEquals(1, caseEvent.isDefault())
        val details = caseEvent.details as FieldValueEventDetail
        assertEquals("Team", details.fieldName)
        // Each entry in fieldValues becomes its own field-value row, in the same order.
        assertEquals(listOf("3", "7"), details.fieldValues.map { it.fieldValue })
    }

    /** A case template whose button stops tracking (a Tracking create event, as the program itself makes) is read as the case screen reads it. */
    @Test
    fun templateButtonThatStopsTrackingIsRead() {
        // Holds only what the reading path needs: one screen, one Button control, and an onClick
        // that creates an event.
        val json = """{"caseTemplate":{"screens":[{"controls":[{"type":"Button","name":"arrived","text":"Arrived",
            "onClick":{"createEvent":{"type":"Tracking","subType":"Stop"}}}]}]}}"""
        // The case Gson has to turn the control typed "Button" into a ButtonControl for the cast
        // below to work. single() also asserts there is exactly one screen and one control.
        val template = JsonHelper.caseGson().fromJson(json, CaseTemplateResponse::class.java).caseTemplate!!

        val event = (template.screens.single().controls.single() as ButtonControl).onClick?.createEvent
        assertEquals(listOf("Tracking", "Stop"), listOf(event?.type, event?.subType))
    }

    /** A case the case service sends for a device with no child creator (its child fields JSON null) keeps its events and status. */
    @Test
    fun caseWithoutAChildCreatorKeepsItsEventsAndStatus() {
        // The creator fields, with both child fields JSON null, are shared by the case and its one
        // event, so both are read with the same nulls.
        val creator = """"createdBy":"Medic 1","createdByDeviceId":101,"createdByChild":null,"createdByChildDeviceId":null"""
        val json = """{"id":7,"clientId":"c7","schemaVersion":1,"templateGuid":"3f0a9c6e-58d4-4c21-a7b2-91e4d7c0b6aa","templateRevision":1,
            "type":"Stroke","sequenceNumber":1,"organizationId":1,"statusName":"Opened",$creator,"createdTime":"2024-05-02T10:00:00Z",
            "events":[{"id":11,"clientId":"e11","caseId":7,"typeName":"CaseStatus","subTypeName":"Open","isDefault":false,$creator,
            "createdTime":"2024-05-02T10:00:00Z","addedTime":"2024-05-02T10:00:01Z","itemOrder":0}]}"""
        // Reads the full case, events included.
        val case = JsonHelper.caseGson().fromJson(json, WorkflowCase::class.java)
        // The same case listed without its events
        val listed = JsonHelper.caseGson().fromJson(JsonParser.parseString(json).asJsonObject.apply { remove("events") }, WorkflowCase::class.java)

        // The event's subTypeName "Open" comes out as the Open subtype mask in subTypeId.
        assertEquals(listOf(CaseEventSubTypes.Open.mask), case.events.map { it.subTypeId })
        // statusName "Opened" yields the Opened mask in statusId both with the events array and
        // without it.
        assertEquals(listOf(CaseStatusTypes.Opened.mask, CaseStatusTypes.Opened.mask), listOf(case.statusId, listed.statusId))
    }
}
