/*
 * Supplies a DELETE with no placeholders that removes only rows with a NULL userDeviceId;
 * deleteAll acquires and runs it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteWithoutUserStatement extends SharedSQLiteStatement {
	public DeleteWithoutUserStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query = "DELETE FROM destinations WHERE userDeviceId IS NULL";
		return _query;
	}
}
