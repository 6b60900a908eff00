/*
 * Declares an interface with no methods, so implementations have nothing to provide.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

@SuppressWarnings("unchecked")
public interface DeletedCaseDao {
}
