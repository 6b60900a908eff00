/*
 * A LinearLayout that shows, for one AttachmentControl, a horizontal row of buttons for adding
 * attachments above a horizontal row of attachment thumbnails. User actions become AttachmentEvent
 * objects sent through ICaseView. initView builds the button row from the attachment kinds the
 * control offers, then starts updateView on the main dispatcher. updateView loads stored
 * attachments with an Upload event when needed, sends an Add event for each new attachment it gets
 * from the case view, and then attaches or refreshes the thumbnail list. Deleting a thumbnail
 * sends a Remove event, and read-only mode hides the button row. The control's attachment list is
 * shared state that these coroutine steps read and change in order.
 */
package com.garvira.android.app.ebridge.features.workflow.view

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.garvira.android.app.ebridge.helpers.DrawableHelper
import com.garvira.android.app.ebridge.utils.Ktx

import java.io.File

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Only the constructor taking an AttachmentControl fills the view; the attribute-based constructor
 * leaves control unset.
 */
class AttachmentControlView : LinearLayout {

    private lateinit var thumbnailRecyclerView : RecyclerView
    internal lateinit var attachmentControlRecyclerView: RecyclerView
    private lateinit var control : AttachmentControl
    internal lateinit var caseViewInterface: ICaseView

    private lateinit var drawableHelper : DrawableHelper

    /**
     * One entry in the button row: the vector icon resource, the kind passed to newAttachment on
     * click, and the label.
     */
    inner class AttachmentHolder(

        var vectorDrawableId : Int = 0,
        var attachmentType : AttachmentType = AttachmentType.UNKNOWN,
        var text : String?= null
    )

    /**
     * Backing list for AdapterAttachment, cleared and refilled by initView.
     */
    private val attachmentHolders : MutableList<AttachmentHolder> = mutableListOf()

    enum class AttachmentType
    {
        UNKNOWN,
        PICTURE_ATTACHMENT,
        ALBUM_ATTACHMENT,
        VIDEO_ATTACHMENT,
        AUDIO_ATTACHMENT
    }

    /**
     * control and caseViewInterface must be assigned before initView, because initView reads
     * control and the coroutine it starts calls caseViewInterface.
     */
    constructor(context: Context, attachmentControl: AttachmentControl, caseViewInterface: ICaseView) : super(context)
    {
        control = attachmentControl
        this.caseViewInterface = caseViewInterface
        drawableHelper = DrawableHelper(context)
        initView(context)
    }

    /**
     * Here control is never assigned, so initView only sets the orientation and returns, and no
     * lists are built.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    {
        initView(context)
    }

    private fun initView(context: Context)
    {
        orientation = LinearLayout.VERTICAL
        // Without this guard, reading the unset lateinit control would throw.
        if( !this::control.isInitialized ) return
        attachmentHolders.clear()
        // Buttons appear in the order picture, video, audio, gallery, and only for kinds the
        // control returns non-null for, so the row can be empty.
        if( control.getPictureAttachment() != null )
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_photo_camera,AttachmentType.PICTURE_ATTACHMENT,context.getString(R.string.picture)))

        if( control.getVideoAttachment() != null )
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_videocam,AttachmentType.VIDEO_ATTACHMENT,context.getString(R.string.video)))

        if( control.getAudioAttachment() != null )
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_mic,AttachmentType.AUDIO_ATTACHMENT,context.getString(R.string.audio)))

        if( control.getAlbumAttachment() != null )
            attachmentHolders.add(AttachmentHolder(R.drawable.vector_ic_photo_library,AttachmentType.ALBUM_ATTACHMENT,context.getString(R.string.gallery)))


        attachmentControlRecyclerView  = RecyclerView(context)
        val recyclerAdapter = AdapterAttachment(attachmentHolders)
        attachmentControlRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        attachmentControlRecyclerView.adapter = recyclerAdapter
        addView(attachmentControlRecyclerView)

        // The thumbnail list is created here but added to the layout by updateView.
        thumbnailRecyclerView = RecyclerView(context)
        thumbnailRecyclerView.adapter = AdapterMessageAttachmentList(control.getAttachments(),attachmentListener,control.isReadOnly())
        val thumbnailLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        thumbnailRecyclerView.layoutManager = thumbnailLayoutManager

        // Passing the control's current flag keeps updateView from changing it, since its
        // isReadOnly parameter defaults to false.
        updateView(isReadOnly = control.isReadOnly())
    }

    /**
     * Sends nothing when the control is read-only or when no attachment has this path; if several
     * share the path, only the first one goes into the event.
     */
    internal fun createRemoveAttachmentEvent(filePath : String) : Deferred<Unit> = Ktx.async {

        if( control.isReadOnly() ) return@async
        val attachment = control.getAttachments().firstOrNull { it.getFilePath() == filePath } ?: return@async
        val event = AttachmentEvent()
        event.setType(CaseEventTypes.Attachment.name)
        event.setSubType(CaseEventSubTypes.Remove.name)
        event.setControlName(control.getName())
        event.getAttachments().add(attachment)

        caseViewInterface.sendEventData(event)
    }

    /**
     * Each attachment from getNewAttachments is sent as its own Add event and then appended to the
     * control's list, in the order received.
     */
    private fun addNewAttachments(): Deferred<Unit> = Ktx.async {

        val list = caseViewInterface.getNewAttachments().await()
        for(i in list )
        {
            createAddAttachmentEvent(i)
            control.getAttachments().add(i)
        }
    }

