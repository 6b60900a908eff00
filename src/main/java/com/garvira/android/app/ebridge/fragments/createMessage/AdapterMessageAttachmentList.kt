/*
 * Shows message attachments as thumbnail rows in a RecyclerView, turning three kinds of input list
 * into one list of ENET_ATTACHMENT entries that hold only a file path. A mode string, set by the
 * constructors or by dataChange, decides whether rows show a delete button. onBindViewHolder picks
 * each row's look from the file extension: images and videos get a thumbnail loaded from a
 * decrypted copy, and known other types get a fixed icon. The ViewHolder click handlers read the
 * same list, so a confirmed delete removes the file on disk, drops its entry and tells the
 * AttachmentListener before the whole list redraws.
 */
package com.garvira.android.app.ebridge.fragments.createMessage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.c
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.c_2
import com.bumptech.glide.f.b.b
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT

import java.io.File

class AdapterMessageAttachmentList : RecyclerView.a<AdapterMessageAttachmentList.ViewHolder> {

    /**
     * Backing list for every row; the first constructor keeps the caller's own list, so deletions
     * also remove entries from that list.
     */
    private var attachmentList = mutableListOf<ENET_ATTACHMENT>()
    private var attachmentListener: AttachmentListener? = null
    /**
     * Mode string: rows hide the delete button when it contains READ_MESSAGE and show it when it
     * contains CREATE_MESSAGE; every constructor sets it before any binding.
     */
    private var fragmentName: String? = null

    /**
     * Both callbacks receive the attachment's file path: onSelected on a thumbnail tap, onDeleted
     * after the file and its entry are gone.
     */
    interface AttachmentListener {
        fun onSelected(path: String)
        fun onDeleted(path: String)
    }


    /**
     * A null list leaves the empty default list; no listener is set here, so taps and deletions
     * report nothing until setAttachmentListener is called.
     */
    constructor(list: MutableList<ENET_ATTACHMENT>?, fragmentName: String) {
        if (list != null) {
            attachmentList = list
        }
        this.fragmentName = fragmentName
    }

    /**
     * isreadFrag true gives READ_MESSAGE mode with no delete button; false gives CREATE_MESSAGE.
     */
    constructor(
        list: MutableList<AttachmentControl.Attachment>?,
        listener: AttachmentListener,
        isreadFrag: Boolean
    ) {
        caseListToAttachmentList(list)
        fragmentName = if (isreadFrag)
            "READ_MESSAGE"
        else "CREATE_MESSAGE"
        attachmentListener = listener
    }

    /**
     * Rows built from stored Attachment entities are always read-only, and no listener is set.
     */
    constructor(attachmentList: List<Attachment>) {
        attachmentToEnetAttachment(attachmentList)
        fragmentName = "READ_MESSAGE"
    }

    /**
     * Builds a fresh list holding only each path, so the caller's list is not shared; an empty
     * input yields zero rows.
     */
    private fun attachmentToEnetAttachment(list: List<Attachment>) {
        val attachments = mutableListOf<ENET_ATTACHMENT>()
        list.forEach {
            val m = ENET_ATTACHMENT().apply { filePath = it.path }
            attachments.add(m)
        }
        this.attachmentList = attachments
    }

    /**
     * Same conversion for workflow attachments; a null list gives an empty adapter rather than
     * failing.
     */
    private fun caseListToAttachmentList(list: MutableList<AttachmentControl.Attachment>?) {
        val attachments = mutableListOf<ENET_ATTACHMENT>()
        list?.forEach {
            val m = ENET_ATTACHMENT().apply { filePath = it.filePath }
            attachments.add(m)
        }
        this.attachmentList = attachments
    }


    fun newData(attachments: MutableList<Attachment>) {
        attachmentToEnetAttachment(attachments)
        notifyDataSetChanged()
    }

