/*
 * Supplies the UPDATE setting videoFacilityCollapsed on rows matching both userDeviceId and
 * deviceId; setVideoCollapseForAll binds the value, userDeviceId, then deviceId.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateVideoFacilityCollapsedByUserStatement extends SharedSQLiteStatement {
	public UpdateVideoFacilityCollapsedByUserStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET videoFacilityCollapsed = ? WHERE userDeviceId = ? AND " +
						"deviceId = ?";
		return _query;
	}
}
