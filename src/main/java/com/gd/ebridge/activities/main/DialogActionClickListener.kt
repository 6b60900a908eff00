package com.gd.ebridge.activities.main

import android.content.DialogInterface

/**
 * One dialog click listener shared by many dialogs. pos picks what happens to the dialog; any
 * other pos does nothing.
 */
@Suppress("unused")
class DialogActionClickListener(private val pos: Int) : DialogInterface.OnClickListener {
    override fun onClick(beingClickedDialog: DialogInterface, which: Int) {
        when (pos) {
            // Codes 9, 2 and 3 only dismiss the dialog.
            9 -> {
                beingClickedDialog.dismiss()
            }
            2 -> {
                beingClickedDialog.dismiss()
            }
            3 -> {
                beingClickedDialog.dismiss()
            }
            // Codes 0, 1 and 4 to 7 take no action here.
            0 -> {
            }
            1 -> {
            }
            8 -> {
                // cancel() rather than dismiss(), so the dialog's cancel listener also runs.
                beingClickedDialog.cancel()
            }
            4, 5, 6, 7 -> {
            }
        }
    }
}
