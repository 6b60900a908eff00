package com.gd.ebridge.helpers

import android.widget.NumberPicker
import kotlin.jvm.internal.Ref

class NumberPickerValueListener(private val selectedValue: Ref.ObjectRef<Any?>) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Keeps the new value as an Int; the previous value oldVal is ignored.
        selectedValue.element = newVal
    }
}
