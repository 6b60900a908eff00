/*
 * Shows one stored message read-only. The fragment reads a local database id from its arguments
 * and passes it, with the DataManager, to ReadMessageViewModel. It then observes the message
 * LiveData to fill the binding and the attachment list. Each message update rebuilds the
 * attachment adapter and re-subscribes to the attachment LiveData. Status events from the view
 * model start or stop the blinking acknowledge request, or dismiss notifications. An open status
 * is sent only once both the view model and a delivered message exist.
 */
package com.garvira.android.app.ebridge.fragments.readMessage

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.base.AttachmentBaseFragment
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.databinding.FragmentReadMessageNewBinding
import com.garvira.android.app.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.garvira.android.app.ebridge.helpers.DeleteOldMessagesFromDatabase
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import javax.inject.Inject

class ReadMessageFragment : AttachmentBaseFragment() {


    companion object {
        const val READ_MESSAGE = "READ_MESSAGE"

        private const val OPEN_MESSAGE_LOCAL_DATA_BASE_ID = "OpenMessageLocalDatabaseId"
        /**
         * The id is stored under a private key, and getIdForMessageToOpen reads it back when
         * setUpViewModel runs.
         */
        fun newInstance(localDatabaseId: Long): ReadMessageFragment {
            return ReadMessageFragment().apply {
                arguments = Bundle().apply {
                    putLong(OPEN_MESSAGE_LOCAL_DATA_BASE_ID, localDatabaseId)
                }
            }
        }
    }

    private lateinit var binding: FragmentReadMessageNewBinding

    private lateinit var viewModel: ReadMessageViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds a pending request to report the message as opened. markMessageOpened clears it after
     * sending, so one request produces one report.
     */
    private var messageMarkedAsOpened = false

    /**
     * Assigned only by the message observer in setUpViewModel.
     */
    private lateinit var ebridgeMessage: EbridgeMessage

    private lateinit var attachmentsAdapter: AdapterMessageAttachmentList

