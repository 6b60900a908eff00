/*
 * Persists and loads notificationEventDetails rows through a RoomDatabase for the
 * NotificationEventDetailDao contract. A single insertion adapter, built in the constructor,
 * supplies the INSERT OR REPLACE text and binds id, caseEventId and text. insert runs that adapter
 * inside a transaction and returns the row id. get looks up rows by caseEventId, turns at most the
 * first one into an entity, and returns null when none match.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail;

@SuppressWarnings("unchecked")
public class NotificationEventDetailDao_Impl implements NotificationEventDetailDao{

    private final RoomDatabase __db;
    /**
     * Created once in the constructor and reused by every insert call, so its statement text and
     * binding are shared.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNotificationEventDetail;

    public NotificationEventDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationEventDetail = new EntityInsertionAdapter<NotificationEventDetail>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is sent as NULL via nullif so the table assigns the key. Any nonzero
                // id is written as given, and OR REPLACE swaps out whichever row conflicts with
                // it.
                return "INSERT OR REPLACE INTO `notificationEventDetails`(`id`,`caseEventId`,`text`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             NotificationEventDetail value) {
                stmt.bindLong(1, value.getId());
                // Null caseEventId and null text are bound as SQL NULL. Unboxing a null Long for
                // bindLong would throw.
                if (value.getCaseEventId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCaseEventId());
                }
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
            }
        };
    }

    @Override
    public long insert(final NotificationEventDetail notificationEventDetail) {
        // A failure inside insertAndReturnId skips setTransactionSuccessful, so endTransaction
        // discards the insert instead of committing it.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfNotificationEventDetail.insertAndReturnId(notificationEventDetail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public NotificationEventDetail get(long caseEventId) {
        final String _sql = "SELECT * FROM notificationEventDetails WHERE caseEventId = ?";
        // The statement is pooled with one argument slot and is released in the finally block so
        // the pool can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, caseEventId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final NotificationEventDetail _result;
            // Only the first row is read. If several rows share a caseEventId, there is no ORDER
            // BY, so which one comes back is up to SQLite. With no rows, the method returns null
            // rather than an empty entity.
            if(_cursor.moveToFirst()) {
                _result = new NotificationEventDetail();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmpCaseEventId;
                // NULL maps to a null Long instead of 0.
                if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
                    _tmpCaseEventId = null;
                } else {
                    _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
                }
                _result.setCaseEventId(_tmpCaseEventId);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _result.setText(_tmpText);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanup steps run whether or not building the entity threw.
            _cursor.close();
            _statement.release();
        }
    }
}
