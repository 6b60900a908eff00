package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch

/**
 * kind follows constructor argument order: (activity, flag) gives 1, a language pick; (flag,
 * activity) gives 0, which moves the quick message to its next screen only when the flag is
 * set.
 */
class InterpreterLanguageClickListener private constructor(
    val kind: Int,
    val activity: MainActivity,
    val useInterpreterLanguages: Boolean
) : DialogInterface.OnClickListener {

    constructor(activity: MainActivity, useInterpreterLanguages: Boolean)
            : this(1, activity, useInterpreterLanguages)

    constructor(useInterpreterLanguages: Boolean, activity: MainActivity)
            : this(0, activity, useInterpreterLanguages)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> if (useInterpreterLanguages) activity.moveToNextScreen()
            else -> {
                // The flag also picks the code array that which indexes, so which must be a valid
                // index in that array.
                val interpreterLanguageCodeArray =
                    activity.resources.getStringArray(
                        if (useInterpreterLanguages) R.array.interpreterLanguageCodes
                        else R.array.interpreterDevelopmentLanguageCodes
                    )
                val interpreterLanguageCode = interpreterLanguageCodeArray[which]
                activity.launch {
                    activity.startInterpreterSession(interpreterLanguageCode)
                }
            }
        }
    }

}
