/*
 * Shows an action-button image by key. The interpreter key gets a fixed image. For other keys it
 * uses a stored file whose name without extension matches the key, or downloads one if none
 * matches, then decodes it and sets it on the main thread.
 */
package com.gd.ebridge.activities.main

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.gd.ebridge.helpers.GdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun loadImageIntoView(imageKey: String, activity: MainActivity, imageView: ImageView) {
    if (imageKey == "Interpreter") {
        withContext(Dispatchers.Main) {
            setInterpreterImage(imageView)
        }
        return
    }

    // A null context or listing finds no match, so the code falls back to the download.
    val imagesDir: File? = activity.applicationContext?.getDir("ActionButtonImages", Context.MODE_PRIVATE)
    val existingImageLocation = imagesDir?.listFiles()
        ?.firstOrNull { file -> imageKey == GdUtils.removeFileExtension(file) }
        ?.absolutePath

    // A failed download leaves the location empty and the view unchanged
    val imageLocation: String? = existingImageLocation
        ?: runCatching {
            activity.dataManager.downloadActionButtonImage(imageKey, activity.ebridgeHelperLazy.value)
        }.getOrNull()

    // A file that cannot be decoded gives null, so the view stays unchanged.
    imageLocation?.let { imagePath ->
        BitmapFactory.decodeFile(imagePath)?.let { bitmap ->
            setBitmapIntoView(imageView, bitmap)
        }
    }
}
