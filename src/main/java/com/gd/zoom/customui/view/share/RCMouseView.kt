package com.gd.zoom.customui.view.share

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The pointer drawn over a shared screen while it is remote controlled.
 */
class RCMouseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
