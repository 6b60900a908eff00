/*
 * Shows and sends the chat messages of one case, either as a group chat or as a private chat with
 * one device. onAttach reads the arguments, which fix the case id, the privacy flag, the control
 * name and the recipient device ids. updateChat then loads the matching chat details from the
 * database off the main thread, marks them opened and read, and gives the list to the adapter on
 * the main thread. A send builds a Chat event and any Notification events, shows the message at
 * once, and passes the events to the data manager on appScope before reloading through
 * onCaseNotification. onResume registers case broadcasts while the case is open, onPause and
 * onCaseClosed unregister them, and PubNub clear events trigger reloads while the view exists.
 */
package com.gd.ebridge.features.workflow.chat

import android.content.Context
import android.content.IntentFilter
import android.app.NotificationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.TouchListener
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentCaseChatBinding
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.caseview.CaseBroadcastReceiver
import com.gd.ebridge.features.workflow.caseview.CaseMvp
import com.gd.ebridge.features.workflow.helpers.collectDeviceIds
import com.gd.ebridge.features.workflow.helpers.resolveNotificationDevices
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.helpers.hideKeyboard
import com.gd.model.DataStatus
import com.gd.model.entity.Destination
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.ChatEventDestination
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.NotificationEventDestination
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CaseNotificationData
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.SendNotification
import com.gd.pubnub.PubNubHelper
import com.gd.remote.decrypt
import com.gd.utils.appScope
import com.gd.utils.getCurrentDateInUtc
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R

import org.koin.android.ext.android.inject

import java.util.UUID

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is its own CoroutineScope, so a bare launch runs in coroutineScope, which onDestroy
 * cancels. The send path uses appScope instead, and onDestroy does not cancel that scope.
 */
class CaseChatFragment : BaseFragment(), CoroutineScope, CaseChatMvp.CaseChatView, CaseMvp.CaseBroadcast {

    private lateinit var binding: FragmentCaseChatBinding

    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver

    private val dataManager: DataManager by inject()
    private val destinationHelper: DestinationHelper by inject()
    private val pubNubHelper: PubNubHelper by inject()
    private val drawableHelper: DrawableHelper by inject()
    private val localBroadcastManager: LocalBroadcastManager by inject()
    private val notificationManager: NotificationManager by inject()

    /**
     * Recipient ids from DEVICE_IDS. In a private chat the first id is the other party. When the
     * list is empty, updateChat queries with device id 0.
     */
    private var deviceIds: ArrayList<Int> = ArrayList()

    /**
     * This list is shared with the adapter. updateChat replaces it, a send appends to it, and
     * updateCaseAdapter assigns the same reference to chatAdapter.events.
     */
    private var chatEvents: MutableList<CaseEvent> = mutableListOf()
    /**
     * Stays 0 when no argument is given. onCaseNotification compares against it, and it must be
     * positive before the notification is cancelled.
     */
    private var caseId: Long = 0

    private var isPrivate: Boolean = false
    /**
     * Set as the controlName of sent chat details. updateChat uses controlName.toString(), so a
     * null value is queried as the text "null".
     */
    private var controlName: String? = null
    private lateinit var chatAdapter: CaseChatAdapter

    /**
     * Used only when sentChatMessage is null, as the text of a single notification event.
     */
    private var notificationText: String? = null
    /**
     * Parsed from JSON in onAttach. It stays null when parsing fails.
     */
    private var sentChatMessage: OnSentChatMessage? = null

    /**
     * The SupervisorJob keeps one failing reload from cancelling the other children. The Main
     * dispatcher is the default for bare launches.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.Main +
                SupervisorJob() +
                CoroutineName("CaseChatFragment")
    )

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun getScreenTitle(): String = "GROUP CHAT"

    @JvmName("dataManagerOf")
    private fun getDataManager(): DataManager = dataManager

    /**
     * The device id widened to Long. The adapter gets it as currentDeviceId.
     */
    private fun getUserId(): Long = getDataManager().getDeviceId().toLong()

