/*
 * Maps Destination objects to and from rows of the SQLite table destinations through a Room
 * database. The constructor builds the insert, delete and update statements once, plus two shared
 * UPDATE statements, and every write method runs its work inside one database transaction that
 * commits only if no exception escapes. Read methods bind their parameters into a pooled
 * RoomSQLiteQuery, run it, and copy each cursor row column by column into a new Destination,
 * turning SQL NULL into Java null for the nullable integer fields. Every cursor and pooled
 * statement is released in a finally block, so a failed query still returns its resources.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.Destination;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DestinationDao over a single RoomDatabase. All SQL lives here as string literals, and
 * the placeholder positions in each statement must stay in step with the bind calls beside it;
 * adding a column means editing the column list, the bind order and every cursor-reading block
 * together.
 */
@SuppressWarnings({
    "all",
    "unchecked",
    "ExcessiveClassLength",
    "ExcessiveClassLength",
    "ExcessiveClassLength",
    "UnusedDeclaration"
})
public final class DestinationDao_Impl implements DestinationDao {
  // Database handle shared by every method: writes use it to begin, mark and end transactions, and
  // reads use it to run queries.
  private final RoomDatabase db;

  // Writes whole Destination rows using INSERT OR REPLACE; its bind method fills the 21
  // placeholders in column order.
  private final EntityInsertionAdapter<Destination> insertionAdapterOfDestination;

  // Deletes rows by primary key only; no other field of the passed Destination is read.
  private final EntityDeletionOrUpdateAdapter<Destination> deletionAdapterOfDestination;

  // Rewrites every column of the row whose id matches, binding 22 values because the id appears
  // both in SET and in WHERE.
  private final EntityDeletionOrUpdateAdapter<Destination> updateAdapterOfDestination;

  // Reusable statement that marks the destinations of one facility as checked; callers must
  // acquire it and release it after use.
  private final SharedSQLiteStatement preparedStmtOfSelectFacility;

  // Same as the facility statement, but selects rows by organizationId instead of facilityId.
  private final SharedSQLiteStatement preparedStmtOfSelectOrganization;

