/*
 * Handles a presenter dialog button: kind 0 turns off tracking on the draft and then sends it, and
 * any other kind posts MainActionRunnable(presenter, 0) to the main thread.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

class MainPresenterClickListener(
    val presenter: MainPresenter,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                presenter.draftMsg.isTracking = false
                presenter.sendDraftMessage(null)
            }
            else -> Handler(Looper.getMainLooper()).post(MainActionRunnable(presenter, 0))
        }
    }

}
