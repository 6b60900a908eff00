/*
 * Carries a text and a length as two independent immutable values; the constructor takes the text
 * first and stores the length as passed, without computing it from the text.
 */
package com.garvira.android.app.ebridge.features.messenger.models;

import kotlin.e.b.i;

/**
 * Model class to display the length and text.
 */
public final class DisplayMessage {

    private final int length;
    private final String text;

    public DisplayMessage(String text, int length) {
        i.g(text, "text");
        this.text = text;
        this.length = length;
    }

    public final int getLength() {
        return this.length;
    }

    public final String getText() {
        return this.text;
    }
}
