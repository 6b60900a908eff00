@file:JvmName("FileUtilsKt")

package com.gd.utils

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * These paths start empty and must be assigned before any builder below uses them, since they are
 * joined into paths as they stand.
 */
var cacheDirectory = ""
var exportDirectory = ""
var tempDirectory = ""
var attachmentDirectory = ""
var decryptDirectory = ""
var logDirectory = ""
var filesDirectory = ""
var caseAttachmentDirectory = ""

/**
 * Get Attachment File path
 * @param fileId - id of the folder that holds the attachment
 * @param fileName - Name of the attachment present in the file system (encrypted file)
 * @return path of the attachment, or null if it does not exist.
 */
fun findCaseAttachment(fileId: Int?, fileName: String?): String? {
    if (fileId != null && fileId != 0 && !fileName.isNullOrBlank()) {
        // This call also creates the fileId directory, even when the attachment itself is absent.
        val filePath = buildAttachmentPath(fileId, fileName)
        if (File(filePath).exists()) {
            return filePath
        }
        return null
    }
    return null
}

fun String.copyTo(newPath: String): Boolean {
    return Result.runCatching {
        // The whole source is read into memory before writing. Any failure is logged and gives
        // false, and both streams are closed by use.
        SentryFileInputStream.Factory.create(FileInputStream(this@copyTo), this@copyTo).use { inputStream ->
            SentryFileOutputStream.Factory.create(FileOutputStream(newPath), newPath).use { outputStream ->
                outputStream.write(inputStream.readBytes())
                outputStream.flush()
            }
        }
        true
    }.getOrLogError { "Failed to copy file: ${this@copyTo}" }.getOrElse { false }
}

fun createDirectory(path: String): Boolean {
    val file = File(path)
    // Returns true when anything already exists at path, directory or not.
    return file.exists() || file.mkdirs()
}

fun clearDirectory(path: String?, includeRootDirectory: Boolean = false) {
    if (path.isNullOrBlank()) {
        return
    }
    val file = File(path)
    if (file.exists() && file.isDirectory) {
        if (includeRootDirectory) {
            file.deleteRecursively()
        } else {
            // The root is kept. listFiles is null for an unreadable directory, which leaves it
            // untouched.
            file.listFiles()?.forEach { if (it.isDirectory) it.deleteRecursively() else it.delete() }
        }
    }
}

fun deleteDirectory(path: String, deleteRoot: Boolean = true) {
    if (path.isBlank()) {
        return
    }
    deleteDirectory(File(path), deleteRoot)
}

private fun deleteDirectory(path: File, deleteRoot: Boolean = true) {
    if (path.exists() && path.isDirectory) {
        // Nested calls use the default, so deleteRoot applies only to the top level.
        path.listFiles()?.forEach { deleteDirectory(it) }
        if (deleteRoot) {
            path.delete()
        }
    }
}

private fun deleteIfExpired(file: File, days: Int) {
    Result.runCatching {
        // Directories and names starting with "fileRequest" are never deleted here.
        if (!file.isFile || !file.exists() || file.name.startsWith("fileRequest")) {
            return@runCatching
        }
        // -1 means delete regardless of age, which is how deleteFile uses it.
        if (days == -1) {
            file.delete()
        } else {
            // Only txt and log files are aged. Every other extension is deleted whatever its age.
            val allowedExtension = """txt|log""".toRegex()
            if (file.extension.matches(allowedExtension)) {
                val currentDate = Date()
                val diffInTime = currentDate.time - file.lastModified()
                // 86,400,000 ms per day. Float keeps fractions: with days=7, a file 7.5 days old
                // is deleted, one exactly 7.0 days old is kept.
                val diffInDays = diffInTime.toFloat() / (1000 * 60 * 60 * 24)
                if (diffInDays > days) {
                    file.delete()
                }
            } else {
                file.delete()
            }
        }
    }
    // no need to log, errors if any
}

fun deleteFile(filePath: String?) {
    if (!filePath.isNullOrBlank()) {
        deleteIfExpired(File(filePath), -1)
    }
}

fun cleanExpiredFiles(days: Int, path: String?, deleteAsRelatedFiles: Boolean) {
    Result.runCatching {
        if (path.isNullOrBlank()) {
            return@runCatching
        }
        val file = File(path)
        if (file.exists() && file.isDirectory) {
            // Directories pass through deleteIfExpired untouched and are only entered when
            // deleteAsRelatedFiles is set. They themselves are never removed.
            file.listFiles()?.forEach {
                deleteIfExpired(it, days)
                if (it.isDirectory && deleteAsRelatedFiles) {
                    cleanExpiredFiles(days, it.absolutePath, deleteAsRelatedFiles)
                }
            }
        }
    }
    // no need to log, errors if any
}

fun buildAttachmentPath(fileId: Int, fileName: String): String {
    // Every "enc_" is removed, then one is prefixed, so "a.pdf" and "enc_a.pdf" both map to
    // "enc_a.pdf".
    val baseFileName = fileName.replace("enc_", "")
    val encryptedFilename = "enc_$baseFileName"
    val fileIdDirectory = "$attachmentDirectory/$fileId/"
    createDirectory(fileIdDirectory)
    return "$fileIdDirectory$encryptedFilename"
}

