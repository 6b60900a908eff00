/*
 * A Control holding radio buttons and a selected index, where -1 marks no selection.
 */
package com.gd.model.workflow

class RadioButtonGroupControl : Control() {
    var radioButtons: MutableList<RadioButton> = ArrayList()
    var selectedRadioButton: Int = -1

    /**
     * Clears the selection and copies each button's possibly null defaultChecked into isChecked,
     * all before the base reset runs.
     */
    override fun reset() {
        selectedRadioButton = -1
        for (button in radioButtons) {
            button.isChecked = button.defaultChecked
        }
        super.reset()
    }
}
