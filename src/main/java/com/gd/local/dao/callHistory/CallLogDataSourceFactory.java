/*
 * Paging factory that builds a limit/offset data source over call_log for one fixed Room query
 * taken from the DAO. Each create call returns a new source that shares the same query and
 * database.
 */
package com.gd.local.dao.callHistory;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.gd.model.entity.callhistory.CallLog;

class CallLogDataSourceFactory extends DataSource.Factory<Integer, CallLog> {
    public final CallLogDao_Impl dao;
    public final RoomSQLiteQuery query;

    public CallLogDataSourceFactory(CallLogDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // androidx.paging.DataSource.Factory
    public final DataSource<Integer, CallLog> create() {
        RoomDatabase database = dao.__db;
        // Listing call_log makes Room invalidate the source whenever that table changes; paging
        // then calls create again to get a fresh one.
        String[] tables = {"call_log"};
        return new CallLogLimitOffsetDataSource(database, this.query, tables);
    }
}
