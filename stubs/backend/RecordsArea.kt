// Stand-in for the program's back-end: ePCR fields shared with cases, Lifenet patient records and
// form templates, from the seed (its record times may count from the stand-in's start) and from
// what devices store.
package backend

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.GetEpcrFieldInfosRequest
import com.gd.model.ebridge.epcr.GetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.Hems
import com.gd.model.ebridge.epcr.SetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.model.ebridge.request.DownloadFormTemplateRequest
import com.gd.model.ebridge.response.DownloadFormTemplateResponse
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.PatientRecord
import com.gd.model.lifenet.network.request.GetPatientRecordInfos
import com.gd.model.lifenet.network.request.GetPatientRecordRequest
import com.gd.model.workflow.EpcrField
import java.time.Duration
import java.time.Instant

/** An ePCR: its fields and the cases (by client id) that use it. */
class EpcrEntry {
    var id = ""
    var clientCaseIds = mutableListOf<String>()
    var hems: Hems? = null
    var unitNumber: String? = null
    var cadNumber: String? = null
    var modifiedTime: String? = null
    var fields = mutableListOf<EpcrField>()
}

class StoredPatientRecord {
    var createdTime = ""
    lateinit var record: PatientRecord
}

class FormTemplateSeed {
    var guid = ""
    var revision = 0
    var name = ""
    var organizationId: Int? = null
    var xml = ""
}

class RecordsArea(private val b: Backend) {
    val epcrs = b.list<EpcrEntry>("epcrs")
    private val patientRecords = b.list<StoredPatientRecord>("patientRecords")
    private val formTemplates = b.list<FormTemplateSeed>("formTemplates")
    private val start = Instant.now()

    init {
        patientRecords.forEach { stored ->
            stored.createdTime = at(stored.createdTime)
            stored.record.events.forEach { it.time = at(it.time) }
            stored.record.vitalGroups.forEach { it.time = at(it.time) }
            stored.record.reports.forEach { it.time = at(it.time) }
        }
        epcrs.forEach { entry -> entry.modifiedTime = entry.modifiedTime?.let(::at) }
        b.route("POST", "/api/epcr/v1/get-field-infos", Auth.EBRIDGE) { req -> b.ok(epcrInfos(req.json())) }
        b.route("POST", "/api/epcr/v1/get-fields", Auth.EBRIDGE) { req ->
            val request = req.json<GetEpcrFieldsRequest>()
            val entry = epcrs.find { request.caseClientId != null && request.caseClientId in it.clientCaseIds }
                ?: epcrs.find { request.hems?.bookletNumber != null && it.hems?.bookletNumber == request.hems?.bookletNumber }
                ?: b.fail(404, "No ePCR for case ${request.caseClientId}")
            request.caseClientId?.let { if (it !in entry.clientCaseIds) entry.clientCaseIds.add(it) }
            b.ok(EpcrFields(entry.hems, entry.fields))
        }
        b.route("POST", "/api/epcr/v1/set-fields", Auth.EBRIDGE) { req -> b.ok(setEpcr(req.json())) }
        b.route("POST", "/api/telemetry/lifenet/v1/get-patient-record-infos", Auth.EBRIDGE) { req -> b.ok(recordInfos(req.account, req.json())) }
        b.route("POST", "/api/telemetry/lifenet/v1/get-patient-record", Auth.EBRIDGE) { req ->
            val request = req.json<GetPatientRecordRequest>()
            val record = patientRecords.map { it.record }
                .find { it.recordId == request.recordId && it.accountId in lifenetAccounts(req.account) }
                ?: b.fail(404, "Patient record not found: ${request.recordId}")
            b.ok(record.copy(
                events = if (request.includeEvents) record.events else mutableListOf(),
                vitalGroups = if (request.includeVitals) record.vitalGroups else mutableListOf(),
                reports = if (request.includeReports) record.reports else mutableListOf(),
                snapshotVitals = if (request.includeSnapshotVitals) record.snapshotVitals else mutableListOf(),
                vitalsMessageText = if (request.includeVitalsMessageText) record.vitalsMessageText else null
            ))
        }
        b.route("POST", "/api/forms/v1/get-template", Auth.EBRIDGE) { req -> b.ok(formTemplate(req.account, req.json())) }
    }

    /** A seed time given as an ISO-8601 duration ("-PT5M") counts from the stand-in's start; a date stays. */
    private fun at(time: String) = if (time.startsWith("-P") || time.startsWith("P")) Backend.iso(start.plus(Duration.parse(time))) else time