    @Inject
    lateinit var dataManager: DataManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model has to exist before it is put on the binding and before setUpViewModel
        // calls init on it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            ReadMessageViewModel::class.java
        )

        binding = FragmentReadMessageNewBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this

        binding.viewModel = viewModel

        retainInstance = true

        // Clears the acknowledge background to transparent, so the row starts without the red
        // highlight until a START status arrives.
        stopRequestAcknowledgeAnimation()

        setUpViewModel()

        setUpView()

        // On a retained instance whose message was already loaded, this sends a stored request
        // immediately. Otherwise it only records the flag.
        markMessageOpened(messageMarkedAsOpened)

        // updateToolbarText casts the context to MainActivity, so the fragment depends on that
        // host activity.
        inflater.context?.let { updateToolbarText(it) }

        return binding.root
    }

    private fun updateToolbarText(context: Context) {
        (context as MainActivity).setTitle(getString(R.string.read_msg_screen))
    }

    private fun setUpView() {
        setUpStatusText()
        // LinkMovementMethod keeps links in the body clickable even though the field is made
        // read-only below.
        binding.textInputEditTextBody.movementMethod = LinkMovementMethod.getInstance()

        Utils.makeViewReadOnly(binding.textInputEditTextSubject, true)
        Utils.makeViewReadOnly(binding.textInputEditTextBody, true)
    }

    /**
     * Shared by the status layout and its edit text. Taps before the first message arrives are
     * ignored, because the dialog text is built from ebridgeMessage.
     */
    private val statusClickListener = View.OnClickListener {
        if (!::ebridgeMessage.isInitialized) {
            return@OnClickListener
        }
        context?.let {
            MaterialDialog.Builder(it).title(R.string.status_details)
                    .content(viewModel.generateDialogStatusText(ebridgeMessage))
                    .positiveText(android.R.string.ok)
                    .show()
        }
    }

    private fun setUpStatusText() {
        binding.textInputLayoutStatus.setOnClickListener(statusClickListener)
        binding.textInputEditTextStatus.setOnClickListener(statusClickListener)
    }

    private fun setUpViewModel() {
        // This is null when no arguments were set. If arguments exist but lack the key, getLong
        // returns 0.
        val openMessageLocalDatabaseId = this.getIdForMessageToOpen()

        viewModel.init(openMessageLocalDatabaseId, dataManager)

        // If init leaves this LiveData null, no message is observed and ebridgeMessage stays
        // unset.
        if (viewModel.observableEbridgeMessage != null) {
            viewModel.observableEbridgeMessage?.observe(viewLifecycleOwner, object : Observer<EbridgeMessage> {
                override fun onChanged(ebridgeMessage: EbridgeMessage?) {
                    // Null updates are skipped, so the last shown message remains on screen.
                    if (ebridgeMessage == null) {
                        return
                    }

                    this@ReadMessageFragment.ebridgeMessage = ebridgeMessage

                    // Attachments are set up before the binding data on every message update, not
                    // only the first.
                    setUpAttachment(this@ReadMessageFragment.ebridgeMessage)

                    viewModel.setUpBindingData(this@ReadMessageFragment.ebridgeMessage)
                }
            })
        }
        // Every status change goes through handleStatus, which ignores null and unhandled values.
        viewModel.status.observe(viewLifecycleOwner, object : Observer<ReadMessageViewModel.ReadMessageStatus> {
            override fun onChanged(status: ReadMessageViewModel.ReadMessageStatus?) {
                handleStatus(status)
            }
        })
    }

    /**
     * Kept as one instance so setUpAttachment can remove it before observing again.
     */
    private val attachmentsObserver = object : Observer<List<Attachment>> {
        override fun onChanged(attachments: List<Attachment>?) {
            this@ReadMessageFragment.updateAttachmentAdapter(attachments)
        }
    }

    private fun setUpAttachment(ebridgeMessage: EbridgeMessage) {
        val attachments = mutableListOf<Attachment>()
        // Each call creates a new adapter over an empty list. Rows arrive later through newData
        // from the attachments observer.
        attachmentsAdapter = attachments.let { AdapterMessageAttachmentList(it) }
        attachmentsAdapter.setAttachmentListener(object :
                AdapterMessageAttachmentList.AttachmentListener {
            override fun onDeleted(encryptedFilePath: String) {
                // empty body because in read message user can't delete any attachment.
            }

            override fun onSelected(encryptedFilePath: String) {
                this@ReadMessageFragment.attachmentActivityInterface.previewAttachment(encryptedFilePath)
            }
        })

        binding.recyclerViewAttachments.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewAttachments.adapter = attachmentsAdapter

        // Removing the old observer before viewModel.setUpAttachment stops observers piling up
        // across message updates. That call may also replace the LiveData.
        viewModel.observableEbridgeMessageAttachments?.removeObserver(attachmentsObserver)

        viewModel.setUpAttachment(ebridgeMessage)

        if (viewModel.observableEbridgeMessageAttachments != null) {
            viewModel.observableEbridgeMessageAttachments?.observe(viewLifecycleOwner,
                    attachmentsObserver)
        }
    }

    private fun updateAttachmentAdapter(attachments: List<Attachment>?) {
        // A null or empty list only hides the attachment area. The adapter keeps whatever data it
        // already had.
        if (attachments != null && !attachments.isEmpty()) {
            // postValue applies the visibility on a later main-thread pass, not synchronously.
            viewModel.attachmentLayoutVisibility.postValue(View.VISIBLE)
            attachmentsAdapter.newData(attachments)
        } else {
            viewModel.attachmentLayoutVisibility.postValue(View.GONE)
        }
    }

    private fun handleStatus(status: ReadMessageViewModel.ReadMessageStatus?) {
        if (status == null) {
            return
        }
        when (status) {
            ReadMessageViewModel.ReadMessageStatus.START_REQUEST_ACKNOWLEDGE_ANIMATION -> {
                setupRequestAcknowledgeAnimation()
            }
            ReadMessageViewModel.ReadMessageStatus.STOP_REQUEST_ACKNOWLEDGE_ANIMATION -> {
                stopRequestAcknowledgeAnimation()
            }
            ReadMessageViewModel.ReadMessageStatus.DISMISS_NOTIFICATION -> {
                dismissNotification()
            }
            else -> { }
        }
    }

    private fun stopRequestAcknowledgeAnimation() {
        setRequestAcknowledgeBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The cast requires the acknowledge layout's background to be a GradientDrawable; any other
     * drawable throws.
     */
    private fun setRequestAcknowledgeBackgroundColor(color: Int) {
        (binding.linearLayoutRequestAcknowledge.background as GradientDrawable).setColor(color)
    }

    /**
     * The switch listener is attached only here, so the switch responds only after a START status
     * has been received.
     */
    private fun setupRequestAcknowledgeAnimation() {
        setRequestAcknowledgeBackgroundColor(Color.RED)
        binding.linearLayoutRequestAcknowledge.startAnimation(GdUtils.getBlinkAnimation())
        binding.switchCompatRequestAcknowledge.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The switch is disabled first, so a second tap cannot send the acknowledgement
                // again.
                disableRequestAcknowledge()

                viewModel.setRequestAcknowledge("Acknowledged:", true)
                // This cancels the blink animation started by startAnimation above, before the row
                // is hidden.
                binding.linearLayoutRequestAcknowledge.animation.cancel()
                binding.linearLayoutRequestAcknowledge.visibility = View.GONE
                setRequestAcknowledgeBackgroundColor(Color.TRANSPARENT)

                // send status to server.
                viewModel.sendRequestAcknowledgeStatusToServer(ebridgeMessage)
            }
        })
    }

    /**
     * Removing the listener and all focus and click flags leaves the switch inert for the rest of
     * this view's life.
     */
    private fun disableRequestAcknowledge() {
        binding.switchCompatRequestAcknowledge.setOnClickListener(null)
        binding.switchCompatRequestAcknowledge.isFocusable = false
        binding.switchCompatRequestAcknowledge.isFocusableInTouchMode = false
        binding.switchCompatRequestAcknowledge.isClickable = false
    }

    override fun getTagText(): String {
        return READ_MESSAGE
    }

    /**
     * requireArguments cannot throw here, because arguments were checked just before.
     */
    private fun getIdForMessageToOpen(): Long? {
        if (arguments != null) {
            return requireArguments().getLong(OPEN_MESSAGE_LOCAL_DATA_BASE_ID)
        }
        return null
    }

    fun markMessageOpened(markMessageOpened: Boolean) {
        messageMarkedAsOpened = markMessageOpened
        // When either value is missing, the flag stays set, so a later call can still send the
        // status.
        if (::viewModel.isInitialized && ::ebridgeMessage.isInitialized) {
            if (messageMarkedAsOpened) {
                viewModel.sendOpenStatusToServer(ebridgeMessage)
                dismissNotification()
                messageMarkedAsOpened = false
            }
        }
    }

    /**
     * Cancels the notification whose id is the message transaction id, but only if that id parses
     * as an Int. For example, "1234" cancels notification 1234 and "ab" cancels nothing.
     * Notification 0 is cancelled only when dataManager.notificationMessages is empty.
     */
    private fun dismissNotification() = Ktx.launch {
        val notificationManager = dataManager.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ebridgeMessage.transactionId?.toIntOrNull()?.let { notificationManager.cancel(it) }
        if (dataManager.notificationMessages.size > 0) {
            // do not remove
        } else {
            notificationManager.cancel(0)
        }

        val deleteOldMessagesFromDB = DeleteOldMessagesFromDatabase(dataManager.applicationContext)
        // A null direction is passed as 0 to the cleanup timer.
        deleteOldMessagesFromDB.startTimer(ebridgeMessage.direction ?: 0)
    }

    /**
     * Always consumes the back press by popping the host's back stack.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    /**
     * This fragment has no compose size, so it reports 0f.
     */
    override fun getTotalMessageSize(): Float {
        // Donot use this function in this fragment.
        return 0f
    }

    override fun updateAttachmentFromDraft() { // read message layout not contains addAttachment so no need to animate.
    }

    override fun animateAttachmentRevealView() { // read message layout not contains addAttachment so no need to animate.
    }

}
