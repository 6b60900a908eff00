/*
 * Records the id of a case, together with the table and column names for that single column.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class DeletedCase {

    public static final String TABLE_NAME = "deletedCase";

    /**
     * Primitive, so it reads 0 until setCaseId is called.
     */
    private long caseId;

    public final long getCaseId() {
        return caseId;
    }

    public final void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public static final String CASE_ID = "caseId";

}
