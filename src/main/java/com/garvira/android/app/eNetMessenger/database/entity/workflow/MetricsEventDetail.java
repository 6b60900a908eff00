/*
 * Carries a metrics entry for a case event: a control name plus two label strings, one for text
 * and one for time. All fields go through plain getters and setters, and the constants name the
 * table and each of its five columns.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class MetricsEventDetail {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCaseEventId() {
        return caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    /**
     * Nullable Long, so an unset link to the case event reads as null rather than 0.
     */
    private Long caseEventId;

    public final String getControlName() {
        return controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String controlName;

    public final String getLabelText() {
        return labelText;
    }

    public final void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Kept as a String with no parsing or format check here, so any text the caller sets is stored
     * as is.
     */
    private String labelText;

    public final String getLabelTime() {
        return labelTime;
    }

    public final void setLabelTime(String labelTime) {
        this.labelTime = labelTime;
    }

    private String labelTime;

    public static final String TABLE_NAME = "metricsEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String CONTROL_NAME = "controlName";
    public static final String LABEL_TEXT = "labelText";
    public static final String LABEL_TIME = "labelTime";
}
