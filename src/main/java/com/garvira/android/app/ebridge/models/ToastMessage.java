package com.garvira.android.app.ebridge.models;

import android.widget.Toast;

import kotlin.e.b.f;

/**
 * Immutable text and toast duration pair.
 */
public final class ToastMessage {
    private final String text;
    private final int duration;



    public ToastMessage(String text, int duration) {
        super();
        this.text = text;
        this.duration = duration;
    }

    // Default-argument constructor: duration falls back to Toast.LENGTH_LONG when bit 2 of the mask is set
    public ToastMessage(String text, int duration, int mask, f marker) {
        // The marker argument is not read. Mask 2 or 3 gives LENGTH_LONG, while mask 0 or 1 keeps
        // the passed duration.
        this(text, (mask & 2) != 0 ? Toast.LENGTH_LONG : duration);
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getText() {
        return this.text;
    }
}
