/*
 * Routes a click on a leave-alert dialog button to that dialog's matching callback, chosen by the
 * fixed action value given at construction.
 */
package app.dialog

import android.view.View
import com.gd.utils.logInfo
import com.gd.zoom.customui.view.dialog.LeaveAlertDialog

// action 0 handles the "End Call" button, any other value the "Leave Call" button
class LeaveAlertClickListener(val dialog: LeaveAlertDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 ->{
                logInfo(LeaveAlertDialog::class.java, "End Call clicked.", null)
                // If the dialog has no callback set, the click is only logged.
                dialog.onEndCallClicked?.invoke()
            }
            else ->{
                // Any nonzero action, including negative values, ends up here.
                logInfo(LeaveAlertDialog::class.java, "Leave Call clicked.", null)
                dialog.onLeaveCallClicked?.invoke()
            }
        }
    }

}
