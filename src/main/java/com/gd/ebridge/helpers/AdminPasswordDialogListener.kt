package com.gd.ebridge.helpers

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.gd.ebridge.application.MainApplication
import com.garvira.android.app.eNetMessenger.R
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 *
 * Generic callback for admin password dialog.
 * When user taps on positive button, it checks if the admin or the factory password matches
 * what has been typed, if so callbackFunction gets invoked with null
 *
 * @param contentView access to contentView which is needed to retrieve edit text
 * @param reloadUrl If a value is passed, the typed text is handed to the callback without validation
 * @param patchAndSanitize callback invoked with the typed text when reloadUrl is set,
 * or with null once a password matches
 * @param urlsep admin password
 * @param maps selects whether the factory or the admin password error is shown
 */
class AdminPasswordDialogListener(
    private val contentView: View,
    private val reloadUrl: String?,
    private val patchAndSanitize: (String?) -> Unit,
    private val urlsep: String,
    private val maps: Boolean,
    private val activity: FragmentActivity
) : DialogInterface.OnClickListener {

    companion object {
        // The pending expiry of each mode; a new entry cancels it so it cannot end the new session early.
        private var adminTimer: Timer? = null
        private var factoryTimer: Timer? = null
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val input = contentView.findViewById<View>(R.id.aedtPassword) as? EditText

        when {
            // With reloadUrl set, the typed text goes to the callback unchecked, and is null when
            // the field is not found.
            reloadUrl != null -> {
                patchAndSanitize.invoke(input?.text?.toString())
            }

            else -> {
                val pathname: String? = input?.text.toString()
                when {
                    ((!pathname.isNullOrBlank()) && pathname == urlsep) -> {
                        MainApplication.sessionFlagT = true
                        // Admin mode clears itself after 300000 ms, i.e. 5 minutes.
                        adminTimer?.cancel()
                        adminTimer = Timer().also { t -> t.schedule(timerTask { MainApplication.sessionFlagT = false; t.cancel() }, 300000) }

                        patchAndSanitize.invoke(null)
                    }

                    ((!pathname.isNullOrBlank()) && pathname == GdUtils.buildDateCode()) -> {
                        // Factory mode is granted when the text equals GdUtils.buildDateCode(),
                        // with the same 5-minute limit.
                        MainApplication.sessionFlagU = true
                        factoryTimer?.cancel()
                        factoryTimer = Timer().also { t -> t.schedule(timerTask { MainApplication.sessionFlagU = false; t.cancel() }, 300000) }

                        patchAndSanitize.invoke(null)
                    }

                    else -> {
                        // On a mismatch the callback is not invoked; maps only chooses which error
                        // message is shown.
                        when (maps) {
                            true -> Toast.makeText(activity, R.string.incorrect_factory_password, Toast.LENGTH_LONG).show()
                            else -> Toast.makeText(activity, R.string.incorrect_admin_password, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }
}
