/*
 * Checks the text typed into a password field against the admin password from the fragment's view
 * model settings when the dialog button is pressed. On a match it schedules AdminDialogResetTask,
 * sets the app-wide admin unlock flag and deletes the template at callbackIndex and formPath. On a
 * mismatch it only shows a toast.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.fragments.swipeReadMessage.AdminDialogResetTask

import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import java.util.Timer

class AdminPasswordClickListener(
    private val fragment: FormViewerFragment,
    private val passwordField : TextInputEditText,
    private var formPath: String,
    private var callbackIndex: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val adminPassword = fragment.viewModel.settings.securitySettings.adminPassword
        // The match is exact string equality, with no trimming and no case folding.
        if (passwordField.text.toString() == adminPassword) {
            val timer = Timer()
            // AdminDialogResetTask runs after 300000 ms, which is five minutes, and ends its timer. A
            // new Timer is created on every correct entry.
            timer.schedule(AdminDialogResetTask(timer), 300000L)
            // MultiDialogClickListener kind 0 reads this flag and deletes without prompting while
            // it is set.
            MainApplication.adminUnlocked = true
            fragment.deleteTemplate(callbackIndex,formPath)

        } else {
            Toast.makeText(
                fragment.requireContext(),
                R.string.incorrect_admin_password,

                Toast.LENGTH_LONG
            ).show()
        }
    }
}
