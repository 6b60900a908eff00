/*
 * Turns a posted action into one UI step on the main screen: a destination warning dialog, a
 * screen switch or capture action picked by a screen-type string, or a credentials dialog. The
 * caller packs the target object and two values into the constructor, and run() does all the work
 * in one pass. No state is kept between runs; the only state changed here is the presenter's
 * destinationsChanged flag.
 */
package androidx.camera.core.processing

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.activities.main.MainPresenter
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.workflow.view.DialogClickListener
import com.gd.ebridge.fragments.attachment.AttachmentFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.model.entity.QuickMessageScreen
import com.gd.model.entity.User
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

/**
 * Runs one of the main screen's posted actions, picked by caseId, on three untyped slots. Each case
 * casts target, payload and extra to its own types, so the three values must match the caseId or
 * run() throws ClassCastException. Any other caseId does nothing.
 */
class DispatchTask(val target: Any?, val payload: Any?, val caseId: Int, val extra: Any?) : Runnable {

    override fun run() {
        when (caseId) {
            11 -> { // MainActivity
                val activity = target as MainActivity
                // Both listener casts allow null, so either button may come without a listener; an
                // AlertDialog button with a null listener only dismisses the dialog.
                val sendAnywayListener = payload as DialogInterface.OnClickListener?
                val selectDestinationListener = extra as DialogInterface.OnClickListener?
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("No tracking destination found.")
                builder.setPositiveButton("Send Anyway", sendAnywayListener)
                builder.setNegativeButton("Select Destination", selectDestinationListener)
                builder.show()
            }
            12 -> { // MainPresenter
                val presenter = target as MainPresenter
                // This cast is to a non-null String, so a null payload makes run() throw before
                // any screen changes.
                val nextScreenType = payload as String
                // Cast before the inner when, so extra must be a non-null QuickMessageScreen for
                // every screen type, not only "8".
                val dispatchScreen = extra as QuickMessageScreen
                logInfo(MainPresenter::class.java, "Next screen type: $nextScreenType", null)
                when (nextScreenType) {
                    "1" -> {
                        // The flag is set before the fragment switch, so it is already true when
                        // DestinationFragment is placed.
                        presenter.destinationsChanged = true
                        presenter.view.replaceFragment(DestinationFragment(), true)
                    }
                    "2" -> {
                        with(presenter.view) {
                            // HomeFragment is attached as the bottom navigation first, then
                            // CreateMessageFragment is pushed on top with the argument "new".
                            attachBottomNavigation(HomeFragment())
                            replaceFragment(CreateMessageFragment.newInstance("new"), true)
                        }
                    }
                    "3" -> {
                        presenter.view.replaceFragment(AttachmentFragment(), true)
                    }
                    "4" -> {
                        presenter.view.takePicture()
                    }
                    "5" -> {
                        presenter.view.recordAudio()
                    }
                    "6" -> {
                        presenter.view.recordVideo()
                    }
                    "7" -> {
                        presenter.view.openGallery()
                    }
                    "8" -> {
                        var formTemplateGuid: String? = null
                        // The loop never stops early, so the last matching property wins: for
                        // properties FormTemplateGuid=a then FormTemplateGuid=b, b is used. With
                        // no match, openForm gets null.
                        dispatchScreen.properties.forEach {
                            if (it.name == "FormTemplateGuid") formTemplateGuid = it.value
                        }
                        presenter.view.openForm(formTemplateGuid, false, false)
                    }
                    "9" -> {
                        presenter.view.pickFile()
                    }
                    "10", "11" -> {
                        // "10", "11" and any unlisted value all end in navigateToNextScreen().
                        presenter.navigateToNextScreen()
                    }
                    else -> {
                        presenter.navigateToNextScreen()
                    }
                }
            }
            13 -> { // AccountManagerFragment
                val fragment = target as AccountManagerFragment
                val errorMessage = payload as String
                val account = extra as User
                // Only this exact message opens the dialog; any other error text makes case 13 do
                // nothing.
                if (errorMessage == "Invalid username/password!") {
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    val view = fragment.layoutInflater.inflate(R.layout.view_alert_dialog_username_password, null)
                    val usernameEditText = view.findViewById<TextInputEditText>(R.id.usernameEditText)
                    val passwordEditText = view.findViewById<TextInputEditText>(R.id.passwordEditText)
                    // The safe call skips prefilling if the layout has no such field; the password
                    // field always starts empty.
                    usernameEditText?.setText(account.username)
                    builder.setTitle(R.string.update_credentials)
                    builder.setView(view)
                    // DialogClickListener receives both fields, which may be null if findViewById
                    // found nothing.
                    builder.setPositiveButton(R.string.save, DialogClickListener(fragment, account, usernameEditText, passwordEditText))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
            }
        }
    }

}
