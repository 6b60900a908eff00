package com.gd.ebridge.activities.main

import android.content.DialogInterface

/**
 * One dialog click listener shared by many dialogs. kind picks what happens to the dialog; any
 * other kind does nothing.
 */
@Suppress("unused")
class DialogActionClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Codes 9, 2 and 3 only dismiss the dialog.
            9 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            // Codes 0, 1 and 4 to 7 take no action here.
            0 -> {
            }
            1 -> {
            }
            8 -> {
                // cancel() rather than dismiss(), so the dialog's cancel listener also runs.
                dialog.cancel()
            }
            4, 5, 6, 7 -> {
            }
        }
    }
}