    private fun createAddAttachmentEvent(attachment: AttachmentControl.Attachment)
    {
        val event = AttachmentEvent()
        event.setType(CaseEventTypes.Attachment.name)
        event.setSubType(CaseEventSubTypes.Add.name)
        event.getAttachments().add(attachment)
        event.setControlName(control.getName())

        caseViewInterface.sendEventData(event)
    }

    /**
     * The Upload event is both request and reply: after getEventData completes, the same event
     * object is read for isCaseOpen and the attachments.
     */
    private fun getAttachmentFromDatabase() : Deferred<Unit> = Ktx.async {


        val event = AttachmentEvent()
        event.setType(CaseEventTypes.Attachment.name)
        event.setSubType(CaseEventSubTypes.Upload.name)
        event.setControlName(control.getName())

        val eventData = caseViewInterface.getEventData(event)
        eventData.await()

        // A false or null isCaseOpen leaves the current attachment list unchanged.
        if(event.isCaseOpen() != true) return@async

        // When the case is open, the list is replaced, not merged, keeping only entries with a
        // non-null path to an existing file.
        control.getAttachments().clear()

        for(i in event.getAttachments()) //filter out files that do not exist
        {
            if( i.getFilePath()!=null && File(i.getFilePath()!!).exists() )
            {
                control.getAttachments().add(i)
            }
        }

    }

    /**
     * Steps run in order on the main dispatcher: apply read-only, load stored attachments when the
     * list is empty or forceUpdate is set, add new ones, then show thumbnails. With forceUpdate
     * false a new adapter is built and the thumbnail list is added to the layout. With forceUpdate
     * true the existing adapter is refreshed instead. Calling with default arguments sets the
     * control writable.
     */
    fun updateView(forceUpdate : Boolean= false,isReadOnly: Boolean = false): Job = Ktx.launch (Ktx.mainDispatcher) {

        control.setReadOnly(isReadOnly)

        makeViewReadOnly()

        if (control.getAttachments().isEmpty() || forceUpdate) getAttachmentFromDatabase().await()

        addNewAttachments().await()

        if( !forceUpdate )
        {
            thumbnailRecyclerView.adapter = AdapterMessageAttachmentList(control.getAttachments(),attachmentListener,isReadOnly)
            this@AttachmentControlView.addView(thumbnailRecyclerView)
        }
        else
        {
            (thumbnailRecyclerView.adapter as AdapterMessageAttachmentList).dataChange(control.getAttachments(),isReadOnly)
        }
    }

    /**
     * Bridges thumbnail taps to the case view, and deletions to a Remove event.
     */
    private val attachmentListener = object :
        AdapterMessageAttachmentList.AttachmentListener {

        override fun onSelected(encryptedFilePath: String) {
            caseViewInterface.openAttachment(encryptedFilePath)
        }

        override fun onDeleted(encryptedFilePath: String) {

            // Deletion starts its own coroutine because the callback cannot wait on
            // createRemoveAttachmentEvent.
            Ktx.launch(Ktx.mainDispatcher) {
                createRemoveAttachmentEvent(encryptedFilePath).await()
            }
        }
    }

    fun getControlName() = control.getName()

    /**
     * Changes only the read-only flag and the button row, without reloading attachments.
     */
    fun setView(readOnly : Boolean) {

        control.setReadOnly(readOnly)

        makeViewReadOnly()
    }

    /**
     * This only hides the button row; nothing here shows it again when the control becomes
     * writable.
     */
    private fun makeViewReadOnly() {

        if( !control.isReadOnly() )
            return

        // The check avoids touching the button row before initView has created it.
        if(this::attachmentControlRecyclerView.isInitialized ) attachmentControlRecyclerView.visibility = View.GONE
    }

    /**
     * Button-row adapter over the holders built in initView.
     */
    inner class AdapterAttachment(private val attachmentHolders: List<AttachmentHolder>) : RecyclerView.Adapter<AdapterAttachment.ViewHolder>() {

        inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            internal var textView: TextView
            internal var showItem: ImageView

            override fun onClick(v: View) {
                // adapterPosition maps the tapped row back to its holder, whose type is forwarded.
                buttonClick(attachmentHolders[adapterPosition].attachmentType)
            }

            init {
                textView = itemView.findViewById(R.id.textview1)
                showItem = itemView.findViewById(R.id.img_android)
                itemView.setOnClickListener(this)
                val shape = itemView.findViewById<LinearLayout>(R.id.ll_attachment_item)
                // The item background is tinted light blue through whichever drawable API it has;
                // other background types keep their own color.
                if (shape.background is ShapeDrawable) {
                    (shape.background as ShapeDrawable).paint?.color = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
                } else if (shape.background is GradientDrawable) {
                    (shape.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.GdPrimaryLightBlue))
                } else if (shape.background is ColorDrawable) {
                    (shape.background as ColorDrawable).color = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_icon_text, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val item = attachmentHolders[position]

            holder.textView.text = item.text

            // Each bind builds a fresh vector drawable from the holder's icon ID, tints it white
            // and sets it as the image's background.
            drawableHelper.withDrawable(VectorDrawableCompat.create(resources, item.vectorDrawableId, null) as Drawable)
                .withColor(R.color.white)
                .tint()
                .applyToBackground(holder.showItem)
        }

        override fun getItemCount(): Int {
            return attachmentHolders.size
        }

        /**
         * Forwards the chosen kind to the case view, which creates the new attachment.
         */
        private fun buttonClick(item: AttachmentType) {

            caseViewInterface.newAttachment(item)
        }
    }
}
