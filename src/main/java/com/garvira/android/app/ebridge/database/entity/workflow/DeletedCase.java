/*
 * Records that a case was deleted for a user, as a row holding the userId and caseId plus its own
 * id. All three are primitive longs, so an unset value reads as 0 rather than null.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

/**
 * This entity records a deleted Case by the ID of the user
 * and the ID of the Case.
 */
public final class DeletedCase {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "deletedCase";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String CASE_ID = "caseId";

    public DeletedCase() {
    }

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private long userId;

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * A plain long with no link to a Case object, unlike CaseInfo, which also carries the Case
     * itself.
     */
    private long caseId;

    public final long getCaseId() {
        return this.caseId;
    }

    public final void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
