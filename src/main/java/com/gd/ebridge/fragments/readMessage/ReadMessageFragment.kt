/*
 * Shows one message from the shared swipe list for reading, with its attachments in a horizontal
 * list and its fields locked against input. onCreateView finds the message by the MESSAGE_LOCAL_ID
 * argument in the activity-scoped SwipeReadMessageViewModel, decrypts it, passes it to
 * ReadMessageViewModel, loads its stored details and observes attachments and status events.
 * markMessageOpened may run before a message is set, so the visibility it receives waits in
 * openPending until onCreateView replays it. Opening a message sends an open status to the server
 * and cancels its notification.
 */
package com.gd.ebridge.fragments.readMessage

import android.app.NotificationManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.base.AttachmentBaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.databinding.FragmentReadMessageNewBinding
import com.gd.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageViewModel
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.gd.utils.appScope
import com.gd.remote.decrypt
import com.garvira.android.app.eNetMessenger.R

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadMessageFragment : AttachmentBaseFragment() {

    lateinit var binding: FragmentReadMessageNewBinding
    private val dataManager: DataManager by inject()

    val readMessageViewModel: ReadMessageViewModel by viewModel()
    lateinit var attachmentsAdapter: AdapterMessageAttachmentList
    private val swipeViewModel: SwipeReadMessageViewModel by activityViewModel()
    private val notificationManager: NotificationManager by inject()
    /**
     * Holds the last visibility passed to markMessageOpened until a message exists to mark; it is
     * reset to false once the open status has been sent.
     */
    private var openPending = false
    private val clickListener = StatusDetailsClickListener(this)
    override fun getScreenTitle(): String = "READ_MESSAGE"

    /**
     * Returns without recording anything while the fragment is not added. The status is sent only
     * when a message is set and isVisible is true. Notification removal is launched in
     * lifecycleScope because dismissNotification is a suspend function.
     */
    fun markMessageOpened(isVisible: Boolean){
        if (!isAdded) return
        openPending = isVisible
        readMessageViewModel.currentMessage?.let {
            if(isVisible){
                readMessageViewModel.sendOpenStatusToServer(readMessageViewModel.currentMessage)
                lifecycleScope.launch {
                    dismissNotification()
                }
                openPending = false
            }
        }
    }

    suspend fun dismissNotification() {
        // The notification id is the transaction id parsed as an Int, so "123" cancels
        // notification 123, while a non-numeric or out-of-range id cancels nothing.
        readMessageViewModel.currentMessage?.transactionId?.toIntOrNull()?.let { notificationId ->
            notificationManager.cancel(notificationId)
        }
        // Notification id 0 is cleared only once this device has no unread messages left.
        if (dataManager.database.getEbridgeMessageDao().getUnreadMessages(dataManager.getDeviceId()).size <= 0) {
            notificationManager.cancel(0)
        }
    }

    /**
     * Casts the header background to GradientDrawable, so the layout's linearLayout must use one
     * or the cast throws.
     */
    fun setHeaderColor(@ColorInt color: Int) {
        (binding.linearLayout.background as GradientDrawable).setColor(color)
    }

    /**
     * Always consumes the back press by popping the host's back stack.
     */
    override fun onBackPressed(): Boolean {
	    hostActivityInterface.popBackStack()
	    return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val binding: FragmentReadMessageNewBinding =
            FragmentReadMessageNewBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(readMessageViewModel)

        this.binding = binding

        setHeaderColor(Color.TRANSPARENT)

        // If the argument is missing or no message in the swipe list matches it, currentMessage
        // becomes null and the details load and open marking are skipped.
        val localMessageId = arguments?.getLong("MESSAGE_LOCAL_ID")
        val message = swipeViewModel.messages.find { it.id == localMessageId }

        // Decrypted in place: the opened and acknowledged updates encrypt it again to store it.
        readMessageViewModel.currentMessage = message?.apply { decrypt() }

        // The adapter field outlives the view, so a re-created view reuses the existing adapter
        // instead of building a new one.
        if (!::attachmentsAdapter.isInitialized) {
            attachmentsAdapter = AdapterMessageAttachmentList(ArrayList(), true)
        }

        // The listener is assigned again on every view creation, so clicks use the current context
        // and activity.
        attachmentsAdapter.listener = object : AdapterMessageAttachmentList.AttachmentListener {
            override fun onAttachmentClick(encryptedFilePath: String) {
                // If decryption returns null, a toast is shown and the preview receives the
                // encrypted path in place of a decrypted one.
                val decrypted = GdUtils.decryptFile(encryptedFilePath)
                if (decrypted == null) Toast.makeText(context, R.string.unable_to_decrypt_attachment, Toast.LENGTH_LONG).show()
                (activity as MainActivity).previewAttachment(encryptedFilePath, decrypted ?: encryptedFilePath)
            }
            override fun onAttachmentRemove(encryptedFilePath: String) {
                attachmentActivityInterface.removeAttachment(encryptedFilePath)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = attachmentsAdapter
        readMessageViewModel.currentMessage?.let {
            // Details come from the database by local id rather than from the list entry.
            readMessageViewModel.details.value =
                readMessageViewModel.dataManager.database.getEbridgeMessageDao().getById(it.id)
        }

        readMessageViewModel.setUpBindingData()

        readMessageViewModel.attachmentsLiveData.observe(
            viewLifecycleOwner,
            ReadMessageObserver(this)::invoke
        )
        readMessageViewModel.statusEvent
            .observe(
                viewLifecycleOwner,
                ReadMessageStatusObserver(this)::invoke
            )

        binding.inputLayout2.setOnClickListener(clickListener)
        binding.inputField4.setOnClickListener(clickListener)

        binding.inputField1.movementMethod = LinkMovementMethod.getInstance()

        Utils.disableViewInteraction(binding.rootLayout, true)
        Utils.disableViewInteraction(binding.inputField1, true)
        // Replays a visibility that arrived before a message was set; if it is true, the message
        // is marked opened now.
        markMessageOpened(openPending)
        (inflater.context as MainActivity).title = getString(R.string.read_msg_screen)
        return binding.root
    }

    /**
     * The refresh, attachment loading and load progress hooks do nothing here, and progress is
     * always reported as zero.
     */
    override fun refreshView() {
        // no-op
    }

    override fun loadAttachments() {
        // no-op
    }

    override fun getLoadProgress(): Float = 0f

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
