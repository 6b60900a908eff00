/*
 * Carries a button workflow event as a CreateEvent subclass: the button's name and text, plus a
 * flag recording whether it was clicked.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

public final class ButtonEvent extends CreateEvent {
    public final String getButtonName() {
        return this.buttonName;
    }

    public final void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    private String buttonText;
    /**
     * Primitive field, so it reads false until setButtonWasClicked(true) is called.
     */
    private boolean buttonWasClicked;
    private String buttonName;

    public final String getButtonText() {
        return this.buttonText;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final boolean getButtonWasClicked() {
        return this.buttonWasClicked;
    }

    public final void setButtonWasClicked(boolean buttonWasClicked) {
        this.buttonWasClicked = buttonWasClicked;
    }

}
