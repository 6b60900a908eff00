/*
 * A long press clears pending attachments and opens a new form, returning true to consume the
 * event.
 */
package com.gd.ebridge.activities.main

import android.view.View

class MainLongClickListener(
    val activity: MainActivity
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        activity.clearAttachments()
        activity.openForm(null, true, true)
        return true
    }
}
