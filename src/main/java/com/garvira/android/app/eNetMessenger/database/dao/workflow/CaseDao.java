/*
 * Declares how Case records are written, by insert returning a long and by update, and read back:
 * by id with or without a typeId, all at once, or through getCases.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.b.d;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;

import java.util.List;

public interface CaseDao {

    long insert(Case caze);

    void update(Case caze);

    Case getCase(long id);

    Case getCase(long id, long typeId);

    List<Case> getAllCase();

    d.a<Integer, Case> getCases(long typeId);

}
