/*
 * Copies a radio button's checked state into its form attributes, then asks the group to reset its
 * colours.
 */
package app.callbacks2

import android.widget.CompoundButton
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.gd.ebridge.features.form.view.RadioGroup

class RadioButtonCheckedListener(val radioButtonAttributes: FormObjectAttributes, val group: RadioGroup) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        radioButtonAttributes.checked = isChecked
        group.resetColors()
    }
}
