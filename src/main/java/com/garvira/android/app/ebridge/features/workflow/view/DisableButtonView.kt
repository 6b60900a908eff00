/*
 * Greys out the given view with the app's gray color and clears its enabled flag, so it looks
 * inactive and ignores input.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.garvira.android.app.ebridge.R

fun disableButtonView(context: Context, buttonView: View) {
    val disableBgColor = ContextCompat.getColor(context, R.color.gray)
    buttonView.setBackgroundColor(disableBgColor)
    buttonView.isEnabled = false
}
