/*
 * Shows attachment files as rows in a list, each with a thumbnail or a file-type icon chosen from
 * the path's extension. Each constructor turns its input into ENET_ATTACHMENT entries that carry
 * only a file path, and sets a mode string. In "READ_MESSAGE" mode the cross control is hidden. In
 * "CREATE_MESSAGE" mode it is shown and lets the user delete the attachment. Tapping a thumbnail
 * reports the path to the AttachmentListener, and a confirmed delete removes the file, drops the
 * entry and reports the path too. newData and dataChange replace the whole list and refresh every
 * row.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.app.c
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.c_2
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.database.entity.Attachment
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.y

/**
 * The primary constructor takes stored Attachment rows and sets the read mode. Each secondary
 * constructor first runs this init with an empty list, then overwrites the list and the mode.
 */
class AdapterMessageAttachmentList(attachments: List<Attachment>) : RecyclerView.a<AdapterMessageAttachmentList.ViewHolder>() {

    /**
     * Backs every row and getItemCount. Deletes remove entries from it in place, so a list handed
     * in through the third constructor is changed for its caller as well.
     */
    private var attachmentList: MutableList<ENET_ATTACHMENT> = ArrayList()


    /**
     * Compared case-insensitively in onBindViewHolder. A value other than the two known modes
     * leaves the cross visibility as the recycled row had it.
     */
    private var fragmentName: String? = null

    /**
     * Stays null unless the listener constructor or setAttachmentListener sets it. Every call goes
     * through ?., so clicks with no listener only change the list.
     */
    private var attachmentListener: AttachmentListener? = null

    init{
        attachmentToEnetAttachment(attachments)
        fragmentName = "READ_MESSAGE"
    }
   /**
    * A null list leaves the adapter empty, because caseListToAttachmentList maps nothing into the
    * fresh list.
    */
   constructor(list: MutableList<AttachmentControl.Attachment>?,listener: AttachmentListener) : this(mutableListOf<Attachment>()){
       caseListToAttachmentList(list)
            fragmentName = "CREATE_MESSAGE"
            attachmentListener=listener
    }

    /**
     * Builds a new list rather than clearing the old one, so a list adopted earlier by reference
     * is left untouched. Only the path is copied.
     */
    private fun attachmentToEnetAttachment(list: List<Attachment>)
    {
        attachmentList = mutableListOf<ENET_ATTACHMENT>()
        list.mapTo(attachmentList){
            val enetAttach = ENET_ATTACHMENT()
            enetAttach.filePath = it.path
            enetAttach
        }
    }
    /**
     * Same conversion for AttachmentControl entries. For example, two entries give two rows, and
     * null gives zero rows.
     */
    private fun caseListToAttachmentList(list: MutableList<AttachmentControl.Attachment>?)
    {   attachmentList =mutableListOf<ENET_ATTACHMENT>()
        list?.mapTo(attachmentList){
                val enetAttach = ENET_ATTACHMENT()
                enetAttach.filePath = it.filePath
                enetAttach
            }
    }
    /**
     * A non-null list is adopted as the same object, not copied. A null list keeps the empty list
     * from init. The mode string is used as given.
     */
    constructor(attachments :  MutableList<ENET_ATTACHMENT>?, fragmentName : String) : this(mutableListOf<Attachment>()){
        if (attachments != null)this.attachmentList = attachments
        this@AdapterMessageAttachmentList.fragmentName = fragmentName
    }


    /**
     * Keeps the current mode, so in create mode the rows still show the cross.
     */
    fun newData(attachments : MutableList<Attachment>)
    {
       attachmentToEnetAttachment(attachments)
        notifyDataSetChanged()
    }

