package backend

import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.request.DownloadAttachmentRequest
import com.gd.model.ebridge.request.FileId
import com.gd.model.ebridge.request.FileName
import com.gd.model.ebridge.request.GetMessageStatusRequest
import com.gd.model.ebridge.request.GetUnopenedMessagesRequest
import com.gd.model.ebridge.request.RecipientDeviceId
import com.gd.model.ebridge.request.SendMessageRequest
import com.gd.model.ebridge.request.UpdateMessageStatusRequest
import com.gd.model.ebridge.response.AuthenticateResponse
import com.gd.model.ebridge.response.toEbridgeMessage
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.ChatEventDestination
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.workflow.CaseEventTypes
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.io.File
import java.util.UUID

/** The program's Retrofit services, built as ServiceGenerator builds them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        backend.stop()
        // Clears the global Koin context so the next test begins without one left over.
        stopKoin()
    }

    private fun services() = ServiceGenerator().apply {
        ebridgeBaseUrl = backend.url
        caseBaseUrl = backend.url
        appVersion = "11.18.0.6"
        osVersion = "35"
        platform = "test"
        httpClient = OkHttpClient()
        generateEbridgeService()
        generateCaseService()
    }

    /**
     * A new generator per call keeps each account's tokens apart, so medic and er below act as
     * different senders.
     */
    private fun signOn(username: String) = services().apply {
        ebridgeToken = runBlocking { ebridgeService!!.authenticate(Credential(username, "$username-pass")) }.token
        // The case service's authenticate returns a Call whose body is read as a JSON object, and
        // its token field is taken as a string.
        caseToken = caseService!!.authenticate(Credential(username, "$username-pass")).execute().body()!!["token"].asString
    }

    @Test
    fun messageReachesTheOtherAccountWithItsAttachmentAndOpenedStatus() = runBlocking {
        // A refused sign-on makes the suspend call throw HttpException, whose error body still
        // holds the server's JSON answer.
        val refused = runCatching { services().ebridgeService!!.authenticate(Credential("medic1", "wrong")) }.exceptionOrNull() as HttpException
        val answer = Gson().fromJson(refused.response()!!.errorBody()!!.string(), AuthenticateResponse::class.java)
        assertEquals("Invalid username/password!", answer.errors.first().message)

        val medic = signOn("medic1").ebridgeService!!
        val er = signOn("er1").ebridgeService!!
        // encrypt changes subject and body in place, so the request carries the encrypted text and
        // the receiver has to decrypt it after reading.
        val text = EbridgeMessage().apply { subject = "Inbound patient"; body = "ETA 10 minutes" }.also { it.encrypt() }
        // Each byte is (index*31+7) cut to 8 bits. Index 9, for example, gives 286, stored as 30,
        // so a shifted or truncated download changes the array.
        val bytes = ByteArray(70_000) { (it * 31 + 7).toByte() }
        val sent = medic.sendMessages(listOf(SendMessageRequest(2, UUID.randomUUID().toString(), true,
            listOf(RecipientDeviceId("201")), text.subject!!, text.body!!, listOf(FileName("ecg.pdf"))))).single()
        // The server answers the send with a file id for the declared ecg.pdf, and the bytes are
        // then uploaded under that id.
        val fileId = sent.attachments.single().fileId
        assertEquals("Uploaded", medic.uploadAttachment(fileId, bytes.toRequestBody()).single().attachments.single().serverStatus)

        val received = er.getUnopenedMessages(GetUnopenedMessagesRequest()).single { it.id == sent.id }
        assertEquals(101, received.from.deviceId)
        assertEquals("Inbound patient", received.toEbridgeMessage().also { it.decrypt() }.subject)
        // Compares all 70,000 bytes, so the upload and the download must both carry the file
        // whole.
        assertArrayEquals(bytes, er.downloadAttachment(DownloadAttachmentRequest(sent.id, FileId(fileId))).bytes())

        er.updateMessageStatus(listOf(UpdateMessageStatusRequest.createMessageStatusRequest(sent.id, listOf(fileId), null, true)))
        val status = medic.getMessageStatuses(listOf(GetMessageStatusRequest(sent.id, UUID.randomUUID().toString())))!!.single()
        assertTrue(status.body!!.isOpened && status.body!!.openedTime != null && status.attachments!!.single().isOpened)
        assertTrue(er.getUnopenedMessages(GetUnopenedMessagesRequest()).none { it.id == sent.id })
    }

    @Test
    fun caseCreatedByOneDeviceIsReadBackWithItsEvents() {
        val medic = signOn("medic1").caseService!!
        val er = signOn("er1").caseService!!
        val case = WorkflowCase().apply {
            clientId = UUID.randomUUID().toString()
            templateGuid = "3f0a9c6e-58d4-4c21-a7b2-91e4d7c0b6aa"
            templateRevision = 1
            events = mutableListOf(CaseEvent().apply {
                clientId = UUID.randomUUID().toString()
                typeName = CaseEventTypes.Chat.name
                subTypeName = "Send"
                details = ChatEventDetail().apply {
                    controlName = "chat"
                    text = "Patient en route"
                    isPrivate = 0
                    destinations = listOf(ChatEventDestination().apply { deviceId = 201 })
                }
            })
        }
        val result = medic.sendCase(case).execute().body()!!
        // The send counts as accepted only with error code 0.
        assertEquals(0, result.error!!.code)

        // Read back by the other account through the server's id, not the client id.
        val back = er.getCase(result.serverCaseId).execute().body()!!.case!!
        assertEquals(case.clientId, back.clientId)
        val event = back.events.single()
        // The event went out with its type's name and comes back carrying the matching mask as
        // typeId.
        assertEquals(CaseEventTypes.Chat.mask, event.typeId)
        assertEquals("Medic 1", event.createdBy)
        assertEquals("Patient en route", (event.details as ChatEventDetail).text)
        // An id 1000 past the created one is taken to be unknown. execute reports the 404 as the
        // response code rather than throwing.
        assertEquals(404, er.getCase(result.serverCaseId + 1000).execute().code())
    }
}