    /**
     * Only ever switches into READ_MESSAGE; passing false keeps the current mode instead of
     * returning to CREATE_MESSAGE.
     */
    fun dataChange(attachments: MutableList<AttachmentControl.Attachment>,isReadFragment:Boolean) {
        if(isReadFragment){
            fragmentName = "READ_MESSAGE"
        }
        caseListToAttachmentList(attachments)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.u(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img_thumbnail)
        val deleteAttachment: AppCompatImageView = itemView.findViewById(R.id.tv_cross)
        val imageText: TextView = itemView.findViewById(R.id.tvImageName)
        val playIcon: ImageView = itemView.findViewById(R.id.img_videoplay)

        init {
            thumbnail.setOnClickListener {
                // adapterPosition is -1 when the row is no longer bound, and the size check covers
                // a list that was replaced after binding.
                val pos = adapterPosition
                if (pos >= 0 && attachmentList.size > pos) {
                    attachmentListener?.onSelected(attachmentList[pos].filePath)
                }
            }

            deleteAttachment.setOnClickListener {
                // Deletion waits for confirmation; the position is read again inside the confirm
                // handler because rows may have moved while the dialog was open.
                val alertBuilder = c.a_2(itemView.context)
                alertBuilder.B()
                alertBuilder.a(R.string.delete) { di, _ ->
                    val pos = adapterPosition
                    if (pos >= 0 && attachmentList.size > pos) {
                        // The path is taken before removeAt so the listener still receives it
                        // after the entry is removed.
                        val path = attachmentList[pos].filePath
                        GdUtils.deleteFile(path)
                        attachmentList.removeAt(pos)
                        attachmentListener?.onDeleted(path)
                    }
                    // Redraws the whole list even when the position was invalid, so any stale rows
                    // are rebound.
                    notifyDataSetChanged()
                    di.dismiss()
                }
                alertBuilder.a { di, _ -> di.dismiss() }
                alertBuilder.G()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterMessageAttachmentList.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_attachment_view, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is skipped for a destroyed or finishing activity, so the row keeps whatever it
        // showed before.
        if (holder.itemView.context is Activity) {
            if ((holder.itemView.context as Activity).isDestroyed) {
                return
            }
            if ((holder.itemView.context as Activity).isFinishing) {
                return
            }
        }
        val file = attachmentList[position]
        val fileName = file.filePath
        // The extension is the lowercased text after the last dot; with no dot, lastIndexOf gives
        // -1, so the whole name is used. For example, "scan.JPG" gives "jpg" and "README" gives
        // "readme".
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase()
        if(fragmentName!!.contains("READ_MESSAGE")){
            holder.deleteAttachment.visibility = View.GONE
        }else if (fragmentName!!.contains("CREATE_MESSAGE")){
            holder.deleteAttachment.visibility = View.VISIBLE
            // Elevation is only set from API 21, where the property exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.deleteAttachment.elevation = GdUtils.dpToPx(12, holder.itemView.context.resources)
            }
        }

        // Rows are recycled, so the play icon and label are hidden first, and each branch below
        // turns back on only what it needs.
        holder.playIcon.visibility = View.GONE
        holder.imageText.visibility = View.GONE

        // The extension must match the whole pattern from the string resource. A failed decrypt or
        // load shows the broken-image icon, but the row is still labelled as an image.
        if (extension.matches(Regex(holder.itemView.context.getString(R.string.supported_custom_photo_viewer_types)))) {
            try {
                loadThumbnail(holder, getDecryptedFile(file))
            } catch (e: Exception) {
                holder.thumbnail.setImageResource(R.drawable.vector_ic_image_broken)
            }

            holder.imageText.visibility = View.VISIBLE
            holder.imageText.setText(R.string.image)
            return
        }
        // Videos take the same thumbnail path and also show the play icon.
        if (extension.matches(Regex(holder.itemView.context.getString(R.string.supported_custom_video_playback_types)))) {

            try {
                loadThumbnail(holder, getDecryptedFile(file))
            } catch (e: Exception) {
                holder.thumbnail.setImageResource(R.drawable.vector_ic_image_broken)
            }

            holder.playIcon.visibility = View.VISIBLE
            holder.imageText.visibility = View.VISIBLE
            holder.imageText.setText(R.string.video)
            return
        }

        // Types listed here get a fixed icon and no label; any other extension falls through to
        // the form check.
        when (extension) {
            "config" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_config)
            "aac" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_aac)
            "amr" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_amr)
            "avi" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_avi)
            "caf" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_caf)
            "doc" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_doc)
            "htm" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_htm)
            "m4a" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_m4a)
            "log" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_log)
            "mp3" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_mp3)
            "mov" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_mov)
            "pdf" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_pdf)
            "ppt" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_ppt)
            "tgz" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_tgz)
            "tif" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_tif)
            "txt" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_txt)
            "wav" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_wav)
            "wmv" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_wmv)
            "xls" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_xls)
            "xml" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_xml)
            "docx" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_docx)
            "html" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_html)
            "mpeg" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_mpeg)
            "tiff" -> holder.thumbnail.setImageResource(R.drawable.vector_ic_tiff)
            else -> {
                // Both remaining cases use the same drawable and differ only in the label: "form"
                // when the extension matches the form pattern, "file" otherwise.
                if (extension.matches(Regex(holder.itemView.context.getString(R.string.form_ext)))) {
                    holder.thumbnail.setImageResource(R.drawable.ic_message_form)
                    holder.imageText.visibility = View.VISIBLE
                    holder.imageText.setText(R.string.form)
                    return
                }
                holder.thumbnail.setImageResource(R.drawable.ic_message_form)
                holder.imageText.visibility = View.VISIBLE
                holder.imageText.setText(R.string.file)
            }
        }
    }

    /**
     * The file is shown through its content URI, and the ready callback below removes it
     * afterwards when it is only a decrypted copy.
     */
    private fun loadThumbnail(holder: ViewHolder, file: File) {
        val contentUri = getContentUri(holder.itemView.context, file)
        c_2.y(holder.itemView.context).mB()
            .e(contentUri)
            .b(object : com.bumptech.glide.f.a.c(holder.thumbnail) {
                override fun onResourceReady(resource: Bitmap, transition: b<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                    // The decrypted copy is only kept until the thumbnail has been shown
                    if (attachmentList.none { it.filePath != null && File(it.filePath).path == file.path }) {
                        file.delete()
                        // After removing the copy, empty folders left under the temporary home
                        // directory are pruned.
                        GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true)
                    }
                }
            })
    }

    /**
     * If both the decrypted path and the stored path are null, the !! throws, and the callers in
     * onBindViewHolder catch this and show the broken-image icon.
     */
    private fun getDecryptedFile(attachmentModel: ENET_ATTACHMENT): File {
        // Falls back to the stored path when no decrypted copy is available
        val cacheFilePath = GdUtils.getDecryptedFilePath(attachmentModel.filePath) ?: attachmentModel.filePath
        return File(cacheFilePath!!)
    }

    private fun getContentUri(context: Context, file: File): Uri {
        // From API 24 the URI comes from FileProvider with the app's authority; older versions use
        // a plain file URI.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.a(context, "com.garvira.android.app.eNetMessenger.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Replaces any listener given to a constructor; later taps and deletions are reported to this
     * one.
     */
    fun setAttachmentListener(attachmentListener: AttachmentListener) {
        this.attachmentListener = attachmentListener
    }

    /**
     * Counts the backing list, which shrinks as soon as a deletion is confirmed.
     */
    override fun getItemCount(): Int = attachmentList.size
}
