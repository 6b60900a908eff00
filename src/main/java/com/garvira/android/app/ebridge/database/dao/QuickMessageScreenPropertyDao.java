/*
 * Declares insertion of one QuickMessageScreenProperty returning a long, a list of strings, and
 * lookup of properties by quickMessageScreenId.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.QuickMessageScreenProperty;

import java.util.List;

public interface QuickMessageScreenPropertyDao {
    long insert(QuickMessageScreenProperty quickMessageScreenProperty);

    List<String> getFormTemplateGuids();

    List<QuickMessageScreenProperty> getAllQuickMessageScreenProperties(long quickMessageScreenId);
}
