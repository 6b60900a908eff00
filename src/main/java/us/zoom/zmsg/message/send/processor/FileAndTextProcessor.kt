/*
 * Prepares a message's attachments before sending and hands the rewritten request to the next step
 * of a FileSendHandler chain. intercept runs handleFilesAndImages on the main thread, which starts
 * the buzz, checks the activity's lifecycle, and then launches an IO coroutine on the activity's
 * lifecycleScope with an 8-second timeout. Inside that coroutine, content URIs and local files are
 * copied or compressed into the session data folder. When messageType is 6, the videos also get a
 * SendFileInfo with an optional thumbnail. The results are posted back to the main looper, where
 * dispatchProcessedRequest tracks the buzz and calls proceed. proceed stores the processed request
 * in the shared emitter and passes the chain a copy with its file lists emptied.
 */
package us.zoom.zmsg.message.send.processor

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope

import com.belrozo.cmmlib.AppUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.BuzzTracker
import us.zoom.proguard.FileCopyUtils
import us.zoom.proguard.FileSendHandler
import us.zoom.proguard.FileSendRequest
import us.zoom.proguard.FileUtils
import us.zoom.proguard.ImageCompressUtils
import us.zoom.proguard.ImageUtils
import us.zoom.proguard.IntParser
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageSendEmitter
import us.zoom.proguard.SendBuzz
import us.zoom.proguard.SendFileInfo
import us.zoom.proguard.SendFileItem
import us.zoom.proguard.SendResult
import us.zoom.proguard.TrackableBuzz
import us.zoom.proguard.VideoThumbnailUtils

@StabilityInferred(parameters = 0)
open class FileAndTextProcessor(val emitter: MessageSendEmitter) : FileSendHandler {

    companion object {
        private const val TAG = "FileAndTextProcessor"

        /**
         * Runs on the main thread once the background copy finishes. It swaps in the processed
         * file, image and video lists, keeps every other request field, records the buzz and then
         * continues the chain through proceed.
         */
        private fun dispatchProcessedRequest(
            request: FileSendRequest,
            files: List<SendFileItem>,
            images: List<SendFileItem>,
            videos: List<SendFileItem>,
            buzz: SendBuzz,
            handler: FileAndTextProcessor,
            callback: FileSendHandler.FileSendCallback
        ) {
            val newRequest = request.copy(
                files = files,
                images = images,
                videos = videos,
            )
            // A buzz that is not a TrackableBuzz, or whose tracker() returns null, falls back to
            // BuzzTracker.DEFAULT, so tracking happens before the chain moves on.
            val tracker = (buzz as? TrackableBuzz)?.tracker() ?: BuzzTracker.DEFAULT
            tracker.track(buzz)
            handler.proceed(callback, newRequest)
        }
    }

