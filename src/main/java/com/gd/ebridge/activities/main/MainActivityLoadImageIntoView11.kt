/*
 * Sets the interpreter drawable on the given image view.
 */
package com.gd.ebridge.activities.main

import android.widget.ImageView
import com.garvira.android.app.eNetMessenger.R

internal fun setInterpreterImage(imageView: ImageView) {
    imageView.setImageResource(R.drawable.ic_interpreter)
}
