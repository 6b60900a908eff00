/*
 * Shows the starred messages of one chat session as a list and keeps that list in step with later
 * star, template and messenger changes. onActivityCreated reads the starred keys into items and
 * messageIdsBySession, and loadByPage posts one BatchLoadRunnable for each block of up to 50 keys
 * to a main-looper MessageHandler. Each runnable builds its page of message items and sends
 * MSG_LOAD_PAGE. The runnable for the last block also sends MSG_SYNC, which asks the messenger to
 * sync the keys in pendingItems; the reply arrives in MessengerUIListener.notify_StarMessagesData.
 * Listeners are added in onCreateView and removed in onDestroyView, where all queued handler work
 * is dropped too.
 */
package us.zoom.zimmsg.chats

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.util.getZoomMessengerOrNull
import us.zoom.proguard.AppLog
import us.zoom.proguard.BookmarkListAdapter
import us.zoom.proguard.BookmarkMessageHandler
import us.zoom.proguard.BundleHelper
import us.zoom.proguard.FileHelper
import us.zoom.proguard.LinkPreviewHandler
import us.zoom.proguard.LinkPreviewReqHandler
import us.zoom.proguard.MessageItemActionParam
import us.zoom.proguard.MessageListAdapter
import us.zoom.proguard.MessageListBindingManager
import us.zoom.proguard.MessageListHost
import us.zoom.proguard.MessageMenuItem
import us.zoom.proguard.MessageReloadEvent
import us.zoom.proguard.PageTrackConfig
import us.zoom.proguard.StarMessageEvent
import us.zoom.proguard.StarMessageHelper
import us.zoom.proguard.StarredMessageKey
import us.zoom.proguard.StringHelper
import us.zoom.proguard.TrackConfig
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.videomeetings.R
import us.zoom.zimmsg.comm.MMCommMsgListFragment
import us.zoom.zimmsg.model.IMPage
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.MessageItemCallback

/**
 * MM Star message panel
 */
class MMBookmarkFragment : MMCommMsgListFragment(), MessageListHost {

