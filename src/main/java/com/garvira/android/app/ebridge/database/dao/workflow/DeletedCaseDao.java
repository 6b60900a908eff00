/*
 * Declares recording a deleted case and listing the case ids recorded for one user.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.DeletedCase;

import java.util.List;

public interface DeletedCaseDao {
    void insert(DeletedCase deletedCase);

    List<Long> get(final long userId);
}
