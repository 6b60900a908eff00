/*
 * Device and file utilities: screen size lookup, a foreground check over the running processes,
 * and a suspend zip routine. zip gathers every file path it can list under the given files or
 * folders through collectFilePaths. It then streams each file into one archive on the IO
 * dispatcher through Sentry-instrumented streams. Failures are logged through logFailure rather
 * than thrown, both for the archive as a whole and for each file.
 */
@file:JvmName("UtilExtensionsKt")

package com.gd.utils.extension

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

import com.gd.utils.logFailure
import com.gd.utils.logInfo

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null when the window service is not a WindowManager; otherwise the size in pixels,
 * including system bars.
 */
@Suppress("DEPRECATION")
fun Context.getScreenSize(): Point? {
    val point = Point()
    val manager =
        getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null

    // From API R the current window bounds are read; older versions fall back to the deprecated
    // Display.getRealSize.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = manager.currentWindowMetrics.bounds

        point.set(bounds.width(), bounds.height())
    } else {
        manager.defaultDisplay.getRealSize(point)
    }

    return point
}

/**
 * A null process list is treated as background.
 */
fun isAppOnForeground(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses = activityManager.runningAppProcesses
    if (appProcesses == null) {
        return false
    }
    val packageName = context.packageName
    for (appProcess in appProcesses) {
        // Both conditions must hold, so a secondary process named like "pkg:remote" or a
        // non-foreground importance does not count.
        if (appProcess.importance ==
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
            appProcess.processName == packageName
        ) {
            logInfo((::UtilExtensions).javaClass, "Application is in foreground", null)
            return true
        }
    }
    logInfo((::UtilExtensions).javaClass, "Application is in background", null)
    return false
}

/**
 * A plain file is always added. Non-empty child files are added directly, while empty child files
 * and directories go through recursion, where an empty file is still added by the isFile branch.
 * If listFiles returns null, as for an unreadable directory, nothing is added.
 */
private fun collectFilePaths(file: File, fileList: ArrayList<String>) {
    if (file.isFile) {
        fileList.add(file.absolutePath)
    } else {
        file.listFiles()?.forEach { childFile ->
            if (childFile.isFile && childFile.length() > 0) {
                fileList.add(childFile.absolutePath)
            } else {
                collectFilePaths(childFile, fileList)
            }
        }
    }
}

// Writes all files found under srcFiles into zipFile; a file that fails is logged and skipped.
suspend fun zip(zipFile: File, srcFiles: List<File>) {
    // All file and stream work runs off the caller's thread on Dispatchers.IO.
    withContext(Dispatchers.IO) {
        // If the archive cannot be created or opened, the error is logged and zip returns normally
        // without throwing.
        runCatching {
            zipFile.parentFile?.mkdirs()
            // Passing false to FileOutputStream truncates any existing archive instead of
            // appending to it.
            zipFile.createNewFile()
            ZipOutputStream(
                BufferedOutputStream(
                    SentryFileOutputStream.Factory.create(
                        FileOutputStream(zipFile, false),
                        zipFile,
                        false,
                    ),
                ),
            ).use { out ->
                val filesList = ArrayList<String>()
                srcFiles.forEach { file -> collectFilePaths(file, filesList) }

                filesList.forEach { path ->
                    runCatching {
                        // Only the text up to the first slash is dropped; for an absolute path
                        // such as "/data/x/a.txt" indexOf is 0, so the entry is named
                        // "data/x/a.txt".
                        val relativePath = path.substring(path.indexOf("/") + 1)
                        val entry = ZipEntry(relativePath)
                        // putNextEntry closes the previous entry, and a repeated name throws
                        // ZipException, which the inner runCatching logs before the file is
                        // skipped.
                        out.putNextEntry(entry)

                        // A read failure after putNextEntry leaves a partly written entry in the
                        // archive.
                        SentryFileInputStream.Factory
                            .create(FileInputStream(path), path)
                            .buffered(8192)
                            .use { origin ->
                                val buffer = ByteArray(8192)
                                var read: Int
                                // Copies in 8192-byte chunks until read returns -1 at end of
                                // stream.
                                while (origin.read(buffer, 0, buffer.size).also { read = it } != -1) {
                                    out.write(buffer, 0, read)
                                }
                            }
                    }.logFailure(javaClass)
                }
            }
        }.logFailure(javaClass)
    }
}
