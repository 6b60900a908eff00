// Stand-in for the program's back-end: the workflow case service. Case templates, cases and their
// events (chat, attachments, statuses...), case attachments, view, mute and on-call statuses.
// Cases and events are kept in the shape the program's case deserializers read.
package backend

import com.gd.model.ebridge.DeviceStatus
import com.gd.model.ebridge.MuteStatus
import com.gd.model.ebridge.ViewStatus
import com.gd.model.network.caseservice.response.CaseEventResult
import com.gd.model.network.caseservice.response.CaseResult
import com.gd.model.network.caseservice.response.DeviceStatusResult
import com.gd.model.network.caseservice.response.MuteStatusResult
import com.gd.model.network.caseservice.response.ViewStatusRequest
import com.gd.model.network.caseservice.response.ViewStatusResult
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CaseStatusTypes
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class StoredCase(val json: JsonObject) {
    val id get() = json["id"].asLong
    val events: JsonArray get() = json["events"].asJsonArray
    val viewed = LinkedHashMap<Int, Boolean>()
}

class CasesArea(private val b: Backend) {
    private val templates = b.list<JsonObject>("caseTemplates")
    val cases = ArrayList<StoredCase>()
    private val attachments = HashMap<Int, Pair<String, ByteArray>>()
    private val mutes = LinkedHashMap<Pair<Long?, Int?>, Boolean?>()
    val onCall = HashMap<Int, Boolean?>()
    private val sequences = HashMap<Int, Long>()
    private var nextCaseId = 1001L
    private var nextEventId = 1L

