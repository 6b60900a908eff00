package com.gd.ebridge.helpers

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.gd.model.entity.Attachment
import com.gd.utils.cacheDirectory
import com.gd.utils.createDecryptDirectory
import com.gd.utils.createDirectory
import com.gd.utils.deleteDirectory
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteFile
import com.gd.utils.decryptFileContent
import com.gd.utils.decryptValue
import com.gd.utils.encryptFileContent
import com.gd.utils.encryptValue
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import com.garvira.android.app.eNetMessenger.R
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Holds no state, so one instance is shared by every view it is set on.
 */
object GdUtils {

    val removePaste: ActionMode.Callback = object : ActionMode.Callback {
        // Removes the cut and paste entries so selected text can be copied but not changed.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.removeItem(android.R.id.cut)
            menu.removeItem(android.R.id.paste)
            menu.removeItem(android.R.id.pasteAsPlainText)
            return true
        }

        // False leaves the remaining items, such as copy, to the default handling.
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        // Returning true lets the mode start, so the trimmed menu still appears.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }

    /**
     * Decrypt [encrypted] text value.
     *
     * @return Decrypted text value. If the [encrypted] text cannot be decrypted, it will return [encrypted] text.
     */
    @JvmStatic
    fun decryptText(encrypted: String?): String {
        // Null gives an empty string, as does a null result from decryptValue. If decryption
        // throws, the input is returned unchanged, so text that was never encrypted passes
        // through.
        return if (encrypted == null) {
            ""
        } else {
            try {
                decryptValue(encrypted) ?: ""
            } catch (e: Exception) {
                logDebug(GdUtils::class.java, null, e)
                encrypted
            }
        }
    }

    @JvmStatic
    fun encryptText(text: String?): String {
        // Same contract as decryptText: null gives an empty string, and if encryptValue throws the
        // input is returned as given.
        return if (text == null) {
            ""
        } else {
            try {
                encryptValue(text) ?: ""
            } catch (e: Exception) {
                logDebug(GdUtils::class.java, null, e)
                text
            }
        }
    }

    @JvmStatic
    fun decryptFile(encryptedFilePath: String?): String? {
        if (encryptedFilePath == null) {
            return null
        }

        // Both parts split on the last '/'. parentName keeps that slash, so newFilePath rebuilds
        // the input path. A path with no '/' gives an empty parentName.
        val fileName = encryptedFilePath.substring(encryptedFilePath.lastIndexOf('/') + 1)
        val parentName = encryptedFilePath.substring(0, encryptedFilePath.lastIndexOf('/') + 1)
        val newFilePath = parentName + fileName
        // The output gets a dec_ prefix in the directory from createDecryptDirectory, e.g. a.pdf
        // becomes dec_a.pdf. Null is returned when the source is missing or decryption fails.
        val decryptedFilePath = createDecryptDirectory(fileName) + "dec_" + fileName

        if (!File(encryptedFilePath).exists()) {
            logInfo(GdUtils::class.java, "File does not exist.", null)
            return null
        }

        return if (decryptFileContent(newFilePath, decryptedFilePath)) decryptedFilePath else null
    }

    @JvmStatic
    fun showInfoDialog(context: Context, title: String, message: String?) {
        // If the dialog has no window, nothing is shown.
        val dialog = Dialog(context)
        if (dialog.window == null) {
            return
        }

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.setContentView(R.layout.vitals_dialog_view)
        dialog.setTitle(title)
        val textViewTitle = dialog.findViewById<TextView>(R.id.textViewTitle)!!
        val textViewAlertMessage = dialog.findViewById<TextView>(R.id.textViewAlertMessage)!!
        textViewTitle.text = title
        textViewAlertMessage.text = message
        dialog.findViewById<Button>(R.id.btnOk)!!
            .setOnClickListener { dialog.dismiss() }
        dialog.show()
        // Applied after show() so the full-width, wrap-height size takes effect on the shown
        // window.
        dialog.window!!.attributes = layoutParams
    }

