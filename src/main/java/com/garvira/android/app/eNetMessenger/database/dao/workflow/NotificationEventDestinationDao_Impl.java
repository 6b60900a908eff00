/*
 * Stores and loads notificationEventDestinations rows for the NotificationEventDestinationDao
 * contract on top of a RoomDatabase. The constructor builds one insertion adapter, and every
 * insert call reuses its SQL text and column binding. Each insert runs inside its own transaction
 * and returns the new row id. get runs a one-parameter SELECT, copies each cursor row into a new
 * entity, and returns a list that is empty when nothing matches. The database handle and the
 * adapter are fixed at construction and shared by all calls.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class NotificationEventDestinationDao_Impl implements NotificationEventDestinationDao{

    private final RoomDatabase __db;
    /**
     * Built once per DAO in the constructor. It pairs the INSERT statement below with the bind
     * step that fills its three placeholders from a NotificationEventDestination.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNotificationEventDestination;

    public NotificationEventDestinationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationEventDestination = new EntityInsertionAdapter<NotificationEventDestination>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the table decides the key. For
                // example, id 0 inserts a new row, while id 7 writes row 7, and OR REPLACE
                // overwrites any existing row that conflicts with it on a unique key.
                return "INSERT OR REPLACE INTO `notificationEventDestinations`(`id`,`notificationEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             NotificationEventDestination value) {
                stmt.bindLong(1, value.getId());
                // Nullable link ids are bound as SQL NULL rather than passed straight to bindLong,
                // because unboxing a null Long would throw a NullPointerException.
                if (value.getNotificationEventDetailId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getNotificationEventDetailId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDeviceId());
                }
            }
        };
    }

    @Override
    public long insert(final NotificationEventDestination notificationEventDetail) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the write back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfNotificationEventDestination.insertAndReturnId(notificationEventDetail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NotificationEventDestination> get(long notificationEventDetailId) {
        final String _sql = "SELECT * FROM notificationEventDestinations WHERE notificationEventDetailId = ?";
        // The statement is taken from a shared pool with one argument slot. It must be released in
        // the finally block so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notificationEventDetailId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow raises
            // IllegalArgumentException if the result set lacks one of the columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationEventDetailId = _cursor.getColumnIndexOrThrow("notificationEventDetailId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");

            // Sized from the cursor's row count so the list never has to grow. Zero matches gives
            // an empty list, never null.
            List<NotificationEventDestination> _result = new ArrayList<NotificationEventDestination>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NotificationEventDestination _item = new NotificationEventDestination();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmpNotificationEventDetailId;
                // A NULL column maps to a null wrapper rather than 0, so a missing link stays
                // distinct from a stored zero. deviceId gets the same treatment below.
                if (_cursor.isNull(_cursorIndexOfNotificationEventDetailId)) {
                    _tmpNotificationEventDetailId = null;
                } else {
                    _tmpNotificationEventDetailId = _cursor.getLong(_cursorIndexOfNotificationEventDetailId);
                }
                _item.setNotificationEventDetailId(_tmpNotificationEventDetailId);
                final Integer _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
                }
                _item.setDeviceId(_tmpDeviceId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanup steps run even when reading a row throws. The cursor is closed first,
            // then the pooled statement is released.
            _cursor.close();
            _statement.release();
        }
    }
}
