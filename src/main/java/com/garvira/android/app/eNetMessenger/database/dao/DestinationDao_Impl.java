/*
 * Maps Destination objects to rows of the destinations table and back, using Room's Android
 * persistence classes. The constructor builds the SQL and binding code for insert, delete and
 * update once. The write methods run each batch in a transaction on the shared RoomDatabase, so a
 * batch is kept whole or not at all. Two reusable UPDATE statements set isDestinationChecked to 1
 * for a facility or an organization. The three read methods bind their arguments into a pooled
 * query, walk the cursor, copy each column into a new Destination, and release the cursor and
 * query in finally blocks.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prepared adapter or statement per kind of write, built once per instance. Every method
 * reaches the database only through the RoomDatabase passed to the constructor.
 */
@SuppressWarnings("unchecked")
public class DestinationDao_Impl implements DestinationDao {
    /**
     * Shared by every adapter and method; all transactions and queries in this class are opened on
     * it.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole Destination objects with INSERT OR REPLACE. Its bind method fills all 18
     * columns in the same order as the column list in its SQL.
     */
    private final EntityInsertionAdapter<Destination> __insertionAdapterOfDestination;
    /**
     * Deletes rows matched only by id. Every other field of the passed Destination is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<Destination> __deletionAdapterOfDestination;
    /**
     * Rewrites all 18 columns of the row whose id equals the object's id, binding 19 placeholders
     * in total.
     */
    private final EntityDeletionOrUpdateAdapter<Destination> __updateAdapterOfDestination;
    /**
     * Reusable UPDATE that flags rows of one facility. It is obtained with acquire and must be
     * handed back with release after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfSelectFacility;
    /**
     * Same acquire/release contract as the facility statement, but it filters on organizationId
     * instead of facilityId.
     */
    private final SharedSQLiteStatement __preparedStmtOfSelectOrganization;

