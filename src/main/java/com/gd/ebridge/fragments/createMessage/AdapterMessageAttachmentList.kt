/*
 * Shows one row per attachment path, with a thumbnail chosen by the path's extension. Images,
 * videos and PDFs are decrypted and decoded in coroutines started from onBindViewHolder. Each
 * decode or PDF render runs under one shared mutex, its bitmap is drawn with Glide on the main
 * thread and then cached by path. Other types get a fixed icon straight away. Each holder's
 * loadJob marks the load of its current bind, so a load that outlives a rebind still fills the
 * cache but does not draw into the reused row. Clicks and removals go to the listener as paths.
 */
package com.gd.ebridge.fragments.createMessage

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.ThumbnailUtils
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gd.ebridge.helpers.GdUtils
import com.gd.model.entity.Attachment
import com.gd.model.workflow.AttachmentControl
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteDirectory
import com.gd.utils.getOriginalFileName
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.garvira.android.app.eNetMessenger.R
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Recyclerview adapter for displaying attachments
 * for a message, or content property attachments
 */
class AdapterMessageAttachmentList : RecyclerView.Adapter<AdapterMessageAttachmentList.ViewHolder>,
    CoroutineScope {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Replaced as a whole by the constructors and setAttachments, and read by position in
     * onBindViewHolder and the click listeners, so it must match what the adapter was last
     * notified of.
     */
    var attachments: List<Attachment> = ArrayList()
    /**
     * Read only in onBindViewHolder, so a new value reaches a row only when that row is next
     * bound.
     */
    var readOnly = false
    /**
     * Keyed by the stored path, not the decrypted copy. A null value reads the same as a missing
     * entry in onBindViewHolder, so a failed decode is retried on the next bind. Writes come from
     * IO coroutines and reads from the main thread, hence every access is inside synchronized.
     */
    private val thumbnailCache = HashMap<String, Bitmap?>()
    /**
     * Launches in onBindViewHolder run in this scope. SupervisorJob keeps one failed thumbnail
     * load from cancelling the others, and each launch overrides the Main dispatcher with IO.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    // Our thread scope
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob()  + CoroutineName("AdapterMessageAttachmentList"))
    /**
     * Allows one decode or PDF render at a time, and also guards the cleanup of decrypted files in
     * loadThumbnail. Mutex is not reentrant, but that cleanup takes it only after decodeThumbnail
     * has released it.
     */
    private val mutex = Mutex()
    /**
     * Null after the first constructor, in which case clicks and removals do nothing.
     */
    var listener: AttachmentListener? = null

    /**
     * A null list keeps the empty default. A non-null list is stored as given, not copied.
     */
    constructor(attachments: ArrayList<Attachment>?, readOnly: Boolean) : super() {
        if(attachments != null) {
            this.attachments = attachments
        }
        this.readOnly = readOnly
    }

    /**
     * The inputs are turned into entity attachments that carry only their file path.
     */
    constructor(
        attachments: List<AttachmentControl.Attachment>?,
        listener: AttachmentListener,
        readOnly: Boolean) : super() {
        setAttachments(attachments)
        this.readOnly = readOnly
        this.listener = listener
    }

    /**
     * Both callbacks get the row's path, or an empty string when the path is null.
     */
    interface AttachmentListener {
        fun onAttachmentRemove(path: String)
        fun onAttachmentClick(path: String)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    /**
     * When decryptFile returns null, the stored file is read directly. Any exception from opening
     * or rendering propagates to onBindViewHolder, which then shows the PDF icon.
     */
    private suspend fun loadPdfThumbnail(path: String, holder: ViewHolder) {
        val decryptedPath = withContext(Dispatchers.IO) {
            GdUtils.decryptFile(path)
        }
        val file = File(decryptedPath ?: path)
        try {
            var pdfRenderer : PdfRenderer? = null
            // A gone activity leaves the renderer null, so renderPdfPage returns null and null is
            // cached for this path.
            if (isHolderGone(holder)) {
                logDebug(AdapterMessageAttachmentList::class.java, "Inactive not loading thumbnail", null)
            }else {
                val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                pdfRenderer = PdfRenderer(fileDescriptor)
            }
            val bitmap = renderPdfPage(pdfRenderer, holder)
            // Cached under the stored path so that a later bind of the same attachment finds it.
            synchronized(thumbnailCache) { thumbnailCache[path] = bitmap }
        } finally {
            // Only a decrypted copy is removed; a stored attachment read directly is kept.
            if (decryptedPath != null) file.delete()
        }
    }

    /**
     * True only when the row's context is itself an Activity that is destroyed or finishing. Any
     * other context type gives false.
     */
    private fun isHolderGone(holder: ViewHolder): Boolean {
        val currentContext = holder.itemView.context
       return if(currentContext is Activity
            && (currentContext.isDestroyed || currentContext.isFinishing)) {
            true
        }else {
           false
       }
    }

    /**
     * The JVM name avoids a clash with the setter of the attachments property, whose List
     * parameter erases to the same signature. This does not notify the adapter, so callers must do
     * that themselves.
     */
    @JvmName("setAttachmentInputs")
    fun setAttachments(fileInputs: List<AttachmentControl.Attachment>?) {
        val attachments = ArrayList<Attachment>()
        fileInputs?.forEach {
            val attachment = Attachment()
            attachment.path = it.filePath
            attachments.add(attachment)
        }
        this.attachments = attachments
    }

    /**
     * The list counts as changed if either side is empty, the sizes differ, or any incoming path
     * is absent from the current list. Order and duplicates are ignored: current [a,b] with new
     * [b,a] is unchanged, as is [a,b] with [a,a], but [a,a] with [a,b] is changed. Two empty lists
     * count as changed. readOnly is stored either way, but rows are rebound only on a change.
     */
    fun updateAttachments(attachments: List<AttachmentControl.Attachment>, readOnly: Boolean) {
        this.readOnly = readOnly
        var hasChanged = attachments.isEmpty() || this.attachments.isEmpty() || this.attachments.size != attachments.size
        attachments.forEach { fileInput ->
            if (!hasChanged) {
                hasChanged = !this.attachments.any {
                    it.path == fileInput.filePath
                }
            }
        }

        if (hasChanged) {
            setAttachments(attachments)
            notifyDataSetChanged()
        }
    }

    /**
     * Renders page 0 at the thumbnail view's current size. A view with zero width or height makes
     * createBitmap throw, and that exception reaches onBindViewHolder's catch.
     */
    private suspend fun renderPdfPage(pdfRenderer: PdfRenderer?, holder: ViewHolder) : Bitmap? {
        if (pdfRenderer == null) {
            return null
        }
       return  mutex.withLock {
            var page: PdfRenderer.Page? = null
            try {
                // Open the first page of the PDF file as a bitmap.
                page = pdfRenderer.openPage(0)

                val bitmap = Bitmap.createBitmap(holder.thumbnailView.width, holder.thumbnailView.height, Bitmap.Config.ARGB_8888)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                // Read before withContext, because withContext runs its block under a new child
                // Job. This is the Job launched in onBindViewHolder, which the holder compares
                // against.
                val loadJob = currentCoroutineContext()[Job]
                // Display the First page of the pdf to an image view
                withContext(Dispatchers.Main) {
                    // A holder rebound since this load began now shows another attachment.
                    if (holder.loadJob === loadJob) {
                        // Disk caching is off because the source is an in-memory bitmap.
                        Glide.with(holder.thumbnailView)
                            .asBitmap()
                            .load(bitmap)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .centerCrop()
                            .into(holder.thumbnailView)
                    }
                }

                // Returned even when not drawn, so the caller still caches it for a later bind.
                bitmap
            } finally {
                // Close the pdf renderer, also when rendering threw.
                page?.close()
                // Runs after the page is closed, and also when openPage or render threw.
                pdfRenderer.close()
            }
        }
    }

    /**
     * Decrypts on IO, decodes and caches the bitmap, then deletes the decrypted copy and calls
     * deleteDirectory on decryptDirectory. The deletion holds the mutex, so it cannot overlap a
     * decode or PDF render, which hold it too.
     */
    private suspend fun loadThumbnail(holder: ViewHolder, path: String, forVideo: Boolean) {
        val decryptedPath = withContext(Dispatchers.IO) {
            GdUtils.decryptFile(path)
        }
        val file = File(decryptedPath ?: path)
        try {
            val bitmap = decodeThumbnail(holder, file, forVideo)
            synchronized(thumbnailCache) { thumbnailCache[path] = bitmap }
        } finally {
            // Only a decrypted copy is removed; a stored attachment read directly is kept.
            if (decryptedPath != null) {
                mutex.withLock {
                    logDebug(javaClass, "Loaded thumbnail deleting decrypted file", null)
                    file.delete()
                    logDebug(AdapterMessageAttachmentList::class.java, "Deleted decrypted file deleting empty directories", null)
                    deleteDirectory(decryptDirectory, true)
                }
            }
        }
    }

    /**
     * Returns null without decoding when the row's activity is gone. Otherwise it decodes under
     * the mutex and draws only if the holder still belongs to this load.
     */
    private suspend fun decodeThumbnail(holder: ViewHolder, fileDecrypted: File, forVideo: Boolean) : Bitmap? {
        if (isHolderGone(holder)) {
            logDebug(AdapterMessageAttachmentList::class.java, "Inactive not loading thumbnail", null)
            return null
        }
        mutex.withLock {
            logDebug(javaClass, "Getting bitmap", null)
            val imagePath = fileDecrypted.absolutePath
            var bitmap = getThumbnailBitmap(holder, imagePath, forVideo)

            logDebug(javaClass, "Git thumbnail loading into the view", null)
            // Captured outside withContext for the same reason as in renderPdfPage.
            val loadJob = currentCoroutineContext()[Job]
            // Display the thumbnail in the image view
            withContext(Dispatchers.Main) {
                // A holder rebound since this load began now shows another attachment.
                if (holder.loadJob === loadJob) {
                    Glide.with(holder.thumbnailView)
                        .asBitmap()
                        .load(bitmap)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop()
                        .into(holder.thumbnailView)
                }
            }
            return bitmap
        }
    }

    /**
     * Runs on IO and first waits for the view to be laid out, because the Q and later thumbnail
     * size comes from the view. It polls every 100 ms while totalTime ≤ 10000, so at most 101
     * delays (about 10.1 s), then goes on with whatever size the view has.
     */
    private suspend fun getThumbnailBitmap(holder: ViewHolder, imagePath: String, forVideo: Boolean) : Bitmap? = withContext(Dispatchers.IO) {
        var totalTime = 0
        while (holder.thumbnailView.width == 0 || holder.thumbnailView.height == 0) {
            if (totalTime <= 10000) {
                totalTime += 100
                delay(100)
            } else {
                // Up to: 10 seconds
                break;
            }
        }

        var bitmap : Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // The decoder rounds this down to a power of two, so 10 acts as 8: a 4000×3000 image
            // decodes as 500×375. It is used only for images below Q.
            options.inSampleSize = 10
            // Build >= 29
            bitmap = when {
                // Q and later size the thumbnail to the view. Older versions use the fixed mini
                // video thumbnail or the subsampled image decode.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    if (forVideo) ThumbnailUtils.createVideoThumbnail(
                        File(imagePath),
                        Size(holder.thumbnailView.width, holder.thumbnailView.height), null)
                    else ThumbnailUtils.createImageThumbnail(
                            File(imagePath),
                        Size(holder.thumbnailView.width, holder.thumbnailView.height), null)
                }
                forVideo -> ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Video.Thumbnails.MINI_KIND)
                else -> BitmapFactory.decodeFile(imagePath, options)
            }
            if (bitmap == null) {
                return@withContext null
            }
            // The EXIF correction runs only for images decoded below Q.
            if(!forVideo
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Rotate image by exif data info
                val exif = ExifInterface(imagePath)
                val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                var degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        90f
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        180f
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        270f
                    }
                    else -> {
                        0f
                    }
                }
                // Mirrored orientations override the angle: horizontal flip is mirror plus 0°,
                // vertical flip is mirror plus 180°, transpose is mirror plus 270° and transverse
                // is mirror plus 90°. ORIENTATION_ROTATE_90 gives 90° with no mirror.
                val mirrored = when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                        degrees = 0f
                        true
                    }
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        degrees = 180f
                        true
                    }
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        degrees = 270f
                        true
                    }
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        degrees = 90f
                        true
                    }
                    else -> {
                        false
                    }
                }
                // Rotate
                val matrix = Matrix()
                // Mirrors across the vertical centre line first, then rotates. createBitmap fits
                // the output to the transformed bounds, so a 400×300 bitmap rotated 90° becomes
                // 300×400.
                matrix.postScale(if (mirrored) -1f else 1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
                matrix.postRotate(degrees)

                logDebug(javaClass, "Exif rotation: $degrees", null)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        } catch (e: Throwable) {
            // Because bitmap was assigned before the EXIF step, a failure there (for example
            // reading EXIF) still returns the unrotated decode. A failure in decoding itself
            // returns null.
            Result.failure<Bitmap?>(e).logFailure(javaClass, "Failed to get video bitmap")
        }

        bitmap
    }

    /**
     * Runs for every bind of a possibly reused holder, so each view property set in one branch is
     * reset first. The extension picks the thumbnail route: an image, video or PDF load, or else a
     * fixed icon. A null path gives an empty extension.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AdapterMessageAttachmentList.ViewHolder, position: Int) {
        val attachment = attachments[position]
        val path = attachment.path ?: ""
        // The extension is everything after the last dot, lowercased, so "a.tar.GZ" gives
        // "gz" and a path with no dot yields the whole path.
        val extension = path.substring(path.lastIndexOf(".") + 1).lowercase()

        holder.removeButton.apply {
            if(readOnly) {
                visibility = View.GONE
            }else {
                visibility = View.VISIBLE
                elevation = GdUtils.dpToPx(12, holder.itemView.context.resources).toFloat()
            }
        }
        // Resets the play icon and the name view, including the selection set by the name's
        // long-press, from the holder's previous row.
        holder.playIcon.visibility = View.GONE
        holder.nameView.apply {
            visibility = View.GONE
            isSelected = false
            text = getOriginalFileName(path)
        }

        val bitmap = synchronized(thumbnailCache) { thumbnailCache[path] }
        // Clears the previous bind's claim. A load still running for the old attachment is not
        // cancelled and still fills the cache, but it fails the identity check and no longer draws
        // here.
        holder.loadJob = null

        holder.thumbnailView.apply {
            // A cached bitmap is drawn at once, and the launched load then skips work because
            // bitmap is non-null.
            if(bitmap != null) {
            Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .centerCrop()
                .into(this)
            }
        }

        when {
            // containsMatchIn matches anywhere in the extension unless the resource pattern is
            // anchored, and the first matching branch wins. So the image pattern is checked before
            // the video pattern, and both before the PDF pattern.
            Regex(holder.itemView.context.getString(R.string.supported_custom_photo_viewer_types)).containsMatchIn(extension) -> {
                // Assigned on the main thread before onBindViewHolder returns. The load's
                // main-thread identity check cannot run earlier, so it always sees this value.
                holder.loadJob = launch(Dispatchers.IO) {
                    // Cache images
                    if(bitmap == null) {
                        // Failures in decryption, file access or decoding land here and show the
                        // broken-image icon.
                        try {
                            loadThumbnail(holder, path, false)
                        } catch (e: Throwable) {
                            withContext(Dispatchers.Main) {
                                holder.thumbnailView.setImageResource(R.drawable.vector_ic_image_broken)
                            }
                        }
                    }

                }
                holder.nameView.visibility = View.VISIBLE
            }
            Regex(holder.itemView.context.getString(R.string.supported_custom_video_playback_types)).containsMatchIn(extension) -> {
                // Same flow as images, but with a video thumbnail and the play icon shown.
                holder.loadJob = launch(Dispatchers.IO) {
                    if(bitmap == null) {
                        try {
                            loadThumbnail(holder, path, true)
                        } catch (e: Throwable) {
                            withContext(Dispatchers.Main) {
                                holder.thumbnailView.setImageResource(R.drawable.vector_ic_image_broken)
                            }
                        }
                    }
                }
                holder.playIcon.visibility = View.VISIBLE
                holder.nameView.visibility = View.VISIBLE
            }
            // Also a substring test, so an extension such as "xpdf" or "pdfx" takes this route
            // too.
            Regex("pdf").containsMatchIn(extension) -> {
                holder.loadJob = launch(Dispatchers.IO) {
                    if(bitmap == null) {
                        try {
                            loadPdfThumbnail(path,  holder)
                        } catch (e: Throwable) {
                            withContext(Dispatchers.Main) {
                                holder.thumbnailView.setImageResource(R.drawable.vector_ic_pdf)
                            }
                        }
                    }
                }
                holder.nameView.visibility = View.VISIBLE
            }
            else -> {
                // Exact matches only, reached when none of the patterns above matched. These icons
                // are set synchronously and leave the name hidden, while the fallback below shows
                // it.
                when(extension) {
                    "config" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_config)
                    }
                    "aac" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_aac)
                    }
                    "amr" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_amr)
                    }
                    "avi" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_avi)
                    }
                    "caf" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_caf)
                    }
                    "doc" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_doc)
                    }
                    "htm" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_htm)
                    }
                    "m4a" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_m4a)
                    }
                    "log" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_log)
                    }
                    "mp3" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_mp3)
                    }
                    "mov" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_mov)
                    }
                    "ppt" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_ppt)
                    }
                    "tgz" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_tgz)
                    }
                    "tif" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_tif)
                    }
                    "txt" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_txt)
                    }
                    "wav" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_wav)
                    }
                    "wmv" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_wmv)
                    }
                    "xls" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_xls)
                    }
                    "xml" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_xml)
                    }
                    "docx" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_docx)
                    }
                    "html" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_html)
                    }
                    "mpeg" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_mpeg)
                    }
                    "tiff" -> {
                        holder.thumbnailView.setImageResource(R.drawable.vector_ic_tiff)
                    }
                    else -> {
                        // Check if it is a form
                        if(Regex(holder.itemView.context.getString(R.string.form_ext)).containsMatchIn(extension)) {
                            holder.thumbnailView.setImageResource(R.drawable.vector_ic_default_filetype)
                            holder.nameView.visibility = View.VISIBLE
                        }else {
                            holder.thumbnailView.setImageResource(R.drawable.vector_ic_default_filetype)
                            holder.nameView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterMessageAttachmentList.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_attachment_view, parent, false))
    }

    /**
     * Cancels any Glide request and clears the image, so the recycled row does not keep showing
     * the old thumbnail.
     */
    override fun onViewRecycled(holder: AdapterMessageAttachmentList.ViewHolder) {
        logDebug(AdapterMessageAttachmentList::class.java, "Clearing thumbnail as view was recycled", null)
        Glide.with(holder.thumbnailView).clear(holder.thumbnailView)
        super.onViewRecycled(holder)
    }

    /**
     * Inner, so the click handlers read the adapter's current attachments and listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A layout missing any of these ids fails here, when the holder is created.
         */
        val thumbnailView: ImageView = view.findViewById(R.id.img_thumbnail)!!
        val removeButton: AppCompatImageView = view.findViewById(R.id.tv_cross)!!
        val nameView = view.findViewById<TextView>(R.id.tvImageName)!!
        val playIcon : ImageView = view.findViewById(R.id.img_videoplay)!!
        /** The thumbnail load of the current bind; an earlier bind's load no longer draws. */
        var loadJob: Job? = null

        init {
            thumbnailView.setOnClickListener {
                // layoutPosition can be -1 (no position) during layout changes, and such clicks
                // are ignored.
                if (layoutPosition in attachments.indices) listener?.onAttachmentClick(attachments[layoutPosition].path ?: "")
            }
            removeButton.setOnClickListener {
                // layoutPosition gives the row's current position, even after items have moved
                // since the bind.
                listener?.onAttachmentRemove(attachments[layoutPosition].path ?: "")
            }
           // Selects the name and requests focus on the first long-press. Selection lasts until
           // the next bind resets it, and returning false reports the long click as not consumed.
           nameView.setOnLongClickListener{
                if (!it.isSelected) {
                    it.isSelected = true
                    it.requestFocus()
                }
                false

            }

        }
    }

}