    /** ePCRs matching the request's agency and booklet, units, age and count, newest first. */
    private fun epcrInfos(request: GetEpcrFieldInfosRequest): List<EpcrFieldInfo> {
        val oldest = Instant.now().minusSeconds(request.maxEpcrAgeInSeconds)
        return epcrs.filter { entry ->
            (request.hems?.agency == null || entry.hems?.agency == request.hems?.agency) &&
                (request.hems?.bookletNumber == null || entry.hems?.bookletNumber == request.hems?.bookletNumber) &&
                (!request.filterByUnitId || entry.unitNumber in request.unitIds) &&
                (request.maxEpcrAgeInSeconds <= 0 || Backend.parseTime(entry.modifiedTime)?.isBefore(oldest) == false)
        }.sortedByDescending { Backend.parseTime(it.modifiedTime) }
            .let { if (request.maxEpcrCount > 0) it.take(request.maxEpcrCount) else it }
            .map { EpcrFieldInfo(it.clientCaseIds, it.hems, it.unitNumber, it.cadNumber, it.modifiedTime) }
    }

    /** Stores a case's ePCR fields: a new ePCR, or the one the case already uses. */
    private fun setEpcr(request: SetEpcrFieldsRequest): SetEpcrFieldsResponse {
        val entry = epcrs.find { request.caseClientId in it.clientCaseIds } ?: EpcrEntry().also {
            it.id = "epcr-${epcrs.size + 1}"
            it.clientCaseIds.add(request.caseClientId)
            epcrs.add(it)
        }
        request.fields.forEach { field ->
            entry.fields.removeAll { it.name == field.name }
            entry.fields.add(field)
        }
        entry.unitNumber = entry.fields.find { it.name == "UnitNumber" }?.value ?: entry.unitNumber
        entry.cadNumber = entry.fields.find { it.name == "CadNumber" }?.value ?: entry.cadNumber
        entry.modifiedTime = Backend.iso()
        return SetEpcrFieldsResponse(entry.id, null, null, null)
    }

    private fun lifenetAccounts(account: Account) =
        setOfNotNull(account.lifenetAccountId, b.parentOf(account)?.lifenetAccountId)

    /** Record summaries of the request's (or the caller's own, else its parent's) Lifenet account, newest first. */
    private fun recordInfos(account: Account, request: GetPatientRecordInfos): List<LifenetRecord> {
        val accountId = request.lifenetAccountId?.takeIf { it in lifenetAccounts(account) } ?: lifenetAccounts(account).firstOrNull()
        val oldest = Instant.now().minusSeconds(request.maxRecordAgeInSeconds)
        return patientRecords.filter { stored ->
            stored.record.accountId == accountId &&
                (request.maxRecordAgeInSeconds <= 0 || Backend.parseTime(stored.createdTime)?.isBefore(oldest) == false)
        }.sortedByDescending { it.createdTime }.take(request.maxRecordCount.takeIf { it > 0 } ?: Int.MAX_VALUE).map { stored ->
            val record = stored.record
            LifenetRecord().apply {
                recordId = record.recordId
                this.accountId = record.accountId
                incidentId = record.incidentId
                patientId = record.patientId
                deviceDescription = record.device.description
                deviceSerialNumber = record.device.serialNumber
                deviceModel = record.device.model
                firstName = record.demographics?.firstName
                lastName = record.demographics?.lastName
                ageValue = record.demographics?.age?.value?.toString()
                ageUnit = record.demographics?.age?.units?.name
                sex = record.demographics?.sex?.name
                createdTime = stored.createdTime
                reportCount = record.reports.size
            }
        }
    }

    /** The newest revision of a form template; no XML when only higher revisions were asked for and the caller has it. */
    private fun formTemplate(account: Account, request: DownloadFormTemplateRequest): DownloadFormTemplateResponse {
        val organizationId = request.organizationId ?: account.organizationId
        val template = formTemplates.filter {
            it.guid.removeSurrounding("{", "}").equals(request.guid.removeSurrounding("{", "}"), true) &&
                (it.organizationId == null || it.organizationId == organizationId)
        }.maxByOrNull { it.revision } ?: b.fail(404, "Form template not found: ${request.guid}")
        val current = request.returnXmlForHigherRevisionsOnly && (request.revision?.toIntOrNull() ?: 0) >= template.revision
        return DownloadFormTemplateResponse(template.guid, template.revision, template.name,
            if (current) null else template.xml, request.returnXmlForHigherRevisionsOnly)
    }
}
