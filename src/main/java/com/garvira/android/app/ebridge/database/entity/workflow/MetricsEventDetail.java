/*
 * Holds one metrics event of a case as a flat row: the caseEventId it belongs to, a control name,
 * and two label strings, labelText and labelTime. It owns no child lists and has no encrypt or
 * decrypt step, so all values are stored as set.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

/**
 * This entity holds the details of a metrics event of a Case.
 */
public final class MetricsEventDetail {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "metricsEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String CONTROL_NAME = "controlName";
    public static final String LABEL_TEXT = "labelText";
    public static final String LABEL_TIME = "labelTime";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Boxed Long, null until the detail is attached to an event.
     */
    private Long caseEventId;

    public final Long getCaseEventId() {
        return this.caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    /**
     * controlName has a column constant, CONTROL_NAME, matching its field name, as do the other
     * stored strings.
     */
    private String controlName;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String labelText;

    public final String getLabelText() {
        return this.labelText;
    }

    public final void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Kept as a String like labelText; nothing here parses it or checks it as a time.
     */
    private String labelTime;

    public final String getLabelTime() {
        return this.labelTime;
    }

    public final void setLabelTime(String labelTime) {
        this.labelTime = labelTime;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
