/*
 * Room insert adapter that writes a VideoCallDestination into videoCallDestinations, replacing any
 * row that clashes on a key or unique constraint. bind fills five placeholders in the order of the
 * column list.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.VideoCallDestination;

class VideoCallDestinationInsertionAdapter extends EntityInsertionAdapter<VideoCallDestination> {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id.
        return "INSERT OR REPLACE INTO `videoCallDestinations` (`id`,`videoCallId`,`destinationType`,`destinationId`,`smsEmailValue`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, VideoCallDestination videoCallDestination) {
        supportSQLiteStatement.bindLong(1, videoCallDestination.getId());
        // videoCallId has no null branch and is always bound as a number.
        supportSQLiteStatement.bindLong(2, videoCallDestination.getVideoCallId());
        // The entity's type fills the destinationType column as its int value; a null type leaves
        // the column NULL.
        if (videoCallDestination.getType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, videoCallDestination.getType().intValue());
        }
        if (videoCallDestination.getDestinationId() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            // destinationId and smsEmailValue are stored as text, each NULL when the entity holds
            // null.
            supportSQLiteStatement.bindString(4, videoCallDestination.getDestinationId());
        }
        if (videoCallDestination.getSmsEmailValue() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, videoCallDestination.getSmsEmailValue());
        }
    }

    public VideoCallDestinationInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
