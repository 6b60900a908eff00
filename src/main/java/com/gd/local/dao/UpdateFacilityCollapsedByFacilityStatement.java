/*
 * Supplies the UPDATE that sets facilityCollapsed on rows with a given facilityId and userDeviceId
 * whose deviceId differs from the fourth argument; setMessageCollapse runs it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateFacilityCollapsedByFacilityStatement extends SharedSQLiteStatement {
	public UpdateFacilityCollapsedByFacilityStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET facilityCollapsed = ? WHERE facilityId =? AND userDeviceId = ? AND deviceId <> ?";
		return _query;
	}
}
