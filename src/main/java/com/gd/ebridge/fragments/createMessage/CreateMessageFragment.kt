/*
 * Lets the user compose and send a message with destinations, subject, body, priority, acknowledge
 * and tracking switches, and a horizontal list of attachments. The field values live in the view
 * model's flows and its draftMessage. onStart fills them once from reply or forward arguments,
 * from new-message defaults or from the stored draft. onResume reloads attachments, attaches a
 * form file passed in the arguments, offers a selected quick text and restores the caret; onPause
 * saves a draft unless the fragment is exiting. The send menu item builds an EbridgeMessage from
 * the flows and then either asks for confirmation, asks the user to pick a tracking destination,
 * or hands the message to the send helper and leaves the screen. The isRevealClosed flag ties the
 * circular attachment panel animation to the attach button, back presses, touches and pause.
 */
package com.gd.ebridge.fragments.createMessage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gd.ebridge.activities.main.DialogClickListener
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.base.AttachmentBaseFragment
import com.gd.ebridge.data.MyDatabase
import com.gd.ebridge.databinding.FragmentCreateMessageBinding
import com.gd.ebridge.features.messenger.childlogin.DialogActionListener
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.settings.quickTestSettings.QuickTextSettingsFragment
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.TouchInterceptListener
import com.gd.ebridge.models.message.ReplyForwardMessage
import com.gd.model.entity.Attachment
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.getCurrentDateInUtc
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.extension.hasBackgroundLocationPermission
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import android.view.ViewAnimationUtils
import java.io.File
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import app.callbacks2.CaseEditorActionListener
import app.listeners.DispatchingClickListener

/**
 * The fragment is itself the listener for many views: clicks on editTo, focus changes of subject
 * and body, touches on the form views and the panel, and the attachment list callbacks.
 */
