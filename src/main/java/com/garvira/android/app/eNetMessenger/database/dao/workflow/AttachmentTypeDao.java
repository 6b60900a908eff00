/*
 * Declares no operations; it serves only as a type for implementations.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

public interface AttachmentTypeDao {
}
