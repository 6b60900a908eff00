/*
 * Supplies the reusable DELETE that removes rows whose userDeviceId is NULL or equals the single
 * bound argument; deleteByUserDeviceId runs it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByUserStatement extends SharedSQLiteStatement {
	public DeleteByUserStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"DELETE FROM destinations WHERE userDeviceId IS NULL OR userDeviceId =?";
		return _query;
	}
}