    /**
     * Fills the fields shared by every outgoing event. It sets a fresh uppercase UUID as clientId,
     * which is later used to match server responses back to this event. It also sets the Send
     * subtype and the current user's destination and device id; the device id is null when there
     * is no destination.
     */
    private fun createEvent(typeName: String): CaseEvent {
        val sentByUser = destinationHelper.getCurrentUserDestination()
        return CaseEvent().apply {
            clientId = (UUID.randomUUID().toString().uppercase())
            this.caseId = this@CaseChatFragment.caseId
            this.typeName = typeName
            this.subTypeName = "Send"
            createdBy = destinationHelper.userManager.parentUsername
            createdByDeviceId = sentByUser?.deviceId?.toLong()
            createdTime = getCurrentDateInUtc()
            createdUserDestination = sentByUser
        }
    }

    /**
     * Returns null when there is no text or no recipient, and callers drop null results. Private
     * chats notify deviceIds. Group chats use what collectDeviceIds returns for caseId, and a
     * non-null notification then narrows that list through resolveNotificationDevices. Example: a
     * private chat with deviceIds [7] and own device 3 gives one destination 7 and control name
     * PrivateChat|3.
     */
    private fun createNotificationEvent(text: String?, notification: SendNotification?): CaseEvent? {
        if (text == null) return null
        val event = createEvent("Notification")
        val notificationEventDetail = NotificationEventDetail()
        notificationEventDetail.text = text

        val allRecipients = if (isPrivate) ArrayList(deviceIds) else collectDeviceIds(caseId, notification, getDataManager())

        val recipients = notification?.let { resolveNotificationDevices(it, allRecipients, destinationHelper) } ?: allRecipients

        if (recipients.isEmpty())
            return null

        notificationEventDetail.controlName = if (isPrivate) "PrivateChat|${getDataManager().getDeviceId()}" else "GroupChat"
        // Each recipient id becomes one destination entry, in the order the list gives.
        for (deviceId in recipients) {
            val destination = NotificationEventDestination()
            destination.deviceId = deviceId
            notificationEventDetail.destinations.add(destination)
        }
        // With no SendNotification, as in the notificationText path, the alert is never critical.
        notificationEventDetail.isCriticalAlert = notification?.isCriticalAlert ?: false
        event.details = notificationEventDetail
        return event
    }

    /**
     * Lets the chat view turn a sender's device id into its destination.
     */
    override fun resolveDestination(createdByDeviceId: Long?): Destination? {
        return destinationHelper.findDestinationById(createdByDeviceId)
    }

    override fun onCaseOpened(id: Long) {}

    /**
     * Ignores notifications for other cases. It fetches case info on IO, then reloads without
     * forcing, so the list only refreshes when new server event ids appear. After five seconds it
     * cancels the notification with that tag and id 1.
     */
    override fun onCaseNotification(data: CaseNotificationData) {
        launch(Dispatchers.IO) {
            if (caseId != data.caseId)
                return@launch

            getDataManager().fetchCaseInfo(data.caseId)
            this@CaseChatFragment.launch(Dispatchers.Main) {
                updateChat(false)
            }
            delay(5000L)
            if (caseId > 0) {
                notificationManager.cancel("gd_group_key_case", 1)
            }
        }
    }

