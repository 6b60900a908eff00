/*
 * Toast text paired with a display duration that defaults to Toast.LENGTH_LONG.
 */
package com.gd.model.ebridge

import android.widget.Toast

class ToastMessage(val text: String, val duration: Int = Toast.LENGTH_LONG)
