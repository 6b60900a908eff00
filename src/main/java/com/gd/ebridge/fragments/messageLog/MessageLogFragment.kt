package com.gd.ebridge.fragments.messageLog

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.activities.main.openMessageFragment
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.models.message.toReplyForwardMessage
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import java.util.Date
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists this device's messages for the MESSAGE_LOG_FILTER argument (inbox, outbox or all),
 * narrowed by the search text. Pull-to-refresh and the timed refresh poll the server. Deleting,
 * one row or a multi-selection, asks for the admin password unless admin access is still open.
 */
class MessageLogFragment : BaseFragment(), MessageLogAdapter.MessageLogListener {

    val appSettings: AppSettings by inject()
    private val dataManager: DataManager by inject()
    private val viewModel: MessageLogViewModel by viewModel()

    lateinit var application: MainApplication
    var mainActivity: MainActivity? = null
    var binding: FragmentSwipeRecyclerViewBinding? = null
    var adapter: MessageLogAdapter? = null
    lateinit var swipeToRefreshMessageLogLayout: SwipeRefreshLayout
    lateinit var messageLogRecyclerListView: RecyclerView

    private lateinit var receiver: MessageLogBroadcastReceiver
    private var searchView: SearchView? = null
    private var autoRefreshTimer: Timer? = null
    /**
     * Set in onPause so the next onResume reloads, and so that ending the selection inside
     * onPause leaves the activity title alone.
     */
    private var activityWasPaused = false

    override fun getScreenTitle(): String = MESSAGE_LOG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        application = context.applicationContext as MainApplication
        mainActivity = context as? MainActivity
        requireActivity().setTitle(R.string.msg_log_screen)
        receiver = MessageLogBroadcastReceiver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSwipeRecyclerViewBinding.inflate(inflater, container)
        this.binding = binding
        swipeToRefreshMessageLogLayout = binding.refreshLayout
        messageLogRecyclerListView = binding.recyclerView

        messageLogRecyclerListView.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        messageLogRecyclerListView.setHasFixedSize(false)
        messageLogRecyclerListView.layoutManager = LinearLayoutManager(context)
        val adapter = MessageLogAdapter(
            viewModel.messagesFlow.value, this, viewLifecycleOwner.lifecycleScope, dataManager.getDeviceId()
        )
        this.adapter = adapter
        messageLogRecyclerListView.adapter = adapter

