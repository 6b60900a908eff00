/*
 * Shows the chat thread of one case, either private or group, and sends new messages together with
 * the notification events that go with them. onAttach reads the arguments that set up the chat,
 * onCreateView binds the views and loads the thread, and onResume/onPause register and unregister
 * a CaseBroadcastReceiver that has this fragment as its listener. A sent message is built on the
 * IO dispatcher and appended to chatEvents so it shows at once. It is then posted in the
 * background, given its server id and followed by a reload through onDataReceived. PubNub
 * notification data also reaches onDataReceived, which ignores other cases and reloads the shared
 * chatEvents list that the adapter displays.
 */
package com.gd.ebridge.features.workflow.fragment.chat

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.gd.common.AppDispatchers
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.fragment.caseview.CaseBroadcastReceiver
import com.gd.ebridge.features.workflow.fragment.caseview.ChatMessageListener
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.helpers.TimeFormatter
import com.gd.ebridge.helpers.setDrawableEnd
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.ChatEventDestination
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.NotificationEventDestination
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CaseNotificationData
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.pubnub.PubNubHelper
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class CaseChatFragment : BaseFragment(), CoroutineScope, ChatCallbacks, ChatMessageListener {

    lateinit var editTextChatMessage: EditText

    /**
     * Parsed from arguments in onAttach; when non-null, its notifications decide which
     * notification events accompany a sent chat message, otherwise notificationText is used.
     */
    var onSentChatMessage: OnSentChatMessage? = null
    var controlName: String? = null
    var caseId: Long = 0

    var isPrivate: Boolean = false
    var notificationText: String? = null

    lateinit var recyclerViewGroupChat: RecyclerView
    lateinit var chatAdapter: ChatAdapter

    lateinit var caseBroadcastReceiver: CaseBroadcastReceiver
    /**
     * Device ids passed in arguments; the first one is the private chat partner and is also the
     * device id used when loading events.
     */
    private var deviceIds = mutableListOf<Int>()
    /**
     * Holds the fragment's copy of the thread; getChatEvents replaces it with a new list, and
     * sending appends to it.
     */
    private var chatEvents: MutableList<CaseEvent> = mutableListOf()

    /**
     * The getter defers to scope on each access, so it works even though scope is declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * SupervisorJob keeps one failed load or send from cancelling sibling coroutines; the whole
     * scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(AppDispatchers.main + SupervisorJob() + CoroutineName("CaseChatFragment"))

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            val gson = JsonHelper.caseGson()
            // Any parse failure leaves onSentChatMessage null, which makes sendChatEventToServer
            // fall back to notificationText.
            onSentChatMessage = gson.fromJson(arguments?.getString("ON_SENT_CHAT_MESSAGE"), OnSentChatMessage::class.java)
        } catch (e: Throwable) {
            // Do nothing
        }

        controlName = arguments?.getString("CONTROL_NAME")
        // Bundle.getLong and getBoolean return 0 and false for missing keys, so these defaults
        // apply when arguments exist but lack the keys.
        caseId = arguments?.getLong("caseId") ?: 0

        isPrivate = arguments?.getBoolean("IS_PRIVATE") ?: false
        deviceIds = arguments?.getIntArray("DEVICE_IDS")?.toMutableList() ?: mutableListOf()

        notificationText = arguments?.getString("NOTIFICATION_TEXT")
        arguments?.getBoolean("IS_CASE_CLOSED")

        caseBroadcastReceiver = CaseBroadcastReceiver(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_case_chat, container, false).apply {
            ButterKnife.bind(this@CaseChatFragment, this)

            // Each emitted value goes to onDataReceived, which drops data for other cases; tying
            // it to viewLifecycleOwner stops delivery once the view is destroyed.
            pubNubHelper.notificationData.observe(viewLifecycleOwner, Observer { data ->
                data.let { onDataReceived(it) }
            })

            // The adapter starts with the current list reference; because getChatEvents later
            // assigns a new list, updateCaseAdapter must hand the adapter the fragment's list
            // again.
            chatAdapter = ChatAdapter(chatEvents, this@CaseChatFragment).also { recyclerViewGroupChat.adapter = it }

            drawableHelper.run {
                setIcon(R.drawable.ic_send_white_24dp)
                setTint(R.color.GdPrimaryDarkBlue)
                apply()
                editTextChatMessage.setDrawableEnd(build(), 2)
            }

            editTextChatMessage.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    // A tap released over the send icon at the right edge sends the message
                    if (event.action == MotionEvent.ACTION_UP) {
                        // totalPaddingRight includes the end drawable, so this tests whether the
                        // tap landed on the send icon; with width 600 and totalPaddingRight 80,
                        // taps at x of 520 or more send.
                        if (event.x >= (editText().width - editText().totalPaddingRight)) {
                            sendMessageButtonAction(editText())
                        }
                    }
                    // Returning false lets the EditText still handle the touch for focus and
                    // cursor placement.
                    return false
                }
            })
        }
        // The first load scrolls to the newest message.
        updateChat(true)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so case broadcasts reach this fragment only while
        // it is resumed.
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
    }

    override fun onDestroy() {
        // Cancels pending loads and refreshes launched in this fragment's scope before the
        // fragment is torn down.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        localBroadcastManager.registerReceiver(caseBroadcastReceiver, IntentFilter().apply {
            addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        })
    }

    override fun onStart() {
        super.onStart()
        when {
            isPrivate -> toolbar().title = getString(R.string.chat)
            else -> toolbar().title = getString(R.string.group_chat_screen)
        }
    }

    val dataManager: DataManager by inject()
    val destinationHelper: DestinationHelper by inject()
    private val pubNubHelper: PubNubHelper by inject()
    private val drawableHelper: DrawableHelper by inject()
    val localBroadcastManager: LocalBroadcastManager by inject()
    private val notificationManager: NotificationManager by inject()

    fun editText() = editTextChatMessage

    fun createChatEventDestination(deviceId: Int): ChatEventDestination {
        return ChatEventDestination().apply {
            this.setDeviceId(deviceId)
        }
    }

    /**
     * Points the adapter at the fragment's current list and redraws everything; the scroll target
     * is the list size, one past the last index.
     */
    fun updateCaseAdapter(scrollToEnd: Boolean): Job {
        return launch(AppDispatchers.main) {
            chatAdapter.run {
                this.chatEvents = this@CaseChatFragment.chatEvents
                notifyDataSetChanged()
                if (scrollToEnd) recyclerViewGroupChat.layoutManager?.smoothScrollToPosition(recyclerViewGroupChat, null, chatEvents.size)
            }
        }
    }

    /**
     * Loads on the IO dispatcher first, then lets updateAdapter decide whether a refresh is
     * needed.
     */
    fun updateChat(scrollToEnd: Boolean): Job {
        return launch(AppDispatchers.main) {
            getChatEvents()
            updateAdapter(scrollToEnd)
        }
    }

    /**
     * Order matters: the text is read by createChatEvent before the field is cleared, and the
     * event is shown locally before the server call, which later writes the server id into the
     * same event object.
     */
    fun sendMessageButtonAction(editTextMessage: EditText): Job {
        return AppDispatchers.launch(AppDispatchers.main) {
            if (editTextMessage.text.isEmpty()) {
                Toast.makeText(context, "Message cannot be empty!", Toast.LENGTH_LONG).show()
                return@launch
            }

            createChatEvent(editTextMessage).let { event ->
                editTextMessage.setText("")
                chatEvents.add(event)
                updateAdapter(true)
                sendChatEventToServer(event)
            }
        }
    }

    /**
     * Compares the adapter's current list with the fragment's list by id. With old ids {1,2} and
     * new {1,2,3}, id 3 is new, so it refreshes and scrolls; with {1,2} against {1,2} nothing is
     * redrawn, even if message contents changed.
     */
    private fun updateAdapter(scrollToEnd: Boolean): Job {
        return launch(AppDispatchers.main) {
            chatAdapter.run {
                val eventOldList = this.chatEvents

                when {
                    scrollToEnd || eventOldList.isEmpty() -> updateCaseAdapter(scrollToEnd)
                    this@CaseChatFragment.chatEvents.filter { eventNew -> eventOldList.none { it.id == eventNew.id } }.isNotEmpty() -> updateCaseAdapter(true)
                    else -> return@launch
                }
            }
        }
    }

    /**
     * Sends the chat event and its notification events as one batch, so the server receives the
     * message and its recipients' notifications together.
     */
    fun sendChatEventToServer(chatEvent: CaseEvent): Job {
        return AppDispatchers.launch(AppDispatchers.background) {
            val events = mutableListOf<CaseEvent>()
            events.add(chatEvent)

            // With onSentChatMessage, each of its notifications yields an event with its own text;
            // otherwise a single event uses notificationText. Null results, meaning no text or no
            // recipients, are dropped.
            val notificationEvents = if (onSentChatMessage != null) {
                onSentChatMessage?.notifications
                    ?.map {
                        createNotificationEvent(it.chatText, it)
                    }
                    ?.filterNotNull()
                    ?.toList()
                    ?: listOf()
            } else {
                listOf(createNotificationEvent(notificationText, null))
                    .filterNotNull()
                    .toList()
            }

            events.addAll(notificationEvents)

            val manager = dataManager

            val responses = manager.sendChatEvents(events)
            // Responses are matched back by clientId; a response with no matching clientId is
            // ignored.
            responses.forEach { eventResult ->
                val evt = events.firstOrNull { it.clientId == eventResult.clientEventId }
                if (evt != null) {
                    evt.id = eventResult.serverEventId
                }
            }

            // Reuses the incoming-notification path so the case is marked read and the thread
            // reloads after sending.
            onDataReceived(CaseNotificationData().apply {
                this.setCaseId(caseId)
            })
        }
    }

    /**
     * Picks recipients, optionally filters them by role rules, and returns null when there is no
     * text or no recipient is left.
     */
    fun createNotificationEvent(chatText: String?, notification: SendNotification?): CaseEvent? {
        if (chatText == null) return null

        val event = createCaseEvent(CaseEventTypes.Notification.name, CaseEventSubTypes.Send.name)
        val details = NotificationEventDetail().apply {
            this.setText(chatText)
        }

        // Private chats use the passed device ids. Group chats read the control's field values
        // through dataManager, and without a control name the list starts empty.
        val deviceIdList = when {
            isPrivate -> deviceIds.toMutableList()
            controlName != null -> {
                FieldValueEvent().apply {
                    this.setType(CaseEventTypes.FieldValue.name)
                    this.setSubType(CaseEventSubTypes.Set.name)
                    this.controlNames.add(controlName.toString())
                }.apply {
                    dataManager.fillFieldValues(this, caseId)
                }.let { fieldValueEvent ->
                    fieldValueEvent.fieldValues.map {
                        // Non-numeric values become 0 and distinct merges repeats, so
                        // ["12","x","12"] yields [12, 0].
                        it.toIntOrNull() ?: 0
                    }.distinct().toMutableList()
                }
            }
            else -> mutableListOf()
        }

        if (notification != null) {
            val destinations = deviceIdList.map {
                Destination().also { destination ->
                    destination.setDeviceId(it)
                }
            }

            // Role names are joined with ", ", so a device with roles Nurse and Admin gets "Nurse,
            // Admin".
            destinations.onEach { destination ->
                destination.deviceId?.let {
                    destinationHelper.getDestination(it)?.roles
                }?.let { roles ->
                    if (roles.isNotEmpty()) {
                        destination.setRoleName(roles.joinToString(transform = { role -> role.name }))
                    }
                }
            }

            // A non-default notification starts from no recipients, so only roles with notify true
            // add devices; destinations were built before this clear, so role matching still sees
            // the original candidates.
            if (!notification.default) {
                deviceIdList.clear()
            }

            notification.roles.forEach { role ->
                val roleName = role.type
                val destinationsInRole = destinations.filter {
                    // Matching is a case-insensitive substring test: role type "nurse" matches
                    // "Head Nurse, Admin". With a kept default list [5,7] and a notify-true role
                    // matching 7, the list becomes [5,7,7].
                    it.roleName?.contains(roleName.toString(), ignoreCase = true) ?: false
                }
                if (destinationsInRole.isNotEmpty()) {
                    when (role.notify) {
                        false -> deviceIdList.removeAll { deviceId -> destinationsInRole.any { it.deviceId == deviceId } }
                        true -> destinationsInRole.forEach { destination ->
                            destination.deviceId?.let {
                                deviceIdList.add(it)
                            }
                        }
                    }
                }
            }
        }

        if (deviceIdList.isEmpty()) return null


        // A private chat's control name carries the current user's id; group chats share one fixed
        // name.
        details.setControlName(when {
            isPrivate -> "PrivateChat|" + dataManager.getUserId()
            else -> "GroupChat"
        })

        deviceIdList.forEach { deviceId ->
            val dst = NotificationEventDestination()
            dst.setDeviceId(deviceId)
            details.destinations.add(dst)
        }

        event.setDetails(details)

        return event
    }


    /**
     * Runs on the IO dispatcher. In a private chat, deviceIds must not be empty, because first()
     * throws NoSuchElementException when it is.
     */
    suspend fun createChatEvent(editTextMessage: EditText): CaseEvent {
        return withContext(AppDispatchers.io) {
            val event = createCaseEvent(CaseEventTypes.Chat.name, CaseEventSubTypes.Send.name)
            val detail = ChatEventDetail().apply {
                this.setControlName(controlName)
                this.setText(editTextMessage.text.toString())
                this.setPrivate(if (isPrivate) 1 else 0)

                if (isPrivate) {
                    this.destinations.add(createChatEventDestination(deviceIds.first()))
                }

                this.setViewed(1)
            }

            event.setDetails(detail)
            event
        }
    }

    /**
     * The upper-cased random UUID client id is what sendChatEventToServer uses to match server
     * responses. When there is no current destination, the creator device id is null.
     */
    private fun createCaseEvent(typeName: String, subTypeName: String): CaseEvent{
        val src = destinationHelper.getCurrent()

        return CaseEvent().apply {
            this.setClientId(UUID.randomUUID().toString().toUpperCase(Locale.getDefault()))
            this.setCaseId(caseId)
            this.setTypeName(typeName)
            this.setSubTypeName(subTypeName)
            this.setCreatedBy(destinationHelper.getUserName())
            this.setCreatedByDeviceId(src?.deviceId?.toLong())
            this.setCreatedTime(TimeFormatter.now())
            this.setCreatedUserDestination(src)
        }
    }

    override fun getDestination(deviceId: Long?) = destinationHelper.getDestinationById(deviceId)

    /**
     * Falls back to device id 0 when none were passed, and a null controlName is passed as the
     * text "null". Assigning chatEvents replaces the list reference that the adapter held.
     */
    suspend fun getChatEvents() {
        withContext(AppDispatchers.io) {
            val deviceId = if (deviceIds.isEmpty()) {
                0
            } else {
                deviceIds.first()
            }

            val manager = dataManager
            chatEvents = manager.getChatEvents(caseId, controlName.toString(), isPrivate, deviceId)
        }
    }

    /**
     * Clears the navigator's stack when it has entries and always reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (!navigator().isEmpty()) {
            navigator().clear()
        }
        return true
    }

    /**
     * Runs the refresh in the background scope. Data for another case is ignored; otherwise the
     * case is marked read and reloaded without forced scrolling, and after 5000 ms notification id
     * 1 is cancelled when caseId is positive.
     */
    override fun onDataReceived(data: CaseNotificationData) {
        if(data is CaseNotificationData){
            launch(AppDispatchers.background) {
                if (caseId != data.getCaseId()) return@launch
                dataManager.markRead(data.getCaseId())

                updateChat(scrollToEnd = false)

                delay(5000L)
                if (caseId > 0L) notificationManager.cancel(1)
            }
        }
    }

    override fun getTitle(): String = "GROUP CHAT"
}
