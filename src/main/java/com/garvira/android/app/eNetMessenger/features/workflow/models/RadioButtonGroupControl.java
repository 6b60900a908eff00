/*
 * A Control subtype that keeps its radio buttons in a list and the current selection as an int.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class RadioButtonGroupControl extends Control {
    private List<RadioButton> radioButtons = new ArrayList();
    /**
     * The value starts at -1; the setter accepts any int without checking it against the list
     * size, so 5 is stored as is even with three buttons.
     */
    private int selectedRadioButton = -1;

    public final List<RadioButton> getRadioButtons() {
        return this.radioButtons;
    }

    public final void setRadioButtons(List<RadioButton> radioButtons) {
        j.g(radioButtons, "<set-?>");
        this.radioButtons = radioButtons;
    }

    public final int getSelectedRadioButton() {
        return this.selectedRadioButton;
    }

    public final void setSelectedRadioButton(int selectedRadioButton) {
        this.selectedRadioButton = selectedRadioButton;
    }
}