        // Pull-to-refresh only starts a poll; the receiver stops the spinner when it completes.
        swipeToRefreshMessageLogLayout.setOnRefreshListener(MessageLogRefreshListener(this))
        swipeToRefreshMessageLogLayout.setColorSchemeResources(
            R.color.color1, R.color.color2, R.color.color3, R.color.color4
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messagesFlow.collect { messages ->
                adapter.messages = messages
                adapter.notifyDataSetChanged()
            }
        }
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        viewModel.getMessages()
        return binding.root
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The menu follows the selection state; invalidateMenu rebuilds it on each change.
            if (adapter?.selectedPositions.isNullOrEmpty()) {
                menuInflater.inflate(R.menu.menu_message_log_fragment, menu)
                setupSearchView(menu)
            } else {
                menuInflater.inflate(R.menu.menu_multi_select_toolbar_message_log, menu)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.delete_button) return false
            // For a multi-selection the id and position are not read.
            showDeleteDialog(-1, -1, true)
            return true
        }
    }

    private fun setupSearchView(menu: Menu) {
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        this.searchView = searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.searchQuery = newText ?: ""
                viewModel.performSearch()
                return false
            }
        })
        searchView.setOnSearchClickListener(ToolbarClickListener(this, ToolbarClickListener.HANDLE_SEARCH))
        searchView.setOnCloseListener(MessageLogRefreshListener(this))
    }

    override fun onResume() {
        super.onResume()
        if (activityWasPaused) {
            activityWasPaused = false
            reloadIfEmpty()
        }
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(receiver, IntentFilter(MESSAGE_LOG_BROADCAST_ACTION))

        val messagesSettings = appSettings.messagesSettings
        if (messagesSettings.autoRefreshMsgLog) {
            // The interval is stored in minutes; a new timer is started on each resume and
            // cancelled in onPause. The first run is immediate.
            val period = messagesSettings.autoRefreshInterval.coerceAtLeast(1) * 60_000L
            autoRefreshTimer = Timer().apply {
                schedule(timerTask { refreshMessageLog() }, Date(), period)
            }
        }
    }

    override fun onPause() {
        searchView?.onActionViewCollapsed()
        LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(receiver)
        activityWasPaused = true
        if (!adapter?.selectedPositions.isNullOrEmpty()) onSelectionEnded()
        autoRefreshTimer?.cancel()
        adapter?.let {
            it.openedPager?.setCurrentItem(MessageLogAdapter.FIRST_PAGE, false)
            it.openedPager = null
            it.openedPosition = RecyclerView.NO_POSITION
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on the timer thread: resends failed messages, fetches pending ones and syncs statuses.
     */
    private fun refreshMessageLog() {
        application.getListOfPendingMessages()
        application.syncIncompleteStatusListWithServer()
    }

    /**
     * Reloads the list unless a selection is open, so selected positions keep naming the same
     * rows.
     */
    fun reloadIfEmpty() {
        if (adapter?.selectedPositions.isNullOrEmpty()) {
            viewModel.getMessages()
        }
    }

    /** Row tapped outside a selection: the message opens. */
    override fun onMessageClicked(position: Int) {
        val message = viewModel.messagesFlow.value.getOrNull(position) ?: return
        val activity = mainActivity ?: return
        activity.lifecycleScope.launch { openMessageFragment(this, message.id, activity) }
    }

    /** The row's delete button. */
    override fun onDeleteClicked(position: Int, messageId: Long, transactionId: String?) {
        showDeleteDialog(messageId, position, false)
    }

    /** The row's reply button. */
    override fun onReplyClicked(message: EbridgeMessage) {
        hostActivityInterface.replaceFragment(
            CreateMessageFragment.newInstance("reply", message.toReplyForwardMessage()), true
        )
    }

    /** The row's forward button. */
    override fun onForwardClicked(message: EbridgeMessage) {
        hostActivityInterface.replaceFragment(
            CreateMessageFragment.newInstance("forward", message.toReplyForwardMessage()), true
        )
    }

    /** The toolbar's centre logo, hidden while searching or selecting. */
    val toolbarLogo: View?
        get() = activity?.findViewById(R.id.toolbar_center_logo)

    /** A long press has started a selection with one row; the count is shown as the title. */
    override fun onSelectionStarted() {
        requireActivity().invalidateMenu()
        requireActivity().title = "1"
        toolbarLogo?.visibility = View.GONE
    }

    /** The selection has changed; the count is shown as the title. */
    override fun onSelectionChanged(count: Int) {
        requireActivity().title = count.toString()
    }

    /** The selection has ended. */
    override fun onSelectionEnded() {
        adapter?.let {
            it.selectedPositions.clear()
            it.pagingEnabledFlow.value = true
            it.notifyDataSetChanged()
        }
        requireActivity().invalidateMenu()
        toolbarLogo?.visibility = View.VISIBLE
        if (!activityWasPaused) requireActivity().setTitle(R.string.msg_log_screen)
        reloadIfEmpty()
    }

    private fun showDeleteDialog(messageId: Long, position: Int, deleteAll: Boolean) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Message?")
            .setNegativeButton(getString(R.string.no), null)
            .setPositiveButton(
                getString(R.string.yes),
                AdminPasswordPromptListener(this, messageId, position, deleteAll, DELETE_MESSAGE)
            )
            .show()
    }

    /**
     * Called once the admin password is accepted, or while admin access is still open.
     */
    fun handleDelete(position: Int, label: String, messageId: Long, deleteAll: Boolean) {
        if (!deleteAll) {
            deleteMessage(position, messageId)
        } else {
            val messages = viewModel.messagesFlow.value
            deleteMessages(adapter?.selectedPositions?.mapNotNull { messages.getOrNull(it) } ?: emptyList())
        }
    }

    /** Deletes one message; an unopened incoming message is refused. */
    fun deleteMessage(position: Int, messageId: Long) {
        val message = viewModel.messagesFlow.value.getOrNull(position)?.takeIf { it.id == messageId }
            ?: dataManager.database.getEbridgeMessageDao().getById(messageId) ?: return
        if (deleteFromDatabase(message)) {
            reloadIfEmpty()
        }
    }

    /**
     * Deletes the selected messages, skipping unopened incoming ones, then ends the selection. An
     * empty list does nothing and leaves the selection open.
     */
    fun deleteMessages(messages: List<EbridgeMessage>) {
        if (messages.isEmpty()) return
        messages.forEach { deleteFromDatabase(it) }
        onSelectionEnded()
    }

    private fun deleteFromDatabase(message: EbridgeMessage): Boolean {
        if (message.isIncoming() && !message.isOpened()) {
            Toast.makeText(context, "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show()
            return false
        }
        dataManager.database.getEbridgeMessageDao().delete(message)
        // Removes the attachment files left without a message.
        CleanupApp(context)
        return true
    }

    override fun onBackPressed(): Boolean = false

    companion object {
        const val MESSAGE_LOG = "MESSAGE_LOG"
        const val MESSAGE_LOG_BROADCAST_ACTION = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG"
        private const val DELETE_MESSAGE = "3"
    }
}
