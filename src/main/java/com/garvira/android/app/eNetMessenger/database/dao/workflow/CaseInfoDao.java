/*
 * Declares an interface that has no methods for implementers.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

public interface CaseInfoDao {
}