    /**
     * Group chats are selected by control name. Private chats are selected by control name and the
     * pair of the other device and this device. Each detail is decrypted and joined with its
     * CaseEvent and its destinations. A detail whose event is missing is still marked read but is
     * not shown.
     */
    private suspend fun updateChat(forceUpdate: Boolean) {
        val loadedEvents = withContext(Dispatchers.Default) {
            // An empty deviceIds falls back to 0, so the private query then pairs device 0 with
            // this device.
            val recipientDeviceId = if (deviceIds.isEmpty()) 0 else deviceIds.first()
            val manager = getDataManager()
            val chatControlName = controlName.toString()
            val chatMask = CaseEventTypes.Chat.mask
            val sendMask = CaseEventSubTypes.Send.mask
            val database = manager.database
            val details = when (isPrivate) {
                false -> database.getChatEventDetailDao().getGroupChatDetails(chatMask, caseId, sendMask, chatControlName)
                true -> database.getChatEventDetailDao().getPrivateChatDetails(
                    chatControlName,
                    caseId,
                    chatMask,
                    sendMask,
                    arrayListOf(recipientDeviceId, manager.getDeviceId().toInt())
                )
            }

            // events feeds the UI, detailIds feeds markAsRead, and openedEvents holds only the
            // events whose status changed here.
            val events = ArrayList<CaseEvent>()
            val detailIds = ArrayList<Long>()
            val openedEvents = ArrayList<CaseEvent>()
            for (detail in details) {
                detailIds.add(detail.id)
                detail.decrypt()
                val event = database.getCaseEventDao().getById(detail.caseEventId)
                detail.destinations = database.getChatEventDestinationDao().getAllByEventId(detail.id)
                if (event != null) {
                    event.details = detail
                    // Events not yet opened (and not pending upload) are marked as opened and saved back.
                    if (event.eventStatus != DataStatus.Opened.mask && event.eventStatus != DataStatus.PendingUpload.mask) {
                        event.eventStatus = DataStatus.Opened.mask
                        openedEvents.add(event)
                    }
                    events.add(event)
                }
            }
            // Status changes and read flags are written in one batch after the loop. With no
            // details, both lists are empty.
            database.getCaseEventDao().updateAll(openedEvents)
            database.getChatEventDetailDao().markAsRead(detailIds)
            events
        }
        // The list is swapped and compared on the main thread, where sends append to it.
        chatEvents = loadedEvents

        // The adapter is touched only on Main, after chatEvents has been replaced.
        launch(Dispatchers.Main) {
            updateAdapter(forceUpdate)
        }
    }

    /**
     * Without force and with a non-empty adapter, it redraws only when a loaded event has a
     * serverEventId not already in the adapter, and then it scrolls. Example: the adapter holds
     * ids 1 and 2 and chatEvents holds 1, 2 and 3, so 3 is new and the list is redrawn and
     * scrolled. A forced call or an empty adapter always redraws, but scrolls only when forced.
     */
    private fun updateAdapter(forceUpdate: Boolean) {
        val adapterEvents = chatAdapter.events
        if (!forceUpdate && adapterEvents.isNotEmpty()) {
            val events: MutableList<CaseEvent> = mutableListOf()
            for (ev in chatEvents) {
                if (adapterEvents.none { caseEvent -> caseEvent.serverEventId == ev.serverEventId }) {
                    events.add(ev)
                }
            }
            if (events.isNotEmpty()) {
                launch(Dispatchers.Main) {
                    updateCaseAdapter(true)
                }
            }
        } else {
            launch(Dispatchers.Main) {
                updateCaseAdapter(forceUpdate)
            }
        }
    }

    /**
     * Hands over the same list reference and redraws the whole list. When scrollEnd is set, it
     * smooth-scrolls toward the end of chatEvents.
     */
    private fun updateCaseAdapter(scrollEnd: Boolean) {
        chatAdapter.events = chatEvents
        chatAdapter.notifyDataSetChanged()
        if (scrollEnd)
            binding.recyclerView.layoutManager?.smoothScrollToPosition(binding.recyclerView, null, chatEvents.size)
    }

