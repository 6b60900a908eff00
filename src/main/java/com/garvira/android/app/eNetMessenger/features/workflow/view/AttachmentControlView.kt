/*
 * Builds a vertical layout for one attachment control of a case: a horizontal row of buttons, one
 * for each attachment kind the AttachmentControl offers, and below it a horizontal list of
 * attachment thumbnails. A button click passes an AttachmentType to ICaseView.newAttachment;
 * tapping a thumbnail opens the file, and deleting one becomes a Remove event sent through the
 * same interface. updateView drives the data path. It loads attachments through an Upload event
 * when needed, appends newly collected attachments as Add events, then attaches or refreshes the
 * thumbnail adapter. All of this needs control and caseViewInterface, which only the secondary
 * constructor sets.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.support.c.a.i
import android.support.v4.content.a_2
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.eNetMessenger.fragments.createMessage.AdapterMessageAttachmentList
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class AttachmentControlView : LinearLayout {

    /**
     * initView rebuilds this list, and AdapterAttachment reads the same list object, so its order
     * is the button order.
     */
    private var attachmentHolders = mutableListOf<AttachmentHolder>()
    /**
     * Created in initView but added to the layout only by a non-forced updateView.
     */
    private lateinit var thumbnailRecyclerView: RecyclerView
    private lateinit var caseViewInterface: ICaseView
    private lateinit var drawableHelper: DrawableHelper
    /**
     * The button row, hidden by makeViewReadOnly when the control is read-only.
     */
    internal lateinit var attachmentControlRecyclerView: RecyclerView

    private lateinit var control: AttachmentControl

    /** AttachmentHolder to construct the recyclerView */
    class AttachmentHolder(
            /** R.drawable.vector_{...} */
            var vectorDrawableId: Int = 0,
            /** determine the on-click interaction */
            var attachmentType: AttachmentType = AttachmentType.UNKNOWN,
            /** title text that is shown under the icon button */
            var text: String? = null
    )

    /** AttachmentType (button click interaction) */
    enum class AttachmentType {
        UNKNOWN,
        PICTURE_ATTACHMENT,
        ALBUM_ATTACHMENT,
        VIDEO_ATTACHMENT,
        AUDIO_ATTACHMENT
    }

    ///<summary>Constructor</summary>
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // control is never set on this path, so initView only sets the orientation and returns.
        initView(context)
    }

    ///<summary>Secondary Constructor</summary>
    constructor(context: Context, attachmentControl: AttachmentControl, caseViewInterface: ICaseView) : super(context) {
        // control and caseViewInterface must be assigned before initView, because initView and
        // updateView read both.
        this.control = attachmentControl
        this.caseViewInterface = caseViewInterface
        drawableHelper = DrawableHelper(context)

        initView(context)
    }

    ///<summary>Constructor</summary>
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    ///<summary>Constructor</summary>
    constructor(context: Context) : this(context, null, 0)

    private fun initView(context: Context) {

        orientation = VERTICAL
        // Without a control there is nothing to show, so neither list is built.
        if (!::control.isInitialized) return

        attachmentHolders.clear()

        // Checks run picture, video, audio, album, which fixes the button order. For example, if
        // only picture and album are non-null, the row shows camera then gallery.
        if (control.pictureAttachment != null) {
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_photo_camera, AttachmentType.PICTURE_ATTACHMENT, context.getString(R.string.picture)))
        }

        if (control.videoAttachment != null) {
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_videocam, AttachmentType.VIDEO_ATTACHMENT, context.getString(R.string.video)))
        }

        if (control.audioAttachment != null) {
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_mic, AttachmentType.AUDIO_ATTACHMENT, context.getString(R.string.audio)))
        }

        if (control.albumAttachment != null) {
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_photo_library, AttachmentType.ALBUM_ATTACHMENT, context.getString(R.string.gallery)))
        }

        // The button row is added first, so it sits above the thumbnails in this vertical layout.
        attachmentControlRecyclerView = RecyclerView(context)

        // set layout manager for recycler view
        val manager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        attachmentControlRecyclerView.layoutManager = manager

        // set adapter for recycler view
        val adapter = AdapterAttachment(attachmentHolders)
        attachmentControlRecyclerView.adapter = adapter

        addView(attachmentControlRecyclerView)


        thumbnailRecyclerView = RecyclerView(context)
        // This adapter is replaced in updateView by a non-forced call before the list is added to
        // the layout.
        thumbnailRecyclerView.adapter = AdapterMessageAttachmentList(control.attachments, attachmentListener)
        val manager1 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        thumbnailRecyclerView.layoutManager = manager1
        // {thumbnailRecyclerView} is added to this view by updateView
        updateView(caseReadOnly = control.isReadOnly)
    }

    /**
     * Awaits the attachments collected by caseViewInterface. For each one in order it sends an Add
     * event and then appends it to control.attachments, so three new files give three events and
     * three new entries.
     */
    private fun addNewAttachments() = async {

        val newAttachments = caseViewInterface.newAttachments.await()

        for (attachment in newAttachments) {
            createAddAttachmentEvent(attachment)
            control.attachments.add(attachment)
        }
    }

    private fun createAddAttachmentEvent(attachment: AttachmentControl.Attachment) {

        // Each event carries a single attachment plus the control name, so the receiver can tell
        // which control it belongs to.
        val attachmentEvent = AttachmentEvent().apply {
            type = CaseEventTypes.Attachment.name
            subType = CaseEventSubTypes.Add.name
            attachments.add(attachment)
            controlName = control.name
        }

        caseViewInterface.sendEventData(attachmentEvent)
    }

    /**
     * Runs on the UI context and asks caseViewInterface to fill an Upload event; the event's
     * attachments list is read only after getEventData completes.
     */
    private fun getAttachmentFromDatabase() = async(UI) {

        val attachmentEvent = AttachmentEvent().apply {
            type = CaseEventTypes.Attachment.name
            subType = CaseEventSubTypes.Upload.name
            controlName = control.name
        }

        caseViewInterface.getEventData(attachmentEvent).await()

        // If the event returns 3 attachments, the 2 already held are dropped and 3 remain. If it
        // returns none, addAll adds nothing and the existing entries stay.
        if (attachmentEvent.attachments.count() > 0) {
            // clear all existing attachments, so that we add all attachments which were collected by all events.
            control.attachments.clear()
        }

        control.attachments.addAll(attachmentEvent.attachments)
    }

    /**
     * Read-only controls send nothing. Otherwise the first attachment whose filePath equals the
     * argument is wrapped in a Remove event; if none matches, no event is sent.
     * control.attachments itself is not changed here.
     */
    internal fun createRemoveAttachmentEvent(filePath: String) = async {

        if (!control.isReadOnly) {

            control.attachments.firstOrNull { it.filePath == filePath }?.let {

                val events = AttachmentEvent().apply {
                    type = CaseEventTypes.Attachment.name
                    subType = CaseEventSubTypes.Remove.name
                    controlName = control.name
                    attachments.add(it)
                }

                caseViewInterface.sendEventData(events)
            }
        }
    }
    /**
     * Handles thumbnail taps and deletes from AdapterMessageAttachmentList; it passes the
     * encrypted file path through unchanged.
     */
    private val attachmentListener = object : AdapterMessageAttachmentList.AttachmentListener {

        // opening an attachment is delegated to the case view
        override fun onSelected(encryptedFilePath: String) {
            caseViewInterface.openAttachment(encryptedFilePath)
        }

        override fun onDeleted(encryptedFilePath: String) {
            // Deletion runs on the UI context and waits until the Remove event has been sent.
            launch(UI) {
                createRemoveAttachmentEvent(encryptedFilePath).await()
            }
        }

    }

    /**
     * Returns the launched Job. control must already be initialized, or reading it throws
     * UninitializedPropertyAccessException.
     */
    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false) = launch(UI) {
        // The flag is written before makeViewReadOnly, which hides the button row, and it is later
        // read by createRemoveAttachmentEvent.
        control.isReadOnly = caseReadOnly

        makeViewReadOnly()

        // if there are no attachments yet or an update is forced, load them from database
        if (control.attachments.isEmpty() || forceUpdate) {
            // An empty list or a forced update reloads from the Upload event, which may replace
            // what is held.
            getAttachmentFromDatabase().await()
        }

        // Runs after the load so that newly collected attachments are appended to the loaded list
        // instead of being cleared with the old entries.
        addNewAttachments().await()

        // A non-forced call, as made from initView, installs a fresh adapter and adds
        // thumbnailRecyclerView below the button row. A forced call expects that adapter to be set
        // already and only pushes the current list and read-only flag into it.
        if (!forceUpdate) {
            // create adapter and set it to recyclerView of photos
            thumbnailRecyclerView.adapter = AdapterMessageAttachmentList(control.attachments, attachmentListener)
            // add recycler view of photos to this view for show photos
            addView(thumbnailRecyclerView)
        } else {
            (thumbnailRecyclerView.adapter as AdapterMessageAttachmentList).dataChange(control.attachments, caseReadOnly)
        }
    }

    private fun makeViewReadOnly() {
        // Editable controls keep the button row as it is; this method never makes the row visible
        // again.
        if (!control.isReadOnly) {
            return
        }

        // Guards the case where the button row has not been created yet.
        if (::attachmentControlRecyclerView.isInitialized) {
            attachmentControlRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Inner class, so it reaches drawableHelper, resources and caseViewInterface of the enclosing
     * view.
     */
    inner class AdapterAttachment(private val attachmentHolders: List<AttachmentHolder>) :
            RecyclerView.a<AdapterAttachment.ViewHolder>() {

        ///<summary>Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
        ///an item. Finish this interface and return new {@link ViewHolder}</summary>
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_icon_text, parent, false)
            return ViewHolder(view)
        }

        ///<summary>Called by RecyclerView to display the data at the specified position. This method should
        ///update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
        ///position.</summary>
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // position indexes straight into the holder list that getItemCount sizes.
            val attachmentHolder = this.attachmentHolders[position]

            holder.textView.text = attachmentHolder.text

            // drawableHelper, which only the secondary constructor sets, tints the drawable for
            // vectorDrawableId white and applies it to showItem's background.
            drawableHelper
                    .withDrawable(i.a(resources, attachmentHolder.vectorDrawableId, null) as Drawable)
                    .withColor(R.color.white) // white
                    .tint()
                    .applyToBackground(holder.showItem)
        }

        ///<summary>Returns the total number of items in the data set held by the adapter.</summary>
        override fun getItemCount(): Int {
            return attachmentHolders.size
        }

        /***
         *
         * on-click button interface to select an option
         *
         */
        private fun buttonClick(type: AttachmentType) {
            // The click only reports the chosen type; the case view collects the file, which
            // addNewAttachments later picks up.
            caseViewInterface.newAttachment(type)
        }

        /**
         *
         * Custom ViewHolder class to get reference to ShowItem
         *
         */
        inner class ViewHolder(itemView: View) : RecyclerView.v(itemView), View.OnClickListener {
            internal var textView: TextView
            internal var showItem: ImageView

            /**
             * The click listener is set once per holder, and the position is read at click time,
             * so recycled holders report their current item.
             */
            init {
                textView = itemView.findViewById(R.id.textview1)
                showItem = itemView.findViewById(R.id.img_android)
                itemView.setOnClickListener(this)

                // setting color of background of image view
                val background = itemView.findViewById<LinearLayout>(R.id.ll_attachment_item)
                                            .background

                // if background is ShapeDrawable
                if (background is ShapeDrawable) {
                    // Only ShapeDrawable, GradientDrawable and ColorDrawable backgrounds get the
                    // GdPrimaryLightBlue color; any other background, or none, is left unchanged.
                    background.paint?.color =
                            a_2.e(context, R.color.GdPrimaryLightBlue)
                } else if (background is GradientDrawable) {
                    background.setColor(
                            a_2.e(context, R.color.GdPrimaryLightBlue))
                } else if (background is ColorDrawable) {
                    background.color =
                            a_2.e(context, R.color.GdPrimaryLightBlue)
                }
            }

            ///<summary>Called when a view has been clicked.</summary>
            override fun onClick(v: View) {
                // Maps the clicked row back to its AttachmentType through the adapter position.
                buttonClick(attachmentHolders[adapterPosition].attachmentType)
            }
        }
    }

    /**
     * Reads control.name, so it throws if control was never set.
     */
    val controlName: String
        get() = control.name
}