    @JvmStatic
    fun dpToPx(dp: Int, resources: Resources): Int {
        // Scales by the logical density over the 160 dpi baseline and rounds, e.g. 10 dp at a
        // densityDpi of 320 gives 20 px.
        return (dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    /**
     * Creates an encrypted copy of [originalFilePath].
     * If [originalFilePath] comes from encrypted files directory,
     * no copy will be created.
     *
     * @param [attachmentType] Type of [Attachment].
     * @param [originalFilePath] Original file path.
     * @param [fromEncryptDirectory] True if file comes from encrypted files directory.
     * @return Encrypted [Attachment] instance.
     */
    @JvmStatic
    fun createEncryptedAttachment(
        attachmentType: Int,
        originalFilePath: String,
        fromEncryptDirectory: Boolean
    ): Attachment {
        var temporaryCacheFile = originalFilePath

        // A file from outside the encrypted directory is first copied to a plain temporary file,
        // and encryption reads from that copy.
        if (!fromEncryptDirectory) {
            /*
             * Build temporary file path in decrypted files directory.
             */
            val fileName = originalFilePath.substringAfterLast('/')
            val decryptedDirPathToCreate = createDecryptDirectory(fileName)
            val temporaryFilePath = decryptedDirPathToCreate + fileName

            /*
             * Copy original file to decrypted file path before
             * encrypting it.
             */
            try {
                // A failed copy is only logged, and the flow continues with the temporary path. No
                // copy is written if createNewFile reports the file already exists.
                SentryFileInputStream.Factory.create(FileInputStream(originalFilePath), originalFilePath)
                    .use { inputStream ->
                        if (File(temporaryFilePath).createNewFile()) {
                            SentryFileOutputStream.Factory.create(
                                FileOutputStream(temporaryFilePath, false), temporaryFilePath, false
                            ).use { outputStream ->
                                val byteArr = ByteArray(8192)
                                var len: Int
                                // read() returns -1 at end of stream, which ends the loop.
                                while (inputStream.read(byteArr).also { len = it } > 0) {
                                    outputStream.write(byteArr, 0, len)
                                }

                                outputStream.flush()
                            }
                        }
                    }
            } catch (e: Exception) {
                logError(GdUtils::class.java, "Failed to copy file", e)
                logTraceWithDefaults(GdUtils::class.java, null, e)
            }

            temporaryCacheFile = temporaryFilePath
        }

        // path starts at the plain file and is replaced when encryption or renaming succeeds, or by
        // the original path for a copied file when both fail.
        val attachment = Attachment()
        attachment.type = attachmentType
        attachment.path = temporaryCacheFile

        try {
            // Existing enc_ and dec_ markers are stripped so the prefix is not doubled, e.g.
            // dec_a.pdf becomes enc_a.pdf. The markers are removed anywhere in the name.
            val fileName = temporaryCacheFile.substringAfterLast('/')
                .replace("enc_", "")
                .replace("dec_", "")

            // Each call gets its own dated directory with a random UUID, so equal file names never
            // collide.
            val encryptedFileAbsolutePath = createUniqueDirPath("enc_$fileName") + "enc_$fileName"

            if (encryptFileContent(temporaryCacheFile, encryptedFileAbsolutePath)) {
                logDebug(
                    GdUtils::class.java, "Encrypted file: $temporaryCacheFile to: $encryptedFileAbsolutePath", null
                )

                // Set encrypted file path to attachment
                attachment.path = encryptedFileAbsolutePath

                // Remove decrypted file
                deleteFile(temporaryCacheFile)
            } else {
                // If the encryption fails we still should keep the user file,
                // but rename the file path with proper encrypted filename
                logErrorWithDefaults(GdUtils::class.java, "Failed to encrypt file.", null)
                val renamedTargetFile = File(encryptedFileAbsolutePath)
                val chosenFile = File(temporaryCacheFile)

                // renameTo returns false rather than throwing. The attachment then keeps the
                // temporary path, or the original path for a copied file (below).
                if (chosenFile.renameTo(renamedTargetFile)) {
                    logDebug(
                        GdUtils::class.java, "Rename $temporaryCacheFile file to $encryptedFileAbsolutePath", null
                    )
                    attachment.path = renamedTargetFile.absolutePath
                    deleteFile(temporaryCacheFile)
                } else {
                    logErrorWithDefaults(
                        GdUtils::class.java, "Failed to rename original file to unique file path. " +
                                "originalFilePath: $temporaryCacheFile", null
                    )
                }
            }
        } catch (e: Exception) {
            logErrorWithDefaults(GdUtils::class.java, "Failed to encrypt or delete decrypted file.", null)
            logTraceWithDefaults(GdUtils::class.java, null, e)
        }

        // The temporary copy is deleted with the cache below, so a copied file keeps its original.
        if (!fromEncryptDirectory && attachment.path == temporaryCacheFile) attachment.path = originalFilePath

        // Clear decrypted files cache
        deleteDirectory(decryptDirectory, true)

        return attachment
    }

    /**
     * Get file name and remove file extension.
     *
     * @param filePath Attachment [File].
     */
    @JvmStatic
    fun removeFileExtension(filePath: File): String {
        // A leading dot (.nomedia) or a trailing dot (name.) leaves the name unchanged. Otherwise
        // only the last extension is dropped, e.g. a.tar.gz gives a.tar.
        var fileName = filePath.name
        val dotIndex = fileName.lastIndexOf('.')
        if (dotIndex > 0 && dotIndex < fileName.length - 1) {
            fileName = fileName.substring(0, dotIndex)
        }
        return fileName
    }

    /**
     * Build date code in format `GD[Day][Month][Day]`.
     *
     * @return Date code in format `GD[Day][Month][Day]`.
     */
    @JvmStatic
    fun buildDateCode(): String {
        // Day tens digit, month number, day units digit. For example, 25 March gives GD235 and 5
        // November gives GD0115, so the length varies with the month.
        val calendar = Calendar.getInstance()
        val dateStamp = StringBuilder()
        dateStamp.append("GD")
        dateStamp.append(calendar[Calendar.DAY_OF_MONTH] / 10)
        dateStamp.append(calendar[Calendar.MONTH] + 1)
        dateStamp.append(calendar[Calendar.DAY_OF_MONTH] % 10)

        return dateStamp.toString()
    }

    /**
     * Create dir path by a [strFileName].
     *
     * @param strFileName Filename.
     * @return Directory path.
     */
    @JvmStatic
    fun createUniqueDirPath(strFileName: String): String {
        // Example: /2023/01 (Jan)/01 (Mon)/
        val dateStampFormat = SimpleDateFormat(
            "/yyyy/MM (MMM)/dd (EEE)/", Locale.getDefault()
        ).format(Date())

        // The returned path ends with '/', so callers append the file name. The directory exists
        // before returning. Month and weekday names follow the device locale.
        return (cacheDirectory + dateStampFormat + strFileName + " - {${UUID.randomUUID()}}/")
            .also { uniqueEncryptedFilepath ->
                createDirectory(uniqueEncryptedFilepath)
            }
    }

    /**
     * Remove the attachment placeholders from [body] and strip blank spaces.
     *
     * @param body Text with attachment placeholders.
     */
    @JvmStatic
    fun stripAttachmentPlaceholders(body: String): String {
        // Neither placeholder contains the other, so the order of the two replacements does not
        // matter. trim runs last to drop the spaces they leave at the ends.
        return body.replace("<<See attached file>>", "")
            .replace("<<See attached file(s)>>", "").trim()
    }

    /**
     * Formats millis (e.g. `100000` ms, `100 sec`) to time string (HH:mm:ss).
     *
     * @param millis Millis time.
     * @return Formatted time string.
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        // For example, 3,725,000 ms gives 3725 s, shown as 1:02:05. Under an hour there is no hour
        // field, so 100,000 ms gives 01:40.
        val totalSeconds = millis.toInt() / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        val formatted = if (hours > 0) formatter.format("%d:%02d:%02d", hours, minutes, seconds)
            .toString() else formatter.format(
            "%02d:%02d", minutes, seconds
        ).toString()
        formatter.close()
        return formatted
    }
}
