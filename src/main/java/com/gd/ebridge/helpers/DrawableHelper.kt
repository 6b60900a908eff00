/*
 * Tints a drawable: set sourceDrawable and tintColor, call applyTint, then read getTintedDrawable.
 * Calling either method out of order throws NullPointerException.
 */
package com.gd.ebridge.helpers

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

class DrawableHelper(val context: Context) {
    var sourceDrawable: Drawable? = null
    var tintColor: Int = 0
    private var tintedDrawable: Drawable? = null

    fun getTintedDrawable(): Drawable {
        return tintedDrawable ?: throw NullPointerException("Call tint() before getting the drawable")
    }

    fun applyTint() {
        val unwrappedDrawable = sourceDrawable ?: throw NullPointerException("Add drawable withDrawable()")
        // mutate() gives the drawable its own state, so the tint does not change other drawables
        // that share it.
        val wrappedDrawable = unwrappedDrawable.mutate()
        tintedDrawable = wrappedDrawable
        DrawableCompat.setTint(wrappedDrawable, tintColor)
        // SRC_IN keeps the drawable's alpha shape and fills it with the tint color.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
    }
}
