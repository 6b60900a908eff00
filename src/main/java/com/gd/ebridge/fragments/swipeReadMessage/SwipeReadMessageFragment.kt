/*
 * Shows the device's messages in a swipeable pager, one ReadMessageFragment per page, with a
 * toolbar menu to reply to, forward, call or delete the visible message. onAttach loads the
 * messages and their attachments from the database into the activity-scoped view model, and
 * onCreateView builds the adapter over that list and opens the page whose id arrived as
 * MESSAGE_LOCAL_ID. When a page becomes current, the adapter records its id in currentMessageId,
 * marks it opened and invalidates the menu, which then re-reads the destination to decide whether
 * the call button shows. reloadMessages deletes the message that currentMessageId names and
 * rebuilds the list.
 */
package com.gd.ebridge.fragments.swipeReadMessage

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.FragmentStatePagerAdapter
import com.gd.ebridge.databinding.FragmentSwipableViewPagerBinding
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.readMessage.ReadMessageFragment
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.ebridge.helpers.showMessageDialog
import com.gd.ebridge.models.message.toReplyForwardMessage
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.garvira.android.app.eNetMessenger.R
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SwipeReadMessageFragment : BaseFragment() {
    val destinationHelper: DestinationHelper by inject()
    val zoomHelper: ZoomHelper by inject()
    val appSettings: AppSettings by inject()
    /**
     * Scoped to the activity, so the list outlives this fragment's view and is shared with any
     * other fragment of the same activity that requests this view model.
     */
    private val viewModel: SwipeReadMessageViewModel by activityViewModel()
    override fun getScreenTitle(): String =
        "SWIPE_READ_MESSAGE"

    /**
     * Other party of the visible message's conversation, set by updateCurrentDestination; read by
     * the menu for call visibility, the dialog title and the meeting check.
     */
    var destination: Destination? = null

    private lateinit var binding: FragmentSwipableViewPagerBinding
    private lateinit var readMessageAdapter: ReadMessageAdapter

    /**
     * Id of the message on the visible page, written by setPrimaryItem and
     * updateCurrentDestination; it stays 0 until a page has been shown.
     */
    private var currentMessageId : Long = 0

    private lateinit var mainActivity: MainActivity

    // Deletes the currently shown message, then refreshes the pager or leaves the screen when none remain
    fun reloadMessages() {
        // With no match, nothing is deleted and the list is left as it was.
        val currentItem = viewModel.messages.find { it.id == currentMessageId }
        if (currentItem != null) {
            val dataManager = viewModel.dataManager
            dataManager.database.getEbridgeMessageDao().delete(currentItem)
            CleanupApp(viewModel.context)
            // The whole list is re-queried rather than the one entry removed, so attachments must
            // be attached again below.
            viewModel.messages = dataManager.database.getEbridgeMessageDao().getMessagesByDeviceId(dataManager.getDeviceId())
            viewModel.messages.forEach { message ->
                val messageAttachments =
                    dataManager.database.getAttachmentDao().findByMessageId(message.id)
                message.attachments.addAll(messageAttachments)
            }
        }

        if (viewModel.messages.isNotEmpty()) {
            // The adapter's getItemPosition returns POSITION_NONE, so this notify rebuilds every
            // page against the new list.
            readMessageAdapter.messages = viewModel.messages
            if(readMessageAdapter.messages.isNotEmpty()){
                readMessageAdapter.notifyDataSetChanged()
            }
        } else {
            // No messages left, so the reader closes itself.
            hostActivityInterface.popBackStack()
        }

        // Runs on both branches; with an empty list getOrNull yields null and it returns without
        // changing anything.
        updateCurrentDestination()
    }

    private fun updateCurrentDestination() {
        // The pager position indexes viewModel.messages directly, e.g. page 2 of 5 reads
        // messages[2].
        val message = viewModel.messages.getOrNull(binding.viewPager.currentItem) ?: return
        // For an incoming message the other party is the sender; for an outgoing one it is the
        // receiver.
        val conversationDeviceId =
            if (message.isIncoming()) message.senderDeviceId else message.receiverDeviceId
        destination = destinationHelper.findDestinationByDeviceId(conversationDeviceId)
        currentMessageId = message.id
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity is not a MainActivity.
        mainActivity = (context as MainActivity)
        mainActivity.setTitle(R.string.read_msg_screen)

        val dataManager = viewModel.dataManager
        // Loaded here, before onCreateView, so the adapter is built over a filled list; the
        // queries run on the calling thread.
        viewModel.messages = dataManager.database.getEbridgeMessageDao().getMessagesByDeviceId(dataManager.getDeviceId())
        viewModel.messages.forEach { message ->
            val messageAttachments =
                dataManager.database.getAttachmentDao().findByMessageId(message.id)
            message.attachments.addAll(messageAttachments)
        }
    }

    /**
     * Back always leaves this screen and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwipableViewPagerBinding.inflate(inflater, container, false)
        readMessageAdapter = ReadMessageAdapter(childFragmentManager, viewModel.messages)
        binding.viewPager.apply {
            // ViewPager raises values below 1 to 1, so neighbouring pages are still built.
            offscreenPageLimit = 0
            adapter = readMessageAdapter
        }

        val messageLocalId = arguments?.getLong("MESSAGE_LOCAL_ID") ?: 0L
        val messageIndex = when {
            // Example: id 42 at index 3 opens page 3; an id not in the list gives -1, which is
            // raised to page 0, as is a missing argument.
            messageLocalId != 0L -> viewModel.messages.indexOfFirst { it.id == messageLocalId }.coerceAtLeast(0)
            else -> 0
        }
        binding.viewPager.currentItem = messageIndex

        // Bound to the view lifecycle at RESUMED, so the menu is present only while this view is
        // resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_read_message_fragment, menu)
                updateCurrentDestination()

                if (appSettings.liveStreaming.enabled) {
                    val videoCallsEnabled = destination?.videoCallsEnabled == 1
                    val destinationDeviceId = destination?.deviceId?.toLongOrNull()
                    val currentUserId = destinationHelper.getCurrentUserId()
                    // Example: deviceId "17" with current user 17 hides the button, while a
                    // non-numeric or missing deviceId leaves it shown when video calls are
                    // enabled.
                    menu.findItem(R.id.call_button).isVisible =
                        videoCallsEnabled && (destinationDeviceId == null || destinationDeviceId != currentUserId)
                } else {
                    menu.findItem(R.id.call_button).isVisible = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Refreshed first so every action below targets the page visible at tap time.
                updateCurrentDestination()
                // No message at the current position leaves the item unhandled.
                val message = viewModel.messages.getOrNull(binding.viewPager.currentItem) ?: return false

                when (menuItem.itemId) {
                    R.id.reply_button -> {
                        mainActivity.replyToMessage(message)
                        return true
                    }
                    R.id.forward_button -> {
                        message.attachments?.forEach {
                            val filePath = it.path?.let { path -> File(path) }
                            // An attachment with no path counts as present; the first missing file
                            // shows an error and cancels the forward.
                            val attachmentFileExists = filePath?.exists() ?: true
                            if (!attachmentFileExists) {
                                requireContext().showMessageDialog(getString(R.string.error), getString(R.string.file_not_found)) {}
                                return false
                            }
                        }

                        mainActivity.commitFragment(
                            fragment = CreateMessageFragment.newInstance("forward", message.toReplyForwardMessage()),
                            addToBackStack = true
                        )

                        return true
                    }
                    R.id.call_button -> {
                        // Someone already in the meeting under this display name gets a toast
                        // instead of a call dialog.
                        if (zoomHelper.isMeetingConnected && zoomHelper.isUserInMeeting(destination?.displayName)) {
                            try {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.user_is_already_in_call),
                                    Toast.LENGTH_LONG
                                ).show()
                            } catch (_: Throwable) {
                            }
                            return true
                        }

                        // Read once at tap time, so the option chosen later is handled under this
                        // state even if the meeting has since ended.
                        val conferenceConnected = zoomHelper.isMeetingConnected
                        val callTypes =
                            if (conferenceConnected) R.array.add_to_conference else R.array.call_types

                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(destination?.displayName.toString())
                            .setItems(
                                callTypes,
                                DialogInterface.OnClickListener { dialogInterface, selectedOptionIndex ->
                                    val callChoiceListener = CallChoiceListener(this@SwipeReadMessageFragment, false)
                                    val callChoiceListenerConference = CallChoiceListener(this@SwipeReadMessageFragment, true)
                                    if (conferenceConnected) {

                                        // The choice is replayed 500 ms later on the main thread
                                        // with the same dialog and index, through the conference
                                        // listener.
                                        zoomHelper.loadHouseZoomContacts()
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            // Code to execute after 500ms
                                            callChoiceListenerConference.onClick(dialogInterface, selectedOptionIndex)
                                        }, 500)

                                        return@OnClickListener
                                    }
                                    // Outside a conference, the choice goes to the non-conference
                                    // listener after 300 ms.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        callChoiceListener.onClick(dialogInterface, selectedOptionIndex)
                                    }, 300)
                                }
                            ).show()
                        return true
                    }R.id.delete_button -> {
                    // The delete runs only after confirmation (and the admin password unless admin
                    // access is open) and removes whatever currentMessageId names at that moment.
                    showFragmentConfirmDialog(this@SwipeReadMessageFragment,
                        "Delete Message?",
                        null
                    ) { LazyActionInvoker(this@SwipeReadMessageFragment, 9).invoke() }
                    // Returns at once; the deletion itself happens only later, if confirmed.
                    return true
                }
                }

                // Menu ids not matched above are left to other handlers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    companion object {}

    /**
     * Inner so that setPrimaryItem can write the fragment's currentMessageId; messages is replaced
     * by reloadMessages.
     */
    inner class ReadMessageAdapter(
        fragmentManager: FragmentManager,
        var messages: List<EbridgeMessage>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItemTag(position: Int): String {
            // Tags follow the message's transactionId rather than its position, so a page keeps
            // its tag when its position shifts.
            return "ReadMessageFragment" + messages[position].transactionId
        }

        override fun getCount(): Int {
            return messages.size
        }

        /**
         * Each page receives only the message's local id under MESSAGE_LOCAL_ID, the same key this
         * fragment reads.
         */
        override fun getItem(position: Int): Fragment {
            val messageId = messages[position].id
            val args = Bundle()
            args.putLong("MESSAGE_LOCAL_ID",messageId)
            val fragment =ReadMessageFragment()
            fragment.arguments=args

            return fragment
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reports every page as gone, so each notifyDataSetChanged drops and recreates all
            // pages instead of reusing them.
            return PagerAdapter.POSITION_NONE
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // Order matters: the id is recorded before the menu is invalidated, so onCreateMenu's
            // updateCurrentDestination sees the new page.
            currentMessageId = messages[position].id
            (`object` as ReadMessageFragment).markMessageOpened(true)
            super.setPrimaryItem(container, position, `object`)
            (requireActivity() as MenuHost).invalidateMenu()
        }
    }
}