class CreateMessageFragment : AttachmentBaseFragment(), View.OnClickListener,
    View.OnFocusChangeListener,
    View.OnTouchListener, AdapterMessageAttachmentList.AttachmentListener {

    /**
     * Assigned in onCreateView; any member that reads it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCreateMessageBinding
    val viewModel: CreateMessageViewModel by viewModel()
    /**
     * Becomes true only on an exit path and is never set back to false in this class; while it is
     * true, onPause does not save a draft.
     */
    var isExiting = false
    private var attachmentAdapter: AdapterMessageAttachmentList? = null
    /**
     * Makes sure the form file from the arguments is handled at most once per fragment instance,
     * even though onResume runs many times.
     */
    private var hasLoadedFormFile = false

    /**
     * Resolved from Koin when the fragment object is constructed, not when it is attached.
     */
    val mainApplication: MainApplication = KoinJavaComponent.get(MainApplication::class.java)
    /**
     * The constant names, in declared order, are the items of the quick text mode dialog built in
     * onResume.
     */
    enum class QuickTextMode { Overwrite, Append, Insert }

    /**
     * Removes every attachment whose path equals the given one, so duplicates of that path are all
     * removed, and logs each removal. An unknown path leaves the contents unchanged. The new list
     * replaces the flow value, which the collector in onCreateView shows.
     */
    override fun onAttachmentClick(path: String) {
        viewModel.apply {
            val updatedList = mutableListOf<Attachment>()
            attachmentsFlow.value.forEach { attachment ->
                if (attachment.path == path) {
                    logInfo(CreateMessageViewModel::class.java,
                        "Attachment deleted, id: ${attachment.id}, type: ${attachment.type}",
                        null
                    )
                }
                if (attachment.path != path) {
                    updatedList.add(attachment)
                }
            }

            attachmentsFlow.value = updatedList
            // Recomputed from the reduced list, in the same way that refreshView and onResume
            // recompute it after loading from the draft.
            originalAttachmentPaths = with(CreateMessageViewModel) { attachmentsFlow.value.joinAttachmentPaths() }
            // Stores the reduced list in the draft as well, so the removal survives a reload from
            // draftMessage.
            draftMessage.setAttachments(attachmentsFlow.value)
        }
    }

    /**
     * Removal by encrypted path is delegated entirely to the attachment activity interface; the
     * flow is not touched here.
     */
    override fun onAttachmentRemove(encryptedFilePath: String) {
        attachmentActivityInterface.removeAttachment(encryptedFilePath)
    }

    override fun getScreenTitle(): String =
        "CREATE_MESSAGE"
    /**
     * True while the attachment panel is hidden. It becomes false as soon as the opening animation
     * starts, but becomes true again only when the closing animation ends.
     */
    private var isRevealClosed = true
    /**
     * isGpsEnabled(true) is consulted only when the switch is checked and the fragment is visible.
     * For example, a checked switch on a hidden fragment gives false without asking about GPS.
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        val userWantsTracking =
            binding.switchCompatEnableTracking.isChecked && isVisibleToUser
        val trackingEnabled: Boolean = if (userWantsTracking) {
            mainActivityInterface.isGpsEnabled(true)
        } else {
            false
        }
        viewModel.setTrackingEnabled(trackingEnabled)
    }

    /**
     * Copies the draft body into bodyFlow so the body field matches the draft after an attachment
     * is set up.
     */
    override fun onAttachmentSetup() {
        viewModel.apply {
            bodyFlow.value = draftMessage.getBody()
        }
    }

    /**
     * Toggles the attachment panel. Both directions use a circular reveal centred at (cx, cy)
     * whose radius reaches the farthest corner of the panel. Opening wires the panel buttons,
     * flattens the app bar, shows the panel and expands the circle. Closing shrinks the circle and
     * only hides the panel and restores the app bar elevation when the animation ends.
     */
    fun animateAttachmentRevealView() {
        val attachmentsRevealView =
            requireActivity().findViewById<CardView>(R.id.attachmentsRevealView)!!
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)!!
        // With the panel's touch listener set to this, onTouch consumes touches on the panel
        // itself without closing it.
        attachmentsRevealView.setOnTouchListener(this)

        // The keyboard is hidden before the animation runs.
        hideKeyboard()

        // A missing toolbar or attach action falls back to the right edge of the panel
        val cx: Int = try {
            val anchorView = toolbar.findViewById<View>(R.id.action_attach)!!
            val anchorViewLoc = IntArray(2)
            anchorView.getLocationOnScreen(anchorViewLoc)
            // The x comes from the anchor's left edge on screen plus half of its width.
            // The y below is always the panel's top edge.
            anchorViewLoc[0] + anchorView.width / 2
        } catch (ignored: NullPointerException) {
            // The try covers the anchor lookup and its !!, which throws NullPointerException when
            // R.id.action_attach is not found in the toolbar.
            attachmentsRevealView.right
        }
        val cy: Int = attachmentsRevealView.top
        // This is the distance from the centre to the farthest corner. For example, cx 900 on a
        // panel 1080 wide and cy 0 on a panel 600 high give hypot(900, 600), about 1081.7.
        val radius =
            hypot(
                max(cx, attachmentsRevealView.width - cx).toDouble(),
                max(cy, attachmentsRevealView.height - cy).toDouble()
            ).toFloat()
        val appBarLayout = requireActivity().findViewById<AppBarLayout>(R.id.appBarLayout)!!
        if (isRevealClosed) {
            (requireActivity() as MainActivity).updateAttachmentOptions()
            requireActivity().findViewById<View>(R.id.attachmentLifenetMonitorData)!!
                .setOnClickListener(DispatchingClickListener(this, 3))
            // Calling the toggle while the panel is open closes it, so the panel shrinks away
            // before the file picker is requested.
            requireActivity().findViewById<View>(R.id.attachmentSelectFile)!!
                .setOnClickListener { animateAttachmentRevealView(); mainActivityInterface.pickFile() }

            // Elevation 0 stops the app bar from casting a shadow while the panel is open; the
            // closing branch puts 8 dp back.
            ViewCompat.setElevation(appBarLayout, 0f)
            val anim =
                ViewAnimationUtils.createCircularReveal(
                    attachmentsRevealView,
                    cx,
                    cy,
                    0f,
                    radius
                )
            // The panel must be visible before the animation starts, or the expanding circle would
            // not be drawn.
            attachmentsRevealView.visibility = View.VISIBLE
            anim.start()
            // Set at once, so a second call made during the opening animation takes the closing
            // branch.
            isRevealClosed = false
        } else {
            // The closing animation runs from the full radius down to 0, the reverse of the
            // opening one.
            val anim =
                ViewAnimationUtils.createCircularReveal(
                    attachmentsRevealView,
                    cx,
                    cy,
                    radius,
                    0f
                )
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The panel is hidden only at the end, so the shrinking circle stays visible
                    // while it animates.
                    attachmentsRevealView.visibility = View.GONE
                    isRevealClosed = true

                    // Fragment.resources requires an attached context; if the fragment is detached
                    // by the time the animation ends, the exception is swallowed and the elevation
                    // is left at 0.
                    try {
                        ViewCompat.setElevation(
                            appBarLayout,
                            GdUtils.dpToPx(8, resources).toFloat()
                        )
                    } catch (ignored: Exception) {

                    }
                }
            })
            anim.start()
        }
    }

    override fun loadAttachments() {
        // Attachments are taken from the draft in refreshView.
    }

    /**
     * Sums the sizes of the attachment files that exist on disk and divides by 1,000,000, giving
     * decimal megabytes; files that are missing add nothing. For example, files of 4,000,000 and
     * 6,500,000 bytes give 10.5. The attach action compares this value with 15.
     */
    override fun getLoadProgress(): Float {
            var totalBytes = 0L

            viewModel.apply {
                if (attachmentsFlow.value.isNotEmpty()) {
                    attachmentsFlow.value.forEach { attachment ->
                        val file = File(attachment.path ?: "")
                        if (file.exists()) totalBytes += file.length()
                    }
                }
            }

            return totalBytes / 1000000f
        }

    /**
     * A null result from the draft becomes an empty list, so the adapter and the header always
     * receive a list.
     */
    override fun refreshView() {
        viewModel.apply {
            attachmentsFlow.value = draftMessage.loadAttachments() ?: mutableListOf()
            originalAttachmentPaths = with(CreateMessageViewModel) { attachmentsFlow.value.joinAttachmentPaths() }
        }
    }

    /**
     * Enables tracking only when GPS is available and updates the switch accordingly
     */
    fun refreshTrackingState() {
        val isGpsEnabled = mainActivityInterface.isGpsEnabled(true)
        viewModel.setTrackingEnabled(isGpsEnabled)
        binding.switchCompatEnableTracking.isChecked = isGpsEnabled
    }

    /**
     * Inflates the binding and wires the listeners, the attachment collector, the priority
     * dropdown and the menu provider. The menu provider is bound to viewLifecycleOwner at RESUMED,
     * so its items exist only while the view is resumed and are removed with the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = FragmentCreateMessageBinding.inflate(
            inflater,
            container,
            false
        )
        // With a lifecycle owner set, observable values bound in the layout update only while the
        // view's lifecycle allows it.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)



        binding.attachmentsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.switchCompatEnableTracking.setOnCheckedChangeListener(CreateMessageCheckedChangeListener(this, 0))

        // The switch writes straight into requestAcknowledgeFlow, which the send action reads as 1
        // or 0.
        binding.switchRequestAcknowledge.setOnCheckedChangeListener { _, isChecked ->
            viewModel.requestAcknowledgeFlow.value = isChecked
        }

        // Maps the dropdown text to a priority: "Low" gives 0, "Medium" gives 1 and "High" gives
        // 2. Any other text also gives 0, whereas onStart shows an unknown number as "Medium".
        binding.cmSpinnerPriority.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                logInfo(this@CreateMessageFragment.javaClass, "Priority selected: $s")

                viewModel.priority =
                    when (s.toString()) {
                        "Medium" -> 1
                        "High" -> 2
                        "Low" -> 0
                        else -> 0
                    }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Configure click listeners
        binding.editTo.keyListener = null
        // editTo accepts no typed input; clicking it reaches onClick, which opens the destination
        // screen.
        binding.editTo.setOnClickListener(this)
        binding.editSubject.onFocusChangeListener = this
        binding.editBody.onFocusChangeListener = this


        // Configure touch listeners for main view and children
        binding.editTo.setOnTouchListener(this)
        // These touches go to onTouch, which closes an open attachment panel and otherwise lets
        // the touch through. A view holds only one touch listener, so editTo's listener is
        // replaced further down by a TouchInterceptListener.
        binding.editSubject.setOnTouchListener(this)
        binding.editBody.setOnTouchListener(this)
        binding.cmSpinnerPriority.setOnTouchListener(this)
        binding.switchRequestAcknowledge.setOnTouchListener(this)
        binding.switchCompatEnableTracking.setOnTouchListener(this)
        binding.root.setOnTouchListener(this)

        // Setting up touch listeners
        binding.editTo.setOnTouchListener(TouchInterceptListener(binding.editTo, false))

        (binding.attachmentsRevealBackground.background as ColorDrawable).color =
            ContextCompat.getColor(
                mainApplication.applicationContext,
                R.color.MaterialSecondaryText
            )

        binding.editSubject.setOnEditorActionListener(CaseEditorActionListener(this, 1))


        // The adapter starts with no list and is not read-only. It receives the AttachmentListener
        // callbacks implemented above; its list is filled only by the collector below.
        attachmentAdapter = AdapterMessageAttachmentList(null, false)
        attachmentAdapter!!.listener = this
        binding.attachmentsRecycler.adapter = attachmentAdapter

        // The collector runs only while the view is RESUMED and starts again on every resume. Each
        // emission is copied into a new ArrayList before it is given to the adapter, and the
        // header is hidden when the list is empty.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.attachmentsFlow.collect {
                    attachmentAdapter?.attachments = arrayListOf(*it.toTypedArray())
                    attachmentAdapter?.readOnly = false
                    attachmentAdapter?.notifyDataSetChanged()
                    binding.attachmentsHeader.visibility =
                        when (it.isEmpty()) {
                            true -> View.GONE
                            false -> View.VISIBLE
                        }
                }
            }
        }

        // These texts must match the strings that the TextWatcher above and tagFlow in onStart
        // work with.
        val priorityValues = arrayOf("Low", "Medium", "High")
        val arrayAdapter =
            ArrayAdapter(
                requireContext(),
                R.layout.view_simple_dropdown_item_1line,
                priorityValues
            )

        binding.cmSpinnerPriority.setAdapter(arrayAdapter)

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider { // Add Menu Provider
            // The activity title is set each time the menu is created.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                requireActivity().setTitle(R.string.create_msg_screen)
                menuInflater.inflate(R.menu.menu_create_message_fragment, menu)
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // Sending needs at least one destination, taken either from destinationIdsFlow
                    // or from the view model's destinationIds. Without one, a toast is shown and
                    // the screen stays open.
                    R.id.action_send -> {
                        logInfo(

                            javaClass,

                            "Send message button clicked."
                        )
                        val selectedDestinationIdsLength =
                            viewModel.destinationIdsFlow.value.length

                        if (selectedDestinationIdsLength != 0 || (viewModel.destinationIds.orEmpty().length != 0)) {

                            // Initialize message instance
                            val selectedLocationStatus =
                                mainActivityInterface.getLocationStatus(viewModel.enableTrackingFlow.value)
                            logInfo(CreateMessageViewModel::class.java, "Creating EbridgeMessage for sending.")
                            // The original text kept in shared preferences is decrypted here,
                            // under the same key that onStart reads when restoring a draft.
                            val originalBody = GdUtils.decryptText(
                                viewModel.draftMessage.sharedPreferences!!
                                    .getString("DraftOrignalBody", "")
                            )
                            var containsOriginalText = false
                            val finalBody = StringBuilder()

                            // The body is assembled in this order: the edited body with the
                            // original text removed, then the location status, then the attachment
                            // note when there are attachments, and finally the original text if it
                            // was present. For example, "Hi" followed by "\n---\nOld" gives "Hi",
                            // then the status, then "\n---\nOld".
                            if (viewModel.bodyFlow.value.isNotEmpty()) {
                                containsOriginalText = viewModel.bodyFlow.value.contains(originalBody)
                                finalBody.append(viewModel.bodyFlow.value.replace(originalBody, ""))
                            }

                            val alias = if (viewModel.destinationIdsFlow.value.isNotEmpty()) {
                                viewModel.destinationIdsFlow.value
                            } else {
                                ""
                            }

                            val subject = if (viewModel.subjectFlow.value.isNotEmpty()) {
                                viewModel.subjectFlow.value
                            } else {
                                ""
                            }

                            finalBody.append(selectedLocationStatus)

                            if (viewModel.attachmentsFlow.value.isNotEmpty()) {
                                finalBody.append("\n\n")
                                finalBody.append("<<See attached file(s)>>")
                            }

                            if (containsOriginalText) {
                                finalBody.append(originalBody)
                            }

                            // The boolean flows are stored in the message as 1 for true and 0 for
                            // false.
                            val message = EbridgeMessage()
                            message.selectedDestinationAlias = alias
                            // The IDs are those of the current selection, as the alias is.
                            message.selectedDestinationIds = viewModel.selectedDestinationIds
                            message.subject = subject
                            message.body = finalBody.toString()
                            message.priority = viewModel.priority
                            message.requestAcknowledge = when(viewModel.requestAcknowledgeFlow.value){
                                true -> 1
                                false -> 0
                            }
                            message.enableTracking = when(viewModel.enableTrackingFlow.value){
                                true -> 1
                                false -> 0
                            }

                            // The attachments are copied into a new list, so later changes to the
                            // flow's list do not alter the message.
                            message.attachments = viewModel.attachmentsFlow.value.toMutableList()
                            message.createdTime = getCurrentDateInUtc()

                            // Try to send message
                            if (viewModel.enableTrackingFlow.value && !viewModel.destinationHelper.hasTrackingDestinations()) {

                                // Tracking is on, but no tracking destination is known. The
                                // message goes to the confirm dialog's listeners; this branch
                                // neither sends the message nor leaves the screen by itself.
                                mainActivityInterface.showConfirmDialog(
                                    DialogActionListener(4, message, this@CreateMessageFragment),
                                    CreateMessageClickListener(this@CreateMessageFragment, 0)
                                )
                            } else {

                                val trackingDestinations = viewModel.destinationHelper.getTrackingDestinations()
                                // With more than one tracking destination the user must pick one,
                                // so a list dialog of display names is shown and the method
                                // returns before sending. A null display name shows as a blank
                                // row.
                                if (trackingDestinations.size > 1) {
                                    val aliases = trackingDestinations.map { it.displayName ?: "" }.toTypedArray()
                                    val adapter = ArrayAdapter(requireContext(), R.layout.view_simple_list_item_1, aliases)
                                    val dialog = MaterialAlertDialogBuilder(requireContext()).apply {
                                        setTitle(getString(R.string.select_tracking_destination))
                                        setAdapter(adapter, DialogClickListener(this@CreateMessageFragment, message, 3, trackingDestinations))
                                    }
                                    dialog.show()
                                    return true
                                }

                                // With zero or one tracking destination, that destination, or
                                // null, is passed to the send helper.
                                val selectedDestination = trackingDestinations.firstOrNull()

                                mainApplication.messageSendHelper.value
                                    .sendTextAndFilesTransaction(
                                        message,
                                        selectedDestination
                                    )

                                /* Leaving the create message screen */
                                isExiting = true

                                // isExiting is set first, so the onPause triggered by leaving does
                                // not save the sent message as a draft.
                                mainActivityInterface.popBackStack()
                            }
                        } else {
                            Toast.makeText(
                                mainApplication.applicationContext,
                                R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED,
                                Toast.LENGTH_SHORT
                            ).show()
                        }


                        return true
                    }

                    R.id.action_attach -> {
                        logInfo(

                            javaClass,

                            "Add attachment button clicked."
                        )
                        // The panel opens only while the attachments total 15 or less. For
                        // example, 10.5 opens it, while 16.2 calls hideProgress instead.
                        if (getLoadProgress() <= 15) {
                            animateAttachmentRevealView()
                        } else {
                            attachmentActivityInterface.hideProgress()
                        }
                        return true
                    }

                    R.id.action_quick_text -> {
                        logInfo(

                            javaClass,

                            "Quick text settings button clicked."
                        )
                        logInfo(

                            CreateMessageFragment::class.java,

                            "Navigating to QuickTextSettingsFragment."
                        )

                        // If no fragment tagged "QUICK_TEXT" exists, the quick text screen
                        // replaces this one with slide animations and is added to the back stack.
                        // Otherwise the back stack is popped down to that entry; flag 0 keeps the
                        // entry itself.
                        if (requireActivity().supportFragmentManager.findFragmentByTag("QUICK_TEXT") == null) {
                            val quickTextFragment = QuickTextSettingsFragment()
                            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                            fragmentTransaction.setCustomAnimations(
                                R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left,
                                R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right
                            )
                            fragmentTransaction.addToBackStack("QUICK_TEXT")
                            fragmentTransaction.replace(R.id.fragment_holder, quickTextFragment, "QUICK_TEXT")
                            fragmentTransaction.commit()
                        } else {
                            requireActivity().supportFragmentManager.popBackStack(
                                "QUICK_TEXT",
                                0
                            )
                        }

                        return true
                    }

                    else -> return false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    /**
     * Sets up the message as reply, forward, new message or from the saved draft
     * and fills the fields from it
     */
    override fun onStart() {
        super.onStart()

        // The arguments are read on every onStart, but the setup block runs only while canSave is
        // true. canSave is cleared after the first pass, so later calls only reload the fields
        // from the draft.
        val argMessageType = arguments?.getString(MESSAGE_TYPE)
        val message = arguments?.getParcelable<ReplyForwardMessage?>("message")
        viewModel.apply {
            logInfo(CreateMessageViewModel::class.java, "Initializing message.")
            if (canSave) {
                // A reply first clears the draft. The subject loses every "RE: " and "FW: "
                // wherever they occur, not only at the start, and is trimmed; for example, "FW:
                // RE: Plan" becomes "Plan" and then "RE: Plan".
                if (argMessageType == "reply") {
                    draftMessage.clearDraft()
                    logInfo(CreateMessageViewModel::class.java, "Setting up reply message.")
                    if (message == null) {
                        logErrorWithDefaults(CreateMessageViewModel::class.java, "Reply message is null.")
                    } else {
                        val subject = (message.subject ?: "")
                            .replace("RE: ".toRegex(), "")
                            .trim().replace("FW: ".toRegex(), "")
                            .trim()
                        // A line of dashes framed by newlines is put in front of the quoted body.
                        val premessage =
                            """${"\n"}----------------------------------------${"\n"}"""
                        val body = GdUtils.stripAttachmentPlaceholders(premessage.plus(message.body))
                        val currentDeviceId =
                            userManager.parentUser.deviceId.toString()
                        val messageSenderDeviceId = message.senderDeviceId
                        // If this device sent the original message, the reply goes to its
                        // receiver; otherwise it goes to its sender. If no destination matches,
                        // setupOriginalMessage is skipped and the fields come from the draft that
                        // was just cleared.
                        val isMessageSentByThisDevice = messageSenderDeviceId == currentDeviceId
                        val messageSourceDestination = when {
                            isMessageSentByThisDevice -> destinationHelper.findDestinationByDeviceId(
                                message.receiverDeviceId
                            )

                            else -> destinationHelper.findDestinationByDeviceId(
                                messageSenderDeviceId
                            )
                        }
                        if (messageSourceDestination != null) {
                            // The device id gets a trailing ";". The same body is passed both as
                            // the original and as the edited body, so the reply starts as the
                            // quoted text.
                            setupOriginalMessage(
                                true,
                                messageSourceDestination.displayName,
                                messageSourceDestination.deviceId + ";",
                                "RE: $subject",
                                body,
                                body,
                                priority = message.priority ?: 0,
                                requestAcknowledge = appSettings.createMessageDefaultSettings.acknowledgeByDefault,
                                attachments = null,
                                enableTracking = false
                            )
                        }
                    }
                } else if (argMessageType == "forward") {
                    // A forward also clears the draft and strips the subject the same way, but it
                    // has no destination. Each attachment is copied into a new Attachment that
                    // keeps only its type and path.
                    draftMessage.clearDraft()
                    logInfo(CreateMessageViewModel::class.java, "Setting up forward message.")
                    if (message == null) {
                        logErrorWithDefaults(CreateMessageViewModel::class.java, "Forward message is null.")
                    } else {
                        val subject = (message.subject ?: "")
                            .replace("RE: ".toRegex(), "")
                            .trim().replace("FW: ".toRegex(), "")
                            .trim()
                        val premessage =
                            """${"\n"}----------------------------------------${"\n"}"""
                        val body: String =
                            GdUtils.stripAttachmentPlaceholders(premessage.plus(message.body))
                        setupOriginalMessage(
                            true,
                            "",
                            "",
                            "FW: $subject",
                            body,
                            body,
                            priority = message.priority ?: 0,
                            requestAcknowledge = appSettings.createMessageDefaultSettings.acknowledgeByDefault,
                            attachments = message.attachments?.map {
                                Attachment().apply {
                                    type = it.type
                                    path = it.path
                                }
                            },
                            enableTracking = false
                        )
                    }
                } else if (draftMessage.sharedPreferences!!
                    .getBoolean("DraftWasMessageDiscarded", true)
                ) {
                    // WRITE OR CONTINUE
                    logInfo(CreateMessageViewModel::class.java, "Setting up new message.")
                    // A new message takes its priority, acknowledge and tracking values from the
                    // stored default settings and starts with empty text fields.
                    val setting = appSettings.createMessageDefaultSettings
                    setupOriginalMessage(
                        false,
                        "",
                        "",
                        "",
                        "",
                        "",
                        setting.defaultPriority,
                        setting.acknowledgeByDefault,
                        null,
                        setting.trackingEnabled
                    )
                } else {
                    // Restores alias, ids, subject, original and edited body, priority,
                    // acknowledge flag, attachments and tracking from the draft, and calls reset
                    // on the draft after reading it.
                    logInfo(CreateMessageViewModel::class.java, "Setting up new message from draft.")
                    draftMessage.currentActionButtonActive
                    val alias =
                        draftMessage.selectedDestinationList
                    val deviceId =
                        draftMessage.selectedDestinationId
                    val subject =
                        draftMessage.getSubject()
                    val originalBody =
                        GdUtils.decryptText(
                            draftMessage.sharedPreferences!!
                                .getString("DraftOrignalBody", "")
                        )
                    val editedBody =
                        draftMessage.getBody()
                    val priority =
                        draftMessage.priority
                    val requestAcknowledge =
                        draftMessage.reqAck
                    val attachments =
                        draftMessage.loadAttachments()
                    val isTrackingEnabled =
                        draftMessage.isTracking
                    setupOriginalMessage(
                        false,
                        alias,
                        deviceId,
                        subject,
                        originalBody,
                        editedBody,
                        priority,
                        requestAcknowledge,
                        attachments,
                        isTrackingEnabled
                    )
                    draftMessage.reset()
                }
            }
            // Setup runs only once; from here on, every onStart just copies the draft values into
            // the flows.
            canSave = false
            priority =
                draftMessage.priority
            var priorityValue = priority
            // A priority outside 0..2 is replaced by the DefaultPriority preference, or 1 if that
            // is unset. For example, 5 becomes 1, which is shown as "Medium".
            if (priorityValue < 0 || priorityValue > 2) {
                priorityValue = sharedPreferences.getInt("DefaultPriority", 1)
            }
            tagFlow.value = when (priorityValue) {
                0 -> "Low"
                2 -> "High"
                else -> "Medium"
            }

            requestAcknowledgeFlow.value =
                draftMessage.reqAck
            // Tracking is shown as on only if the draft has it on and the background location
            // permission is held.
            enableTrackingFlow.value =
                draftMessage.isTracking && appContext.hasBackgroundLocationPermission()
            subjectFlow.value = draftMessage.getSubject()
            bodyFlow.value = draftMessage.getBody()
            if (trackingEnabledByDefault) {
                mainActivityInterface.requestGpsLocation(false, onGranted = CreateMessageFragmentAction(this@CreateMessageFragment, 0))
            }
        }
    }

    /**
     * Closes the attachment panel if it is open.
     * Otherwise an unchanged, discarded message is cleaned up directly,
     * else the user is asked whether to save it as draft
     */
    override fun onBackPressed(): Boolean {

        // When the panel is open, a back press only closes it and is consumed.
        if (!isRevealClosed) {
            animateAttachmentRevealView()
            return true
        } else if ((requireActivity() as MainActivity).currentFragmentTag == "CREATE_MESSAGE") {
            // A message with no changes and a discarded flag that is true or unset is thrown away
            // without asking. isExiting is set only on an exit path (here or in the dialog's
            // buttons), so a dismissed dialog leaves onPause saving the draft.
            if (!viewModel.hasUnsavedChanges()
                && viewModel.draftMessage.sharedPreferences!!
                    .getBoolean("DraftWasMessageDiscarded", true)
            ) {
                isExiting = true
                viewModel.apply {
                    destinationHelper.clearSelection()
                    draftMessage.setWasMessageDiscarded(true)
                    draftMessage.clearDraft()
                    CleanupApp(mainApplication.applicationContext)
                }
                mainActivityInterface.popBackStack()
                return true
            }

            // Save and Discard are handled by the two CreateMessageClickListener instances. If the
            // dialog is dismissed, nothing happens here.
            val dialogBuilder = AlertDialog.Builder(requireActivity())
            dialogBuilder.setTitle(getString(R.string.save_draft))
            dialogBuilder.setPositiveButton(
                getString(R.string.save),
                CreateMessageClickListener(this, 1)
            )
            dialogBuilder.setNegativeButton(
                getString(R.string.discard),
                CreateMessageClickListener(this, 2)
            )
            dialogBuilder.create()
            dialogBuilder.show()
        } else {

            // When another fragment is the current one, the back press simply pops the back stack.
            mainActivityInterface.popBackStack()
        }
        return true
    }

    /**
     * Opens the destination screen when the destination field is clicked
     */
    override fun onClick(view: View) {
        if (view == binding.editTo) {
            logInfo(
                CreateMessageFragment::class.java,
                "Destination field clicked."
            )
            writeTo()
        }
    }

    /**
     * Shows the keyboard for the body and remembers
     * which of body or subject currently has the focus
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The recorded focusedField, "entireBody" or "subject", is what saveSelectionToDraft later
        // relies on to know which caret to save.
        if (v == binding.editBody && hasFocus) {
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(binding.editBody, InputMethodManager.SHOW_IMPLICIT)
            viewModel.draftMessage.focusedField = "entireBody"
        } else if (v == binding.editSubject && hasFocus) {
            viewModel.draftMessage.focusedField = "subject"
        }
    }

    /**
     * Saves the cursor position and opens the destination screen
     */
    private fun writeTo() {
        saveSelectionToDraft()

        logInfo(
            CreateMessageFragment::class.java,
            "Navigating to DestinationFragment."
        )
        mainActivityInterface.replaceFragment(DestinationFragment(), true)
    }

    /**
     * Saves the caret start of the focused field as pendingCount and that field's name as
     * selectedField. Any other focusedField value leaves both unchanged. Called from writeTo and
     * onPause; onResume and applyQuickText read the values back.
     */
    fun saveSelectionToDraft() {
        if (viewModel.draftMessage.focusedField == "entireBody") {
            val selectionStart = binding.editBody.selectionStart
            viewModel.draftMessage.focusedField = "entireBody"
            viewModel.draftMessage.selectedField = "entireBody"
            viewModel.draftMessage.pendingCount = selectionStart
        } else if (viewModel.draftMessage.focusedField == "subject") {
            val selectionStart = binding.editSubject.selectionStart
            viewModel.draftMessage.focusedField = "subject"
            viewModel.draftMessage.selectedField = "subject"
            viewModel.draftMessage.pendingCount = selectionStart
        }
    }


    /**
     * Applies a chosen quick text in one of three modes and then places the caret. A negative
     * pendingCount is treated as 0. Overwrite replaces both fields, Append adds to the end of
     * both, and Insert puts the text at the selected field's live selection while prefixing the
     * other field. If selectedField is neither name, Insert changes nothing and no caret is set.
     */
    fun applyQuickText(quickTextMode: QuickTextMode, subject: String, body: String) {
        logInfo(

            CreateMessageFragment::class.java,

            "Quick text is selected, mode: ${quickTextMode.name}"
        )
        val selectedField = viewModel.draftMessage.selectedField
        var pendingCount = viewModel.draftMessage.pendingCount
        if (pendingCount < 0) pendingCount = 0

        if (quickTextMode == QuickTextMode.Overwrite) {
            // In entireBodyMode the original body stays at the end of the body. For example, body
            // "Thanks" with original "\n---\nOld" gives "Thanks\n---\nOld".
            if (!viewModel.entireBodyMode) {
                binding.editSubject.setText(subject)
                binding.editBody.setText(body)
            } else {
                binding.editSubject.setText(subject)
                // In entireBodyMode the original body text is kept at the end of the body.
                binding.editBody.setText(String.format("%s%s", body, viewModel.originalBody))
            }
        } else if (quickTextMode == QuickTextMode.Append) {

            // The subject always gets a space before the new text. For example, "Re" with "Later"
            // gives "Re Later", and an empty subject gives " Later".
            binding.editSubject.setText("${binding.editSubject.text.toString()} $subject")

            if (!viewModel.entireBodyMode) {
                // Outside entireBodyMode the new body follows a newline. For example, "Hi" with
                // "More" gives "Hi\nMore".
                binding.editBody.setText("${binding.editBody.text.toString()}\n$body")
            } else {
                var editBodyText = binding.editBody.text.toString()
                // The original body text is taken out, a newline is added only if text remains that
                // is not blank, and the original body is put back at the end. Example: "NoteO" with
                // original body "O" and body "Later" gives "Note\nLaterO".
                if (viewModel.originalBody.isNotEmpty()) {
                    editBodyText = editBodyText.replace(viewModel.originalBody, "")
                }
                val newBody: String =
                    (if (editBodyText.trim().isNotEmpty()) "$editBodyText\n" else editBodyText) +
                        body + viewModel.originalBody

                binding.editBody.setText(newBody)
            }
        } else {
            // In the argument mapping, the field named by selectedField gets its own text at its
            // current selection, replacing any selected range, and the other field gets its text
            // put in front.
            if (selectedField == "entireBody") {
                insertAtSelection(subject, binding.editSubject, body, binding.editBody)
            } else if (selectedField == "subject") {
                insertAtSelection(body, binding.editBody, subject, binding.editSubject)
            }
        }

        if (quickTextMode == QuickTextMode.Overwrite) {
            // Overwrite puts the caret right after the inserted quick text. In entireBodyMode that
            // is just before the original body.
            if (selectedField == "entireBody") binding.editBody.setSelection(
                body.length
            )
            else if (selectedField == "subject") binding.editSubject.setSelection(
                subject.length
            )
        } else if (quickTextMode == QuickTextMode.Append || quickTextMode == QuickTextMode.Insert) {
            // Append and Insert put the caret back at the saved pendingCount, which lies before
            // any appended text.
            if (selectedField == "entireBody") binding.editBody.setSelection(
                pendingCount
            )
            else if (selectedField == "subject") {
                binding.editSubject.setSelection(pendingCount)
            }
        }
    }


    /**
     * Hides the soft keyboard if currently active
     */
    fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val manager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Preserving the draft to avoid accidental loss of data
     */
    override fun onPause() {
        // An open panel is closed with its animation before the fragment pauses.
        if (!isRevealClosed) {
            animateAttachmentRevealView()
        }
        hideKeyboard()

        // A draft is saved only when something changed and the fragment is not leaving through
        // send or discard.
        if (!isExiting && viewModel.hasUnsavedChanges()) {
            viewModel.saveDraft()
        }

        // The caret is saved on every pause, whether or not a draft was written.
        saveSelectionToDraft()

        // GPS updates stop on every pause; onResume starts them again.
        mainActivityInterface.stopGpsUpdates()

        super.onPause()
    }


    /**
     * Restores the attachments and an attached form file,
     * offers the selected quick text and restores the cursor position
     */
    override fun onResume() {

        // Any exception from showing the GPS dialog is ignored, so the rest of onResume still
        // runs.
        try {
            mainActivityInterface.showGpsDialog()

        } catch (ignored: Exception) {
        }
        // The updates onPause stopped start again where the location permission is held.
        mainActivityInterface.enableLocation(false)
        // Destinations are refreshed on every resume, so a selection made on the destination
        // screen is picked up.
        viewModel.refreshSelectedDestinations()
        viewModel.apply {
            // Attachments are reloaded from the draft, and a null result becomes an empty list.
            attachmentsFlow.value = draftMessage.loadAttachments() ?: mutableListOf()
            originalAttachmentPaths = with(CreateMessageViewModel) { attachmentsFlow.value.joinAttachmentPaths() }

            val bundle = arguments

            // The form file path comes from the arguments. If the file exists, it is wrapped as an
            // encrypted attachment, passed on as a selected attachment, and the list is reloaded
            // from the draft. The flag is set even when the file is missing, so the argument is
            // handled only once; a key that is present with a null value leaves the flag unset.
            if (bundle != null && !hasLoadedFormFile) {

                val gdFormPath = if (bundle.containsKey("DECRYPTED_GD_FORM_FILE_PATH")) {
                    bundle.getString("DECRYPTED_GD_FORM_FILE_PATH")
                } else {
                    ""
                }

                gdFormPath?.let {
                    if (File(it).exists()) {
                        val encryptedAttachment = GdUtils.createEncryptedAttachment(
                            8,
                            it,
                            true
                        )
                        attachmentActivityInterface.onAttachmentSelected(encryptedAttachment)
                        refreshView()
                    }
                    hasLoadedFormFile = true
                }
            }
        }

        val applicationContext = mainApplication.applicationContext

        // Reads the quick texts marked as selected. The mode dialog is offered only when exactly
        // one row matches. A missing subject or body column leaves that value null before
        // decryption, and the cursor is closed in every case.
        MyDatabase.getInstance(applicationContext).database.query(
            "SELECT * FROM quickTexts WHERE isSelected=1", null
        ).apply {
            moveToFirst()
            if (count == 1) {
                val modeValues =
                    QuickTextMode.values().map { it.name }

                var subject: String? = null

                val colSubIdx = getColumnIndex("subject")
                if (colSubIdx >= 0) subject =
                    getString(colSubIdx)

                var body: String? = null
                val colBodyIdx = getColumnIndex("body")
                if (colBodyIdx >= 0) body = getString(colBodyIdx)
                subject = GdUtils.decryptText(subject)
                body = GdUtils.decryptText(body)

                val arrayAdapter =
                    ArrayAdapter(
                        applicationContext,
                        R.layout.view_simple_list_item_1,
                        modeValues
                    )
                val dialogBuilder = AlertDialog.Builder(requireActivity())
                dialogBuilder.setTitle(this@CreateMessageFragment.getString(R.string.quick_text_mode))
                // The decrypted subject and body are handed to the dialog listener in Ref holders,
                // together with the mode names in enum order.
                dialogBuilder.setAdapter(
                    arrayAdapter, DialogClickListener(
                        this@CreateMessageFragment,
                        kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = subject },
                        2, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = body }
                    )
                )
                val dialog = dialogBuilder.create()
                dialog.show()
            }
            close()
        }
        // Runs after the cursor is closed, whether or not a dialog was shown.
        viewModel.database.getQuickTextDao().clearSelection()


        // The focus and caret are restored to the field saved on pause. A saved position beyond
        // the text throws IndexOutOfBoundsException; the handler then appends a space and puts the
        // caret at the end. For example, position 20 in a 12-character body gives a trailing space
        // and caret 13.
        if (viewModel.draftMessage.selectedField == "entireBody") {
            binding.editBody.requestFocus()
            try {
                val position = viewModel.draftMessage.pendingCount
                binding.editBody.setSelection(if (position >= 0) position else 0)
            } catch (e: IndexOutOfBoundsException) {
                binding.editBody.append(" ")
                binding.editBody.setSelection(binding.editBody.length())
            }
        } else if (viewModel.draftMessage.selectedField == "subject") {
            binding.editSubject.requestFocus()
            try {
                val position = viewModel.draftMessage.pendingCount
                binding.editSubject.setSelection(if (position >= 0) position else 0)
            } catch (e: IndexOutOfBoundsException) {
                binding.editSubject.append(" ")
                binding.editSubject.setSelection(binding.editSubject.length())
            }
        }
        super.onResume()
    }

    /**
     * Touching outside of the open attachment panel closes it
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // A mouse button press also triggers the view's click.
        if (motionEvent.action == MotionEvent.ACTION_BUTTON_PRESS) view.performClick()
        // A touch outside the panel passes through while the panel is closed. While the panel is
        // open, the touch closes it and is consumed. Touches on the panel itself are always
        // consumed.
        if (view.id != R.id.attachmentsRevealView) {
            if (isRevealClosed) {
                return false
            }
            animateAttachmentRevealView()
        }
        return true
    }

    companion object {
        const val defaultIndex: Int =
            0
        /**
         * This argument key is read back in onStart.
         */
        private const val MESSAGE_TYPE = "message_type"

        /**
         * The default type "new" matches neither "reply" nor "forward", so onStart falls through
         * to the new message or draft branch.
         */
        fun newInstance(
            messageType: String = "new",
            message: ReplyForwardMessage? = null
        ): CreateMessageFragment {
            val fragment = CreateMessageFragment()
            val args = bundleOf(
                MESSAGE_TYPE to messageType,
                "message" to message
            )
            fragment.arguments = args
            return fragment
        }

        /**
         * Puts text in front of prependField's content, then replaces selectionField's selected
         * range with otherText. A selection of -1 is clamped to 0, so otherText goes at the start,
         * and min and max handle a reversed range. For example, "Hello world" with 6..11 selected
         * and otherText "there" gives "Hello there".
         */
        @JvmStatic
        fun insertAtSelection(
            text: String, prependField: TextInputEditText,
            otherText: String, selectionField: TextInputEditText
        ) {
            prependField.setText(text + prependField.text.toString())

            val start = max(selectionField.selectionStart, 0)
            val end = max(selectionField.selectionEnd, 0)
            selectionField.text?.replace(
                min(start, end),
                max(start, end),
                otherText, 0, otherText.length
            )
        }
    }
}
