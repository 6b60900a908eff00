/*
 * Mutable CreateEvent subtype holding a button's name, its text and a flag for whether it was
 * clicked, each read and written through plain accessors.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

public final class ButtonEvent extends CreateEvent {
    private String buttonName;
    private String buttonText;
    /**
     * A primitive boolean, so a fresh event reads as not clicked until setButtonWasClicked(true)
     * is called.
     */
    private boolean buttonWasClicked;

    public final String getButtonName() {
        return this.buttonName;
    }

    public final void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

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