    /**
     * Only builds adapter objects here. The SQL strings they return are compiled against the
     * database later, when an adapter or statement is first used.
     */
    public DestinationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDestination = new EntityInsertionAdapter<Destination>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL; for an INTEGER PRIMARY KEY column,
                // SQLite then picks the new id itself. OR REPLACE deletes any existing row that
                // conflicts on a unique key before inserting, so saving an object with an existing
                // id overwrites that row rather than failing.
                return "INSERT OR REPLACE INTO `destinations`(`id`,`userDeviceId`,`deviceId`,`deviceName`,`deviceType`,`secondDeviceName`,`facilityId`,`facilityName`,`facilityCollapsed`,`videoFacilityCollapsed`,`isDestinationChecked`,`sipAddress`,`isVideoContactFavorite`,`isDestinationFavorite`,`latitude`,`longitude`,`organizationId`,`organizationName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Destination value) {
                // Placeholder 1 is the id. An id of 0 here becomes NULL through the nullif in the
                // SQL above.
                stmt.bindLong(1, value.getId());
                // Each nullable String field binds SQL NULL explicitly because bindString does not
                // accept null. The same pattern repeats for every String column below.
                if (value.getUserDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserDeviceId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDeviceName());
                }
                if (value.getDeviceType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeviceType());
                }
                if (value.getSecondDeviceName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSecondDeviceName());
                }
                if (value.getFacilityId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFacilityId());
                }
                if (value.getFacilityName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFacilityName());
                }
                // Column 9 is named facilityCollapsed but takes the value of
                // getMessageFacilityCollapsed. The null check must come first, because unboxing a
                // null Integer for bindLong would throw NullPointerException.
                if (value.getMessageFacilityCollapsed() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMessageFacilityCollapsed());
                }
                if (value.getVideoFacilityCollapsed() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getVideoFacilityCollapsed());
                }
                // The flag is stored as an integer. getSelectedDestinations returns only rows
                // where it equals 1, so a 0 or NULL written here leaves the row out of that list.
                if (value.isDestinationChecked() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.isDestinationChecked());
                }
                if (value.getSipAddress() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSipAddress());
                }
                if (value.isVideoContactFavorite() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.isVideoContactFavorite());
                }
                if (value.isDestinationFavorite() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.isDestinationFavorite());
                }
                // Latitude and longitude are stored as text, exactly as the getters return them,
                // not as numbers.
                if (value.getLatitude() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLongitude());
                }
                // organizationId is bound as a long here. The read methods load it back with
                // getInt, keeping NULL as a null Integer.
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOrganizationName());
                }
            }
        };
        this.__deletionAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone. A Destination whose id has no row simply deletes nothing.
                return "DELETE FROM `destinations` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Destination value) {
                // Unlike insert, this binding has no nullif, so an id of 0 matches only a row
                // whose id is literally 0.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
            @Override
            public String createQuery() {
                // The SET list includes id itself, but the same getId value is bound to both the
                // first and the last placeholder, so the row keeps its id. OR REPLACE removes
                // another row that would clash on a unique column instead of aborting the update.
                return "UPDATE OR REPLACE `destinations` SET `id` = ?,`userDeviceId` = ?,`deviceId` = ?,`deviceName` = ?,`deviceType` = ?,`secondDeviceName` = ?,`facilityId` = ?,`facilityName` = ?,`facilityCollapsed` = ?,`videoFacilityCollapsed` = ?,`isDestinationChecked` = ?,`sipAddress` = ?,`isVideoContactFavorite` = ?,`isDestinationFavorite` = ?,`latitude` = ?,`longitude` = ?,`organizationId` = ?,`organizationName` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Destination value) {
                // Placeholder 1 sets id and must equal placeholder 19, which is bound at the end
                // of this method; the two must change together.
                stmt.bindLong(1, value.getId());
                if (value.getUserDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserDeviceId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDeviceName());
                }
                if (value.getDeviceType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeviceType());
                }
                if (value.getSecondDeviceName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSecondDeviceName());
                }
                if (value.getFacilityId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFacilityId());
                }
                if (value.getFacilityName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFacilityName());
                }
                if (value.getMessageFacilityCollapsed() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMessageFacilityCollapsed());
                }
                if (value.getVideoFacilityCollapsed() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getVideoFacilityCollapsed());
                }
                if (value.isDestinationChecked() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.isDestinationChecked());
                }
                if (value.getSipAddress() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSipAddress());
                }
                if (value.isVideoContactFavorite() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.isVideoContactFavorite());
                }
                if (value.isDestinationFavorite() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.isDestinationFavorite());
                }
                if (value.getLatitude() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLongitude());
                }
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOrganizationName());
                }
                // Placeholder 19 is the WHERE id. If no row has this id, nothing is changed and no
                // row is inserted.
                stmt.bindLong(19, value.getId());
            }
        };
        this.__preparedStmtOfSelectFacility = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only ever writes 1. Rows that are already checked stay checked, and a flag can
                // go back to 0 or NULL only through an insert or update of a whole Destination.
                final String _query = "UPDATE destinations SET isDestinationChecked = 1 WHERE facilityId = ? AND userDeviceId = ? AND deviceId <> ? AND deviceId <> -1";
                return _query;
            }
        };
        this.__preparedStmtOfSelectOrganization = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the facility statement with organizationId as the filter.
                // Placeholders are bound by position in selectOrganization.
                final String _query = "UPDATE destinations SET isDestinationChecked = 1 WHERE organizationId = ? AND userDeviceId = ? AND deviceId <> ? AND deviceId <> -1";
                return _query;
            }
        };
    }

    /**
     * Returns one row id per input object, in list order. For example, [id 0, id 5] where row 5
     * exists yields a new database-chosen id for the first, then 5 for the replaced row. An empty
     * list gives an empty result.
     */
    @Override
    public List<Long> insertDestination(List<Destination> destinations) {
        // One transaction covers the whole batch. If any single insert throws, the earlier inserts
        // are rolled back as well.
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfDestination.insertAndReturnIdsList(destinations);
            // Must run before endTransaction; ending a transaction not marked successful rolls it
            // back. Any exception thrown before this line therefore discards the batch.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // The finally block ends the transaction even when an insert throws, so the database
            // is not left inside an open transaction.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDestination(List<Destination> destinations) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfDestination.handleMultiple(destinations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDestinations(List<Destination> destinations) {
        __db.beginTransaction();
        try {
            __updateAdapterOfDestination.handleMultiple(destinations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDestinations(Destination... destinations) {
        __db.beginTransaction();
        try {
            __updateAdapterOfDestination.handleMultiple(destinations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void selectFacility(String facilityId, String userDeviceId) {
        // The statement is acquired before the transaction starts and released only in the finally
        // block, so it stays held for the whole call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSelectFacility.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null facilityId binds NULL. In SQL, facilityId = NULL is never true, so the update
            // then changes no rows.
            if (facilityId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, facilityId);
            }
            // Placeholders are filled by position and must follow the order of the ? marks in the
            // SQL: facilityId, userDeviceId, then the deviceId comparison.
            _argIndex = 2;
            if (userDeviceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userDeviceId);
            }
            _argIndex = 3;
            if (userDeviceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userDeviceId);
            }
            // executeUpdateDelete returns the count of changed rows, which is dropped here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release runs after endTransaction so the statement can be reused. The next caller
            // rebinds all three placeholders before executing it.
            __preparedStmtOfSelectFacility.release(_stmt);
        }
    }

    @Override
    public void selectOrganization(String organizationId, String userDeviceId) {
        // Acquire/release brackets the whole call exactly as in selectFacility.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSelectOrganization.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (organizationId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, organizationId);
            }
            _argIndex = 2;
            if (userDeviceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userDeviceId);
            }
            _argIndex = 3;
            if (userDeviceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userDeviceId);
            }
            // The changed-row count is discarded, and the commit follows immediately.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSelectOrganization.release(_stmt);
        }
    }

    @Override
    public List<Destination> getDestinations(String userDeviceId) {
        final String _sql = "SELECT * FROM destinations WHERE userDeviceId = ?";
        // Takes a pooled query object sized for one argument. It must be released, which happens
        // in the finally block only after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userDeviceId binds NULL, and userDeviceId = NULL matches no row, so the result is
        // an empty list.
        if (userDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userDeviceId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
            final int _cursorIndexOfSecondDeviceName = _cursor.getColumnIndexOrThrow("secondDeviceName");
            final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facilityId");
            final int _cursorIndexOfFacilityName = _cursor.getColumnIndexOrThrow("facilityName");
            // The column facilityCollapsed feeds the MessageFacilityCollapsed field, matching the
            // name pairing used when writing.
            final int _cursorIndexOfMessageFacilityCollapsed = _cursor.getColumnIndexOrThrow("facilityCollapsed");
            final int _cursorIndexOfVideoFacilityCollapsed = _cursor.getColumnIndexOrThrow("videoFacilityCollapsed");
            final int _cursorIndexOfIsDestinationChecked = _cursor.getColumnIndexOrThrow("isDestinationChecked");
            final int _cursorIndexOfSipAddress = _cursor.getColumnIndexOrThrow("sipAddress");
            final int _cursorIndexOfIsVideoContactFavorite = _cursor.getColumnIndexOrThrow("isVideoContactFavorite");
            final int _cursorIndexOfIsDestinationFavorite = _cursor.getColumnIndexOrThrow("isDestinationFavorite");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
            final int _cursorIndexOfOrganizationName = _cursor.getColumnIndexOrThrow("organizationName");
            // The list is pre-sized to the row count, so filling it does not grow the backing
            // array.
            final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Destination _item;
                _item = new Destination();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // getString returns null for a NULL column, so String fields need no separate
                // isNull test.
                _item.setUserDeviceId(_cursor.getString(_cursorIndexOfUserDeviceId));
                _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
                _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
                _item.setSecondDeviceName(_cursor.getString(_cursorIndexOfSecondDeviceName));
                _item.setFacilityId(_cursor.getString(_cursorIndexOfFacilityId));
                _item.setFacilityName(_cursor.getString(_cursorIndexOfFacilityName));
                final Integer _tmpMessageFacilityCollapsed;
                // getInt returns 0 for a NULL column. This isNull test keeps NULL as a null
                // Integer rather than turning it into 0.
                if (_cursor.isNull(_cursorIndexOfMessageFacilityCollapsed)) {
                    _tmpMessageFacilityCollapsed = null;
                } else {
                    _tmpMessageFacilityCollapsed = _cursor.getInt(_cursorIndexOfMessageFacilityCollapsed);
                }
                _item.setMessageFacilityCollapsed(_tmpMessageFacilityCollapsed);
                final Integer _tmpVideoFacilityCollapsed;
                if (_cursor.isNull(_cursorIndexOfVideoFacilityCollapsed)) {
                    _tmpVideoFacilityCollapsed = null;
                } else {
                    _tmpVideoFacilityCollapsed = _cursor.getInt(_cursorIndexOfVideoFacilityCollapsed);
                }
                _item.setVideoFacilityCollapsed(_tmpVideoFacilityCollapsed);
                final Integer _tmpIsDestinationChecked;
                if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
                    _tmpIsDestinationChecked = null;
                } else {
                    _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
                }
                _item.setIsDestinationChecked(_tmpIsDestinationChecked);
                _item.setSipAddress(_cursor.getString(_cursorIndexOfSipAddress));
                final Integer _tmpIsVideoContactFavorite;
                if (_cursor.isNull(_cursorIndexOfIsVideoContactFavorite)) {
                    _tmpIsVideoContactFavorite = null;
                } else {
                    _tmpIsVideoContactFavorite = _cursor.getInt(_cursorIndexOfIsVideoContactFavorite);
                }
                _item.setIsVideoContactFavorite(_tmpIsVideoContactFavorite);
                final Integer _tmpIsDestinationFavorite;
                if (_cursor.isNull(_cursorIndexOfIsDestinationFavorite)) {
                    _tmpIsDestinationFavorite = null;
                } else {
                    _tmpIsDestinationFavorite = _cursor.getInt(_cursorIndexOfIsDestinationFavorite);
                }
                _item.setIsDestinationFavorite(_tmpIsDestinationFavorite);
                _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                final Integer _tmpOrganizationId;
                // The same null-preserving read as the flag columns. A stored NULL organizationId
                // comes back as null, not 0.
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                }
                _item.setOrganizationId(_tmpOrganizationId);
                _item.setOrganizationName(_cursor.getString(_cursorIndexOfOrganizationName));
                _result.add(_item);
            }
            // When no row matches, this is an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool. Both run even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Destination getDestination(String deviceId, String userDeviceId) {
        // LIMIT 1 without ORDER BY: if several rows share both values, which one comes back is not
        // fixed by this query.
        final String _sql = "SELECT * FROM destinations WHERE deviceId = ? AND userDeviceId = ? LIMIT 1";
        // Pool slot sized for two arguments, filled in the same order as the two ? marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        _argIndex = 2;
        if (userDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userDeviceId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
            final int _cursorIndexOfSecondDeviceName = _cursor.getColumnIndexOrThrow("secondDeviceName");
            final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facilityId");
            final int _cursorIndexOfFacilityName = _cursor.getColumnIndexOrThrow("facilityName");
            final int _cursorIndexOfMessageFacilityCollapsed = _cursor.getColumnIndexOrThrow("facilityCollapsed");
            final int _cursorIndexOfVideoFacilityCollapsed = _cursor.getColumnIndexOrThrow("videoFacilityCollapsed");
            final int _cursorIndexOfIsDestinationChecked = _cursor.getColumnIndexOrThrow("isDestinationChecked");
            final int _cursorIndexOfSipAddress = _cursor.getColumnIndexOrThrow("sipAddress");
            final int _cursorIndexOfIsVideoContactFavorite = _cursor.getColumnIndexOrThrow("isVideoContactFavorite");
            final int _cursorIndexOfIsDestinationFavorite = _cursor.getColumnIndexOrThrow("isDestinationFavorite");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
            final int _cursorIndexOfOrganizationName = _cursor.getColumnIndexOrThrow("organizationName");
            final Destination _result;
            // moveToFirst returns false on an empty result, and the method then returns null
            // instead of a Destination.
            if (_cursor.moveToFirst()) {
                _result = new Destination();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setUserDeviceId(_cursor.getString(_cursorIndexOfUserDeviceId));
                _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
                _result.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
                _result.setSecondDeviceName(_cursor.getString(_cursorIndexOfSecondDeviceName));
                _result.setFacilityId(_cursor.getString(_cursorIndexOfFacilityId));
                _result.setFacilityName(_cursor.getString(_cursorIndexOfFacilityName));
                final Integer _tmpMessageFacilityCollapsed;
                if (_cursor.isNull(_cursorIndexOfMessageFacilityCollapsed)) {
                    _tmpMessageFacilityCollapsed = null;
                } else {
                    _tmpMessageFacilityCollapsed = _cursor.getInt(_cursorIndexOfMessageFacilityCollapsed);
                }
                _result.setMessageFacilityCollapsed(_tmpMessageFacilityCollapsed);
                final Integer _tmpVideoFacilityCollapsed;
                if (_cursor.isNull(_cursorIndexOfVideoFacilityCollapsed)) {
                    _tmpVideoFacilityCollapsed = null;
                } else {
                    _tmpVideoFacilityCollapsed = _cursor.getInt(_cursorIndexOfVideoFacilityCollapsed);
                }
                _result.setVideoFacilityCollapsed(_tmpVideoFacilityCollapsed);
                final Integer _tmpIsDestinationChecked;
                if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
                    _tmpIsDestinationChecked = null;
                } else {
                    _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
                }
                _result.setIsDestinationChecked(_tmpIsDestinationChecked);
                _result.setSipAddress(_cursor.getString(_cursorIndexOfSipAddress));
                final Integer _tmpIsVideoContactFavorite;
                if (_cursor.isNull(_cursorIndexOfIsVideoContactFavorite)) {
                    _tmpIsVideoContactFavorite = null;
                } else {
                    _tmpIsVideoContactFavorite = _cursor.getInt(_cursorIndexOfIsVideoContactFavorite);
                }
                _result.setIsVideoContactFavorite(_tmpIsVideoContactFavorite);
                final Integer _tmpIsDestinationFavorite;
                if (_cursor.isNull(_cursorIndexOfIsDestinationFavorite)) {
                    _tmpIsDestinationFavorite = null;
                } else {
                    _tmpIsDestinationFavorite = _cursor.getInt(_cursorIndexOfIsDestinationFavorite);
                }
                _result.setIsDestinationFavorite(_tmpIsDestinationFavorite);
                _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                final Integer _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                }
                _result.setOrganizationId(_tmpOrganizationId);
                _result.setOrganizationName(_cursor.getString(_cursorIndexOfOrganizationName));
            } else {
                // Null covers both "no such row" and "an argument was null"; callers cannot tell
                // the two cases apart.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup order matches the list query: cursor first, then the pooled statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Destination> getSelectedDestinations(String userDeviceId) {
        // Rows with a flag of 0 or NULL are excluded. Rows are sorted ascending by
        // secondDeviceName; SQLite puts NULL names first, and rows with equal names have no fixed
        // order among themselves.
        final String _sql = "SELECT * FROM destinations WHERE isDestinationChecked = 1 AND userDeviceId = ? ORDER BY secondDeviceName";
        // Same pooled-query contract as getDestinations: one argument, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userDeviceId matches nothing, so the result is an empty list.
        if (userDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userDeviceId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserDeviceId = _cursor.getColumnIndexOrThrow("userDeviceId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
            final int _cursorIndexOfSecondDeviceName = _cursor.getColumnIndexOrThrow("secondDeviceName");
            final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facilityId");
            final int _cursorIndexOfFacilityName = _cursor.getColumnIndexOrThrow("facilityName");
            final int _cursorIndexOfMessageFacilityCollapsed = _cursor.getColumnIndexOrThrow("facilityCollapsed");
            final int _cursorIndexOfVideoFacilityCollapsed = _cursor.getColumnIndexOrThrow("videoFacilityCollapsed");
            final int _cursorIndexOfIsDestinationChecked = _cursor.getColumnIndexOrThrow("isDestinationChecked");
            final int _cursorIndexOfSipAddress = _cursor.getColumnIndexOrThrow("sipAddress");
            final int _cursorIndexOfIsVideoContactFavorite = _cursor.getColumnIndexOrThrow("isVideoContactFavorite");
            final int _cursorIndexOfIsDestinationFavorite = _cursor.getColumnIndexOrThrow("isDestinationFavorite");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
            final int _cursorIndexOfOrganizationName = _cursor.getColumnIndexOrThrow("organizationName");
            // Rows are added in cursor order, which keeps the ORDER BY sequence from the query.
            final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Destination _item;
                _item = new Destination();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setUserDeviceId(_cursor.getString(_cursorIndexOfUserDeviceId));
                _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
                _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
                _item.setSecondDeviceName(_cursor.getString(_cursorIndexOfSecondDeviceName));
                _item.setFacilityId(_cursor.getString(_cursorIndexOfFacilityId));
                _item.setFacilityName(_cursor.getString(_cursorIndexOfFacilityName));
                final Integer _tmpMessageFacilityCollapsed;
                if (_cursor.isNull(_cursorIndexOfMessageFacilityCollapsed)) {
                    _tmpMessageFacilityCollapsed = null;
                } else {
                    _tmpMessageFacilityCollapsed = _cursor.getInt(_cursorIndexOfMessageFacilityCollapsed);
                }
                _item.setMessageFacilityCollapsed(_tmpMessageFacilityCollapsed);
                final Integer _tmpVideoFacilityCollapsed;
                if (_cursor.isNull(_cursorIndexOfVideoFacilityCollapsed)) {
                    _tmpVideoFacilityCollapsed = null;
                } else {
                    _tmpVideoFacilityCollapsed = _cursor.getInt(_cursorIndexOfVideoFacilityCollapsed);
                }
                _item.setVideoFacilityCollapsed(_tmpVideoFacilityCollapsed);
                final Integer _tmpIsDestinationChecked;
                // Every returned row has a flag of 1, since the WHERE clause requires it. The null
                // branch is kept only so this mapping matches the other reads.
                if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
                    _tmpIsDestinationChecked = null;
                } else {
                    _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
                }
                _item.setIsDestinationChecked(_tmpIsDestinationChecked);
                _item.setSipAddress(_cursor.getString(_cursorIndexOfSipAddress));
                final Integer _tmpIsVideoContactFavorite;
                if (_cursor.isNull(_cursorIndexOfIsVideoContactFavorite)) {
                    _tmpIsVideoContactFavorite = null;
                } else {
                    _tmpIsVideoContactFavorite = _cursor.getInt(_cursorIndexOfIsVideoContactFavorite);
                }
                _item.setIsVideoContactFavorite(_tmpIsVideoContactFavorite);
                final Integer _tmpIsDestinationFavorite;
                if (_cursor.isNull(_cursorIndexOfIsDestinationFavorite)) {
                    _tmpIsDestinationFavorite = null;
                } else {
                    _tmpIsDestinationFavorite = _cursor.getInt(_cursorIndexOfIsDestinationFavorite);
                }
                _item.setIsDestinationFavorite(_tmpIsDestinationFavorite);
                _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                final Integer _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                }
                _item.setOrganizationId(_tmpOrganizationId);
                _item.setOrganizationName(_cursor.getString(_cursorIndexOfOrganizationName));
                _result.add(_item);
            }
            // An empty list, not null, when nothing is selected.
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
