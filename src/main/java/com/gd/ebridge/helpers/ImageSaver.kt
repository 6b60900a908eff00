/*
 * Builds a File inside an app-private directory from Context.getDir. Set directoryName and
 * fileName before reading imageFile, which reads them again on each access.
 */
package com.gd.ebridge.helpers

import android.content.Context
import android.util.Log
import java.io.File

class ImageSaver(private val context: Context) {

    companion object

    var directoryName: String = "ActionButtonImages"
    var fileName: String = "image.png"

    val imageFile: File
        get() {
            val actionButtonImages = context.getDir(directoryName, Context.MODE_PRIVATE)
            // If the directory is missing and mkdirs fails, the error is only logged and the File
            // is still returned.
            if (!actionButtonImages.exists()) {
                if (!actionButtonImages.mkdirs()) {
                    Log.e("ImageSaver", "Error creating directory $actionButtonImages")
                }
            }
            return File(actionButtonImages, fileName)
        }
}
