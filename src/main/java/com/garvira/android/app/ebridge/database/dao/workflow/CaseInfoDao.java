/*
 * Declares no methods, so it offers callers no case info operations.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

public interface CaseInfoDao {
}
