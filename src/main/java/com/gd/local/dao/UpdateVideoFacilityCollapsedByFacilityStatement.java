/*
 * Supplies the UPDATE setting videoFacilityCollapsed on rows with a given facilityId and
 * userDeviceId whose deviceId differs from the fourth argument; setVideoCollapse runs it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateVideoFacilityCollapsedByFacilityStatement extends SharedSQLiteStatement {
	public UpdateVideoFacilityCollapsedByFacilityStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET videoFacilityCollapsed = ? WHERE facilityId =? AND " +
						"userDeviceId = ? AND deviceId <> ?";
		return _query;
	}
}
