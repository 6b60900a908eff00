/*
 * Shows the built message as a long toast.
 */
package com.gd.model.workflow

import android.content.Context
import android.widget.Toast

internal fun showSendEpcrToast(context: Context, message: StringBuilder) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
