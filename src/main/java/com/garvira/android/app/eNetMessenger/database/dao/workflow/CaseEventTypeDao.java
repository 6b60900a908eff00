/*
 * An interface without methods, so implementers need supply nothing.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

public interface CaseEventTypeDao {
}
