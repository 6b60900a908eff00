/*
 * Holds a button's name and text, a nullable caseEventId and its own long id, and has no behaviour
 * beyond getters and setters. The string constants' values repeat the field names, and TABLE_NAME
 * is buttonEventDetails.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

public final class ButtonEventDetail {
    public static final Companion Companion = new Companion(null);
    public static final String BUTTON_NAME = "buttonName";
    public static final String BUTTON_TEXT = "buttonText";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String ID = "id";
    public static final String TABLE_NAME = "buttonEventDetails";
    private String buttonName;
    private String buttonText;
    /**
     * A boxed Long, so a detail can have no case event id at all (null), unlike id, which is a
     * primitive long and reads 0 until set.
     */
    private Long caseEventId;
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCaseEventId() {
        return this.caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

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

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