    /**
     * Passing true switches to read mode. Passing false keeps the current mode and never switches
     * back to create mode.
     */
    fun dataChange(attachments: MutableList<AttachmentControl.Attachment>, readMessage: Boolean = false)
    {   if(readMessage)
        {
            fragmentName = "READ_MESSAGE"
        }

        caseListToAttachmentList(attachments)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_attachment_view, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The body runs in a UI coroutine because the thumbnail Uri is awaited. It returns early
        // if the hosting Activity is destroyed or finishing, which leaves the row as it was.
        launch(UI) {
            if (holder.itemView.context is Activity) {
                val activity = holder.itemView.context as Activity

                if (activity.isDestroyed) {
                    return@launch
                }

                if (activity.isFinishing) {
                    return@launch
                }

            }
            val attachment = attachmentList[position]
            // The extension is everything after the last dot in the path, lowercased.
            // For example, "/x/Img.JPG" gives "jpg" and "/x/a.b.png" gives "png". A path with
            // no dot gives the whole path.
            val extension = attachment.filePath.substring(attachment.filePath.lastIndexOf(".") + 1).toLowerCase()
            // fragmentName is non-null from every constructor, so the !! holds as long as it is
            // set only there.
            if (fragmentName!!.equals("READ_MESSAGE", true))
                holder.mTvCross.visibility = View.GONE
            else if (fragmentName!!.equals("CREATE_MESSAGE", true)) {
                holder.mTvCross.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mTvCross.elevation = GdUtils.dpToPx(12, holder.itemView.context.resources)
                }
            }
            // Reset on every bind because recycled holders keep the visibility from their last
            // item. Only the image, video and form branches show a label again.
            holder.mImgVideoPlay.visibility = View.GONE
            holder.mTvImageName.visibility = View.GONE

            val context = holder.itemView.context
            // The pattern comes from a string resource and find() matches anywhere in the
            // extension. Any exception, including one from getFileUri, puts the broken-image
            // drawable on the thumbnail.
            if (Pattern.compile(context.getString(R.string.supported_custom_photo_viewer_types)).matcher(extension).find()) {
                try {
                    c_2.P(context).f(getFileUri(attachment, context).await()).i(holder.mImgThumbnail)
                } catch (e: Exception) {
                    holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_image_broken)
                }

                holder.mTvImageName.visibility = View.VISIBLE
                holder.mTvImageName.setText(R.string.image)
            }
            else if (Pattern.compile(context.getString(R.string.supported_custom_video_playback_types)).matcher(extension).find()) {

                try {
                    c_2.P(context).f(getFileUri(attachment, context).await()).i(holder.mImgThumbnail)
                } catch (e: Exception) {
                    holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_image_broken)
                }

