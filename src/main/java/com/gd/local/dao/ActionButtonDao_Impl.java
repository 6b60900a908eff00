/*
 * Stores and reads ActionButton rows in the actionButtons table through Room, wrapping each
 * database call in a Sentry child span when a span is active. Writes go through one insertion
 * adapter built in the constructor, which binds seven columns in the order of its INSERT
 * statement. Reads acquire a pooled query, map each cursor row back to an ActionButton and release
 * the query afterwards. Buttons form a tree through parent_action_button_id: findByConfigId
 * returns a config's root buttons and getChildren the direct children of one button. Each of the
 * three calls asserts it is off the main thread before touching the database.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.ActionButton;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.TreeMap;

public final class ActionButtonDao_Impl implements ActionButtonDao {
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insert; it supplies the INSERT statement
     * and fills its placeholders through bind.
     */
    public final EntityInsertionAdapter insertionAdapter;


    public ActionButtonDao_Impl(final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ActionButton>(roomDatabase) {
            @Override
            public final String createQuery() {
                // INSERT OR REPLACE deletes any row that clashes on a key or unique constraint and
                // writes the new one. nullif(?, 0) turns an id of 0 into NULL, so a button whose
                // id was never set is not stored with id 0: id 0 binds as NULL, while id 7 stays
                // 7.
                return "INSERT OR REPLACE INTO `actionButtons` (`id`,`configId`,`type`,`imageId`,`text`,`backgroundColor`,`parent_action_button_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, ActionButton actionButton) {
                // Placeholder numbers follow the column list in createQuery, 1 for id through 7
                // for the parent id. id and configId are bound as plain longs, while the five
                // nullable fields bind NULL when absent.
                supportSQLiteStatement.bindLong(1, actionButton.getId());
                supportSQLiteStatement.bindLong(2, actionButton.getConfigId());
                if (actionButton.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, actionButton.getType().longValue());
                }
                if (actionButton.getImageId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, actionButton.getImageId());
                }
                if (actionButton.getText() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, actionButton.getText());
                }
                if (actionButton.getBackgroundColor() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, actionButton.getBackgroundColor());
                }
                if (actionButton.getParentActionButtonId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, actionButton.getParentActionButtonId().longValue());
                }
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM actionButtons";
            }
        };
    }

    @Override
    public final long insert(ActionButton actionButton) {
        // Sentry.getSpan returns null when no span is active; a db child span is opened only
        // otherwise, which is why every span call below is guarded.
        final ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.ActionButtonDao");
        }
        // Room throws here when called on the main thread, and the check runs before the
        // transaction opens.
        this.database.assertNotMainThread();
        // Without setTransactionSuccessful before endTransaction, the insert would be rolled back.
        this.database.beginTransaction();
        try {
            // Returns the row id of the inserted row, or -1 when SQLite reports that nothing was
            // inserted.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(actionButton);
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return insertAndReturnId;
        } catch (Exception throwable) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(throwable);
            }
            throw throwable;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final ArrayList findByConfigId(long configId) {
        final ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.ActionButtonDao");
        }
        final TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // The query takes one argument and is acquired from Room's pool, so it must be released on
        // every exit path below. IS NULL limits the result to top-level buttons of the config.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM actionButtons WHERE configId = ? AND parent_action_button_id IS NULL", 1);
        query.bindLong(1, configId);
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, query, false);
        final ArrayList<ActionButton> list;
        try {
            try {
                // Each column position is looked up once by name before the loop and throws if
                // that column is missing from the result.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                final int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                final int backgroundColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
                final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_action_button_id");
                // getCount sizes the list once. An empty result yields an empty list, never null.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final ActionButton button = new ActionButton();
                    button.setId(cursor.getLong(idIndex));
                    button.setConfigId(cursor.getLong(configIdIndex));
                    // Nullable columns are checked with isNull first, so a NULL type or parent id
                    // becomes a Java null rather than a number.
                    button.setType(cursor.isNull(typeIndex) ? null : cursor.getLong(typeIndex));
                    button.setImageId(cursor.isNull(imageIdIndex) ? null : cursor.getString(imageIdIndex));
                    button.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                    button.setBackgroundColor(cursor.isNull(backgroundColorIndex) ? null : cursor.getString(backgroundColorIndex));
                    button.setParentActionButtonId(cursor.isNull(parentIdIndex) ? null : cursor.getLong(parentIdIndex));
                    list.add(button);
                }
            } catch (Exception exception) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable throwable) {
            // The cursor is closed, the span is finished with whatever status it has, and the
            // query goes back to the pool before the throwable is rethrown.
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        // The success path repeats the same cleanup but finishes the span with OK. Once released,
        // the query must not be touched again.
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return list;
    }

    @Override
    public final ArrayList getChildren(long configId, long parentActionButtonId) {
        final ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.ActionButtonDao");
        }
        final TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // The two placeholders are bound in order: configId, then the parent id. Because = ? never
        // matches NULL, root buttons never appear here; those come from findByConfigId.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM actionButtons WHERE configId = ? AND parent_action_button_id = ?", 2);
        query.bindLong(1, configId);
        query.bindLong(2, parentActionButtonId);
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, query, false);
        final ArrayList<ActionButton> list;
        try {
            try {
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                final int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                final int backgroundColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
                final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_action_button_id");
                // This row mapping is identical to the one in findByConfigId, so a column change
                // must be made in both loops and in the adapter's bind.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final ActionButton button = new ActionButton();
                    button.setId(cursor.getLong(idIndex));
                    button.setConfigId(cursor.getLong(configIdIndex));
                    button.setType(cursor.isNull(typeIndex) ? null : cursor.getLong(typeIndex));
                    button.setImageId(cursor.isNull(imageIdIndex) ? null : cursor.getString(imageIdIndex));
                    button.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                    button.setBackgroundColor(cursor.isNull(backgroundColorIndex) ? null : cursor.getString(backgroundColorIndex));
                    button.setParentActionButtonId(cursor.isNull(parentIdIndex) ? null : cursor.getLong(parentIdIndex));
                    list.add(button);
                }
            } catch (Exception exception) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable throwable) {
            // This cleanup matches findByConfigId: the cursor is closed, the span is finished
            // without OK, the query is returned to the pool, and the throwable is rethrown.
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return list;
    }
}
