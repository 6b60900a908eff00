/*
 * Switches to the main dispatcher before setting the bitmap, so callers on background dispatchers
 * can use it.
 */
package com.gd.ebridge.activities.main

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setBitmapIntoView(imageView: ImageView, bitmap: Bitmap) {
    withContext(Dispatchers.Main) {
        imageView.setImageBitmap(bitmap)
    }
}
