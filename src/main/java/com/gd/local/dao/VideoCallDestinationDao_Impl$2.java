package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every row in videoCallDestinations and takes no arguments.
 */
class VideoCallDestinationDao_Impl$2 extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM videoCallDestinations";
    }

    public VideoCallDestinationDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
