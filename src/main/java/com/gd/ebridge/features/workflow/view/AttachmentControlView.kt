/*
 * An Android LinearLayout that shows a horizontal row of attachment-type buttons built from an
 * AttachmentControl, above a horizontal thumbnail list of that control's attachments. Tapping a
 * button asks the ICaseView to add an attachment of that type, and tapping or removing a thumbnail
 * drops it from the control and syncs a "Remove" event. launchUpdateView runs on the case view's
 * coroutine scope: it applies the read-only state and the background highlight, then, under a
 * mutex, reloads attachments from case event data and imports the case view's new attachments,
 * syncing an "Add" event for each one. control and caseViewInterface must be set before any of
 * this runs, and the XML constructor leaves both unset.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.gd.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.utils.appScope
import com.gd.utils.buildAttachmentPath
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AttachmentControlView : LinearLayout, CoroutineScope {

    /**
     * Reads control, so calling it before control is assigned throws
     * UninitializedPropertyAccessException.
     */
    val controlName get() = control.name
    lateinit var control: AttachmentControl
    lateinit var caseViewInterface: ICaseView

    /**
     * Holds one entry per offered attachment type. It is rebuilt in setupViews and passed by
     * reference to AdapterAttachment.
     */
    private val holders = ArrayList<AttachmentHolder>()
    /**
     * Serialises the reload-and-import block of launchUpdateView, so overlapping launches cannot
     * clear and refill control.attachments at the same time.
     */
    private val mutex = Mutex()
    private lateinit var thumbnailRecyclerView: RecyclerView
    private lateinit var attachmentControlRecyclerView: RecyclerView
    private lateinit var drawableHelper: DrawableHelper

    /**
     * Coroutines launched here use the case view's scope, so they are cancelled along with it.
     * Reading this before caseViewInterface is set throws.
     */
    override val coroutineContext: CoroutineContext
        get() = caseViewInterface.coroutineScope.coroutineContext

    constructor(
        context: Context,
        attachmentControl: AttachmentControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        // Both fields must be assigned before setupViews, which returns early while control is
        // uninitialised.
        this.control = attachmentControl
        this.caseViewInterface = caseViewInterface
        drawableHelper = DrawableHelper(context)
        setupViews(context)
    }

    /**
     * Used for inflation from XML. control is never set here, so setupViews only sets the
     * orientation and adds no child views.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        setupViews(context)
    }


    private fun setupViews(context: Context) {
        orientation = VERTICAL
        // Without a control there is nothing to build; the orientation is still applied.
        if (!::control.isInitialized) return

        // Stops a repeated setup from duplicating buttons.
        holders.clear()

        control.apply {

            // Each non-null attachment config adds one button. The button order is picture, video,
            // audio, gallery, then monitor data.
            if (pictureAttachment != null) {
                holders.add(
                    AttachmentHolder(
                        iconResId = R.drawable.vector_ic_photo_camera,
                        attachmentType = AttachmentType.PICTURE_ATTACHMENT,
                        label = context.getString(R.string.picture)
                    )
                )
            }

            if (videoAttachment != null) {
                holders.add(
                    AttachmentHolder(
                        iconResId = R.drawable.vector_ic_videocam,
                        attachmentType = AttachmentType.VIDEO_ATTACHMENT,
                        label = context.getString(R.string.video)
                    )
                )
            }

            if (audioAttachment != null) {
                holders.add(
                    AttachmentHolder(
                        iconResId = R.drawable.vector_ic_mic,
                        attachmentType = AttachmentType.AUDIO_ATTACHMENT,
                        label = context.getString(R.string.audio)
                    )
                )
            }

            if (albumAttachment != null) {
                holders.add(
                    AttachmentHolder(
                        iconResId = R.drawable.vector_ic_photo_library,
                        attachmentType = AttachmentType.ALBUM_ATTACHMENT,
                        label = context.getString(R.string.gallery)
                    )
                )
            }

            // The monitor data button is offered only when the case view is not read only.
            if (monitorDataAttachment != null && !caseViewInterface.isReadOnly) {
                holders.add(
                    AttachmentHolder(
                        iconResId = R.drawable.vector_ic_monitor_heart_rate,
                        attachmentType = AttachmentType.MONITOR_DATA,
                        label = context.getString(R.string.monitor_data)
                    )
                )
            }

            // Built as a local variable first and then stored in the field, which
            // refreshReadOnlyState checks with isInitialized.
            val attachmentControlRecyclerView =
                RecyclerView(context, null).apply {
                    layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                }

            this@AttachmentControlView.attachmentControlRecyclerView = attachmentControlRecyclerView
            attachmentControlRecyclerView.adapter = AdapterAttachment(holders)
            addView(attachmentControlRecyclerView)

            thumbnailRecyclerView = RecyclerView(context, null).apply {
                // The adapter receives control.attachments and attachmentListener; later updates
                // pass that same attachments list back through updateAttachments.
                adapter = AdapterMessageAttachmentList(attachments, attachmentListener, isReadOnly)
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
            }

            // Runs before the thumbnail list is added to the layout. It passes this control's own
            // name, so the name check always passes. hasUnopenedEvents = false fades the background
            // from light blue to transparent.
            launchUpdateView(controlName, forceUpdate = false, isReadOnly, hasUnopenedEvents = false)

            // Added after the button row, so the thumbnails appear below the buttons.
            addView(thumbnailRecyclerView)
        }
    }

    /**
     * put the attachment control into read only mode
     */
    private fun refreshReadOnlyState() {
        // Returns early when the control is editable, so this method only hides the buttons; it
        // never shows them again.
        if (!control.isReadOnly) return
        // remove attachment control button
        if (::attachmentControlRecyclerView.isInitialized) attachmentControlRecyclerView.isVisible = false
        // update attachments to read only (remove button)
        if (::thumbnailRecyclerView.isInitialized) {
            // The cast relies on the adapter set in setupViews; any other adapter type throws
            // ClassCastException.
            val adapter = thumbnailRecyclerView.adapter as AdapterMessageAttachmentList
            adapter.updateAttachments(control.attachments, true)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns the launched Job. Passing a null controlName applies the update to every control,
     * while a non-null name limits it to the matching view.
     */
    fun launchUpdateView(
        controlName: String?,
        forceUpdate: Boolean,
        isReadOnly: Boolean,
        hasUnopenedEvents: Boolean
    ) = launch {

        // For example, a call for "signature" on a view named "photos" does nothing. A call with
        // null passes the check on every view.
        if (controlName != null && this@AttachmentControlView.controlName != controlName) return@launch
        // isReadOnly can be set to false here, but refreshReadOnlyState only acts when it is true.
        control.isReadOnly = isReadOnly
        refreshReadOnlyState()
        setBackgroundState(this@AttachmentControlView, hasUnopenedEvents)

        // The case data is reloaded only when the list is empty or forceUpdate is set.
        // importCaseAttachments then runs under the lock in every case.
        mutex.withLock {
            // update list
            if (control.attachments.isEmpty() || forceUpdate) {
                // getEventData runs off the main thread; a return from this block skips the reload
                // but still continues to the import.
                withContext(Dispatchers.IO) {
                    // A closed case is not queried at all.
                    if (!caseViewInterface.isCaseOpen) return@withContext
                    val event = AttachmentEvent().apply {
                        type = "Attachment"
                        subType = "Upload"
                        this.controlName = this@AttachmentControlView.control.name
                    }
                    caseViewInterface.getEventData(event)
                    // isCaseOpen is nullable, and null is treated the same as a closed case.
                    if (event.isCaseOpen != true) return@withContext
                    // The list is cleared and refilled on the main thread because the thumbnail
                    // adapter displays this same list.
                    withContext(Dispatchers.Main) {
                    control.attachments.clear()
                    // sort on fileId
                    if (event.attachments.size > 1) event.attachments.sortBy { it.fileId }
                    // re-import attachments
                    event.attachments.forEach { attachment ->
                        val fileId = attachment.fileId
                        // fileName may be null or blank, and either one yields no path.
                        val fileName = attachment.fileName
                        // For example, fileId 0 or a blank name gives a null path.
                        // addAttachmentIfMissing then returns false, and because fileId > 0 fails,
                        // the attachment is dropped.
                        val filePath = if (fileName.isNullOrBlank() || fileId <= 0) null
                        else buildAttachmentPath(fileId.toInt(), fileName)
                        // The computed path replaces any path the event carried, and it is the key
                        // used for de-duplication and for removal.
                        attachment.filePath = filePath
                        // if the file is missing, hand the attachment to the case view and try again
                        if (!addAttachmentIfMissing(this@AttachmentControlView, attachment)) {
                            // Only a positive fileId gets one retry. If the file is still absent
                            // after caseViewInterface.removeAttachment, the attachment is not
                            // added.
                            if (fileId > 0) {
                                caseViewInterface.removeAttachment(attachment)
                                addAttachmentIfMissing(this@AttachmentControlView, attachment)
                            }
                        }
                    }
                    }
                }
            }

            // add new attachments to the list
            importCaseAttachments(this@AttachmentControlView, readOnly = isReadOnly)
        }
    }


    /**
     * Returns early once the control is read only. This way the call can switch editing off but
     * never back on.
     */
    fun setView(readOnly: Boolean) {
        if (control.isReadOnly) return

        // Remove edit support
        control.isReadOnly = readOnly
        refreshReadOnlyState()
    }

    /**
     * true fades quickly (duration 10) from transparent to light blue. false fades slowly
     * (duration 1000) from light blue back to transparent.
     */
    private fun setBackground(isUnopenedEvent: Boolean) {
        if (isUnopenedEvent) animateBackgroundColor(
            R.color.transparent,
            R.color.lightBlue_20,
            duration = 10
        )
        else animateBackgroundColor(
            fromColor = R.color.lightBlue_20,
            toColor = R.color.transparent,
            duration = 1000
        )
    }

    /**
     * attachment recycler view adapter
     */
    inner class AdapterAttachment(
        private val attachmentHolders: List<AttachmentHolder>
    ) : RecyclerView.Adapter<AdapterAttachment.ViewHolder>() {

        /**
         * One row item per entry in holders.
         */
        override fun getItemCount() = attachmentHolders.size

        /**
         * The single drawableHelper is shared by every row. Each bind overwrites its source
         * drawable and tint before reading back the tinted icon.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val attachmentHolder = attachmentHolders[position]
            holder.textView.text = attachmentHolder.label
            holder.textView.setSingleLine()
            drawableHelper.apply {
                // The vector icon is set as the ImageView background, not as its image source.
                sourceDrawable = VectorDrawableCompat.create(
                    resources, attachmentHolder.iconResId, null
                )
                tintColor = ContextCompat.getColor(context, R.color.white)
                applyTint()
                holder.imageView.background = getTintedDrawable()
            }
        }

        /**
         * attachToRoot is false, so the RecyclerView decides when to attach the row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_icon_text,
                    parent,
                    false
                )
        )

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

            // The !! fails at once if view_icon_text lacks these ids.
            val textView: TextView = view.findViewById(R.id.textview1)!!
            val imageView: ImageView = view.findViewById(R.id.img_android)!!

            // The whole row is the click target.
            init {
                view.setOnClickListener(this)
                val background: Drawable? = view.findViewById<LinearLayout>(R.id.ll_attachment_item)!!.background
                // Recolours the item background for three drawable kinds. Any other kind, or a
                // null background, is left unchanged.
                when (background) {
                    is ShapeDrawable -> {
                        background.paint.color = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
                    }

                    is GradientDrawable -> {
                        background.setColor(ContextCompat.getColor(context, R.color.GdPrimaryLightBlue))
                    }

                    is ColorDrawable -> {
                        background.color = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
                    }

                }
            }

            // Reads the position at click time, so the tap maps to the row's current holder.
            override fun onClick(v: View) {
                val attachmentHolder = attachmentHolders[absoluteAdapterPosition]
                caseViewInterface.addAttachment(
                    attachmentHolder.attachmentType,
                    controlName!!
                )
            }
        }
    }

    /**
     * A plain value object that pairs an icon, a type and a label for one button.
     */
    class AttachmentHolder(
        val iconResId: Int,
        val attachmentType: AttachmentType,
        val label: String
    )

    enum class AttachmentType {
        /**
         * setupViews never creates a button of this type.
         */
        UNKNOWN,
        PICTURE_ATTACHMENT,
        ALBUM_ATTACHMENT,
        VIDEO_ATTACHMENT,
        AUDIO_ATTACHMENT,
        MONITOR_DATA
    }

    /**
     * Handles taps on the thumbnail list and does nothing while the control is read only.
     */
    private val attachmentListener = object : AdapterMessageAttachmentList.AttachmentListener {
        override fun onAttachmentClick(encryptedFilePath: String) {
            if (control.isReadOnly) return
            // Matches on filePath, so only the first attachment with that path is removed.
            control.attachments.firstOrNull {
                it.filePath == encryptedFilePath
            }?.also { attachment ->
                logInfo(
                    AttachmentControlView::class.java,
                    "Attachment removed from case, type: ${attachment.fileType.name}",
                    null
                )
                control.attachments.remove(attachment)
                val event = AttachmentEvent().apply {
                    type = "Attachment"
                    subType = "Remove"
                    attachments.add(attachment)
                    controlName = control.name
                }
                // Only attachments that are found produce a sync; an unknown path does nothing.
                caseViewInterface.startSync(listOf(event), true)
            }
        }

        // Removes the attachment with that path and syncs a "Remove" event, as a tap does.
        override fun onAttachmentRemove(encryptedFilePath: String) {
            onAttachmentClick(encryptedFilePath)
        }
    }

    companion object {
        /**
         * Returns false for a null path or a file that does not exist on disk. An existing file
         * returns true even when an attachment with that path is already listed and is not added
         * again.
         */
        private fun addAttachmentIfMissing(
            attachmentControlView: AttachmentControlView,
            attachment: AttachmentControl.Attachment
        ): Boolean {
            with(attachment) {
                if (filePath == null) return false
                if (!File(filePath!!).exists()) return false
                val attachmentList = attachmentControlView.control.attachments
                if (attachmentList.none { it.filePath == filePath }) {
                    attachmentList.add(attachment)
                }
            }
            return true
        }

        private fun importCaseAttachments(
            attachmentControlView: AttachmentControlView,
            readOnly: Boolean
        ) {
            // The cast throws ClassCastException if newAttachments is not an ArrayList.
            @Suppress("UNCHECKED_CAST")
            val caseAttachments = attachmentControlView.caseViewInterface.newAttachments as ArrayList<AttachmentControl.Attachment>
            // Appends each new attachment without a duplicate check, so an attachment listed twice
            // is added twice.
            caseAttachments.forEach { attachment ->
                logInfo(
                    AttachmentControlView::class.java,
                    "New attachment added to case, type: ${attachment.fileType.name}",
                    null
                )
                attachmentControlView.control.attachments.add(attachment)
                // The sync runs on appScope, so it continues even if this view's scope is
                // cancelled.
                appScope.launch(Dispatchers.IO) {
                    val event = AttachmentEvent().apply {
                        type = "Attachment"
                        subType = "Add"
                        attachments.add(attachment)
                        controlName = attachmentControlView.control.name
                    }
                    attachmentControlView.caseViewInterface.startSync(listOf(event), true)
                }
            }
            // runCatching hides a failure here, such as an uninitialised thumbnail list or an
            // adapter of another type, so the list simply goes unrefreshed.
            attachmentControlView.launch {
                // update list
                runCatching {
                    (attachmentControlView.thumbnailRecyclerView.adapter as AdapterMessageAttachmentList).updateAttachments(
                        attachmentControlView.control.attachments,
                        readOnly
                    )
                }
            }
        }

        /**
         * Forwards to setBackground. true produces the light-blue highlight, and false fades it
         * out.
         */
        private fun setBackgroundState(
            attachmentControlView: AttachmentControlView,
            hasNewContents: Boolean
        ) = attachmentControlView.setBackground(hasNewContents)
    }
}
