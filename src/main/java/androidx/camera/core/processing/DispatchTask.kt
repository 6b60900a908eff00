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
                val mOwner = target as MainActivity
                val mListenerSendAnyway = payload as DialogInterface.OnClickListener?
                val mListenerSelectDestination = extra as DialogInterface.OnClickListener?
                val builder = AlertDialog.Builder(mOwner)
                // A null listener is passed through unchanged to either button.
                builder.setMessage("No tracking destination found.")
                builder.setPositiveButton("Send Anyway", mListenerSendAnyway)
                builder.setNegativeButton("Select Destination", mListenerSelectDestination)
                builder.show()
            }
            12 -> { // MainPresenter
                val mThis = target as MainPresenter
                val nextScreenType = payload as String
                val dispatchScreen = extra as QuickMessageScreen
                logInfo(MainPresenter::class.java, "Next screen type: $nextScreenType", null)
                // Values "10" and "11" take the same path as any unknown value. All of them call
                // navigateToNextScreen.
                when (nextScreenType) {
                    "1" -> {
                        // The flag is set before the fragment is replaced.
                        mThis.destinationsChanged = true
                        mThis.view.replaceFragment(DestinationFragment(), true)
                    }
                    "2" -> {
                        with(mThis.view) {
                            attachBottomNavigation(HomeFragment())
                            replaceFragment(CreateMessageFragment.newInstance("new"), true)
                        }
                    }
                    "3" -> {
                        mThis.view.replaceFragment(AttachmentFragment(), true)
                    }
                    "4" -> {
                        mThis.view.takePicture()
                    }
                    "5" -> {
                        mThis.view.recordAudio()
                    }
                    "6" -> {
                        mThis.view.recordVideo()
                    }
                    "7" -> {
                        mThis.view.openGallery()
                    }
                    "8" -> {
                        var formTemplateGuid: String? = null
                        // If several properties are named "FormTemplateGuid", the last one wins.
                        // If none is, null is passed.
                        dispatchScreen.properties.forEach {
                            if (it.name == "FormTemplateGuid") formTemplateGuid = it.value
                        }
                        mThis.view.openForm(formTemplateGuid, false, false)
                    }
                    "9" -> {
                        mThis.view.pickFile()
                    }
                    "10", "11" -> {
                        mThis.navigateToNextScreen()
                    }
                    else -> {
                        mThis.navigateToNextScreen()
                    }
                }
            }
            13 -> { // AccountManagerFragment
                val mThis = target as AccountManagerFragment
                val mErrorMessage = payload as String
                val mAccount = extra as User
                // The comparison is exact and case-sensitive. Any other message, including one
                // that differs only in wording, shows no dialog.
                if (mErrorMessage == "Invalid username/password!") {
                    val builder = MaterialAlertDialogBuilder(mThis.requireContext())
                    val view = mThis.layoutInflater.inflate(R.layout.view_alert_dialog_username_password, null)
                    val mUsernameEditText = view.findViewById<TextInputEditText>(R.id.usernameEditText)
                    val mPasswordEditText = view.findViewById<TextInputEditText>(R.id.passwordEditText)
                    // Only the username is pre-filled. The password field starts empty, so the
                    // user must type it again.
                    mUsernameEditText?.setText(mAccount.username)
                    builder.setTitle(R.string.update_credentials)
                    builder.setView(view)
                    // On save, the listener receives the fragment, the account and both fields, so
                    // it reads the edited values when clicked rather than now.
                    builder.setPositiveButton(R.string.save, DialogClickListener(mThis, mAccount, mUsernameEditText, mPasswordEditText))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
            }
        }
    }

}