    /**
     * The return value only reports that work has begun, since the processed request reaches the
     * chain later through proceed.
     */
    override fun intercept(chain: FileSendHandler.FileSendCallback): SendResult {
        val request = emitter.currentRequest()
        val handler = Handler(Looper.getMainLooper())
        // Already on the main looper: handleFilesAndImages runs inline, and its own SendResult,
        // with code 14 or 2, is returned.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return handleFilesAndImages(chain, request.isSupportVideoClip)
        }
        // From another thread, the work is posted as a Message callback to the main looper and the
        // caller gets a code 2 result at once. A code 14 lifecycle failure then arrives only
        // through chain.onFailed.
        handler.sendMessage(Message.obtain(handler) { handleFilesAndImages(chain, request.isSupportVideoClip) })
        return SendResult(request.messageId, null, 2, request.sessionId)
    }

    /**
     * 将当前请求转发到下一个处理器
     */
    override fun proceed(
        chain: FileSendHandler.FileSendCallback,
        newRequest: FileSendRequest
    ): SendResult {
        // 将最新request更新到Emitter中
        emitter.updateRequest(newRequest)
        // 更新buzz为下一环buzz
        val nextBuzz = emitter.emit(chain.buzz())
        // 根据newRequest创建新请求, 将文件相关列表置空
        val clearedRequest = newRequest.copy(
            files = ArrayList(),
            images = ArrayList(),
            videos = ArrayList(),
            attachments = ArrayList()
        )
        chain.onResult(nextBuzz)
        // The chain receives the cleared copy while the emitter alone keeps the processed file
        // lists; onResult is called first, with the buzz emitted for the next step.
        return chain.proceed(clearedRequest)
    }

    // region private

    private fun handleFilesAndImages(
        chain: FileSendHandler.FileSendCallback,
        isSupportVideoClip: Boolean
    ): SendResult {
        // Reads the request from the emitter at run time; every list and limit below comes from
        // this snapshot.
        val request = emitter.currentRequest()
        val files = request.files
        val videos = request.videos
        val images = request.images
        val context = request.activity
        val sessionDataPath = request.sessionDataPath
        // maxImageFileSize is later passed to both compressors as their scale argument.
        val maxImageFileSize = request.maxImageFileSize

        val mainThreadHandler = Handler(Looper.getMainLooper())
        val buzz = chain.buzz()
        // The buzz is started before the lifecycle check, so a finishing activity still fails with
        // a started buzz.
        chain.buzz().start()

        // do the pre-process in a coroutine, and cancel operation if timeout
        if (context.isFinishing || context.isDestroyed) {
            // A finishing or destroyed activity cannot run the coroutine below, so the send fails
            // at once with code 14 through chain.onFailed.
            val e = RuntimeException("FileAndTextProcessor handles with files and images failed(context's lifecycle has been ended up).")
            chain.onFailed(14, e)
            return SendResult(request.messageId, null, errorCode = 14, request.sessionId)
        }

        // lifecycleScope ties the copy work to the activity: if the activity is destroyed, the
        // coroutine is cancelled and nothing is dispatched.
        context.lifecycleScope.launch(Dispatchers.IO) {
            // All copying and compression share one 8000 ms budget; when it runs out,
            // withTimeoutOrNull cancels the block and yields null instead of throwing.
            val result = withTimeoutOrNull(8000) {
                val newFiles = copyFilesFromUri(context, sessionDataPath, files)
                val requestId = request.messageId
                // Only when messageType is 6 do the copied videos get a SendFileInfo;
                // createFileInfo may return null, so an item's fileInfo can end up null.
                val newVideos: List<SendFileItem> = if (request.messageType == 6) {
                    copyFilesFromUri(context, sessionDataPath, videos).map {
                        it.fileInfo = createFileInfo(
                            requestId,
                            it.path,
                            it.fileName, it.fileSize, isSupportVideoClip
                        )
                        it
                    }.toMutableList()
                } else {
                    copyFilesFromUri(context, sessionDataPath, videos)
                }
                val newImages = copyAndCompressImages(
                    context,
                    sessionDataPath,
                    images,
                    maxImageFileSize
                )
                val message = Message.obtain(mainThreadHandler) {
                    dispatchProcessedRequest(
                        request = request,
                        files = newFiles,
                        images = newImages,
                        videos = newVideos,
                        buzz = buzz,
                        handler = this@FileAndTextProcessor,
                        callback = chain
                    )
                }
                // An asynchronous message is not held back by sync barriers on the main looper.
                message.isAsynchronous = true
                // Checked after all the I/O and just before posting: if the timeout has already
                // fired, this throws, withTimeoutOrNull returns null and the processed request is
                // never dispatched.
                ensureActive()
                mainThreadHandler.sendMessage(message)
            }

            if (result == null) {
                // A timeout is only logged; nothing is posted to the chain from this path.
                Logger2.log(TAG, "[handleFilesAndImages]timeout, and canceled.")
            }
        }
        // The caller gets code 2 while the coroutine is still running.
        return SendResult(request.messageId, null, errorCode = 2, request.sessionId)
    }

    /**
     * copy the given files from content uri to the session data folder
     */
    private fun copyFilesFromUri(
        context: Context,
        sessionId: String,
        files: List<SendFileItem>
    ): List<SendFileItem> {
        val newFiles = ArrayList<SendFileItem>()
        for (textsData in files) {
            val filePath = textsData.path
            if (IntParser.isEmptyOrNull(filePath)) {
                continue
            }
            if (filePath!!.startsWith("content://")) {
                val uri = Uri.parse(filePath)
                val fileInfo = ZmMimeTypeUtils.getFileInfo(context, uri)
                if (fileInfo != null) {
                    // The destination is built from the URI's display name and extension under the
                    // session folder.
                    val destPath = FileUtils.generateNonexistentFile(context, sessionId, fileInfo.displayName, fileInfo.ext)
                    val ok = FileCopyUtils.copyFileFromUri(context, uri, destPath)
                    if (ok) {
                        newFiles.add(SendFileItem(destPath, textsData.kind, textsData.extras))
                    } else {
                        Logger2.log("MMChatInputFragment", "[copyFileFromUri] file copyFileFromUri failed!")
                    }
                }
            } else {
                newFiles.add(textsData)
            }
        }
        return newFiles
    }

    /**
     * copy and compress the given images to the session data folder
     */
    private fun copyAndCompressImages(
        context: Context,
        sessionDataPath: String,
        images: List<SendFileItem>,
        scale: Int
    ): List<SendFileItem> {
        val newImages = ArrayList<SendFileItem>()
        for (imgData in images) {
            val imagePath = imgData.path
            if (IntParser.isEmptyOrNull(imagePath)) {
                continue
            }
            if (imagePath!!.startsWith("content://")) {
                val uri = Uri.parse(imagePath)
                val mimeType = FileUtils.getMimeType(context, uri)
                if (!IntParser.isEmptyOrNull(mimeType)) {
                    // A video picked through the image list is copied as-is and stays in the image
                    // list; a failed copy is dropped without a log line.
                    if (mimeType!!.startsWith("video/")) {
                        val videoPath = FileUtils.generateFilePath(context, uri, sessionDataPath)
                        if (FileUtils.copyFileFromUri(context, uri, videoPath)) {
                            newImages.add(SendFileItem(videoPath, imgData.kind, imgData.extras))
                        }
                        continue
                    }
                }

                if (!IntParser.isEmptyOrNull(mimeType)) {
                    if ("image/gif" == mimeType) {
                        val destPath = AppUtil.createTempFile("pic", sessionDataPath, "gif")
                        val ok = FileUtils.copyFileFromUri(context, uri, destPath)
                        if (ok) {
                            newImages.add(SendFileItem(destPath, imgData.kind, imgData.extras))
                        } else {
                            Logger2.log( "MMChatInputFragment", "[copyAndCompressImagsFromUri] gif copyFileFromUri failed!")
                        }
                        continue
                    }

                }

                // Reached for any content URI that is neither video nor GIF, or whose MIME type
                // could not be read; a null destPath means compression failed.
                val destPath = ImageCompressUtils.compressImageFromUri(context, uri, "pic", sessionDataPath, scale)
                if (destPath != null) {
                    newImages.add(SendFileItem(destPath, imgData.kind, imgData.extras))
                } else {
                    Logger2.log( "MMChatInputFragment", "[copyAndCompressImagsFromUri] compressImageFromUri failed!")
                }
            } else {
                val mimeType = ImageUtils.getImageMimeType(imagePath)
                // giphy 图片保持原样发送
                if (imagePath.contains("giphy")) {
                    newImages.add(imgData)
                } else if ("image/gif" == mimeType) {
                    val destPath = AppUtil.createTempFile("pic", sessionDataPath, "gif")
                    val ok  = FileCopyUtils.copyFile(imagePath, destPath)
                    if (ok) {
                        newImages.add(SendFileItem(destPath, imgData.kind, imgData.extras))
                    } else {
                        Logger2.log( "MMChatInputFragment", "[copyAndCompressImagsFromUri] copyFile failed!")
                    }
                } else {
                    // Only image/png keeps a png extension; any other type, including an unknown
                    // one, is written as jpg, so a local photo.webp is compressed into a temp file
                    // with extension jpg.
                    var ext: String
                    if ("image/png" == mimeType) {
                        ext = "png"
                    } else {
                        ext = "jpg"
                    }
                    val destPath = AppUtil.createTempFile("pic", sessionDataPath, ext)
                    val ok =  ImageUtils.compressImage(imagePath, destPath, scale)
                    if (ok) {
                        newImages.add(SendFileItem(destPath, imgData.kind, imgData.extras))
                    } else {
                        Logger2.log( "MMChatInputFragment", "preprocessImages, compressImage failed!")
                    }
                }
            }
        }
        return newImages
    }

    /**
     * 创建文件信息
     */
    private fun createFileInfo(
        messageID: String?,
        path: String?,
        fileName: String?,
        fileSize: Long,
        isForward: Boolean
    ): SendFileInfo? {
        if (IntParser.isEmptyOrNull(messageID)) {
            return null
        }

        if (IntParser.isEmptyOrNull(path)) {
            return null
        }

        if (fileSize >= Int.MAX_VALUE) {
            return null
        }

        val context: Context = ZmBaseApplication.getContext() ?: return null

        val cFile = File(path!!)
        if (IntParser.isEmptyOrNull(fileName)) {
            return null
        }

        if (!cFile.exists() || !cFile.isFile) {
            return null
        }

        val renameFilePath = resolveFileName(path, fileName)
        // 视频文件生成预览缩略图
        var localUri: String = ""
        var imgWidth: Int = 0
        var imgHeight: Int = 0
        if (isForward) {
            val type = ZmMimeTypeUtils.getMimeTypeOfFile(renameFilePath)
            if (type != null && !IntParser.isEmptyOrNull(type.mimeType)) {
                val mimeType = type.mimeType!!
                if (mimeType.startsWith("video/")) {
                    // 大于规定的值不进行处理
                    if (File(renameFilePath).length() <= 30 * 1024 * 1024) {
                        // localUri keeps this temp path even if thumbnail creation then fails, in
                        // which case width and height stay 0.
                        localUri = FileUtils.createTempFile(context, "preview", null, "jpg")
                        if (VideoThumbnailUtils.createThumbnail(renameFilePath, localUri, 420, 320, 80)) {
                            val options = BitmapFactory.Options()
                            // inJustDecodeBounds reads only the JPEG's dimensions into options
                            // without allocating a bitmap.
                            options.inJustDecodeBounds = true
                            options.inSampleSize = 1
                            BitmapFactory.decodeFile(localUri, options)
                            imgWidth = options.outWidth
                            imgHeight = options.outHeight
                        }
                    }
                }
            }
        }

        val resolvedFileName = fileName ?: cFile.name
        return SendFileInfo(
            renameFilePath,
            resolvedFileName,
            fileSize,
            localUri,
            imgWidth,
            imgHeight,
            true
        )
    }

    /**
     * 重命名文件
     */
    private fun resolveFileName(filePath: String, fileName: String?): String {
        val resolvedName = fileName
        val file = File(filePath)
        if (IntParser.isEmptyOrNull(resolvedName)
            || !file.exists()
            || !file.isFile
        ) {
            return filePath
        }
        val oldName = file.name
        if (IntParser.isSameString(resolvedName, oldName)) {
            return filePath
        }
        val parentFile = file.parentFile
        var newPath = File(parentFile, resolvedName!!)
        if (newPath.exists()) {
            val newParentFile = newPath.parentFile
            val fullName = newPath.name
            var prefix = fullName
            var suffix = ""
            // indexOf finds the first dot, so for clip.tar.gz the prefix is clip and the suffix is
            // .tar.gz.
            var dotIndex = fullName.indexOf(".")
            if (dotIndex >= 0) {
                prefix = fullName.substring(0, dotIndex)
                suffix = fullName.substring(dotIndex)
            }

            // Counting starts at 2 and stops at the first free name: if clip.tar.gz and
            // clip(2).tar.gz both exist, the result is clip(3).tar.gz.
            var index = 2
            do {
                val nextName = String.format("%s(%d)%s", prefix, index, suffix)
                newPath = File(newParentFile, nextName)
                index++
            } while (newPath.exists())
        }

        file.renameTo(newPath)
        return newPath.absolutePath
    }
    // endregion

}
