/*
 * Copies content-resolver streams into app files and lays out the app's folder tree. Both copy
 * functions open an input stream and hand it to saveToFile with a path from a builder helper; any
 * thrown failure is logged and turned into a null result. getDataFolderPath chooses the root
 * folder. getStoragePath uses its internal variant to assign the shared directory variables and
 * then tries to create each subfolder.
 */
@file:JvmName("AndroidFileUtilsKt")

package com.gd.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import java.io.File

/**
 * Returns null if uri is null, the stream can't be opened or saving throws; otherwise returns the
 * saved file's absolute path, built from "Image" and "jpg".
 */
fun saveImageFromUri(resolver: ContentResolver, uri: Uri?): String? {
    return uri?.let {
        resolver.openInputStream(it)?.runCatching {
            saveToFile(
                buildTimestampedDecryptedFilePath("Image", "jpg")
            )
        }?.onFailure { it.logException(::FileUtils) }?.getOrNull()
    }?.absolutePath
}

fun copyUriToFile(resolver: ContentResolver, uri: Uri): File? {
    // Reads the display name from the first row; a missing column or empty cursor gives null, and
    // then no stream is opened at all.
    val outFileName = resolver.query(uri, null, null, null, null)?.use { cursor ->
        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).let {
            if (it >= 0 && cursor.moveToFirst()) cursor.getString(it) else null
        }
    }
    return if (outFileName != null) {
        resolver.openInputStream(uri)?.runCatching {
            // Splits the display name, so "report.pdf" becomes base "report" and extension "pdf".
            saveToFile(
                buildDecryptedFilePath(
                    File(outFileName).nameWithoutExtension,
                    File(outFileName).extension
                )
            )
        }?.onFailure { it.logException(::FileUtils) }?.getOrNull()
    } else null
}

/**
 * Returns the root data folder: the app's external data folder if it exists,
 * otherwise the internal "gd_data" folder.
 */
fun getDataFolderPath(context: Context, useFilesDir: Boolean): String {
    return when (useFilesDir) {
        true -> context.filesDir.absolutePath + "/gd_data"
        false -> {
            var path = context.externalCacheDir?.parentFile?.absolutePath
            if (!path.isNullOrBlank() && File(path).exists()) return path
            // A non-blank EXTERNAL_STORAGE variable wins; otherwise the platform's external
            // storage directory is used.
            val externalStorage = System.getenv("EXTERNAL_STORAGE")?.takeIf { it.isNotBlank() }
                ?: Environment.getExternalStorageDirectory().path
            if (!externalStorage.isNullOrBlank()) {
                path = externalStorage + "/Android/data/com.example.android.app.messenger"
            }
            // If failed to make external folder, use internal folder.
            if (!path.isNullOrBlank() && File(path).exists()) path
            else context.filesDir.absolutePath + "/gd_data"
        }
    }
}

fun getStoragePath(context: Context) {
    // Always uses the internal root, so attachments end up at
    // <filesDir>/gd_data/files/attachments.
    tempDirectory = getDataFolderPath(context, true)
    attachmentDirectory =
        tempDirectory + "/files/attachments"
    filesDirectory =
        tempDirectory + "/files"
    cacheDirectory =
        tempDirectory + "/files/form_templates"
    decryptDirectory =
        tempDirectory + "/files/temp"
    caseAttachmentDirectory =
        tempDirectory + "/files/case"
    logDirectory =
        tempDirectory + "/logs"
    // Each failure is only logged and setup carries on, so the remaining folders are still
    // attempted.
    if (!createDirectory(attachmentDirectory))
        logInfo(::AndroidFileUtils, "Failed to create attachment directory.", null)
    if (!createDirectory(cacheDirectory)) logInfo(::AndroidFileUtils, "Failed to create form templates directory.", null)
    if (!createDirectory(decryptDirectory)) logInfo(::AndroidFileUtils, "Failed to create temp directory.", null)
    if (!createDirectory(caseAttachmentDirectory))
        logInfo(::AndroidFileUtils, "Failed to create case attachment directory.", null)
    if (!createDirectory(logDirectory)) logInfo(::AndroidFileUtils, "Failed to create log directory", null)
}
