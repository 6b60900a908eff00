package app.callbacks2

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.gd.ebridge.features.form.view.CheckBox

/**
 * 复选框的OnCheckedChangeListener
 */
class CheckedChangeListener(val box: AppCompatCheckBox, val action: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (action) {
            // action decides the cast of box. 0 expects CheckBox and stores the new state in its
            // attributes. Any other value does nothing.
            0 -> (box as CheckBox).attributes.checked = isChecked
        }
    }
}
