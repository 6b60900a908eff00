package com.gd.zoom.customui.view.share

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The transparent surface over a shared screen that takes the touches of a remote controller.
 */
class RCFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