    init {
        b.route("POST", "/api/v1/case-data", Auth.CASE) { req -> b.ok(sendCase(req.account, req.json())) }
        b.route("POST", "/api/v1/case-events", Auth.CASE) { req ->
            b.ok(req.json<List<JsonObject?>>().filterNotNull().map { event ->
                val case = cases.find { it.id == event["caseId"]?.asLong && visible(req.account, it) }
                if (case == null) CaseEventResult().apply { clientEventId = event.string("clientId"); error = b.error(404, "Case not found") }
                else addEvent(req.account, case, event)
            })
        }
        b.route("GET", "/api/v2/case-data/(\\d+)", Auth.CASE) { req ->
            b.ok(mapOf("case" to case(req, req.params[0]).json, "error" to b.none))
        }
        b.route("GET", "/api/v1/case-info/(-?\\d+)/(true|false)(?:/([^/]*))?", Auth.CASE) { req ->
            val device = b.account(req.params[0].toInt())?.takeIf { it == req.account || it.parent == req.account.username || req.account.parent == it.username }
                ?: b.fail(404, "Device not found: ${req.params[0]}")
            val start = Backend.parseTime(req.params[2].ifEmpty { null })
            b.ok(cases.filter { case ->
                visible(device, case) && (req.params[1] == "true" || status(case) != CaseStatusTypes.Closed.name) &&
                    (start == null || Backend.parseTime(case.json.string("createdTime"))?.isBefore(start) != true)
            }.map { info(it) })
        }
        b.route("GET", "/api/v1/case-info/(\\d+)", Auth.CASE) { req -> b.ok(info(case(req, req.params[0]))) }
        b.route("GET", "/api/v2/case-events/(\\d+)/(\\d+)", Auth.CASE) { req ->
            val case = case(req, req.params[0])
            b.ok(JsonObject().apply {
                add("error", b.gson.toJsonTree(b.none))
                addProperty("totalEventCount", case.events.size())
                add("caseEvents", JsonArray().apply { case.events.filter { it.asJsonObject["id"].asLong >= req.params[1].toLong() }.forEach { add(it) } })
            })
        }
        b.route("GET", "/api/v1/case-templates/([^/]+)/revision/(\\d+)", Auth.CASE) { req -> b.ok(template(req.params[0], req.params[1].toInt())) }
        b.route("GET", "/api/v1/case-templates/([^/]+)", Auth.CASE) { req -> b.ok(template(req.params[0], null)) }
        b.route("POST", "/api/v1/attachment", Auth.CASE) { req -> uploadAttachment(req) }
        b.route("GET", "/api/v1/attachment/(\\d+)", Auth.CASE) { req ->
            val (_, bytes) = attachments[req.params[0].toInt()] ?: b.fail(404, "Attachment not found: ${req.params[0]}")
            Reply(200, bytes, "application/octet-stream")
        }
        b.route("GET", "/api/v1/view-statuses/(\\d+)", Auth.CASE) { req -> b.ok(viewStatuses(case(req, req.params[0]))) }
        b.route("POST", "/api/v1/view-statuses/(\\d+)/(\\d+)", Auth.CASE) { req ->
            val case = case(req, req.params[0])
            case.viewed[req.params[1].toInt()] = true
            b.ok(viewStatuses(case))
        }
        b.route("POST", "/api/v2/view-statuses", Auth.CASE) { req ->
            val request = req.json<ViewStatusRequest>()
            val case = case(req, request.caseId.toString())
            request.viewStatuses.forEach { status -> status.deviceId?.let { case.viewed[it] = status.hasViewedLatest == true } }
            b.ok(viewStatuses(case))
        }
        b.route("PUT", "/api/v1/mute-statuses", Auth.CASE) { req ->
            val statuses = req.json<List<MuteStatus?>>().filterNotNull()
            statuses.forEach { mutes[it.caseId to it.deviceId] = it.isMuted }
            b.ok(MuteStatusResult().apply { error = b.none; muteStatuses = statuses })
        }
        b.route("POST", "/api/v1/mute-statuses", Auth.CASE) { req ->
            b.ok(MuteStatusResult().apply {
                error = b.none
                muteStatuses = req.json<List<MuteStatus?>>().filterNotNull().map { asked ->
                    MuteStatus().apply { caseId = asked.caseId; deviceId = asked.deviceId; isMuted = mutes[asked.caseId to asked.deviceId] ?: false }
                }
            })
        }
        b.route("PUT", "/api/v1/device-status", Auth.CASE) { req ->
            val statuses = req.json<List<DeviceStatus?>>().filterNotNull()
            statuses.forEach { status -> status.deviceId?.let { onCall[it] = status.isOnCall } }
            b.ok(DeviceStatusResult().apply { deviceStatuses = statuses })
        }
        b.route("POST", "/api/v1/device-status", Auth.CASE) { req ->
            b.ok(DeviceStatusResult().apply {
                deviceStatuses = req.json<IntArray>().map { id -> DeviceStatus().apply { deviceId = id; isOnCall = onCall[id] ?: false } }
            })
        }
    }

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong

    /** A case is visible to devices of its organization and of organizations linked to it. */
    private fun visible(account: Account, case: StoredCase) = case.json["organizationId"].asInt in b.visibleOrganizations(account)

    private fun case(req: Req, id: String): StoredCase =
        cases.find { it.id == id.toLongOrNull() && visible(req.account, it) } ?: b.fail(404, "Case not found: $id")

    private fun status(case: StoredCase) = case.json["statusName"].asString

    private fun info(case: StoredCase) = JsonObject().apply {
        addProperty("caseId", case.id)
        add("templateGuid", case.json["templateGuid"])
        add("templateRevision", case.json["templateRevision"])
        addProperty("eventCount", case.events.size())
        addProperty("status", status(case))
    }

    private fun viewStatuses(case: StoredCase) = ViewStatusResult().apply {
        caseId = case.id
        error = b.none
        viewStatuses = case.viewed.map { (device, viewed) -> ViewStatus().apply { deviceId = device; hasViewedLatest = viewed } }.toMutableList()
    }

    private fun guidKey(guid: String?) = guid?.removeSurrounding("{", "}")?.lowercase()