/**
 * With no '/', lastIndexOf gives -1 and the whole string is returned.
 */
fun getFileNameFromPath(strPath: String): String = strPath.substring(strPath.lastIndexOf('/') + 1)

fun getOriginalFileName(filePath: String): String {
    // Removes both prefixes wherever they occur in the name, not only at the start.
    return getFileNameFromPath(filePath).replace("enc_", "").replace("dec_", "")
}

/**
 * Creates a directory that stores the decrypted (temp) file.
 * @param title - Name of directory under which decrypted file ought to be stored
 * in cases of decrypted file being stored for viewing or sharing.
 * In places where decrypted file is stored temporarily before it is re-encrypted and saved,
 * the title could be null.
 * @return Returns the path to the newly created directory.
 */
fun createDecryptDirectory(title: String? = null): String {
    val currentSystemTime = getDateTimeString(
        format = "yyyy-MM-dd_HH-mm-ss", date = Date(), timeZone = systemTimeZone
    )
    val folderTitle = title ?: currentSystemTime
    val dateString = "dec_$folderTitle"
    // The UUID keeps directories distinct when the same title is used twice within one second.
    val directory = "${decryptDirectory}/${dateString}- {${UUID.randomUUID()}}/"
    createDirectory(directory)
    return directory
}

/**
 * Builds the path of a decrypted file with the name of the original file and
 * the provided extension, inside a newly created decrypt directory.
 *
 * @param originalFileName - The name of the original encrypted file.
 * @param extension - The extension of the decrypted file.
 *
 * @return The path to the decrypted file.
 */
fun buildDecryptedFilePath(originalFileName: String, extension: String): String {
    // Only the last extension is dropped: "r.tar.gz" with "gz" gives "r.tar.gz".
    val baseFileName = File(originalFileName).nameWithoutExtension
    val decryptedFileDirectory = createDecryptDirectory(baseFileName)
    // Construct the decrypted file name using the original file name
    val decryptedFileName: String =
        "$baseFileName.${extension.lowercase(Locale.getDefault())}"
    val decryptedFilePath: String = "$decryptedFileDirectory$decryptedFileName"
    return decryptedFilePath
}

fun buildTimestampedDecryptedFilePath(originalFileName: String, extension: String): String {
    val currentSystemTime = getDateTimeString(
        format = "yyyy-MM-dd_HH-mm-ss", date = Date(), timeZone = systemTimeZone
    )
    // If parsing throws, the current Date is used instead.
    val systemDate = Result.runCatching {
        parseDateTime(currentSystemTime)
    }.getOrNull()
    val formattedDate = getDateTimeString(
        format = "yyyy-MM-dd_HH-mm-ss", date = systemDate ?: Date(), timeZone = systemTimeZone
    )
    // The full original name, extension included, is kept, e.g. "a.pdf_<time>.pdf".
    val namePrefixed: String = "${originalFileName}_$formattedDate"
    val decryptedFileDirectory = createDecryptDirectory(namePrefixed)
    val decryptedFileName: String =
        "$namePrefixed.${extension.lowercase(Locale.getDefault())}"
    val decryptedFilePath: String = "$decryptedFileDirectory$decryptedFileName"
    return decryptedFilePath
}

fun removeCaseAttachment(fileId: Int?) {
    Result.runCatching {
        val caseFolderDirectory = "${attachmentDirectory}/$fileId"
        clearDirectory(caseFolderDirectory, true)
    }.getOrLogError { "Failed to delete case attachment fileId: $fileId" }
}

private inline fun <T> Result<T>.getOrLogError(message: () -> String): Result<T> =
    onFailure { logError(FileUtils::class.java, message(), it) }

fun InputStream.saveToFile(fileFullPath: String?): File? {
    if (fileFullPath.isNullOrBlank()) {
        return null
    }
    val file = File(fileFullPath)
    // Returns null when the file already exists, so nothing is overwritten.
    if (!file.createNewFile()) {
        return null
    }
    // The stream is read fully but not closed here; the caller owns it.
    val inputStreamBytes = readBytes()
    SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use {
        it.write(inputStreamBytes)
    }
    return file
}

/**
 * Save file to the attachment Directory
 *
 * @param tempPath Temp path of the file
 * @param filename Name to be saved
 */
fun saveCaseAttachment(tempPath: File, fileId: Int?, filename: String?): String? {
    return Result.runCatching {
        if (fileId == null || filename == null || !tempPath.exists()) {
            return@runCatching null
        }
        val attachmentPath = buildAttachmentPath(fileId, filename)
        val target = File(attachmentPath)
        // Overwrites any existing attachment of the same name.
        tempPath.copyTo(target, true)
        return@runCatching attachmentPath
    }.getOrLogError { "Failed to save case attachment" }
        .getOrNull()
}
