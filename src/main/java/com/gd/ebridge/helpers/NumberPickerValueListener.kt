package com.gd.ebridge.helpers

import android.widget.NumberPicker
import kotlin.jvm.internal.Ref

class NumberPickerValueListener(private val patterns: Ref.ObjectRef<Any?>) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, ld: Int, info: Int) {
        // Keeps the new value as an Int; the previous value ld is ignored.
        patterns.element = info
    }
}