    private fun findTemplate(guid: String?, revision: Int?): JsonObject? =
        templates.filter { guidKey(it.string("guid")) == guidKey(guid) && (revision == null || it["revision"].asInt == revision) }
            .maxByOrNull { it["revision"].asInt }

    private fun template(guid: String, revision: Int?) =
        mapOf("caseTemplate" to (findTemplate(guid, revision) ?: b.fail(404, "Case template not found: $guid")), "error" to b.none)

    /** Stores a new case (or answers again for a client id already stored) with its events. */
    private fun sendCase(account: Account, sent: JsonObject): JsonElement {
        val result = CaseResult().apply { clientCaseId = sent.string("clientId") }
        val existing = cases.find { it.json.string("clientId") == result.clientCaseId && result.clientCaseId != null }
        val template = findTemplate(sent.string("templateGuid"), sent.get("templateRevision")?.asInt?.takeIf { it > 0 })
        val case = existing ?: if (template == null) null else {
            val parent = b.parentOf(account)
            val organizationId = sent.get("organizationId")?.takeIf { !it.isJsonNull }?.asInt ?: account.organizationId
            StoredCase(JsonObject().apply {
                addProperty("id", nextCaseId++)
                addProperty("clientId", result.clientCaseId ?: "server-${nextCaseId - 1}")
                addProperty("schemaVersion", sent.long("schemaVersion") ?: template.long("schemaVersion") ?: 1L)
                add("templateGuid", template["guid"])
                add("templateRevision", template["revision"])
                addProperty("type", sent.string("type") ?: template.string("caseType") ?: "")
                addProperty("sequenceNumber", sequences.merge(organizationId, 1L, Long::plus))
                addProperty("organizationId", organizationId)
                addProperty("statusName", CaseStatusTypes.Opened.name)
                sent.string("caseName")?.let { addProperty("caseName", it) }
                creator(account, parent, sent, this)
                addProperty("createdTime", sent.string("createdTime") ?: Backend.iso())
                add("events", JsonArray())
            }).also { cases.add(it) }
        }
        if (case == null) {
            result.error = b.error(404, "Case template not found: ${sent.string("templateGuid")}")
            return b.gson.toJsonTree(result)
        }
        result.error = b.none
        result.serverCaseId = case.id
        result.sequenceNumber = case.json["sequenceNumber"].asLong
        result.eventResults = sent.get("events")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { addEvent(account, case, it.asJsonObject) }.orEmpty()
        // The program reads the event results under both names.
        return b.gson.toJsonTree(result).asJsonObject.apply { add("events", get("eventResults")) }
    }

    /** The creator fields: a child signs for its parent's device and names itself as the child. */
    private fun creator(account: Account, parent: Account?, sent: JsonObject, into: JsonObject) {
        val owner = parent ?: account
        into.addProperty("createdBy", sent.string("createdBy") ?: owner.displayName)
        into.addProperty("createdByDeviceId", sent.long("createdByDeviceId")?.takeIf { it > 0 } ?: owner.deviceId.toLong())
        (sent.string("createdByChild") ?: parent?.let { account.displayName })?.let { into.addProperty("createdByChild", it) }
        (sent.long("createdByChildDeviceId")?.takeIf { it > 0 } ?: parent?.let { account.deviceId.toLong() })
            ?.let { into.addProperty("createdByChildDeviceId", it) }
    }

