/*
 * Declares batch insert and delete of QuickText objects by varargs, and a read of every stored
 * QuickText.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.QuickText;

import java.util.List;

public interface QuickTextDao {
    void insertQuickText(QuickText... quickText);

    void deleteQuickText(QuickText... quickText);

    List<QuickText> getQuickTexts();
}
