/*
 * A control that holds a list of radio buttons and an int selection that starts at -1; reset
 * returns both to their starting state.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class RadioButtonGroupControl extends Control {
    private List<RadioButton> radioButtons = new ArrayList();
    private int selectedRadioButton = -1;

    public final List<RadioButton> getRadioButtons() {
        return radioButtons;
    }

    public final void setRadioButtons(List<RadioButton> radioButtons) {
        i.g(radioButtons, "<set-?>");
        this.radioButtons = radioButtons;
    }

    public final int getSelectedRadioButton() {
        return selectedRadioButton;
    }

    public final void setSelectedRadioButton(int selectedRadioButton) {
        this.selectedRadioButton = selectedRadioButton;
    }

    /**
     * Sets the selection back to -1, then restores every button's checked flag from that button's
     * own default, so a button that defaults to checked comes back checked. It then lets the base
     * Control reset its own state.
     */
    @Override
    public final void reset() {
        this.selectedRadioButton = -1;
        if (this.selectedRadioButton == -1) {
            for (RadioButton radioButton : this.radioButtons) {
                radioButton.setChecked(radioButton.getDefaultChecked());
            }
        }
        super.reset();
    }
}
