/*
 * Declares no methods, so callers get no attachment type operations through it.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

public interface AttachmentTypeDao {
}
