/*
 * Supplies the UPDATE that sets isVideoContactFavorite, taking the value, deviceId and
 * userDeviceId in that order, as setVideoFavorite binds them.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateVideoContactFavoriteStatement extends SharedSQLiteStatement {
	public UpdateVideoContactFavoriteStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET isVideoContactFavorite = ? WHERE deviceId =? AND " +
						"userDeviceId = ?";
		return _query;
	}
}
