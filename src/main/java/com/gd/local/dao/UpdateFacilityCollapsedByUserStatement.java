/*
 * Supplies the UPDATE setting facilityCollapsed on rows matching both userDeviceId and deviceId,
 * bound in that order after the value by setMessageCollapseForAll.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateFacilityCollapsedByUserStatement extends SharedSQLiteStatement {
	public UpdateFacilityCollapsedByUserStatement(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		final String _query =
				"UPDATE destinations SET facilityCollapsed = ? WHERE userDeviceId = ? AND " +
						"deviceId = ?";
		return _query;
	}
}