    /** Adds one event (once per client id): its server id, order, time and creator; statuses follow. */
    private fun addEvent(account: Account, case: StoredCase, sent: JsonObject): CaseEventResult {
        val result = CaseEventResult().apply { clientEventId = sent.string("clientId") }
        case.events.map { it.asJsonObject }.find { result.clientEventId != null && it.string("clientId") == result.clientEventId }?.let {
            return result.apply { error = b.none; serverEventId = it["id"].asLong }
        }
        val typeName = sent.string("typeName") ?: CaseEventTypes.Undefined.name
        val subTypeName = sent.string("subTypeName") ?: CaseEventSubTypes.Undefined.name
        if (CaseEventTypes.values().none { it.name == typeName } || CaseEventSubTypes.values().none { it.name == subTypeName }) {
            return result.apply { error = b.error(400, "Unknown event type: $typeName/$subTypeName") }
        }
        val id = nextEventId++
        val event = JsonObject().apply {
            addProperty("id", id)
            addProperty("clientId", result.clientEventId ?: "server-$id")
            addProperty("caseId", case.id)
            addProperty("typeName", typeName)
            addProperty("subTypeName", subTypeName)
            addProperty("isDefault", flag(sent["isDefault"]))
            creator(account, b.parentOf(account), sent, this)
            addProperty("createdTime", sent.string("createdTime") ?: Backend.iso())
            addProperty("addedTime", Backend.iso())
            addProperty("itemOrder", case.events.size())
            sent.get("details")?.takeIf { it.isJsonObject }?.let { add("details", details(it.asJsonObject, typeName, subTypeName, id)) }
        }
        case.events.add(event)
        if (typeName == CaseEventTypes.CaseStatus.name) {
            when (subTypeName) {
                CaseEventSubTypes.Open.name -> CaseStatusTypes.Opened
                CaseEventSubTypes.Start.name -> CaseStatusTypes.Started
                CaseEventSubTypes.Close.name -> CaseStatusTypes.Closed
                else -> null
            }?.let { case.json.addProperty("statusName", it.name) }
        }
        case.viewed.keys.forEach { case.viewed[it] = false }
        case.viewed[account.deviceId] = true
        return result.apply { error = b.none; serverEventId = id }
    }

    private fun flag(value: JsonElement?): Boolean =
        value != null && !value.isJsonNull && (if (value.asJsonPrimitive.isBoolean) value.asBoolean else value.asString.let { it == "1" || it == "true" })

    /** Event details less the sender's local ids; 0/1 flags become booleans; an upload's file id is its event id. */
    private fun details(sent: JsonObject, typeName: String, subTypeName: String, eventId: Long): JsonObject = sent.deepCopy().apply {
        listOf("id", "caseEventId", "localFilePath", "isViewed").forEach { remove(it) }
        entrySet().filter { (name, value) -> name.startsWith("is") && value.isJsonPrimitive && value.asJsonPrimitive.isNumber }
            .forEach { (name, value) -> add(name, JsonPrimitive(flag(value))) }
        if (typeName == CaseEventTypes.Attachment.name && subTypeName == CaseEventSubTypes.Upload.name && (long("fileId") ?: 0) <= 0) {
            addProperty("fileId", eventId)
        }
    }

    /** Stores the multipart "attachment" part under the fileId header: the id of an attachment event. */
    private fun uploadAttachment(req: Req): Reply {
        val fileId = req.header("fileId")?.toIntOrNull() ?: b.fail(400, "fileId header missing")
        cases.filter { visible(req.account, it) }.flatMap { it.events.map { e -> e.asJsonObject } }
            .find { it["id"].asLong == fileId.toLong() && it.string("typeName") == CaseEventTypes.Attachment.name }
            ?: b.fail(404, "No attachment event $fileId")
        val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: b.fail(400, "Multipart body expected")
        val text = String(req.body, Charsets.ISO_8859_1)
        val headersEnd = text.indexOf("\r\n\r\n", text.indexOf("--$boundary")).takeIf { it > 0 } ?: b.fail(400, "Malformed multipart body")
        val end = text.indexOf("\r\n--$boundary", headersEnd).takeIf { it > 0 } ?: b.fail(400, "Malformed multipart body")
        val name = Regex("filename=\"([^\"]*)\"").find(text.substring(0, headersEnd))?.groupValues?.get(1) ?: "attachment"
        attachments[fileId] = name to req.body.copyOfRange(headersEnd + 4, end)
        return b.ok(mapOf("fileId" to fileId, "fileName" to name, "size" to end - headersEnd - 4))
    }
}
