// Stand-in for the program's back-end: video meetings (create, join, add, end) and the meeting
// user tokens, the interpreter session call and the log upload.
package backend

import com.gd.model.ebridge.request.StartInterpreterSessionRequest
import com.gd.model.ebridge.response.StartInterpreterSessionResponse
import com.gd.model.ebridge.zoom.AddToMeeting
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.EndMeeting
import com.gd.model.ebridge.zoom.JoinMeeting
import com.gd.model.ebridge.zoom.Meeting
import com.gd.model.ebridge.zoom.MeetingUserInfo
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.utils.encodeZeroWidth
import us.zoom.sdk.MeetingService
import java.util.UUID

class StoredMeeting(val id: Long, val host: Account, val meeting: Meeting, val audioOnly: Boolean) {
    val invited = mutableListOf<MeetingUserInfo>()
    val participants = linkedSetOf<Int>()
    var status = "waiting"
}

class LogUpload(val fileName: String, val username: String?, val bytes: ByteArray)

class MeetingsArea(private val b: Backend) {
    val meetings = ArrayList<StoredMeeting>()
    val interpreterSessions = LinkedHashMap<String, StartInterpreterSessionRequest>()
    val logUploads = ArrayList<LogUpload>()
    private val userTokens = HashMap<Int, ZoomUserTokens>()
    private var nextMeetingId = 8_100_000_001L

    init {
        b.route("GET", "/api/v1/zoom/user-tokens", Auth.EBRIDGE) { req -> b.ok(tokens(req.account)) }
        b.route("POST", "/api/zoom/v4/create-meeting", Auth.EBRIDGE) { req -> b.ok(create(req.account, req.json())) }
        b.route("POST", "/api/v1/zoom/add-to-meeting", Auth.EBRIDGE) { req ->
            val request = req.json<AddToMeeting>()
            val meeting = meeting(req.account, request.meetingId)
            meeting.invited.addAll(invitees(request.userInfos))
            b.ok(state(meeting))
        }
        b.route("POST", "/api/v1/zoom/join-meeting", Auth.EBRIDGE) { req ->
            val meeting = meeting(req.account, req.json<JoinMeeting>().meetingId)
            meeting.participants.add(req.account.deviceId)
            meeting.status = "started"
            b.ok(state(meeting))
        }
        b.route("POST", "/api/v1/zoom/end-meeting", Auth.EBRIDGE) { req ->
            val meeting = meeting(req.account, req.json<EndMeeting>().meetingId)
            meeting.participants.remove(req.account.deviceId)
            if (meeting.host == req.account || meeting.participants.isEmpty()) meeting.status = "ended"
            b.ok(state(meeting))
        }
        b.route("POST", "/api/connectivity/v1/interpreter-session", Auth.NONE) { req -> interpreter(req.json()) }
        b.route("GET", "/interpreter/([^/]+)", Auth.NONE) { req ->
            val session = interpreterSessions[req.params[0]] ?: b.fail(404, "Interpreter session not found")
            Reply(200, "<html><body><h1>Interpreter session ${req.params[0]}</h1><p>Language: ${session.translationLanguage}</p></body></html>"
                .toByteArray(), "text/html; charset=utf-8")
        }
        b.route("POST", "/logs/upload_android.php", Auth.NONE) { req ->
            val fileName = req.query["filename"].orEmpty()
            val stored = fileName.isNotBlank() && req.body.isNotEmpty()
            if (stored) logUploads.add(LogUpload(fileName, req.query["username"], req.body))
            Reply(200, stored.toString().toByteArray(), "text/plain")
        }
    }

    /** The account's meeting user tokens, made on first use and kept. */
    private fun tokens(account: Account) = userTokens.getOrPut(account.deviceId) {
        ZoomUserTokens(b.randomHex(24), b.randomHex(24), account.username)
    }

    private fun invitees(infos: List<MeetingUserInfo>) = infos.onEach { info ->
        if (info.deviceId != null && b.account(info.deviceId) == null) b.fail(400, "Unknown device: ${info.deviceId}")
        if (info.deviceId == null && info.sms.isNullOrBlank() && info.email.isNullOrBlank()) b.fail(400, "A callee needs a device, a phone number or an e-mail")
    }

    private fun create(host: Account, request: CreateMeeting): Meeting {
        val id = nextMeetingId++
        val password = if (request.isPasswordProtected) b.randomDigits(6) else null
        val tokens = tokens(host)
        val meeting = Meeting(host.deviceId.toString(), id.toString(), "waiting", UUID.randomUUID().toString(),
            tokens.zakToken, tokens.userToken, tokens.zoomUsername, password, b.url + "meetings/$id" + (password?.let { "?pwd=$it" } ?: ""))
        MeetingService.hosts[id] = host.displayName + encodeZeroWidth(host.deviceId.toString())
        meetings.add(StoredMeeting(id, host, meeting, request.isAudioOnly).apply {
            // the program sends its own device as an entry with no id, phone number or e-mail
            invited.addAll(invitees(request.userInfos.filter { it.deviceId != host.deviceId && it != MeetingUserInfo() }))
            participants.add(host.deviceId)
        })
        return meeting
    }

    /** A meeting not yet ended that the caller hosts, was invited to or takes part in. */
    private fun meeting(account: Account, id: Long): StoredMeeting =
        meetings.find { m ->
            m.id == id && m.status != "ended" &&
                (m.host == account || account.deviceId in m.participants || m.invited.any { it.deviceId == account.deviceId })
        } ?: b.fail(404, "Meeting not found: $id")

    private fun state(m: StoredMeeting) = mapOf(
        "meetingId" to m.id, "status" to m.status, "hostId" to m.host.deviceId, "isAudioOnly" to m.audioOnly,
        "participants" to m.participants, "invited" to m.invited
    )

    /** Opens an interpreter session for the provider's key: into the caller's meeting link, or on a page of its own. */
    private fun interpreter(request: StartInterpreterSessionRequest): Reply {
        if (request.key != b.accountsArea.sdkCredentials.connectivitySettings?.apiKey) {
            return Reply(401, b.gson.toJson(StartInterpreterSessionResponse(401, "Invalid key")).toByteArray())
        }
        val id = UUID.randomUUID().toString()
        interpreterSessions[id] = request
        val link = request.conferenceProvider?.link ?: (b.url + "interpreter/$id")
        return b.ok(StartInterpreterSessionResponse(200, null, link))
    }
}