                holder.mImgVideoPlay.visibility = View.VISIBLE
                holder.mTvImageName.visibility = View.VISIBLE
                holder.mTvImageName.setText(R.string.video)
            }else if(extension.equals("aac"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_aac)
            }else if(extension.equals("amr"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_amr)
            }else if(extension.equals("avi"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_avi)
            }else if(extension.equals("caf"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_caf)
            }else if(extension.equals("config"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_config)
            }else if(extension.equals("doc"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_doc)
            }else if(extension.equals("docx"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_docx)
            }else if(extension.equals("html"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_html)
            }else if(extension.equals("htm"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_htm)
            }else if(extension.equals("log"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_log)
            }else if(extension.equals("m4a"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_m4a)
            }else if(extension.equals("mov"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_mov)
            }else if(extension.equals("mpeg"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_mpeg)
            }else if(extension.equals("mp3"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_mp3)
            }else if(extension.equals("pdf"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_pdf)
            }else if(extension.equals("ppt"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_ppt)
            }else if(extension.equals("tgz"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_tgz)
            }else if(extension.equals("tiff"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_tiff)
            }else if(extension.equals("tif"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_tif)
            }else if(extension.equals("txt"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_txt)
            }else if(extension.equals("wav"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_wav)
            }else if(extension.equals("wmv"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_wmv)
            }else if(extension.equals("xls"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_xls)
            }else if(extension.equals("xml"))
            {
                holder.mImgThumbnail.setImageResource(R.drawable.vector_ic_xml)
            }else if(Pattern.compile(context.getString(R.string.form_ext)).matcher(extension).find())
            {
                holder.mImgThumbnail.setImageResource(R.drawable.ic_message_form)
                holder.mTvImageName.visibility = View.VISIBLE
                holder.mTvImageName.setText(R.string.form)
            }

            else {
                holder.mImgThumbnail.setImageResource(R.drawable.ic_message_form)
                holder.mTvImageName.visibility = View.VISIBLE
                holder.mTvImageName.setText(R.string.file)
            }
        }

    }

    // Builds the Uri of the decrypted copy of the attachment, or of the stored file when there is none
    private fun getFileUri(attachment: ENET_ATTACHMENT, context: Context): y<Uri> = async {

        // Uses the path from getDecryptedFilePath when it returns non-null, otherwise the stored
        // path.
        val file = File((GdUtils.getDecryptedFilePath(attachment.filePath)?: attachment.filePath)!!)
        return@async if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.a(context, "com.garvira.android.app.eNetMessenger.fileProvider", file)
        else
            Uri.fromFile(file)
    }

    /**
     * Deletes shrink this count at once, because they remove from attachmentList directly.
     */
    override fun getItemCount(): Int {
        return attachmentList.size
    }

    /**
     * Replaces any listener set by a constructor, so it also works for the read-mode constructors.
     */
    fun setAttachmentListener(attachmentListener: AttachmentListener) {
        this.attachmentListener = attachmentListener
    }


    /**
     * Inner class, so its click handlers use the adapter's current attachmentList and listener.
     */
    inner class ViewHolder
    internal constructor(itemView: View) : RecyclerView.v(itemView) {

        val mImgThumbnail: ImageView
        val mTvCross: AppCompatImageView
        val mTvImageName: TextView
        val mImgVideoPlay: ImageView

        init {
            mImgThumbnail = itemView.findViewById(R.id.img_thumbnail)
            mTvCross = itemView.findViewById(R.id.tv_cross)
            mTvImageName = itemView.findViewById(R.id.tvImageName)
            mImgVideoPlay = itemView.findViewById(R.id.img_videoplay)

            // adapterPosition is negative when the holder is not bound. The size check also guards
            // against a list that has shrunk.
            mImgThumbnail.setOnClickListener({
                val position = adapterPosition
                if (position >= 0 && attachmentList.size > position) {
                    attachmentListener?.onSelected(attachmentList[position].filePath)
                }
            })

            mTvCross.setOnClickListener({
                c.a(itemView.context).apply {
                    cZ(R.string.delete_attachment_item)
                    a(R.string.delete, { disn, _ ->
                        //removing the files
                        val position = adapterPosition

                        // The position is read again when the delete is confirmed, not when the
                        // cross was tapped. If it is out of range, nothing is removed, but the
                        // list is still refreshed and the prompt dismissed.
                        if (position >= 0 && attachmentList.size > position) {

                            // The path is read before removeAt, because after the removal this
                            // index points at the next entry.
                            val filePath = attachmentList[position].filePath
                            // The file is deleted from storage before the listener hears about it.
                            GdUtils.deleteFile(filePath)

                            attachmentList.removeAt(position)

                            attachmentListener?.onDeleted(filePath)
                        }

                        // Refreshes every row, not just the removed one, so the remaining rows
                        // shift up.
                        notifyDataSetChanged()

                        disn.dismiss()
                    })
                    b(R.string.cancel, { disn, _ -> disn.dismiss() })
                }.kk()
            })
        }
    }


    /**
     * Both callbacks receive the filePath of the entry, as stored in attachmentList.
     */
    interface AttachmentListener{
        fun onSelected(filePath: String)

        fun onDeleted(filePath: String)

    }


}