    /**
     * The arguments are read here, before onCreateView builds the adapter from this state. The
     * receiver is created here so that onResume and onPause can register and unregister it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A missing or malformed ON_SENT_CHAT_MESSAGE is swallowed. sentChatMessage is then null,
        // so sends fall back to notificationText.
        runCatching {
            sentChatMessage = JsonHelper.caseGson().fromJson(
                arguments?.getString("ON_SENT_CHAT_MESSAGE"),
                OnSentChatMessage::class.java
            )
        }

        controlName = arguments?.getString("CONTROL_NAME")

        // Both a missing key and null arguments give 0.
        caseId = arguments?.getLong("caseId") ?: 0
        isPrivate = arguments?.getBoolean("IS_PRIVATE") ?: false
        deviceIds = arguments?.getIntArray("DEVICE_IDS")?.toCollection(ArrayList())
            ?: ArrayList()

        notificationText = arguments?.getString("NOTIFICATION_TEXT")
        arguments?.getBoolean("IS_CASE_CLOSED")

        caseBroadcastReceiver = CaseBroadcastReceiver(this)
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    /**
     * The binding is built by hand from findViewById. The !! makes a layout missing any of the
     * three ids fail right here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_case_chat, container, false) as ConstraintLayout
        binding = FragmentCaseChatBinding(
            root,
            root.findViewById(R.id.textView)!!,
            root.findViewById(R.id.editText)!!,
            root.findViewById(R.id.recyclerView)!!
        )

        // The adapter starts on the same chatEvents list, which is still empty until the first
        // load.
        chatAdapter = CaseChatAdapter().apply {
            events = chatEvents
            chatView = this@CaseChatFragment
            currentDeviceId = getUserId()
        }
        binding.recyclerView.adapter = chatAdapter

        // Tints the send icon before it is placed as the right compound drawable of the input.
        // onSendTouch measures the icon area through that drawable's padding.
        with(drawableHelper) {
            sourceDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_send_24)
            tintColor = ContextCompat.getColor(requireContext(), R.color.GdPrimaryDarkBlue)
            applyTint()
        }

        binding.editText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawableHelper.getTintedDrawable(),
            null
        )

        binding.editText.setOnTouchListener(TouchListener(this, 4))

        // The first load is forced, so the list is drawn and scrolled even when it is empty.
        launch(Dispatchers.Main) {
            updateChat(true)
        }

        return binding.root
    }

    /**
     * Only an ACTION_UP whose x falls inside the right compound padding sends. Example: with width
     * 600 and totalPaddingRight 80, any x of 520 or more sends. It returns false without waiting
     * for the launched work.
     */
    private fun onSendTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (event.x >= (binding.editText.width - binding.editText.totalPaddingRight)) {
                appScope.launch(Dispatchers.Main) {
                    if (binding.editText.text!!.isEmpty()) {
                        Toast.makeText(context, "Message cannot be empty!", Toast.LENGTH_LONG)
                            .show()
                        return@launch
                    }

                    // Built on Dispatchers.Default. A private message gets one destination, the
                    // first id in deviceIds. Own messages are created already viewed.
                    val chatEvent = withContext(Dispatchers.Default) {
                        val event = createEvent("Chat")
                        val eventDetail = ChatEventDetail()
                        eventDetail.controlName = controlName
                        eventDetail.text = binding.editText.text.toString()
                        eventDetail.isPrivate = if (isPrivate) 1 else 0
                        if (isPrivate) {
                            eventDetail.destinations = listOf(ChatEventDestination().apply {
                                deviceId = deviceIds.first()
                            })
                        }
                        eventDetail.isViewed = 1
                        event.details = eventDetail
                        event
                    }
                    // The input is cleared and the message is appended and drawn before any
                    // network work, so it appears at once.
                    binding.editText.setText("")
                    chatEvents.add(chatEvent)
                    this@CaseChatFragment.launch(Dispatchers.Main) {
                        updateAdapter(true)
                    }

                    // The chat event comes first, followed by one notification event for each
                    // notification in sentChatMessage, or a single one from notificationText.
                    // Responses are matched by clientId to set serverEventId. onCaseNotification
                    // then reloads this case, because it carries this fragment's caseId.
                    appScope.launch(Dispatchers.IO) {
                        val events = mutableListOf<CaseEvent>()
                        events.add(chatEvent)
                        if (sentChatMessage != null) {
                            sentChatMessage?.getNotifications()?.forEach { notification ->
                                val notificationEvent =
                                    createNotificationEvent(notification.chatText, notification)
                                notificationEvent?.let { events.add(it) }
                            }
                        } else {
                            createNotificationEvent(notificationText, null)?.let { events.add(it) }
                        }
                        val updatedEvents = getDataManager().filterCaseEvents(events)
                        updatedEvents.forEach { eventResponse ->
                            events.firstOrNull { e -> e.clientId == eventResponse.clientEventId }
                                ?.let { caseEvent -> caseEvent.serverEventId = eventResponse.serverEventId }
                        }
                        onCaseNotification(CaseNotificationData().apply {
                            this.caseId = this@CaseChatFragment.caseId
                        })
                    }
                }
                return false
            }
        }
        // Any other action that is not a button press returns false.
        if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
            v.performClick()
            return true
        }
        return false
    }

    /**
     * The receiver is unregistered on every pause. onResume registers it again unless the case is
     * closed.
     */
    override fun onPause() {
        requireActivity().hideKeyboard()
        super.onPause()
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
    }

    /**
     * Cancelling stops pending reloads started with launch. Work started on appScope keeps
     * running.
     */
    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Make chat read-only if the case is deleted due to retention policy.
        val deletedCaseIds = getDataManager().getDeletedCases()
        // Recomputed from the data manager on each resume. Because isReadOnly is set by
        // onCaseClosed, the read-only switch runs only once.
        isCaseClosed = deletedCaseIds.contains(caseId)

        if (isCaseClosed && !isReadOnly) {
            onCaseClosed(caseId)
        }

        if (!isCaseClosed) {
            val intentFilter = IntentFilter().apply {
                addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
            }
            localBroadcastManager.registerReceiver(caseBroadcastReceiver, intentFilter)
        }
    }

    override fun onStart() {
        super.onStart()

        // The title depends on the IS_PRIVATE argument read in onAttach.
        if (isPrivate) {
            hostActivityInterface.setTitle(getString(R.string.chat))
        } else {
            hostActivityInterface.setTitle(getString(R.string.group_chat_screen))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer lives as long as the view. Each emission reloads the chat without forcing.
        pubNubHelper.clearEvents.observe(viewLifecycleOwner, {
            launch(Dispatchers.Main) {
                updateChat(false)
            }
        })
    }

    /**
     * Ignores other case ids. It changes the views directly, so it needs the binding from
     * onCreateView. It also stops both update sources, leaving the chat static and read-only.
     */
    override fun onCaseClosed(id: Long) {
        if (caseId != id)
            return

        logInfo(
            CaseChatFragment::class.java,
            "Case is deleted due to retention policy, making chat read-only.",
            null
        )
        isCaseClosed = true
        isReadOnly = true

        // Disable the message input
        binding.editText.isEnabled = false

        // Change the drawable's appearance when disabled
        for (drawable in binding.editText.compoundDrawables) {
            drawable?.let {
                it.setTint(ContextCompat.getColor(requireContext(), R.color.gray))
            }
        }

        val chatDisabledTextView = binding.textView
        chatDisabledTextView.visibility = View.VISIBLE

        // Unregister the broadcast receiver since we don't need to receive updates
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)

        // Remove observers from LiveData to prevent updates
        pubNubHelper.clearEvents.removeObservers(viewLifecycleOwner)
    }

    /**
     * isCaseClosed is recomputed on each onResume. isReadOnly is set only by onCaseClosed and is
     * never cleared here.
     */
    private var isCaseClosed: Boolean = false
    private var isReadOnly: Boolean = false

    companion object {
        const val UNSET_ID = 0

        /** ACTION_UP over the send icon at the end of the message field sends the message. */
        fun onSendTouch(fragment: CaseChatFragment, v: View, event: MotionEvent): Boolean = fragment.onSendTouch(v, event)
    }
}
