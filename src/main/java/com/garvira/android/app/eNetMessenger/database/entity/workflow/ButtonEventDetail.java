/*
 * Mutable bean for one button event detail row, tying a button name and text to a case event
 * through caseEventId, with the table and column names as string constants.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class ButtonEventDetail {
    public static final String TABLE_NAME = "buttonEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String BUTTON_NAME = "buttonName";
    public static final String BUTTON_TEXT = "buttonText";
    public static final Companion Companion = new Companion();

    private long id;
    /**
     * caseEventId is a boxed Long, so a detail not yet tied to a case event reads as null, while
     * the primitive id defaults to 0.
     */
    private Long caseEventId;
    private String buttonName;
    private String buttonText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getCaseEventId() {
        return caseEventId;
    }

    public void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public static final class Companion {
        private Companion() {}
    }
}