    companion object {
        private const val TAG = "MMBookmarkFragment"

        /**
         * Message codes for MessageHandler, which matches them by the literal values 1, 2 and 3
         * rather than by these names.
         */
        private const val MSG_LOAD_PAGE = 1
        private const val MSG_SYNC = 2
        private const val MSG_CLEAR = 3

        /**
         * With 120 keys, loadByPage posts runnables at offsets 0, 50 and 100, and only the one at
         * offset 100 sends MSG_SYNC.
         */
        private const val PAGE_SIZE = 50

        /**
         * show the fragment
         *
         * @param fragment
         */
        @JvmStatic
        fun show(
            fragment: Fragment?,
            sessionId: String?,
        ) {
            // The "sessionID" key is read back in onCreate, onActivityCreated and onDestroyView,
            // so all four must use the same key.
            val bundle = BundleHelper.create("sessionID", sessionId)
            SimpleActivity.show(
                fragment,
                MMBookmarkFragment::class.java.name, bundle,
                0,
                0, false, 1
            )
        }

        /**
         * Whether the message item matches the session and server time of the event
         *
         * @param event
         * @param callback
         * @return
         */
        @JvmStatic
        private fun isSameMessageEvent(
            event: StarMessageEvent,
            callback: MessageItemCallback?,
        ): Boolean {
            // Matches on server time and session id, not message id, because a StarMessageEvent
            // only carries the server time. TextUtils.equals treats two null session ids as equal.
            return (callback != null && callback.serverSideTime == event.serverTime
                    && TextUtils.equals(callback.sessionId, event.sessionId))
        }

        @JvmStatic
        private fun refreshAdapter(self: MMBookmarkFragment) {
            // A refresh skipped here is not lost, because onResume refreshes the adapter again.
            if (!self.isResumed) {
                return
            }
            self.adapter.refreshItems()
            self.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Created on first use, with whatever context the fragment has at that moment.
     */
    private val adapter: BookmarkListAdapter by lazy {
        BookmarkListAdapter(context)
    }

    /**
     * Starred keys of the session, replaced on each star-data update; checkNotBookmarked tests
     * adapter items against this list.
     */
    private var items: MutableList<StarredMessageKey> = mutableListOf()
    /**
     * Handed to every page load as its target list and read by MSG_SYNC to build the sync request.
     * It is replaced with a fresh list before each load round.
     */
    private var pendingItems: MutableList<StarredMessageKey> = mutableListOf()
    /**
     * Maps a session id to the server times of its starred messages. It is shared with the adapter
     * through setStarredMap, filled by loadStarredItems, and changed in place by onStarEvent.
     */
    private val messageIdsBySession: HashMap<String, MutableSet<Long>> = HashMap()

    /**
     * Bound to the main looper, so page loads, syncs and refreshes all run on the UI thread in the
     * order they were posted.
     */
    private val handler = MessageHandler(this, Looper.getMainLooper())

    /**
     * A single instance, so removeCallbacks can cancel a pending refresh before a new delayed one
     * is posted.
     */
    private val refreshRunnable: Runnable =
        Runnable {
            refreshAdapter(this)
        }

    private val messengerUiListener = MessengerUIListener(this)

    // Callback for zoommessagetemplate module
    private val templateUiListener = object : ZoomMessageTemplateUI.SimpleZoomMessageTemplateUIListener() {
        override fun Notify_EditRobotMessage(
            sessionId: String?,
            msgGuid: String?,
        ) {
            reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
        }

        override fun Notify_RevokeRobotMessage(
            sessionId: String?,
            msgGuid: String?,
            reason: String?,
        ) {
            // The message is removed only when both the session id and the guid are non-null.
            sessionId?.let { session -> msgGuid?.let { guid -> getMessageAdapter().removeMessage(session, guid) } }
        }

        override fun Notify_SelectCommandResponse(
            success: Boolean,
            param: IMProtos.SelectParam?,
        ) {
            // A null param reloads with empty ids rather than null ones.
            val msgGuid = param?.messageId ?: ""
            val sessionId = param?.sessionId ?: ""

            reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
        }

        override fun notify_EditLinkUnfuringMessage(
            sessionId: String?,
            linkMsgId: String?,
        ) {
            // The callback gives the id of the unfurl message, so it is looked up first and the
            // message it points to (linkMsgID) is reloaded instead.
            val zoomMessenger = getMessengerInst().zoomMessenger ?: return
            val zoomChatSession = zoomMessenger.getSessionById(sessionId) ?: return
            val zoomMessage = zoomChatSession.getMessageByXMPPGuid(linkMsgId) ?: return

            reloadMessage(getMessageAdapter(), sessionId, zoomMessage.linkMsgID, true)
        }

        override fun notify_RevokeLinkUnfuringMessage(
            sessionId: String?,
            linkMsgId: String?,
        ) {
            val zoomMessenger = getMessengerInst().zoomMessenger ?: return
            val zoomChatSession = zoomMessenger.getSessionById(sessionId) ?: return
            val zoomMessage = zoomChatSession.getMessageByXMPPGuid(linkMsgId) ?: return

            sessionId?.let { session ->
                zoomMessage.linkMsgID?.let { msgGuid -> getMessageAdapter().removeMessage(session, msgGuid) }
            }
        }

        override fun notifyCheckBoxsCommandResponse(
            sessionId: String?,
            msgGuid: String?,
            checkboxID: String?,
            element: String?,
            success: Boolean,
        ) {
            // A failed checkbox command leaves the item as it is.
            if (success) {
                reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
            }
        }

        override fun notifyDatepickerCommandResponse(
            sessionId: String?,
            msgGuid: String?,
            datepickerID: String?,
            element: String?,
            success: Boolean,
        ) {
            if (success) {
                reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
            } else {
                // On failure nothing is reloaded; the matching datepicker is flagged as failed and
                // the whole list is redrawn. A missing item, template or datepicker ends the call
                // silently.
                val messageItem = adapter.findMessageItem(sessionId, msgGuid) ?: return
                val datapickerList = messageItem.templateContent ?: return
                val datapicker = datapickerList.findDatepicker(datepickerID) ?: return

                datapicker.setFailed(true)
                adapter.notifyDataSetChanged()
            }
        }

        override fun notifyRadioButtonCommandResponse(
            sessionId: String?,
            msgGuid: String?,
            radiobuttonID: String?,
            element: String?,
            success: Boolean,
        ) {
            if (success) {
                reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
            } else {
                val messageItem = adapter.findMessageItem(sessionId, msgGuid) ?: return
                val radiobuttonList = messageItem.templateContent ?: return
                val radioButton = radiobuttonList.findRadioButton(radiobuttonID) ?: return

                radioButton.setFailed(true)
                adapter.notifyDataSetChanged()
            }
        }

        override fun notifyTextAreaCommandResponse(
            sessionId: String?,
            msgGuid: String?,
            textareaID: String?,
            element: String?,
            success: Boolean,
        ) {
            // Unlike the other controls, a text area reloads whether the command succeeded or not.
            reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
        }

        override fun notifyTimepickerCommandResponse(
            sessionId: String?,
            msgGuid: String?,
            timepickerID: String?,
            element: String?,
            success: Boolean,
        ) {
            if (success) {
                reloadMessage(getMessageAdapter(), sessionId, msgGuid, true)
            } else {
                val messageItem = adapter.findMessageItem(sessionId, msgGuid) ?: return
                val timepickerList = messageItem.templateContent ?: return
                val timepicker = timepickerList.findTimepicker(timepickerID) ?: return

                timepicker.setFailed(true)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun initListView() {
        // Needs the binding, so it must run after super.onCreateView, as onCreateView does.
        val mRecyclerView = getBinding().messageList
        mRecyclerView.adapter = adapter
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager =
            object : LinearLayoutManager(mRecyclerView.context) {}
    }

    private fun scrollToBottom() {
        getBinding().messageList.scrollToPosition(adapter.itemCount - 1)
    }

    override fun createLinkPreviewHandler(): LinkPreviewHandler {
        // Link-preview requests are tracked in the adapter's own linkPreviewReqIds.
        return LinkPreviewReqHandler(adapter.linkPreviewReqIds)
    }

    override fun getEmptyTextRes(): Int {
        return R.string.zm_mm_starred_message_empty_owp40_283018
    }

    override fun getMessageItems(): List<MessageItemCallback> {
        return adapter.data
    }

    override fun getMessageAdapter(): MessageListAdapter {
        return adapter
    }

    override fun getTitleRes(): Int {
        return R.string.zm_mme_starred_message_title_name_274700
    }

    override fun initMessagePolicy() {
        super.initMessagePolicy()

        // Adds a jump-to-message entry to the more-actions menu. The lambda ignores its item, so
        // every message gets the entry.
        getMessagePolicy()
            .getMoreActionPolicy()
            .getCustomActions()
            .add { _: MessageItemCallback ->
                MessageMenuItem(getString(R.string.zm_mm_jump_to_message_210513), 297)
            }
    }

    override fun getTrackConfig(): TrackConfig {
        return PageTrackConfig(IMPage.BOOKMARK, true)
    }

    override fun getHandlerClassName(): String? {
        return BookmarkMessageHandler::class.simpleName
    }

    override fun getLogTag(): String {
        return TAG
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The session id has to be set before loadStarredItems and the adapter setup below, since
        // both read getSessionId.
        setSessionId(arguments?.getString("sessionID"))

        // The isAdded check is passed as a lambda, so it is evaluated while loadStarredItems runs.
        items = StarMessageHelper.loadStarredItems(getSessionId(), messageIdsBySession) { isAdded }
        pendingItems = mutableListOf()

        adapter.apply {
            setFragment(this@MMBookmarkFragment)
            setSessionId(this@MMBookmarkFragment.getSessionId())
            setNavContext(this@MMBookmarkFragment.getNavContext())
            setMessengerInst(this@MMBookmarkFragment.getMessengerInst())
            setStarredMap(messageIdsBySession)

            setOnRecyclerViewListener(object : BaseRecyclerViewAdapter.OnRecyclerViewListener {
                override fun onItemClick(
                    view: View?,
                    adapterPosition: Int,
                ) {
                    // A tap opens the more-options action for the tapped item. Long clicks return
                    // false, so they are not consumed.
                    onMessageItemAction(
                        MessageItemAction.MessageItemClickMoreOptions,
                        MessageItemActionParam(adapter.getItem(adapterPosition))
                    )
                }

                override fun onItemLongClick(
                    view: View?,
                    adapterPosition: Int,
                ): Boolean {
                    return false
                }
            })
        }

        // With no keys, the empty state shows at once and no loading indicator appears. Otherwise
        // loading stays on until MSG_SYNC finds nothing pending or a star-data reply arrives.
        getEmptyState().value = items.isEmpty()
        getLoadingState().value = false == items.isEmpty()

        // The pages are only posted here, so they load after this method returns.
        loadByPage(items, pendingItems)

        val zoomMessenger = getZoomMessengerOrNull()
        // The pinned message is shown only when pinning is enabled.
        if (zoomMessenger?.isPinMessageEnabled == true) {
            showTopPinMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val zoomMessenger = getZoomMessengerOrNull()
        // Registers the session for the outdated-message check with type 1. onDestroyView removes
        // it with the same arguments, and only checkType 1 is handled in
        // Notify_RemovedSessionForOutdatedMsgCheck.
        zoomMessenger?.addSessionForOutdatedMsgCheck(arguments?.getString("sessionID"), 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Both listeners are added here and removed in onDestroyView, so callbacks only arrive
        // while the view exists.
        getMessengerInst().messengerUIListenerMgr.addListener(messengerUiListener)
        getMessengerInst().getMessageTemplateUI().addListener(templateUiListener)
        // Pull-to-refresh is turned off for this list.
        getBinding().swipeRefreshLayout.isEnabled = false
        initListView()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val iMessageListBindingManager = getComponent(MessageListBindingManager::class.java)
        if (iMessageListBindingManager is MessageListBindingManager) {
            iMessageListBindingManager.release()
        }
        val zoomMessenger = getZoomMessengerOrNull()
        zoomMessenger?.removeSessionForOutdatedMsgCheck(arguments?.getString("sessionID"), 1)
        getMessengerInst().messengerUIListenerMgr.removeListener(messengerUiListener)
        getMessengerInst().getMessageTemplateUI().removeListener(templateUiListener)
        // Drops queued page loads, syncs and delayed refreshes, so none of them run against the
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Catches up on refreshes that refreshAdapter skipped while the fragment was not resumed.
        adapter.refreshItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * Load data by paging
     * @param originalItems
     * @param dest
     */
    private fun loadByPage(
        originalItems: MutableList<StarredMessageKey>,
        dest: MutableList<StarredMessageKey>,
    ) {
        // An empty source posts nothing, so neither MSG_LOAD_PAGE nor MSG_SYNC follows.
        val totalItemCount = originalItems.size

        // All runnables are queued before any runs. Each one then queues its page message behind
        // them, so every page is built and handled before the single MSG_SYNC.
        for (start in 0 until totalItemCount step PAGE_SIZE) {
            val loaderRunnable = BatchLoadRunnable(originalItems, dest, start, PAGE_SIZE)
            handler.post(loaderRunnable)
        }
    }

    override fun isNotStarred(event: MessageItemCallback): Boolean {
        return StarMessageHelper.isNotStarred(event, messageIdsBySession)
    }

    private fun handlePinMessageInfo(pinInfo: IMProtos.PinMessageCallBackInfo?) {
        // All three pin indications come here, and only those for the current session update the
        // top pin.
        if (pinInfo != null && StringHelper.isSameString(getSessionId(), pinInfo.sessionID)) {
            showTopPinMessage()
        }
    }

    private fun showTopPinMessage() {
        val zoomMessenger = getZoomMessengerOrNull() ?: return
        val zoomChatSession = zoomMessenger.findSessionById(getSessionId()) ?: return
        // If the session has no top pin message, the adapter is left unchanged.
        zoomChatSession.topPinMessage?.let {
            adapter.setTopPinMessage(it)
        }
    }

    /**
     * receive the notify of group action
     * @param groupAction
     */
    override fun onGroupAction(groupAction: GroupAction) {
        AppLog.info(
            getLogTag(), "onGroupAction: %s, isMeInBuddies: %s",
            groupAction.actionType, groupAction.isMeInBuddies
        )
        // Only action type 4 that includes the current user continues; every other group action is
        // just logged.
        if (groupAction.actionType != 4 ||
            !groupAction.isMeInBuddies
        ) {
            return
        }
        // The returned list is not stored in items here, unlike in notify_StarMessageDataUpdate;
        // only messageIdsBySession is passed in.
        StarMessageHelper.loadStarredItems(getSessionId(), messageIdsBySession) { isAdded }
        // Cancelling the pending refresh before posting the delayed one means a burst of
        // notifications leads to a single refresh, 500 ms after the last one.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(this.refreshRunnable, 500)
    }

    @Subscribe
    fun onStarEvent(event: StarMessageEvent?) {
        val sessionID = event?.sessionId

        if (sessionID != null && isAdded && event != null) {
            val msgList: MutableSet<Long>? = messageIdsBySession[sessionID]
            val ts = event.serverTime
            // A server time of 0 cannot identify a message, so such events are dropped.
            if (ts == 0L) {
                return
            }
            if (event.isStarred) {
                // The first star in a session creates that session's set in the shared map.
                val set = msgList ?: HashSet<Long>().also { messageIdsBySession[sessionID] = it }
                set.add(ts)

                val messenger = getZoomMessengerOrNull()
                val session = messenger?.getSessionById(sessionID)
                val message = session?.getMessageByServerTime(ts, true)
                // If the message is not found locally, its time stays recorded but no list item is
                // added or updated.
                val messageID = message?.messageID ?: return

                getMessageAdapter().loadMessageItem(sessionID, messageID)?.let { messageItem ->
                    getMessageAdapter().updateMessage(messageItem, false)
                }
            } else {
                // Unstarring removes the time from the map and every list item whose session and
                // server time match the event.
                msgList?.remove(ts)
                adapter.removeItems { item -> isSameMessageEvent(event, item) }
            }
        }
    }

    @Subscribe
    fun onReloadEvent(event: MessageReloadEvent?) {
        if (isAdded && event != null) {
            // The reload is forced for the event's session and message.
            reloadMessage(getMessageAdapter(), event.sessionId, event.messageId, true)
        }
    }

    /**
     * Inner class so it can reach the fragment's handler, session id and adapter.
     */
    inner class BatchLoadRunnable(
        private val sourceItems: List<StarredMessageKey>?,
        private val targetItems: List<StarredMessageKey>?,
        private val offset: Int,
        private val pageSize: Int,
    ) : Runnable {
        override fun run() {
            // Builds the page for keys in the range offset to offset + pageSize and posts it as
            // MSG_LOAD_PAGE behind any runnables already queued.
            handler.obtainMessage(
                MSG_LOAD_PAGE,
                StarMessageHelper.loadMessagePage(
                    sourceItems, targetItems, offset, offset + pageSize,
                    context, getSessionId(), getMessageAdapter()
                )
            ).sendToTarget()

            // Sends MSG_SYNC only from the block that reaches the end. With 120 keys: 100 + 50 >=
            // 120 is true, while 50 + 50 < 120 is false.
            if (!sourceItems.isNullOrEmpty() && offset + pageSize >= sourceItems.size) {
                handler.obtainMessage(MSG_SYNC).sendToTarget()
            }
        }
    }

    /**
     * Codes 1, 2 and 3 are MSG_LOAD_PAGE, MSG_SYNC and MSG_CLEAR. It holds the fragment directly,
     * so queued messages have to be cleared in onDestroyView.
     */
    class MessageHandler(
        private val fragment: MMBookmarkFragment,
        looper: Looper,
    ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val messageList = msg.obj as List<MessageItemCallback>
                    // The empty state shows only when this page is empty and nothing is listed
                    // yet. It is computed before addItems.
                    fragment.getEmptyState().value = messageList.isEmpty() && fragment.adapter.itemCount == 0
                    fragment.adapter.addItems(messageList, false)
                    fragment.scrollToBottom()
                }

                2 -> {
                    // Without a messenger the sync is skipped and the loading state is left as it
                    // is.
                    val messenger = fragment.getMessengerInst().zoomMessenger ?: return

                    // Nothing pending means every key was loaded, so loading ends and the sync is
                    // marked finished.
                    if (fragment.pendingItems.isEmpty()) {
                        fragment.getLoadingState().value = false
                        fragment.setSyncFinished(true)
                    } else {
                        // Groups pending keys by session, e.g. (A,10), (A,20), (B,5) becomes {A:
                        // [10, 20], B: [5]}.
                        val sessionGuidWithStarItems = HashMap<String, MutableList<Long>>()
                        for (item in fragment.pendingItems) {
                            if (sessionGuidWithStarItems.containsKey(item.sessionId)) {
                                sessionGuidWithStarItems[item.sessionId]?.add(item.serverTime)
                            } else {
                                sessionGuidWithStarItems[item.sessionId] = mutableListOf(item.serverTime)
                            }
                        }

                        val req = messenger.starMessageSyncMessages(sessionGuidWithStarItems)
                        AppLog.debug(fragment.getLogTag(), "starMessageSyncMessages, reqId" + req)
                        // The loading indicator is shown only when a request was issued and the
                        // list is still empty.
                        if (req != null &&
                            fragment.adapter.itemCount <= 0
                        ) {
                            fragment.getLoadingState().value = true
                        }
                    }
                }

                3 -> {
                    // Used when a star-data update finds no starred keys at all.
                    fragment.adapter.clear()
                    fragment.getEmptyState().value = true
                    fragment.getLoadingState().value = false
                }
                else -> {}
            }
        }
    }

    private class MessengerUIListener(
        private val fragment: MMBookmarkFragment,
    ) : SimpleZoomMessengerUIListener() {

        /**
         * Reply to the star-message sync request. Only result 0 is parsed; any other result leaves
         * the list unchanged.
         */
        override fun notify_StarMessagesData(
            reqId: String?,
            result: Int,
            data: ByteArray?,
        ) {
            AppLog.debug(fragment.getLogTag(), "notify_StarMessagesData: reqID = [$reqId], result = [$result]")
            if (result == 0) {
                try {
                    val starredGuildList =
                        IMProtos.StarredGuidList.parseFrom(data) ?: return
                    val itemsNew = mutableListOf<MessageItemCallback>()
                    val zoomMessenger = getZoomMessengerOrNull() ?: return
                    for (starredGuildInfo in starredGuildList.starredGuidInfoList) {
                        for (starredGuidInfo in starredGuildInfo.valueList) {
                            // Each guid is loaded under the session id given as its list key.
                            val item = fragment.getMessageAdapter().loadMessageItem(starredGuildInfo.key, starredGuidInfo)
                            // The giphy auto-download check uses the fragment's session id, not
                            // the item's own session.
                            fragment.context?.let { context ->
                                zoomMessenger.checkGiphyAutoDownload(context,
                                    fragment.getSessionId(),
                                    item?.giphyInfo,
                                    false)
                            }
                            item?.let {
                                zoomMessenger.getSessionById(it.sessionId)?.apply {
                                    checkAutoDownloadForMessage(it.messageId)
                                    // A preview is downloaded only when the message has one and
                                    // the file is not on disk.
                                    if (it.hasPreview && !FileHelper.exists(it.previewPath)) {
                                        downloadPreviewAttachmentForMessage(it.messageId)
                                    }
                                }
                                itemsNew.add(it)
                            }
                        }
                    }
                    // The empty state is computed before the new items are added, from the current
                    // count and the new batch.
                    fragment.getEmptyState().value = (fragment.adapter.itemCount == 0) && itemsNew.isEmpty()
                    fragment.adapter.addItems(itemsNew, false)
                } catch (ex: Exception) {
                    // If parsing or loading throws, the list keeps what it has, and the empty
                    // state follows its current size.
                    fragment.getEmptyState().value = fragment.adapter.itemCount == 0
                }
            }
            // Runs for every result, so loading always ends after a reply.
            fragment.getLoadingState().value = false
            fragment.scrollToBottom()
        }

        override fun Notify_RemovedSessionForOutdatedMsgCheck(
            sessionId: String?,
            checkType: Int,
        ) {
            // Only type 1, the type registered in onCreate, reloads and refreshes.
            if (checkType == 1) {
                StarMessageHelper.loadStarredItems(fragment.getSessionId(), fragment.messageIdsBySession) {
                    fragment.isAdded
                }
                fragment.handler.removeCallbacks(fragment.refreshRunnable)
                fragment.handler.postDelayed(fragment.refreshRunnable, 500)
            }
        }

        override fun notify_StarMessageDataUpdate() {
            // Replaces items with a fresh read of the starred keys.
            fragment.items =
                StarMessageHelper.loadStarredItems(fragment.getSessionId(), fragment.messageIdsBySession) {
                    fragment.isAdded
                }
            if (fragment.items.isEmpty()) {
                // No starred keys left: the list is cleared through MSG_CLEAR on the handler.
                fragment.handler.sendEmptyMessage(3)
                return
            }

            fragment.adapter.apply {
                // Removes listed messages whose session and server time are no longer in the new
                // items.
                removeItems { item -> checkNotBookmarked(fragment, item) }
            }

            // This round syncs only the keys found by this reload. Runnables already queued keep
            // the list they were given.
            fragment.pendingItems = mutableListOf()
            fragment.loadByPage(fragment.items, fragment.pendingItems)
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            // A null or empty session id triggers no refresh; any other id schedules the same
            // debounced 500 ms refresh.
            if (sessionId?.isNotEmpty() == true) {
                fragment.handler.removeCallbacks(fragment.refreshRunnable)
                fragment.handler.postDelayed(fragment.refreshRunnable, 500)
            }
        }

        override fun Indicate_TopPinMessage(
            info: IMProtos.PinMessageCallBackInfo?,
            clientId: String?,
        ) {
            fragment.handlePinMessageInfo(info)
        }

        override fun Indicate_UnTopPinMessage(
            info: IMProtos.PinMessageCallBackInfo?,
            clientId: String?,
        ) {
            fragment.handlePinMessageInfo(info)
        }

        override fun Indicate_RemovePinMessage(
            info: IMProtos.PinMessageCallBackInfo?,
            clientId: String?,
        ) {
            fragment.handlePinMessageInfo(info)
        }

        companion object {
            /**
             * 传入的消息对象是否没有被收藏
             * @param item
             * @return true:没有被收藏
             */
            @JvmStatic
            private fun checkNotBookmarked(
                fragment: MMBookmarkFragment,
                item: MessageItemCallback?,
            ): Boolean {
                // A null item is checked as a key with a null session and server time 0. The
                // lookup relies on StarredMessageKey equality.
                return !fragment.items.contains(StarredMessageKey(item?.sessionId, item?.serverSideTime ?: 0L))
            }
        }
    }
}
