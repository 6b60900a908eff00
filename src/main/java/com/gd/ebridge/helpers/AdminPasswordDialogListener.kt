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
 * what has been typed, if so callback gets invoked with null
 *
 * @param contentView access to contentView which is needed to retrieve edit text
 * @param presetValue If a value is passed, the typed text is handed to the callback without validation
 * @param callback callback invoked with the typed text when presetValue is set,
 * or with null once a password matches
 * @param adminPassword admin password
 * @param isFactory selects whether the factory or the admin password error is shown
 */
class AdminPasswordDialogListener(
    private val contentView: View,
    private val presetValue: String?,
    private val callback: (String?) -> Unit,
    private val adminPassword: String,
    private val isFactory: Boolean,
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
            // With presetValue set, the typed text goes to the callback unchecked, and is null when
            // the field is not found.
            presetValue != null -> {
                callback.invoke(input?.text?.toString())
            }

            else -> {
                val password: String? = input?.text.toString()
                when {
                    ((!password.isNullOrBlank()) && password == adminPassword) -> {
                        MainApplication.adminUnlocked = true
                        // Admin mode clears itself after 300000 ms, i.e. 5 minutes.
                        adminTimer?.cancel()
                        adminTimer = Timer().also { t -> t.schedule(timerTask { MainApplication.adminUnlocked = false; t.cancel() }, 300000) }

                        callback.invoke(null)
                    }

                    ((!password.isNullOrBlank()) && password == GdUtils.buildDateCode()) -> {
                        // Factory mode is granted when the text equals GdUtils.buildDateCode(),
                        // with the same 5-minute limit.
                        MainApplication.factoryUnlocked = true
                        factoryTimer?.cancel()
                        factoryTimer = Timer().also { t -> t.schedule(timerTask { MainApplication.factoryUnlocked = false; t.cancel() }, 300000) }

                        callback.invoke(null)
                    }

                    else -> {
                        // On a mismatch the callback is not invoked; isFactory only chooses which error
                        // message is shown.
                        when (isFactory) {
                            true -> Toast.makeText(activity, R.string.incorrect_factory_password, Toast.LENGTH_LONG).show()
                            else -> Toast.makeText(activity, R.string.incorrect_admin_password, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }
}
