/*
 * Shows one case's chat thread and lets the user send messages to it. onAttach reads the case,
 * chat mode and device ids from the arguments. onCreateView binds the views and loads the chat
 * events from DataManager on a background dispatcher, then hands them to the adapter on the UI
 * thread. Tapping the send icon builds a Chat event, which may be paired with a Notification
 * event, and prepends it locally before sending it. The code then reloads as if a broadcast had
 * arrived. A local broadcast receiver is registered only between onResume and onPause, and each
 * matching case broadcast triggers a reload and dismisses the case notification five seconds
 * later.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat

import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.base.BaseFragment
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseBroadcastReceiver
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseMvp
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.helpers.Utils

import java.util.UUID

import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

class CaseChatFragment : BaseFragment(), CaseMvp.CaseBroadcast, CaseChatMvp.CaseChatView {


    @BindView(R.id.recyclerViewGroupChat)
    lateinit var recyclerViewGroupChat: RecyclerView
    @BindView(R.id.editTextChatMessage)
    lateinit var editTextChatMessage: EditText

    /**
     * Must be set before onCreateView, because the initial load and the send path both call it.
     */
    lateinit var dataManager: DataManager

    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Must be set before onCreateView, which uses it to tint the send icon.
     */
    lateinit var drawableHelper: DrawableHelper

    /**
     * Created in onAttach with this fragment as its callback, so onResume can register it.
     */
    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver

    private var controlName: String? = null
    private var caseId: Long = 0L
    /**
     * In private mode, the first id is the other party's device; it is used as the message
     * destination and as the query key.
     */
    private var deviceIds: List<Int> = ArrayList()
    /**
     * Comes from the NOTIFICATION_TEXT argument; while it is null, a send carries no Notification
     * event.
     */
    private var chatMessage: String? = null

    private var chatAdapter: CaseChatAdapter? = null
    /**
     * Kept newest-first: sends insert at index 0, and the view scrolls to position 0.
     * getChatEvents replaces the whole list reference.
     */
    private var chatEvents: MutableList<CaseEvent> = ArrayList()

    private var isPrivate = false


    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Missing arguments fall back to null, 0, false or an empty list.
        controlName = arguments?.getString("CONTROL_NAME")
        caseId = arguments?.getLong("caseId") ?: 0L
        isPrivate = arguments?.getBoolean("IS_PRIVATE") ?: false
        deviceIds = arguments?.getIntArray("DEVICE_IDS")?.toList() ?: ArrayList()
        this.chatMessage = arguments?.getString("NOTIFICATION_TEXT")
        caseBroadcastReceiver = CaseBroadcastReceiver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_case_chat, container, false)

        ButterKnife.bind(this, view)

        // The adapter starts with the current list; later lists reach it through dataChange.
        chatAdapter = CaseChatAdapter(chatEvents, this)

        recyclerViewGroupChat.adapter = chatAdapter

        // Send icon at position 2 (right side) of the message field
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(
                editTextChatMessage,
                drawableHelper
                    .withDrawable(R.drawable.ic_send_white_24dp)
                    .withColor(R.color.GdPrimaryDarkBlue)
                    .tint()
                    .get(),
                2)

        // The send icon is drawn as a compound drawable, not a button, so taps are detected by
        // position.
        editTextChatMessage.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Only an ACTION_UP whose view-local X falls within the right padding, where the send
                // icon sits, sends the message and consumes the touch. Any other touch returns
                // false so normal text editing still works.
                if (event.x >= (editTextChatMessage.width - editTextChatMessage.totalPaddingRight)) {

                    sendMessageButtonAction(editTextChatMessage)
                    return@setOnTouchListener true
                }
            }
            false
        }

        // Starts the first load without blocking view creation.
        updateChat()
        return view
    }


    /**
     * getChatEvents suspends while it runs on DefaultDispatcher, so updateAdapter runs on the UI
     * thread only after the list has been replaced.
     */
    private fun updateChat() {
        launch (UI) {

            getChatEvents()

            updateAdapter()

        }

    }

    private fun sendMessageButtonAction(text: EditText) = launch(UI) {

        // Only a completely empty field is rejected; whitespace-only text is sent.
        if (text.text.isEmpty()) {
            Toast.makeText(context, "Message cannot be empty!", Toast.LENGTH_LONG).show()
            return@launch
        }

        val newChatEvent = createChatEvent(text)

        // Cleared only after createChatEvent has copied the text, so the event keeps the message.
        text.text.clear()

        // The message shows at once, before the server call completes.
        chatEvents.add(0, newChatEvent)

        updateAdapter()

        sendChatEventToServer(newChatEvent).await()

    }

    private fun updateAdapter() {
        this.chatAdapter?.dataChange(chatEvents)
        this.recyclerViewGroupChat.scrollToPosition(0)
    }

    /**
     * Runs outside the UI context, so the network send does not block the main thread.
     */
    private fun sendChatEventToServer(chatEvent: CaseEvent) = async {

        val events = ArrayList<CaseEvent>()

        events.add(chatEvent)

        // Yields null when there is no notification text or no device ids, in which case only the
        // chat event is sent.
        val chatNotificationEvent = getNotificationEvent().await()

        chatNotificationEvent?.let {
            events.add(it)
        }

        dataManager.sendEvent(events)

        // Reuses the broadcast handling for this fragment's own case: it reloads the thread from
        // DataManager and dismisses the notification.
        onDataReceived(CaseBroadcastReceiver.CaseNotification(caseId))

    }

    private fun getNotificationEvent() = async {

        if (chatMessage == null || deviceIds.isEmpty()) {
            return@async null
        }

        val newEvent = generateCaseEvent(
                CaseEventTypes.Notification.name,
                CaseEventSubTypes.Send.name)

        val notificationEventDetail = NotificationEventDetail()

        notificationEventDetail.text = chatMessage

        // For a private chat, the name is the prefix plus the sender's own device id, for example
        // device 42 gives "PrivateChat|42".
        if (isPrivate) {
            deviceIds.firstOrNull()?.let {
                notificationEventDetail.controlName = PRIVATE_CHAT + dataManager.getCurrentUserDeviceId()
            }
        } else {
            notificationEventDetail.controlName = "GroupChat"
        }

        // Adds one destination per device; for example, ids [3, 5] produce two destinations.
        deviceIds.forEach {

            notificationEventDetail.destinations.add(
                    NotificationEventDestination().apply {
                        deviceId = it
                    })
        }

        newEvent.details = notificationEventDetail

        return@async newEvent
    }

    private suspend fun createChatEvent(text: EditText) = withContext(DefaultDispatcher) {

        val newEvent = generateCaseEvent(
                    CaseEventTypes.Chat.name,
                    CaseEventSubTypes.Send.name)

        // isPrivate is stored as 1 or 0. A private message targets the first device id. isViewed
        // is 1 because the sender has already seen it.
        newEvent.details = ChatEventDetail().apply {
                controlName = this@CaseChatFragment.controlName
                this.text = text.text.toString()
                isPrivate = if (this@CaseChatFragment.isPrivate) 1 else 0
            if (this@CaseChatFragment.isPrivate) {
                this.destinations.add(chatEventDestination(deviceIds.first()))
            }
                this.isViewed = 1
            }

        newEvent
    }

    /**
     * Each event gets a fresh upper-case UUID as clientId. The creator fields are null when there
     * is no current user destination.
     */
    private suspend fun generateCaseEvent(typeName: String, subTypeName: String): CaseEvent {

        val currentUserDestination = dataManager.getCurrentUserDestination()

        return CaseEvent().apply {
            clientId = UUID.randomUUID().toString().toUpperCase()
            caseId = this@CaseChatFragment.caseId
            this.typeName = typeName
            this.subTypeName = subTypeName
            this.createdBy = currentUserDestination?.deviceName
            this.createdByDeviceId = currentUserDestination?.deviceId?.toLong()
            this.createdTime = Utils.getCurrentDateInUtc()
            this.createdUserDestination = currentUserDestination
        }
    }

    private fun chatEventDestination(deviceId: Int) = ChatEventDestination().apply {
        this.deviceId = deviceId
    }

    override suspend fun getDestination(deviceId: Long?) = withContext(DefaultDispatcher) {
            dataManager.getDestination(deviceId.toString())
        }

    override fun getCurrentUserDeviceId() = dataManager.getCurrentUserDeviceId().toLong()

    /**
     * Runs on DefaultDispatcher and swaps in a new list. Later sends prepend to that new list.
     */
    private suspend fun getChatEvents() = withContext(DefaultDispatcher) {

        // With no device ids, 0 is passed as the device key.
        val chatEventDeviceId = if (deviceIds.isEmpty()) 0 else deviceIds.first()

        chatEvents = dataManager.getChatEvents(caseId, controlName.toString(), isPrivate, chatEventDeviceId)

    }

    /**
     * Always reports the press as handled. It steps back to the previous screen, or pops the back
     * stack if there is none.
     */
    override fun onBackPressed(): Boolean {

        if (!mainActivityInterface.previousScreen()) {
            mainActivityInterface.popBackStack()
        }
        return true
    }

    override fun onStart() {
        super.onStart()

        if (isPrivate) {
            hostActivityInterface.setTitle(getString(R.string.chat))
        } else {
            hostActivityInterface.setTitle(getString(R.string.group_chat_screen))
        }
    }

    override fun getTagText(): String? {
        return GROUP_CHAT
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        this.localBroadcastManager.registerReceiver(caseBroadcastReceiver, intentFilter)
    }

    override fun onDataReceived(caseNotification: CaseBroadcastReceiver.CaseNotification) {

        launch {

            // Broadcasts for other cases are ignored.
            if (caseId == caseNotification.caseId) {

                dataManager.getCaseInfos(caseNotification.caseId)

                updateChat()

                // Waits 5000 ms after the reload before cancelling the notification.
                delay(5000)

                dismissNotification()

            }

        }
    }

    private fun dismissNotification() {

        // Cases with an id of 0 or less never cancel a notification; otherwise the notification
        // with this tag and id 1 is cancelled.
        if (caseId > 0) {

            var notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel("gd_group_key_case", 1)
        }
    }

    override fun onPause() {
        super.onPause()
        this.localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
    }

    companion object {

        /**
         * Returned by getTagText to identify this screen.
         */
        private const val GROUP_CHAT = "GROUP CHAT"
        /**
         * Prefix for private chat notification control names.
         */
        const val PRIVATE_CHAT = "PrivateChat|"
    }

}
