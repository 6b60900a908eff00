package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.QuickText;

import java.util.List;

/**
 * Provides methods for interacting with the database.
 */
public interface QuickTextDao {

    /**
     * Inserts or replaces the supplied {@code row}.
     *
     * @param row the row.
     */
    void insertQuickText(QuickText... row);

    /**
     * Deletes the supplied {@code quickText} rows.
     *
     * @param quickText the quicktext row.
     */
    void deleteQuickText(QuickText... quickText);

    /**
     * Returns all quick texts.
     *
     * @return the quick texts.
     */
    List<QuickText> getQuickTexts();

}