  // Builds all adapters and shared statements up front, so each method later only binds values and
  // executes. The anonymous classes keep a reference to the same database passed in here.
  public DestinationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDestination = new EntityInsertionAdapter<Destination>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Destination with the default id 0 is
        // stored with a NULL id; for an INTEGER PRIMARY KEY column SQLite then assigns the next
        // rowid. Any other id is written as given, and OR REPLACE removes an existing row that
        // conflicts with it on a unique constraint before inserting.
        return "INSERT OR REPLACE INTO `destinations`(`id`,`userDeviceId`,`deviceId`,`deviceName`,`deviceType`,`secondDeviceName`,`facilityId`,`facilityName`,`facilityCollapsed`,`videoFacilityCollapsed`,`isDestinationChecked`,`sipAddress`,`isVideoContactFavorite`,`isDestinationFavorite`,`latitude`,`longitude`,`organizationId`,`organizationName`,`arrivedRadiusInFeet`,`isSipEnabled`,`loginType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Destination value) {
        // Positions are 1-based and follow the column list above: 1 is id, 2 userDeviceId, up to
        // 21 loginType. Each nullable getter is tested first so a Java null becomes SQL NULL
        // instead of a NullPointerException from bindString or from unboxing for bindLong.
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
        // Position 9 is the column facilityCollapsed, yet its value comes from
        // getMessageFacilityCollapsed; the column name and the getter name differ, so a rename on
        // either side must keep this pairing.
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
        if (value.getArrivedRadiusInFeet() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getArrivedRadiusInFeet());
        }
        // Position 20 is the column isSipEnabled, filled from getSipEnabled; as with
        // facilityCollapsed, the getter and column names differ.
        if (value.getSipEnabled() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSipEnabled());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLoginType());
        }
      }
    };
    this.deletionAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; a Destination whose id matches no row deletes
        // nothing and raises no error.
        return "DELETE FROM `destinations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Destination value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row on a unique constraint,
        // that other row is deleted so this update can proceed. Setting id to itself keeps the key
        // unchanged when the entity's id is the one used in WHERE.
        return "UPDATE OR REPLACE `destinations` SET `id` = ?,`userDeviceId` = ?,`deviceId` = ?,`deviceName` = ?,`deviceType` = ?,`secondDeviceName` = ?,`facilityId` = ?,`facilityName` = ?,`facilityCollapsed` = ?,`videoFacilityCollapsed` = ?,`isDestinationChecked` = ?,`sipAddress` = ?,`isVideoContactFavorite` = ?,`isDestinationFavorite` = ?,`latitude` = ?,`longitude` = ?,`organizationId` = ?,`organizationName` = ?,`arrivedRadiusInFeet` = ?,`isSipEnabled` = ?,`loginType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Destination value) {
        // Positions 1 to 21 are bound exactly as in the insert adapter, so both must change
        // together when a column is added or reordered.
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
        if (value.getArrivedRadiusInFeet() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getArrivedRadiusInFeet());
        }
        if (value.getSipEnabled() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSipEnabled());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLoginType());
        }
        // The 22nd placeholder is the WHERE id; it reads the same getId as position 1, so the row
        // is matched by its current key.
        stmt.bindLong(22, value.getId());
      }
    };
    this.preparedStmtOfSelectFacility = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets isDestinationChecked to 1 for rows of the given facility and user, leaving alone
        // rows whose deviceId equals the third bound value and rows whose deviceId is -1. It only
        // ever sets the flag; nothing here clears it.
        final String _query = "UPDATE destinations SET isDestinationChecked = 1 WHERE facilityId = ? AND userDeviceId = ? AND deviceId <> ? AND deviceId <> -1";
        return _query;
      }
    };
    this.preparedStmtOfSelectOrganization = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Identical filter to the facility statement except the match is on organizationId; the
        // same two deviceId exclusions apply.
        final String _query = "UPDATE destinations SET isDestinationChecked = 1 WHERE organizationId = ? AND userDeviceId = ? AND deviceId <> ? AND deviceId <> -1";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertDestination(final List<Destination> destination) {
    db.beginTransaction();
    try {
      // Returns one row id per Destination in list order; for an entity saved with id 0 this is
      // the key SQLite assigned, which callers can copy back into the object.
      final List<Long> _result = insertionAdapterOfDestination.insertAndReturnIdsList(destination);
      // Marks the transaction for commit; if an exception is thrown before this line,
      // endTransaction rolls back every insert made so far.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike, committing or rolling back and freeing the connection
      // for other callers.
      db.endTransaction();
    }
  }

  @Override
  public void deleteDestination(final List<Destination> destination) {
    db.beginTransaction();
    try {
      deletionAdapterOfDestination.handleMultiple(destination);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateDestinations(final List<Destination> destinations) {
    db.beginTransaction();
    try {
      updateAdapterOfDestination.handleMultiple(destinations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateDestinations(final Destination... destinations) {
    db.beginTransaction();
    try {
      updateAdapterOfDestination.handleMultiple(destinations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void selectFacility(final String facilityId, final String userDeviceId) {
    // The statement is taken before the transaction and handed back only in the finally block, so
    // it is not given to another caller while this one still has values bound.
    final SupportSQLiteStatement _stmt = preparedStmtOfSelectFacility.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null facilityId binds SQL NULL, and facilityId = NULL is never true, so no rows change.
      if (facilityId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, facilityId);
      }
      _argIndex = 2;
      if (userDeviceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userDeviceId);
      }
      // The third placeholder belongs to the deviceId <> ? test, and it is filled with
      // userDeviceId, the same value bound at position 2.
      _argIndex = 3;
      if (userDeviceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userDeviceId);
      }
      // The count of changed rows that executeUpdateDelete returns is discarded, so the caller
      // cannot tell whether any destination matched.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction so the shared statement is returned only once the
      // transaction is over; skipping this would leave it marked in use and force new statements
      // on later calls.
      preparedStmtOfSelectFacility.release(_stmt);
    }
  }

  @Override
  public void selectOrganization(final String organizationId, final String userDeviceId) {
    final SupportSQLiteStatement _stmt = preparedStmtOfSelectOrganization.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (organizationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // organizationId is bound here as text, while the insert and update adapters bind the
        // entity's organizationId with bindLong.
        _stmt.bindString(_argIndex, organizationId);
      }
      _argIndex = 2;
      if (userDeviceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userDeviceId);
      }
      // As in selectFacility, position 3 receives userDeviceId and is compared against deviceId in
      // the SQL.
      _argIndex = 3;
      if (userDeviceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userDeviceId);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSelectOrganization.release(_stmt);
    }
  }

  @Override
  public List<Destination> getDestinations(final String userDeviceId) {
    final String _sql = "SELECT * FROM destinations WHERE userDeviceId = ?";
    // Takes a pooled query object sized for one argument; it must be released after the cursor is
    // done with, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds SQL NULL, and userDeviceId = NULL matches nothing, so the result is an
    // empty list.
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    // The query runs outside any explicit transaction; the returned cursor is read fully and then
    // closed before the method returns.
    Cursor _cursor = db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop, so the order produced by SELECT *
      // does not matter; if a name is missing from the table, getColumnIndexOrThrow throws and no
      // list is returned.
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      // Sizing the list with the cursor's row count avoids regrowth while rows are copied in.
      final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Destination _item;
        _item = new Destination();
        final int _tmpId;
        // id is read with getInt into a primitive with no NULL test, unlike the nullable integer
        // columns further down.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _item.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _item.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _item.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
        _item.setFacilityName(_tmpFacilityName);
        final Integer _tmpMessageFacilityCollapsed;
        // Nullable integer columns are tested with isNull first, so SQL NULL reaches the setter as
        // Java null rather than as the 0 that getInt would report. String columns need no test
        // because getString itself returns null for NULL.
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
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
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
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _item.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _item.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _item.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _item.setLoginType(_tmpLoginType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Destination> getDestinations(final List<String> deviceId, final String userDeviceId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM destinations WHERE userDeviceId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND deviceId IN(");
    // A null deviceId list throws a NullPointerException here, before any SQL runs.
    final int _inputSize = deviceId.size();
    // Appends one comma-separated placeholder per element. Example: three ids give "... WHERE
    // userDeviceId = ? AND deviceId IN(?,?,?)"; an empty list gives "IN()", which SQLite accepts
    // and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for userDeviceId plus one per list element; with three ids this is 4, and the
    // pooled query must be acquired with exactly that count.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // userDeviceId always takes position 1, so the list values start at position 2.
    int _argIndex = 1;
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    _argIndex = 2;
    // Each element gets the next position: with ["A", "B", "C"] they bind at 2, 3 and 4. A null
    // element binds SQL NULL, which an IN test never matches, so it adds no rows. Lists larger
    // than SQLite's limit on bound parameters make the query fail.
    for (String _item : deviceId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    Cursor _cursor = db.query(_statement);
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      // Rows are turned into Destinations with the same column mapping as the single-user query; a
      // duplicate id in the input list does not duplicate rows, since each stored row is returned
      // at most once.
      final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Destination _item_1;
        _item_1 = new Destination();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _item_1.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item_1.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item_1.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item_1.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _item_1.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _item_1.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
        _item_1.setFacilityName(_tmpFacilityName);
        final Integer _tmpMessageFacilityCollapsed;
        if (_cursor.isNull(_cursorIndexOfMessageFacilityCollapsed)) {
          _tmpMessageFacilityCollapsed = null;
        } else {
          _tmpMessageFacilityCollapsed = _cursor.getInt(_cursorIndexOfMessageFacilityCollapsed);
        }
        _item_1.setMessageFacilityCollapsed(_tmpMessageFacilityCollapsed);
        final Integer _tmpVideoFacilityCollapsed;
        if (_cursor.isNull(_cursorIndexOfVideoFacilityCollapsed)) {
          _tmpVideoFacilityCollapsed = null;
        } else {
          _tmpVideoFacilityCollapsed = _cursor.getInt(_cursorIndexOfVideoFacilityCollapsed);
        }
        _item_1.setVideoFacilityCollapsed(_tmpVideoFacilityCollapsed);
        final Integer _tmpIsDestinationChecked;
        if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
          _tmpIsDestinationChecked = null;
        } else {
          _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
        }
        _item_1.setIsDestinationChecked(_tmpIsDestinationChecked);
        final String _tmpSipAddress;
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
        _item_1.setSipAddress(_tmpSipAddress);
        final Integer _tmpIsVideoContactFavorite;
        if (_cursor.isNull(_cursorIndexOfIsVideoContactFavorite)) {
          _tmpIsVideoContactFavorite = null;
        } else {
          _tmpIsVideoContactFavorite = _cursor.getInt(_cursorIndexOfIsVideoContactFavorite);
        }
        _item_1.setIsVideoContactFavorite(_tmpIsVideoContactFavorite);
        final Integer _tmpIsDestinationFavorite;
        if (_cursor.isNull(_cursorIndexOfIsDestinationFavorite)) {
          _tmpIsDestinationFavorite = null;
        } else {
          _tmpIsDestinationFavorite = _cursor.getInt(_cursorIndexOfIsDestinationFavorite);
        }
        _item_1.setIsDestinationFavorite(_tmpIsDestinationFavorite);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item_1.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item_1.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item_1.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _item_1.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _item_1.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _item_1.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _item_1.setLoginType(_tmpLoginType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Destination> getDestinations(final String userDeviceId,
      final List<Integer> organizations) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM destinations WHERE userDeviceId = ");
    _stringBuilder.append("?");
    // The IN list placed after this text holds the organizations values, and the SQL compares them
    // with the deviceId column.
    _stringBuilder.append(" AND deviceId IN(");
    // A null organizations list throws a NullPointerException here; an empty one produces "IN()"
    // and an empty result.
    final int _inputSize = organizations.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    _argIndex = 2;
    // Values bind from position 2 upward in list order; for [5, 9] the SQL has two placeholders,
    // the argument count is 3, and 5 and 9 go to positions 2 and 3.
    for (Integer _item : organizations) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Each non-null Integer is unboxed and bound as a 64-bit integer; a null element binds SQL
        // NULL and matches nothing.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    Cursor _cursor = db.query(_statement);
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      // Each row is copied into a Destination using the same column-to-setter mapping as the other
      // list queries.
      final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Destination _item_1;
        _item_1 = new Destination();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _item_1.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item_1.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item_1.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item_1.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _item_1.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _item_1.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
        _item_1.setFacilityName(_tmpFacilityName);
        final Integer _tmpMessageFacilityCollapsed;
        if (_cursor.isNull(_cursorIndexOfMessageFacilityCollapsed)) {
          _tmpMessageFacilityCollapsed = null;
        } else {
          _tmpMessageFacilityCollapsed = _cursor.getInt(_cursorIndexOfMessageFacilityCollapsed);
        }
        _item_1.setMessageFacilityCollapsed(_tmpMessageFacilityCollapsed);
        final Integer _tmpVideoFacilityCollapsed;
        if (_cursor.isNull(_cursorIndexOfVideoFacilityCollapsed)) {
          _tmpVideoFacilityCollapsed = null;
        } else {
          _tmpVideoFacilityCollapsed = _cursor.getInt(_cursorIndexOfVideoFacilityCollapsed);
        }
        _item_1.setVideoFacilityCollapsed(_tmpVideoFacilityCollapsed);
        final Integer _tmpIsDestinationChecked;
        if (_cursor.isNull(_cursorIndexOfIsDestinationChecked)) {
          _tmpIsDestinationChecked = null;
        } else {
          _tmpIsDestinationChecked = _cursor.getInt(_cursorIndexOfIsDestinationChecked);
        }
        _item_1.setIsDestinationChecked(_tmpIsDestinationChecked);
        final String _tmpSipAddress;
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
        _item_1.setSipAddress(_tmpSipAddress);
        final Integer _tmpIsVideoContactFavorite;
        if (_cursor.isNull(_cursorIndexOfIsVideoContactFavorite)) {
          _tmpIsVideoContactFavorite = null;
        } else {
          _tmpIsVideoContactFavorite = _cursor.getInt(_cursorIndexOfIsVideoContactFavorite);
        }
        _item_1.setIsVideoContactFavorite(_tmpIsVideoContactFavorite);
        final Integer _tmpIsDestinationFavorite;
        if (_cursor.isNull(_cursorIndexOfIsDestinationFavorite)) {
          _tmpIsDestinationFavorite = null;
        } else {
          _tmpIsDestinationFavorite = _cursor.getInt(_cursorIndexOfIsDestinationFavorite);
        }
        _item_1.setIsDestinationFavorite(_tmpIsDestinationFavorite);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item_1.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item_1.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item_1.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _item_1.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _item_1.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _item_1.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _item_1.setLoginType(_tmpLoginType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Destination getDestination(final String deviceId) {
    // With LIMIT 1 and no ORDER BY, when several users hold the same deviceId, which row is
    // returned is not defined by SQLite.
    final String _sql = "SELECT * FROM destinations WHERE deviceId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds SQL NULL, which never equals anything, so the method then always
    // returns null.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    Cursor _cursor = db.query(_statement);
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      final Destination _result;
      // moveToFirst is false for an empty cursor, which selects the null result instead of an
      // empty Destination.
      if(_cursor.moveToFirst()) {
        _result = new Destination();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _result.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _result.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _result.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
        _result.setFacilityName(_tmpFacilityName);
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
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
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
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _result.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _result.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _result.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _result.setLoginType(_tmpLoginType);
      } else {
        // Callers must check for null; no exception signals a missing row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Destination getDestination(String deviceId, String userDeviceId) {
    // Two placeholders, bound in the order they appear: deviceId at 1, userDeviceId at 2; the
    // pooled query is acquired with that count of 2.
    final String _sql = "SELECT * FROM destinations WHERE deviceId = ? AND userDeviceId = ? LIMIT 1";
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
    Cursor _cursor = db.query(_statement);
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      final Destination _result;
      // At most one row exists because of LIMIT 1, so only the first position is read.
      if(_cursor.moveToFirst()) {
        _result = new Destination();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _result.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _result.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _result.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
        _result.setFacilityName(_tmpFacilityName);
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
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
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
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _result.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _result.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _result.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _result.setLoginType(_tmpLoginType);
      } else {
        // An absent pair leaves the result null; the cursor and query are still released in the
        // finally block.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Destination> getSelectedDestinations(final String userDeviceId) {
    // Sorted ascending by secondDeviceName; SQLite puts NULL names first, and rows with equal
    // names come back in no fixed order. Rows with isDestinationChecked NULL or 0 are left out.
    final String _sql = "SELECT * FROM destinations WHERE isDestinationChecked = 1 AND userDeviceId = ? ORDER BY secondDeviceName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userDeviceId matches no row and gives an empty list.
    if (userDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userDeviceId);
    }
    Cursor _cursor = db.query(_statement);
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
      final int _cursorIndexOfArrivedRadiusInFeet = _cursor.getColumnIndexOrThrow("arrivedRadiusInFeet");
      final int _cursorIndexOfSipEnabled = _cursor.getColumnIndexOrThrow("isSipEnabled");
      final int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("loginType");
      // An empty cursor yields an empty list, never null.
      final List<Destination> _result = new ArrayList<Destination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Destination _item;
        _item = new Destination();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserDeviceId;
        _tmpUserDeviceId = _cursor.getString(_cursorIndexOfUserDeviceId);
        _item.setUserDeviceId(_tmpUserDeviceId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpSecondDeviceName;
        _tmpSecondDeviceName = _cursor.getString(_cursorIndexOfSecondDeviceName);
        _item.setSecondDeviceName(_tmpSecondDeviceName);
        final String _tmpFacilityId;
        _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
        _item.setFacilityId(_tmpFacilityId);
        final String _tmpFacilityName;
        _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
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
        _tmpSipAddress = _cursor.getString(_cursorIndexOfSipAddress);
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
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final String _tmpOrganizationName;
        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
        _item.setOrganizationName(_tmpOrganizationName);
        final String _tmpArrivedRadiusInFeet;
        _tmpArrivedRadiusInFeet = _cursor.getString(_cursorIndexOfArrivedRadiusInFeet);
        _item.setArrivedRadiusInFeet(_tmpArrivedRadiusInFeet);
        final Integer _tmpSipEnabled;
        if (_cursor.isNull(_cursorIndexOfSipEnabled)) {
          _tmpSipEnabled = null;
        } else {
          _tmpSipEnabled = _cursor.getInt(_cursorIndexOfSipEnabled);
        }
        _item.setSipEnabled(_tmpSipEnabled);
        final Integer _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
        }
        _item.setLoginType(_tmpLoginType);
        _result.add(_item);
      }
      // The list holds new Destination objects that are not tied to the database, so changing them
      // alters nothing stored until they are passed to updateDestinations or insertDestination.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
