/*
 * Shows the chat thread of one case, either group or private, and sends new messages as case
 * events. onAttach reads the fragment arguments, and onCreateView binds the views, gives the
 * shared chatEvents list to the adapter and starts the first load. A tap on the send icon builds a
 * Chat event and puts it at the top of the list at once. It then sends the event, with an optional
 * Notification event, on a background coroutine and reloads through onDataReceived. The case
 * receiver is registered in onResume and unregistered in onPause, so broadcasts refresh the list
 * only while the fragment is resumed.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.base.BaseFragment
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.Destination
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseBroadcastReceiver
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseMvp
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.helpers.DrawableHelper
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

class CaseChatFragment : BaseFragment(), CaseMvp.CaseBroadcast, CaseChatMvp.CaseChatView {
    lateinit var dataManager: DataManager
    lateinit var localBroadcastManager: LocalBroadcastManager
    lateinit var drawableHelper: DrawableHelper
    @BindView(R.id.recyclerViewGroupChat)
    lateinit var recyclerViewGroupChat: RecyclerView
    @BindView(R.id.editTextChatMessage)
    lateinit var editTextChatMessage: EditText

    private var caseId: Long = 0
    private var controlName: String? = null
    private var isPrivate: Boolean = false
    private var chatAdapter: CaseChatAdapter? = null
    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver
    private var isCaseClosed: Boolean = false
    private var deviceIds: List<Int> = listOf()
    private var chatMessage: String? = null
    /**
     * Newest first: new messages go in at index 0 and updateAdapter scrolls to position 0.
     * getChatEvents replaces this reference, not its contents, so the adapter sees new data only
     * through dataChange.
     */
    private var chatEvents: MutableList<CaseEvent> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        controlName = arguments?.getString("CONTROL_NAME")
        // With no arguments Bundle, caseId stays 0, both flags are false and deviceIds is empty.
        caseId = arguments?.getLong("caseId") ?: 0
        isPrivate = arguments?.getBoolean("IS_PRIVATE") ?: false
        deviceIds = arguments?.getIntArray("DEVICE_IDS")?.toList() ?: listOf()
        chatMessage = arguments?.getString("NOTIFICATION_TEXT")
        isCaseClosed = arguments?.getBoolean("IS_CASE_CLOSED") ?: false
        // Created here but only listening between onResume and onPause.
        caseBroadcastReceiver = CaseBroadcastReceiver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_case_chat, container, false)
        ButterKnife.bind(this, root)

        chatAdapter = CaseChatAdapter(chatEvents, this)
        recyclerViewGroupChat.adapter = chatAdapter

        // Send icon drawn at the end of the message field
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(editTextChatMessage, drawableHelper.withDrawable(R.drawable.ic_send_white_24dp)
            .withColor(R.color.GdPrimaryDarkBlue)
            .tint()
            .get(), 2)

        // Sends on ACTION_UP only when the touch lands in the right padding area. For example,
        // with width 600 and totalPaddingRight 72, any x from 528 upward sends. Returning false
        // lets the EditText still handle the touch for focus and cursor.
        editTextChatMessage.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x >= (editTextChatMessage.width - editTextChatMessage.totalPaddingRight)) {
                    sendMessageButtonAction(editTextChatMessage)
                }
            }

            false
        }

        updateChat()

        return root
    }

    private fun updateChat() {
        // The load runs on the default dispatcher inside getChatEvents, and the adapter update
        // then runs back on the main dispatcher.
        Ktx.launch(Ktx.mainDispatcher) {
            getChatEvents()
            updateAdapter()
        }
    }

    private fun sendMessageButtonAction(editTextGroupChatMessage: EditText) =
        Ktx.launch(Ktx.mainDispatcher) {
            // Only an exactly empty string is rejected, so a message of only spaces is still sent.
            if (editTextGroupChatMessage.text.toString().isEmpty()) {
                Toast.makeText(context, "Message cannot be empty!", Toast.LENGTH_LONG).show()
            } else {
                // The text must be read into the event before the field is cleared on the next
                // line, or the event would carry an empty message.
                val chatEvent = createChatEvent(editTextGroupChatMessage)
                editTextGroupChatMessage.setText("")
                // The message is shown before the server call finishes, so it appears even if
                // sending is slow.
                chatEvents.add(0, chatEvent)
                updateAdapter()
                val sendTask = sendChatEventToServer(chatEvent)
                sendTask.await()
            }
        }

    private fun updateAdapter() {
        chatAdapter?.dataChange(chatEvents)
        recyclerViewGroupChat.scrollToPosition(0)
    }

    private fun sendChatEventToServer(chatEvent: CaseEvent) =
        Ktx.async {
            // The chat event always comes first, and the notification event is added second only
            // when getNotificationEvent produces one.
            val events = ArrayList<CaseEvent>().apply {
                add(chatEvent)
                val notificationEvent = getNotificationEvent().await()
                if (notificationEvent != null) {
                    add(notificationEvent)
                }
            }

            dataManager.sendEvent(events)
            // Passes this fragment's own caseId, so the id check in onDataReceived always matches
            // and the list is reloaded from storage.
            onDataReceived(CaseBroadcastReceiver.CaseNotification(caseId))
        }

    private fun getNotificationEvent(): Deferred<CaseEvent?> =
        Ktx.async {
            // No notification is built unless a NOTIFICATION_TEXT argument was given and at least
            // one device id exists.
            if (chatMessage == null || deviceIds.isEmpty()) null
            else {
                val event = generateCaseEvent(
                    CaseEventTypes.Notification.name,
                    CaseEventSubTypes.Send.name)
                val notificationEventDetail = NotificationEventDetail()
                notificationEventDetail.text = chatMessage
                // Group chats use "GroupChat". Because of the empty check above, a private chat
                // always takes the second branch: current user device 42 gives "PrivateChat|42".
                when {
                    !isPrivate -> notificationEventDetail.controlName = "GroupChat"
                    deviceIds.firstOrNull() != null -> notificationEventDetail.controlName = "${PRIVATE_CHAT}${dataManager.currentUserDeviceId}"
                }

                // Adds one destination per device id, in argument order.
                deviceIds.forEach {
                    notificationEventDetail.destinations.add(NotificationEventDestination().apply {
                        deviceId = it
                    })
                }

                event.details = notificationEventDetail

                event
            }
        }

    /**
     * The message text comes from the field, private is stored as 1 or 0, and viewed is set to 1
     * for the sender's own message.
     */
    private suspend fun createChatEvent(editTextGroupChatMessage: EditText): CaseEvent {
        return Ktx.withContext(Ktx.defaultDispatcher) {
            val event = generateCaseEvent(
                CaseEventTypes.Chat.name,
                CaseEventSubTypes.Send.name)

            val groupEventDetail = ChatEventDetail()
            groupEventDetail.controlName = controlName
            groupEventDetail.text = editTextGroupChatMessage.text.toString()
            groupEventDetail.private = if (isPrivate) 1 else 0
            if (isPrivate) {
                // A private chat expects DEVICE_IDS to be non-empty, because first() throws on an
                // empty list.
                groupEventDetail.destinations.add(chatEventDestination(deviceIds.first()))
            }
            groupEventDetail.viewed = 1
            event.details = groupEventDetail

            event
        }
    }

    /**
     * Shared by chat and notification events. Each event gets a fresh upper-cased random UUID as
     * clientId, and createdByDeviceId is null when there is no current user destination.
     */
    private fun generateCaseEvent(type: String, subType: String): CaseEvent {
        val currentUserDestination = dataManager.currentUserDestination
        return CaseEvent().apply {
            clientId = UUID.randomUUID().toString().toUpperCase()
            caseId = this@CaseChatFragment.caseId
            typeName = type
            subTypeName = subType
            createdBy = dataManager.currentUsername
            createdByDeviceId = currentUserDestination?.deviceId?.toLong()
            createdTime = Utils.getCurrentDateInUtc()
            createdUserDestination = currentUserDestination
        }
    }

    private fun chatEventDestination(deviceId: Int) =
        ChatEventDestination().apply {
            this.deviceId = deviceId
        }

    /**
     * Looks up the destination by the string form of the device id, off the main thread.
     */
    override suspend fun getDestination(deviceId: Long?): Destination? {
        return Ktx.withContext(Ktx.defaultDispatcher) {
            dataManager.getDestination(deviceId.toString())
        }
    }

    override fun getCurrentUserDeviceId(): Long {
        return dataManager.currentUserDeviceId.toLong()
    }

    private suspend fun getChatEvents() {
        Ktx.withContext(Ktx.defaultDispatcher) {
            // Falls back to device id 0 when no device ids were passed.
            val deviceId = if (deviceIds.isEmpty()) 0 else deviceIds.first()
            chatEvents = dataManager.getChatEvents(caseId, controlName.toString(), isPrivate, deviceId)
        }
    }

    /**
     * Always reports the press as handled, and pops the back stack only when no previous screen
     * was shown.
     */
    override fun onBackPressed(): Boolean {
        if (!mainActivityInterface.previousScreen()) {
            mainActivityInterface.popBackStack()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Private chats get the plain chat title, and group chats get the group chat title.
        when (isPrivate) {
            true -> hostActivityInterface.setTitle(getString(R.string.chat))
            false -> hostActivityInterface.setTitle(getString(R.string.group_chat_screen))
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        // Only broadcasts with this single action reach the case receiver.
        filter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        localBroadcastManager.registerReceiver(caseBroadcastReceiver, filter)
    }

    override fun onDataReceived(caseNotification: CaseBroadcastReceiver.CaseNotification) {
        Ktx.launch {
            // Notifications for other cases are ignored.
            if (caseId == caseNotification.caseId) {
                dataManager.getCaseInfos(caseNotification.caseId)
                updateChat()
                // Waits five seconds after the refresh before removing the case notification.
                delay(5000)
                dismissNotification()
            }
        }
    }

    private fun dismissNotification() {
        // A fragment without a case id, where caseId is the default 0, leaves notifications
        // untouched.
        if (caseId > 0) {
            context?.let {
                val nMgr = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                nMgr?.cancel("gd_group_key_case", 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Matches the registration in onResume, so the receiver is never left registered while
        // paused.
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
    }

    override fun getTagText(): String {
        return GROUP_CHAT
    }

    companion object {
        /**
         * Public prefix for private chat control names, followed by a device id.
         */
        const val PRIVATE_CHAT = "PrivateChat|"
        private const val GROUP_CHAT = "GROUP CHAT"
    }
}
