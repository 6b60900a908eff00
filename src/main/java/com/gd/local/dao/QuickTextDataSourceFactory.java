/*
 * Builds paged sources for the QuickText list. Each create call returns a new limit/offset source
 * over the same query, and it watches the quickTexts table so that a change there invalidates the
 * source.
 */
package com.gd.local.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.gd.model.entity.QuickText;

class QuickTextDataSourceFactory extends DataSource.Factory<Integer, QuickText> {

    public final QuickTextDao_Impl dao;
    public final RoomSQLiteQuery query;

    public QuickTextDataSourceFactory(QuickTextDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource<Integer, QuickText> create() {
        return new QuickTextLimitOffsetDataSource(dao.database, query, "quickTexts");
    }
}
