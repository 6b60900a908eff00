/*
 * Implements DestinationDao on the destinations table in Room, recording each operation as a
 * Sentry child span when a parent span is active. The constructor creates one shared statement
 * holder per fixed UPDATE or DELETE. Each single-statement write acquires its holder, binds
 * arguments, runs it between beginTransaction and endTransaction and releases it in finally.
 * One-shot reads bind a pooled RoomSQLiteQuery, copy every cursor row column by column into a new
 * Destination, then close the cursor and release the query. getLiveDestinations instead gives the
 * invalidation tracker a Callable that reruns one bound query whenever the table changes.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.local.Database;
import com.gd.model.entity.Destination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class DestinationDao_Impl implements DestinationDao {
    /**
     * The Room database that every adapter, statement holder and query here is bound to; it also
     * supplies the transaction calls and, in getLiveDestinations, the invalidation tracker.
     */
    public final RoomDatabase database;

    /**
     * Writes each Destination with INSERT OR REPLACE and binds its 23 columns; insertAll is its
     * only user here and supplies the surrounding transaction.
     */
    public final EntityInsertionAdapter<Destination> insertionAdapter;

    /**
     * Holder for UpdateFacilityCollapsedByFacilityStatement, used by setMessageCollapse. A
     * SharedSQLiteStatement hands its cached compiled statement to one caller at a time; an
     * acquire made while it is held gets a separate statement instead of waiting.
     */
    public final SharedSQLiteStatement updateFacilityCollapsedByFacility;

    /**
     * Holder for UpdateVideoFacilityCollapsedByFacilityStatement, acquired and released by
     * setVideoCollapse.
     */
    public final SharedSQLiteStatement updateVideoFacilityCollapsedByFacility;

    /**
     * Holder for UpdateFacilityCollapsedByUserStatement, acquired and released by
     * setMessageCollapseForAll.
     */
    public final SharedSQLiteStatement updateFacilityCollapsedByUser;

    /**
     * Holder for UpdateVideoFacilityCollapsedByUserStatement, acquired and released by
     * setVideoCollapseForAll.
     */
    public final SharedSQLiteStatement updateVideoFacilityCollapsedByUser;

    /**
     * Holder for UpdateDestinationFavoriteStatement, acquired and released by setMessageFavorite.
     */
    public final SharedSQLiteStatement updateDestinationFavoriteStatement;

    /**
     * Holder for UpdateVideoContactFavoriteStatement, acquired and released by setVideoFavorite.
     */
    public final SharedSQLiteStatement updateVideoContactFavoriteStatement;

    /**
     * Holder for the DELETE of rows with a NULL userDeviceId, used by deleteAll; it takes no
     * arguments.
     */
    public final SharedSQLiteStatement deleteWithoutUserStatement;

    /**
     * Holder for the DELETE of one user's rows together with every NULL-user row, used by
     * deleteByUserDeviceId.
     */
    public final SharedSQLiteStatement deleteByUserStatement;

    /**
     * Builds every adapter and statement holder once per DAO instance, so all later calls on this
     * instance share them and their cached statements.
     */
    public DestinationDao_Impl(final Database __db) {
        this.database = __db;
        this.insertionAdapter = new DestinationInsertionAdapter(__db);
        new DestinationDeleteAdapter(__db);
        new DestinationUpdateAdapter(__db);
        this.updateFacilityCollapsedByFacility = new UpdateFacilityCollapsedByFacilityStatement(__db);
        this.updateVideoFacilityCollapsedByFacility = new UpdateVideoFacilityCollapsedByFacilityStatement(__db);
        this.updateFacilityCollapsedByUser = new UpdateFacilityCollapsedByUserStatement(__db);
        this.updateVideoFacilityCollapsedByUser = new UpdateVideoFacilityCollapsedByUserStatement(__db);
        this.updateDestinationFavoriteStatement = new UpdateDestinationFavoriteStatement(__db);
        this.updateVideoContactFavoriteStatement = new UpdateVideoContactFavoriteStatement(__db);
        this.deleteWithoutUserStatement = new DeleteWithoutUserStatement(__db);
        this.deleteByUserStatement = new DeleteByUserStatement(__db);
    }

    /**
     * Inserts or replaces every Destination in data between database.beginTransaction() and database.endTransaction(), and
     * returns what insertAndReturnIdsList produced.
     */
    @Override
    public List<Long> insertAll(ArrayList<Destination> data) {
        // Sentry.getSpan() gives the span active for the current scope, or null; a child is
        // started only when a parent exists, which is why every later span call is guarded by a
        // null check.
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        // Room rejects this blocking call while a suspending Room transaction is in progress; the
        // check runs before beginTransaction, so a rejected call leaves no transaction open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Produces one row id per element in the iteration order of data; for example three
            // Destinations give a list of three ids, and an empty list inserts nothing and returns
            // an empty list.
            final List<Long> __insertComplete = this.insertionAdapter.insertAndReturnIdsList(data);
            // setTransactionSuccessful() is reached only when every insert returned. An exception skips it and goes
            // straight to endTransaction() in the finally block.
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
            return __insertComplete;
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and otherwise rolls back
            // every insert made so far in this call, so a failure on the third of five entities
            // leaves none of the five written.
            this.database.endTransaction();
            if (__managedSpan != null) {
                // finish() with no argument keeps whatever status was set before: OK after a
                // successful insert, INTERNAL_ERROR after a failure.
                __managedSpan.finish();
            }
        }
    }

    /**
     * Returns the first row whose deviceId column equals the argument, mapped into a new
     * Destination, or null when no row matches.
     */
    @Override
    public Destination getByDeviceId(String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        // LIMIT 1 stops after one row; with no ORDER BY, which of several rows sharing a deviceId
        // comes back is left to SQLite.
        final String _sql = "SELECT * FROM destinations WHERE deviceId = ? LIMIT 1";
        final int _argCount = 1;
        // Takes a query object from Room's pool sized for one argument; it is handed back through
        // release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and deviceId = NULL is never true in SQL, so null input
        // finds no row and the method returns null.
        if (userDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userDeviceId);
        }
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the result into memory first, so the cursor reads the
        // database directly and stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        // Set only after the row has been mapped without error; finally reads it to choose how to
        // finish the span.
        boolean __succeeded = false;
        try {
            // Column indices are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws when the result lacks a column, which the catch below
            // records on the span.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            // Column names and setter names differ in four places: secondDeviceName feeds
            // setDisplayName, facilityCollapsed feeds setMessageFacilityCollapsed, isSipEnabled
            // feeds setVideoCallsEnabled and roles feeds setCaseRoles.
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondDeviceName");
            final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
            final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
            final int _cursorIndexOfMessageFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityCollapsed");
            final int _cursorIndexOfVideoFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFacilityCollapsed");
            final int _cursorIndexOfIsDestinationChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationChecked");
            final int _cursorIndexOfSipAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "sipAddress");
            final int _cursorIndexOfIsVideoContactFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoContactFavorite");
            final int _cursorIndexOfIsDestinationFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationFavorite");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
            final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
            final int _cursorIndexOfArrivedRadiusInFeet = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivedRadiusInFeet");
            final int _cursorIndexOfVideoCallsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSipEnabled");
            final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
            final int _cursorIndexOfIsVisibleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisibleDestination");
            final int _cursorIndexOfCaseRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
            final Destination _result;
            // moveToFirst() is false on an empty result, which leads to the null branch at the end
            // of this block.
            if (_cursor.moveToFirst()) {
                _result = new Destination();
                final int _tmpId;
                // id is the one column read without an isNull check; every other column goes
                // through one.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUserDeviceId;
                if (_cursor.isNull(_cursorIndexOfUserDeviceId)) {
                    _tmpUserDeviceId = null;
                } else {
                    _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
                }
                _result.setUserDeviceId(_tmpUserDeviceId);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _result.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceType;
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmpDeviceType = null;
                } else {
                    _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                }
                _result.setDeviceType(_tmpDeviceType);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpFacilityId;
                if (_cursor.isNull(_cursorIndexOfFacilityId)) {
                    _tmpFacilityId = null;
                } else {
                    _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
                }
                _result.setFacilityId(_tmpFacilityId);
                final String _tmpFacilityName;
                if (_cursor.isNull(_cursorIndexOfFacilityName)) {
                    _tmpFacilityName = null;
                } else {
                    _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
                }
                _result.setFacilityName(_tmpFacilityName);
                // Integer columns are checked with isNull first so a stored NULL reaches the
                // setter as null rather than as whatever getInt returns for it; 0 and NULL
                // therefore stay distinct.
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
                final String _tmpSipAddress;
                if (_cursor.isNull(_cursorIndexOfSipAddress)) {
                    _tmpSipAddress = null;
                } else {
                    _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
                }
                _result.setSipAddress(_tmpSipAddress);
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
                // latitude and longitude are stored and read as text, not as numbers, so any
                // parsing happens outside this DAO.
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _result.setLatitude(_tmpLatitude);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _result.setLongitude(_tmpLongitude);
                final Integer _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                }
                _result.setOrganizationId(_tmpOrganizationId);
                final String _tmpOrganizationName;
                if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                    _tmpOrganizationName = null;
                } else {
                    _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                }
                _result.setOrganizationName(_tmpOrganizationName);
                // arrivedRadiusInFeet is also read as text, even though its name describes a
                // distance.
                final String _tmpArrivedRadiusInFeet;
                if (_cursor.isNull(_cursorIndexOfArrivedRadiusInFeet)) {
                    _tmpArrivedRadiusInFeet = null;
                } else {
                    _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
                }
                _result.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
                final Integer _tmpVideoCallsEnabled;
                if (_cursor.isNull(_cursorIndexOfVideoCallsEnabled)) {
                    _tmpVideoCallsEnabled = null;
                } else {
                    _tmpVideoCallsEnabled = _cursor.getInt(_cursorIndexOfVideoCallsEnabled);
                }
                _result.setVideoCallsEnabled(_tmpVideoCallsEnabled);
                final Integer _tmpLoginType;
                if (_cursor.isNull(_cursorIndexOfLoginType)) {
                    _tmpLoginType = null;
                } else {
                    _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                }
                _result.setLoginType(_tmpLoginType);
                final Integer _tmpIsVisibleDestination;
                if (_cursor.isNull(_cursorIndexOfIsVisibleDestination)) {
                    _tmpIsVisibleDestination = null;
                } else {
                    _tmpIsVisibleDestination = _cursor.getInt(_cursorIndexOfIsVisibleDestination);
                }
                _result.setIsVisibleDestination(_tmpIsVisibleDestination);
                final String _tmpCaseRoles;
                if (_cursor.isNull(_cursorIndexOfCaseRoles)) {
                    _tmpCaseRoles = null;
                } else {
                    _tmpCaseRoles = _cursor.getString(_cursorIndexOfCaseRoles);
                }
                _result.setCaseRoles(_tmpCaseRoles);
            } else {
                // No row is not an error: the span still finishes as OK because __succeeded is set
                // just after this.
                _result = null;
            }
            __succeeded = true;
            return _result;
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // The cursor is closed on every path, before the span is finished.
            _cursor.close();
            if (__managedSpan != null) {
                // A successful read closes the span as OK; a failure keeps the status set above.
                if (__succeeded) {
                    __managedSpan.finish(SpanStatus.OK);
                } else {
                    __managedSpan.finish();
                }
            }
            // release() runs last in finally, after the cursor is closed and the span is finished.
            _statement.release();
        }
    }

    /**
     * Returns every row whose userDeviceId equals the argument as a new list, which is empty
     * rather than null when nothing matches.
     */
    @Override
    public ArrayList<Destination> getByUserDeviceId(String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        // Neither LIMIT nor ORDER BY is given, so all matching rows come back in the order SQLite
        // produces them.
        final String _sql = "SELECT * FROM destinations WHERE userDeviceId = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Unlike getByDeviceId there is no null branch here; the argument goes straight to
        // bindString.
        _statement.bindString(_argIndex, userDeviceId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        boolean __succeeded = false;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondDeviceName");
            final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
            final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
            final int _cursorIndexOfMessageFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityCollapsed");
            final int _cursorIndexOfVideoFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFacilityCollapsed");
            final int _cursorIndexOfIsDestinationChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationChecked");
            final int _cursorIndexOfSipAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "sipAddress");
            final int _cursorIndexOfIsVideoContactFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoContactFavorite");
            final int _cursorIndexOfIsDestinationFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationFavorite");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
            final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
            final int _cursorIndexOfArrivedRadiusInFeet = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivedRadiusInFeet");
            final int _cursorIndexOfVideoCallsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSipEnabled");
            final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
            final int _cursorIndexOfIsVisibleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisibleDestination");
            final int _cursorIndexOfCaseRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
            // Presized to the cursor's row count, so adding the rows never grows the list; for
            // five matching rows the list starts with capacity five.
            final ArrayList<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and the
            // loop body never runs on an empty result.
            while (_cursor.moveToNext()) {
                final Destination _item;
                // A fresh Destination per row; the column-to-setter mapping below is the same as
                // in getByDeviceId, including secondDeviceName to setDisplayName and roles to
                // setCaseRoles.
                _item = new Destination();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUserDeviceId;
                if (_cursor.isNull(_cursorIndexOfUserDeviceId)) {
                    _tmpUserDeviceId = null;
                } else {
                    _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
                }
                _item.setUserDeviceId(_tmpUserDeviceId);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                _item.setDeviceName(_tmpDeviceName);
                final String _tmpDeviceType;
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmpDeviceType = null;
                } else {
                    _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                }
                _item.setDeviceType(_tmpDeviceType);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpFacilityId;
                if (_cursor.isNull(_cursorIndexOfFacilityId)) {
                    _tmpFacilityId = null;
                } else {
                    _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
                }
                _item.setFacilityId(_tmpFacilityId);
                final String _tmpFacilityName;
                if (_cursor.isNull(_cursorIndexOfFacilityName)) {
                    _tmpFacilityName = null;
                } else {
                    _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
                }
                _item.setFacilityName(_tmpFacilityName);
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
                if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
                    _tmpIsDestinationChecked = null;
                } else {
                    _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
                }
                _item.setIsDestinationChecked(_tmpIsDestinationChecked);
                final String _tmpSipAddress;
                if (_cursor.isNull(_cursorIndexOfSipAddress)) {
                    _tmpSipAddress = null;
                } else {
                    _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
                }
                _item.setSipAddress(_tmpSipAddress);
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
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final Integer _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                }
                _item.setOrganizationId(_tmpOrganizationId);
                final String _tmpOrganizationName;
                if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                    _tmpOrganizationName = null;
                } else {
                    _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                }
                _item.setOrganizationName(_tmpOrganizationName);
                final String _tmpArrivedRadiusInFeet;
                if (_cursor.isNull(_cursorIndexOfArrivedRadiusInFeet)) {
                    _tmpArrivedRadiusInFeet = null;
                } else {
                    _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
                }
                _item.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
                final Integer _tmpVideoCallsEnabled;
                if (_cursor.isNull(_cursorIndexOfVideoCallsEnabled)) {
                    _tmpVideoCallsEnabled = null;
                } else {
                    _tmpVideoCallsEnabled = _cursor.getInt(_cursorIndexOfVideoCallsEnabled);
                }
                _item.setVideoCallsEnabled(_tmpVideoCallsEnabled);
                final Integer _tmpLoginType;
                if (_cursor.isNull(_cursorIndexOfLoginType)) {
                    _tmpLoginType = null;
                } else {
                    _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                }
                _item.setLoginType(_tmpLoginType);
                final Integer _tmpIsVisibleDestination;
                if (_cursor.isNull(_cursorIndexOfIsVisibleDestination)) {
                    _tmpIsVisibleDestination = null;
                } else {
                    _tmpIsVisibleDestination = _cursor.getInt(_cursorIndexOfIsVisibleDestination);
                }
                _item.setIsVisibleDestination(_tmpIsVisibleDestination);
                final String _tmpCaseRoles;
                if (_cursor.isNull(_cursorIndexOfCaseRoles)) {
                    _tmpCaseRoles = null;
                } else {
                    _tmpCaseRoles = _cursor.getString(_cursorIndexOfCaseRoles);
                }
                _item.setCaseRoles(_tmpCaseRoles);
                // Rows are appended in cursor order, so the list order is the order SQLite
                // returned.
                _result.add(_item);
            }
            // Reached only when every row has been mapped; an exception from any row skips it and
            // the partial list is discarded.
            __succeeded = true;
            return _result;
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Closing the cursor first frees the database resources it holds before the span is
            // finished.
            _cursor.close();
            if (__managedSpan != null) {
                if (__succeeded) {
                    __managedSpan.finish(SpanStatus.OK);
                } else {
                    __managedSpan.finish();
                }
            }
            // Once released, the query object may be handed to another caller by Room's pool, so
            // nothing may touch _statement after this line.
            _statement.release();
        }
    }

    /**
     * Sets isVideoContactFavorite to type on rows that match both deviceId and userDeviceId; a
     * call that matches no row changes nothing and is not an error.
     */
    @Override
    public void setVideoFavorite(final int type, final String deviceId, final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        // The statement is taken and bound before database.beginTransaction(), so argument binding happens
        // outside the beginTransaction()/endTransaction() bracket.
        final SupportSQLiteStatement _stmt = this.updateVideoContactFavoriteStatement.acquire();
        int _argIndex = 1;
        // Binds follow the placeholders of UpdateVideoContactFavoriteStatement left to right: the
        // value, then deviceId, then userDeviceId; bindLong widens the int, so type 1 is stored as
        // integer 1.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        _stmt.bindString(_argIndex, deviceId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, userDeviceId);
        this.database.beginTransaction();
        try {
            // The number of changed rows returned here is dropped, so callers cannot tell whether
            // any row matched.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits the single UPDATE when setTransactionSuccessful ran, otherwise rolls it
            // back.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Unlocks the shared statement so the next acquire can reuse the cached one; without
            // this, later acquires would each build a separate statement.
            this.updateVideoContactFavoriteStatement.release(_stmt);
        }
    }

    /**
     * Sets facilityCollapsed to status on rows that match both userDeviceId and deviceId, through
     * UpdateFacilityCollapsedByUserStatement.
     */
    @Override
    public void setMessageCollapseForAll(final int status, final String deviceId, final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFacilityCollapsedByUser.acquire();
        // The bind order is status, userDeviceId, deviceId, which differs from the parameter order
        // because it follows the WHERE clause; for status 1, deviceId d1 and userDeviceId u1 the
        // indices receive 1, u1 and d1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userDeviceId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, deviceId);
        // The transaction opens only after all three arguments are bound, so a failed bind never
        // leaves a transaction open.
        this.database.beginTransaction();
        try {
            // Updates every matching row at once; the changed-row count is not used.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits on success and rolls back otherwise, before the span is finished and the
            // statement released.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Frees the shared holder for the next caller whether the UPDATE succeeded or threw.
            this.updateFacilityCollapsedByUser.release(_stmt);
        }
    }

    /**
     * Runs UpdateFacilityCollapsedByFacilityStatement, which sets facilityCollapsed on rows of one
     * facility and user while leaving out rows through a deviceId inequality.
     */
    @Override
    public void setMessageCollapse(final int status, final String facilityId, final String deviceId,
                              final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFacilityCollapsedByFacility.acquire();
        // The four binds are positional: indices 1 to 4 fill the query's placeholders left to
        // right, so reordering them changes which column each value is compared with.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, facilityId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, deviceId);
        _argIndex = 4;
        _stmt.bindString(_argIndex, userDeviceId);
        // Binding is finished before the transaction opens, so only the UPDATE itself runs inside
        // it.
        this.database.beginTransaction();
        try {
            // All rows that satisfy the facility, user and inequality conditions change together
            // in one statement.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits the UPDATE only if setTransactionSuccessful was reached.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Releasing in finally returns the holder on both success and failure.
            this.updateFacilityCollapsedByFacility.release(_stmt);
        }
    }

    /**
     * The video counterpart of setMessageCollapse: runs
     * UpdateVideoFacilityCollapsedByFacilityStatement, which sets videoFacilityCollapsed on one
     * facility's rows for a user with a deviceId inequality.
     */
    @Override
    public void setVideoCollapse(final int status, final String facilityId, final String deviceId,
                             final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateVideoFacilityCollapsedByFacility.acquire();
        // As in setMessageCollapse, indices 1 to 4 fill the placeholders of the video query left
        // to right in the argument order shown.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, facilityId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, deviceId);
        _argIndex = 4;
        _stmt.bindString(_argIndex, userDeviceId);
        // Binding completes before the transaction starts; only the UPDATE runs inside it.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Rolls the UPDATE back if it threw, otherwise commits it.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Frees the shared holder for the next caller on every path.
            this.updateVideoFacilityCollapsedByFacility.release(_stmt);
        }
    }

    /**
     * Deletes the rows whose userDeviceId equals the argument and also every row with a NULL
     * userDeviceId. For rows tagged a, b and NULL, passing a removes the a and NULL rows and
     * leaves b, so this call also covers what deleteAll removes.
     */
    @Override
    public void deleteByUserDeviceId(final String userEmail) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByUserStatement.acquire();
        int _argIndex = 1;
        // The single placeholder is the right side of userDeviceId = ?; the IS NULL branch needs
        // no argument.
        _stmt.bindString(_argIndex, userEmail);
        this.database.beginTransaction();
        try {
            // Both kinds of row are removed by one DELETE, so they disappear together or not at
            // all.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits the DELETE if it ran to completion, otherwise rolls it back.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Returns the shared holder whether the DELETE succeeded or threw.
            this.deleteByUserStatement.release(_stmt);
        }
    }

    /**
     * Observes the destinations of a user device; the list is reloaded whenever the table changes.
     */
    @Override
    public LiveData<List<Destination>> getLiveDestinations(String userDeviceId) {
        final String _sql = "SELECT * FROM destinations WHERE userDeviceId = ?";
        final int _argCount = 1;
        // The query is acquired and bound once here, so every rerun of call() uses the same
        // userDeviceId for the life of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userDeviceId);
        // Watches only the destinations table, and false means call() is not wrapped in a
        // transaction; Room runs call() on its query executor when the LiveData gains an active
        // observer and again after changes to that table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"destinations"}, false, new Callable<List<Destination>>() {
            @Override
            public List<Destination> call() {
                // A span is opened for each rerun, as a child of whatever span is active where
                // call() runs, and it covers only that one query.
                final ISpan __previousSpan = Sentry.getSpan();
                final ISpan __managedSpan = __previousSpan != null
                        ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                        : null;
                // Uses the outer DAO's database field; the same bound _statement is executed on
                // every rerun.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                // Marks a completed mapping so finally can finish this rerun's span as OK.
                boolean __succeeded = false;
                try {
                    // Column indices are looked up again on every rerun, because each rerun gets a
                    // new cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "userDeviceId");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondDeviceName");
                    final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
                    final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
                    final int _cursorIndexOfMessageFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityCollapsed");
                    final int _cursorIndexOfVideoFacilityCollapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFacilityCollapsed");
                    final int _cursorIndexOfIsDestinationChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationChecked");
                    final int _cursorIndexOfSipAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "sipAddress");
                    final int _cursorIndexOfIsVideoContactFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoContactFavorite");
                    final int _cursorIndexOfIsDestinationFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isDestinationFavorite");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
                    final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
                    final int _cursorIndexOfArrivedRadiusInFeet = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivedRadiusInFeet");
                    final int _cursorIndexOfVideoCallsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSipEnabled");
                    final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
                    final int _cursorIndexOfIsVisibleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisibleDestination");
                    final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
                    // Each rerun builds a new list, so observers receive a fresh list after every
                    // change rather than a list mutated in place.
                    final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
                    // An empty table or a user with no rows yields an empty list, which is still
                    // delivered to observers.
                    while (_cursor.moveToNext()) {
                        final Destination _item;
                        _item = new Destination();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpUserDeviceId;
                        if (_cursor.isNull(_cursorIndexOfUserDeviceId)) {
                            _tmpUserDeviceId = null;
                        } else {
                            _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
                        }
                        _item.setUserDeviceId(_tmpUserDeviceId);
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        _item.setDeviceId(_tmpDeviceId);
                        final String _tmpDeviceName;
                        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                            _tmpDeviceName = null;
                        } else {
                            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                        }
                        _item.setDeviceName(_tmpDeviceName);
                        final String _tmpDeviceType;
                        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                            _tmpDeviceType = null;
                        } else {
                            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                        }
                        _item.setDeviceType(_tmpDeviceType);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _item.setDisplayName(_tmpDisplayName);
                        final String _tmpFacilityId;
                        if (_cursor.isNull(_cursorIndexOfFacilityId)) {
                            _tmpFacilityId = null;
                        } else {
                            _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
                        }
                        _item.setFacilityId(_tmpFacilityId);
                        final String _tmpFacilityName;
                        if (_cursor.isNull(_cursorIndexOfFacilityName)) {
                            _tmpFacilityName = null;
                        } else {
                            _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
                        }
                        _item.setFacilityName(_tmpFacilityName);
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
                        if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
                            _tmpIsDestinationChecked = null;
                        } else {
                            _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
                        }
                        _item.setIsDestinationChecked(_tmpIsDestinationChecked);
                        final String _tmpSipAddress;
                        if (_cursor.isNull(_cursorIndexOfSipAddress)) {
                            _tmpSipAddress = null;
                        } else {
                            _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
                        }
                        _item.setSipAddress(_tmpSipAddress);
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
                        final String _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                        }
                        _item.setLatitude(_tmpLatitude);
                        final String _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                        }
                        _item.setLongitude(_tmpLongitude);
                        final Integer _tmpOrganizationId;
                        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                            _tmpOrganizationId = null;
                        } else {
                            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                        }
                        _item.setOrganizationId(_tmpOrganizationId);
                        final String _tmpOrganizationName;
                        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                            _tmpOrganizationName = null;
                        } else {
                            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                        }
                        _item.setOrganizationName(_tmpOrganizationName);
                        final String _tmpArrivedRadiusInFeet;
                        if (_cursor.isNull(_cursorIndexOfArrivedRadiusInFeet)) {
                            _tmpArrivedRadiusInFeet = null;
                        } else {
                            _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
                        }
                        _item.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
                        final Integer _tmpVideoCallsEnabled;
                        if (_cursor.isNull(_cursorIndexOfVideoCallsEnabled)) {
                            _tmpVideoCallsEnabled = null;
                        } else {
                            _tmpVideoCallsEnabled = _cursor.getInt(_cursorIndexOfVideoCallsEnabled);
                        }
                        _item.setVideoCallsEnabled(_tmpVideoCallsEnabled);
                        final Integer _tmpLoginType;
                        if (_cursor.isNull(_cursorIndexOfLoginType)) {
                            _tmpLoginType = null;
                        } else {
                            _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                        }
                        _item.setLoginType(_tmpLoginType);
                        final Integer _tmpIsVisibleDestination;
                        if (_cursor.isNull(_cursorIndexOfIsVisibleDestination)) {
                            _tmpIsVisibleDestination = null;
                        } else {
                            _tmpIsVisibleDestination = _cursor.getInt(_cursorIndexOfIsVisibleDestination);
                        }
                        _item.setIsVisibleDestination(_tmpIsVisibleDestination);
                        final String _tmpRoles;
                        if (_cursor.isNull(_cursorIndexOfRoles)) {
                            _tmpRoles = null;
                        } else {
                            _tmpRoles = _cursor.getString(_cursorIndexOfRoles);
                        }
                        // The roles column goes through setCaseRoles here too, the same mapping
                        // the one-shot reads use.
                        _item.setCaseRoles(_tmpRoles);
                        _result.add(_item);
                    }
                    // Reached only when every row was mapped; an exception leaves the span to
                    // finish with INTERNAL_ERROR.
                    __succeeded = true;
                    return _result;
                } catch (Exception t) {
                    if (__managedSpan != null) {
                        __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                        __managedSpan.setThrowable(t);
                    }
                    throw t;
                } finally {
                    // Only the cursor is closed per rerun; the query object stays bound for the
                    // next one.
                    _cursor.close();
                    if (__managedSpan != null) {
                        if (__succeeded) {
                            __managedSpan.finish(SpanStatus.OK);
                        } else {
                            __managedSpan.finish();
                        }
                    }
                }
            }

            // _statement is shared by every call(), so its release() is deferred to finalize rather than
            // placed in call()'s finally as in the one-shot reads.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets videoFacilityCollapsed to type on rows matching both userDeviceId and deviceId; the
     * video counterpart of setMessageCollapseForAll.
     */
    @Override
    public void setVideoCollapseForAll(final int type, final String deviceId, final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateVideoFacilityCollapsedByUser.acquire();
        // Binds type, userDeviceId, then deviceId in the order of the WHERE clause, not the
        // parameter order; for type 0, deviceId d2 and userDeviceId u2 the indices get 0, u2 and
        // d2.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        _stmt.bindString(_argIndex, userDeviceId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, deviceId);
        // The transaction covers only the UPDATE; binding has already finished.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits the UPDATE on success, otherwise rolls it back.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Returns the shared holder for reuse by later calls.
            this.updateVideoFacilityCollapsedByUser.release(_stmt);
        }
    }

    /**
     * Sets isDestinationFavorite to status on rows matching both deviceId and userDeviceId, with
     * the same bind order as setVideoFavorite: value, deviceId, userDeviceId.
     */
    @Override
    public void setMessageFavorite(final int status, final String deviceId,
                               final String userDeviceId) {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateDestinationFavoriteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, deviceId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, userDeviceId);
        this.database.beginTransaction();
        try {
            // Rows that match neither condition keep their value; zero changed rows passes
            // silently.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits or rolls back the single UPDATE before the span finishes.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Frees the shared holder on every path.
            this.updateDestinationFavoriteStatement.release(_stmt);
        }
    }

    /**
     * Deletes only rows whose userDeviceId is NULL; rows tied to any user stay, and
     * deleteByUserDeviceId is the call that also removes one user's rows.
     */
    @Override
    public void deleteAll() {
        final ISpan __previousSpan = Sentry.getSpan();
        final ISpan __managedSpan = __previousSpan != null
                ? __previousSpan.startChild("db", "com.gd.local.dao.DestinationDao")
                : null;
        this.database.assertNotSuspendingTransaction();
        // The query has no placeholders, so nothing is bound between acquire and execute.
        final SupportSQLiteStatement _stmt = this.deleteWithoutUserStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every NULL-user row in one statement; zero such rows is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception t) {
            if (__managedSpan != null) {
                __managedSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                __managedSpan.setThrowable(t);
            }
            throw t;
        } finally {
            // Commits the DELETE if it completed, otherwise rolls it back.
            this.database.endTransaction();
            if (__managedSpan != null) {
                __managedSpan.finish();
            }
            // Returns the shared holder whether the DELETE succeeded or threw.
            this.deleteWithoutUserStatement.release(_stmt);
        }
    }

}
