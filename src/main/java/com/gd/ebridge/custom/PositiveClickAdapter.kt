package com.gd.ebridge.custom

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * Adapter class to pass onclick listener as lambda function.
 */
class PositiveClickAdapter(private val callback: ActionLambda) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    /**
     * The selection is passed through unchanged. With ActionLambda id 0 it must be a Long.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        callback(selection)
    }
}
