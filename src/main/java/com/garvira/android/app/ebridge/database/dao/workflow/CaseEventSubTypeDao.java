/*
 * Declares no methods, so it offers callers no case event subtype operations.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

public interface CaseEventSubTypeDao {
}
