/*
 * Passes the tapped list position to the callback and then dismisses the dialog, so the callback
 * runs while the dialog is still showing.
 */
package com.gd.ebridge.helpers

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog

class CallbackItemClickListener(private val callback: (Int) -> Unit, private val dialog: AlertDialog) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        callback.invoke(position)
        dialog.dismiss()
    }
}
