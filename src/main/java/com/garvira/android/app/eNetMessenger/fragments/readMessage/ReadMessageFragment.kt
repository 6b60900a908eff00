/*
 * Shows one stored message read-only and reports that it was opened. onCreateView inflates the
 * binding and builds a ReadMessageViewModel from the local database id in the arguments. It then
 * observes the message, its attachments and a status stream from that view model. Each message
 * emission fills the binding data, reloads the horizontal attachment list and retries the deferred
 * open report; that report is sent once, after which the matching notification is cancelled. A
 * START status turns the acknowledge banner red and blinking; tapping its switch disables it,
 * records the acknowledgement and sends it to the server.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage

import android.app.NotificationManager
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.Attachment
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.databinding.FragmentReadMessageNewBinding
import com.garvira.android.app.eNetMessenger.fragments.createMessage.AdapterMessageAttachmentList
import com.garvira.android.app.eNetMessenger.helpers.DeleteOldMessagesFromDatabase
import com.garvira.android.app.eNetMessenger.helpers.GdUtils

import kotlinx.coroutines.experimental.launch

class ReadMessageFragment : AttachmentBaseFragment() {

    //whether the message still has to be marked as opened once the view model
    // and the message are available; it is only marked once
    private var messageMarkedAsOpened = false

    override fun updateAttachmentFromDraft() {
        //Do nothing, the attachments are loaded through the view model
    }

    /**
     * Always zero for this screen, whatever attachments the message has.
     */
    override fun getTotalMessageSize(): Float {
        return 0.0f
    }

    override fun animateAttachmentRevealView() {
        //do nothing, we don't reveal anything in this class
    }

    override fun getTagText(): String {
        return READ_MESSAGE
    }

    private lateinit var ebridgeMessage: EbridgeMessage

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The binding must exist before the steps below, since each of them reads views from it.
        binding = FragmentReadMessageNewBinding.inflate(inflater, container, false)

        val view = binding.root

        // Keeps this instance, and so the pending open flag and the lateinit fields, when the
        // activity is recreated.
        retainInstance = true

        // The banner starts transparent; only a START status from the view model turns it red.
        stopRequestAcknowledgeAnimation()

        // Must run before markMessageOpened so viewModel is initialized; if the message is not
        // loaded yet, that call only keeps the flag and the message observer retries it.
        setUpViewModel()

        setUpView()

        markMessageOpened(messageMarkedAsOpened)

        binding.viewModel = viewModel

        // Lets LiveData used by the layout update the views while this fragment is active.
        binding.lifecycleOwner = this

        return view
    }

    private fun setUpView() {
        setUpStatusText()

        binding.textInputEditTextBody.movementMethod = LinkMovementMethod.getInstance()

        // showSoftInputOnFocus exists only from API 21, so on older devices the keyboard can still
        // open when a field gets focus.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.textInputEditTextSubject.showSoftInputOnFocus= false
            binding.textInputEditTextBody.showSoftInputOnFocus = false
        }

        binding.textInputEditTextSubject.customSelectionActionModeCallback = GdUtils.removePaste
        binding.textInputEditTextBody.customSelectionActionModeCallback = GdUtils.removePaste
    }

    /**
     * Does nothing until the message has been observed. When the fragment is detached, context is
     * null and no dialog is shown.
     */
    private val statusClickListener = View.OnClickListener {
        // A tap before the first message emission would otherwise throw on the uninitialized
        // lateinit property.
        if (!::ebridgeMessage.isInitialized) {
            return@OnClickListener
        }
        context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.status_details)
                .content(viewModel.generateDialogStatusText(ebridgeMessage))
                .positiveText(android.R.string.ok)
                .show()
        }
    }

    private fun setUpStatusText() {
        // The same listener sits on the layout and on its field, so a tap on either opens the
        // dialog.
        binding.textInputLayoutStatus.setOnClickListener(statusClickListener)
        binding.textInputEditTextStatus.setOnClickListener(statusClickListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).setTitle(getString(R.string.read_msg_screen))
    }

    private fun setUpViewModel() {
        // Bundle.getLong gives 0 when the key is missing, so this is null only when there are no
        // arguments.
        val idForMessageToOpen: Long? = getIdForMessageToOpen()
        // The provider returns the same view model each time the view is recreated, so earlier
        // observers are removed first to avoid duplicate callbacks.
        viewModel = ViewModelProviders.of(this).get(ReadMessageViewModel::class.java)

        viewModel.observableEbridgeMessage?.removeObservers(this)
        viewModel.status.removeObservers(this)

        viewModel.init(idForMessageToOpen, dataManager)

        // Null emissions are skipped, which leaves the previously stored message in place.
        viewModel.observableEbridgeMessage?.observe(this, Observer { ebridgeMessage ->
            if(ebridgeMessage == null) return@Observer

            this.ebridgeMessage = ebridgeMessage

            setUpAttachment(this.ebridgeMessage)

            viewModel.setUpBindingData(this.ebridgeMessage)

            markMessageOpened(messageMarkedAsOpened)
        })

        viewModel.status.observe(this, Observer { status ->
            handleStatus(status)
        })
    }

    /**
     * Called on every message emission, so each one builds a fresh empty adapter that replaces the
     * old one.
     */
    private fun setUpAttachment(message: EbridgeMessage) {
        attachmentsAdapter = AdapterMessageAttachmentList(arrayListOf())
        attachmentsAdapter.setAttachmentListener(object : AdapterMessageAttachmentList.AttachmentListener {
            override fun onSelected(encryptedFilePath: String) {
                attachmentActivityInterface.previewAttachment(encryptedFilePath)
            }

            override fun onDeleted(encryptedFilePath: String) {
                //do nothing
            }
        })

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewAttachments.layoutManager = linearLayoutManager

        binding.recyclerViewAttachments.adapter = attachmentsAdapter

        // Removed before setUpAttachment so only one observer stays on the attachments LiveData.
        viewModel.observableEbridgeMessageAttachments?.removeObservers(this)

        viewModel.setUpAttachment(message)

        viewModel.observableEbridgeMessageAttachments?.observe(this, Observer { listOfAttachments ->
            updateAttachmentAdapter(listOfAttachments)
        })
    }

    private lateinit var attachmentsAdapter: AdapterMessageAttachmentList

    private fun updateAttachmentAdapter(list: List<Attachment>?) {
        // Null and empty lists are handled alike: the layout is hidden and the adapter keeps its
        // current data.
        if(list == null || list.isEmpty()){
            // postValue is applied later on the main thread, not immediately.
            viewModel.attachmentLayoutVisibility.postValue(View.GONE)
            return
        }

        viewModel.attachmentLayoutVisibility.postValue(View.VISIBLE)

        attachmentsAdapter.newData(list)
    }

    private fun handleStatus(status: ReadMessageViewModel.ReadMessageStatus?) {
        // Any other status, including null, changes nothing.
        when(status) {
            ReadMessageViewModel.ReadMessageStatus.STOP_REQUEST_ACKNOWLEDGE_ANIMATION -> {
                stopRequestAcknowledgeAnimation()
            }
            ReadMessageViewModel.ReadMessageStatus.START_REQUEST_ACKNOWLEDGE_ANIMATION -> {
                setupRequestAcknowledgeAnimation()
            }
        }
    }

    private fun stopRequestAcknowledgeAnimation() {
        setRequestAcknowledgeBackgroundColor(Color.TRANSPARENT)
    }

    private fun setRequestAcknowledgeBackgroundColor(color: Int) {
        (binding.linearLayoutRequestAcknowledge.background as GradientDrawable).setColor(color)
    }

    private fun setupRequestAcknowledgeAnimation() {
        setRequestAcknowledgeBackgroundColor(Color.RED)

        binding.linearLayoutRequestAcknowledge.startAnimation(GdUtils.getBlinkAnimation())

        // Each START status installs a new listener, replacing any earlier one.
        binding.switchCompatRequestAcknowledge.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The switch is disabled first, so a second tap cannot send the
                    // acknowledgement twice.
                    disableRequestAcknowledge()
                    viewModel.setRequestAcknowledge("Acknowledged:", true)
                    binding.linearLayoutRequestAcknowledge.animation.cancel()
                    binding.linearLayoutRequestAcknowledge.visibility = (View.GONE)
                    setRequestAcknowledgeBackgroundColor(Color.TRANSPARENT)

                    viewModel.sendRequestAcknowledgeStatusToServer(ebridgeMessage)
                }
            })
    }

    private fun disableRequestAcknowledge() {
        binding.switchCompatRequestAcknowledge.setOnClickListener(null)
        binding.switchCompatRequestAcknowledge.isFocusable = false
        binding.switchCompatRequestAcknowledge.isFocusableInTouchMode = false
        binding.switchCompatRequestAcknowledge.isClickable = false
    }

    private fun getIdForMessageToOpen(): Long? {
        // Arguments set by newInstance survive recreation, so the id stays available after a
        // restore.
        return arguments?.getLong(OPEN_MESSAGE_LOCAL_DATABASE_ID)
    }

    companion object {

        private const val OPEN_MESSAGE_LOCAL_DATABASE_ID = "OpenMessageLocalDatabaseId"

        const val READ_MESSAGE = "READ_MESSAGE"

        fun newInstance(localDatabaseId: Long): ReadMessageFragment {
            val fragment = ReadMessageFragment()

            val bundle = Bundle()
            bundle.putLong(OPEN_MESSAGE_LOCAL_DATABASE_ID, localDatabaseId)

            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var binding: FragmentReadMessageNewBinding

    private lateinit var viewModel: ReadMessageViewModel

    /**
     * Must be assigned before onCreateView, because setUpViewModel passes it to init and reading
     * it unset throws.
     */
    lateinit var dataManager: DataManager

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        // Returning true marks the back press as handled once the back stack is popped.
        return true
    }

    /**
     * Passing true asks for the open report and passing false cancels a pending one. Example: true
     * before the message loads stores the flag; the observer later calls again with true, the
     * report is sent and the flag drops to false, so later emissions send nothing.
     */
    fun markMessageOpened(markMessage: Boolean) {
        messageMarkedAsOpened = markMessage

        if(::viewModel.isInitialized && ::ebridgeMessage.isInitialized
            && messageMarkedAsOpened){

            viewModel.sendOpenStatusToServer(ebridgeMessage)

            dismissNotification()

            messageMarkedAsOpened = false
        }
    }

    /**
     * launch runs this on the default coroutine dispatcher, off the main thread.
     */
    private fun dismissNotification() = launch{
        val notificationManager = dataManager.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // toInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1; if transactionId
        // is null, no per-message notification is cancelled.
        val notificationID = ebridgeMessage.transactionId?.toInt()

        if (notificationID != null) {
            notificationManager.cancel(notificationID)
        }

        // Id 0 is also cancelled only when notificationMessages holds exactly one entry.
        val onlyOneNotif = (dataManager.notificationMessages.size == 1)

        if(onlyOneNotif)
            notificationManager.cancel( 0)

        val deleteOldMessagesFromDatabase = DeleteOldMessagesFromDatabase(dataManager.applicationContext)
        // A null direction is passed as 0.
        deleteOldMessagesFromDatabase.startTimer(ebridgeMessage.direction ?: 0)
    }
}
