/*
 * Supplies the reusable UPDATE that sets isDestinationFavorite; placeholders take the value, then
 * deviceId, then userDeviceId, as setMessageFavorite binds them.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateDestinationFavoriteStatement extends SharedSQLiteStatement {
	public UpdateDestinationFavoriteStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET isDestinationFavorite = ? WHERE deviceId =? AND " +
						"userDeviceId = ?";
		return _query;
	}
}
