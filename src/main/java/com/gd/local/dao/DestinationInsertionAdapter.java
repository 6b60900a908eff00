/*
 * Turns a Destination into one INSERT OR REPLACE row of the destinations table. createQuery fixes
 * the column order, and bind fills the 23 placeholders in that same order, binding NULL for each
 * absent nullable field and a long for each numeric one. When the new row clashes with an existing
 * one on a unique key, SQLite deletes the old row and inserts the new one, so an insert with an
 * existing id overwrites that row.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Destination;

/**
 * Each Destination passed to the inherited insert methods goes through bind once, on a statement
 * that is reused between entities.
 */
class DestinationInsertionAdapter extends EntityInsertionAdapter<Destination> {
	public DestinationInsertionAdapter(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		// nullif(?, 0) turns an id of 0 into NULL, so an entity still carrying id 0 is not written
		// over the row whose id is 0. The column order here fixes bind indices 1 to 23 in bind().
		return "INSERT OR REPLACE INTO `destinations` (`id`,`userDeviceId`,`deviceId`,`deviceName`,`deviceType`,`secondDeviceName`,`facilityId`,`facilityName`,`facilityCollapsed`,`videoFacilityCollapsed`,`isDestinationChecked`,`sipAddress`,`isVideoContactFavorite`,`isDestinationFavorite`,`latitude`,`longitude`,`organizationId`,`organizationName`,`arrivedRadiusInFeet`,`isSipEnabled`,`loginType`,`isVisibleDestination`,`roles`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * Every one of the 23 indices is bound on each call, so no value left from a previous entity
	 * can reach the next row.
	 */
	@Override
	public void bind(final SupportSQLiteStatement statement,
	              final Destination entity) {
		// id is bound without a null branch; an id of 0 reaches nullif in the query as 0.
		statement.bindLong(1, entity.getId());
		// Each nullable field takes a separate bind call when null. Its index must match the
		// column's position in createQuery(), from 2 through 23.
		if (entity.getUserDeviceId() == null) {
			statement.bindNull(2);
		}
		else {
			statement.bindString(2, entity.getUserDeviceId());
		}
		if (entity.getDeviceId() == null) {
			statement.bindNull(3);
		}
		else {
			statement.bindString(3, entity.getDeviceId());
		}
		if (entity.getDeviceName() == null) {
			statement.bindNull(4);
		}
		else {
			statement.bindString(4, entity.getDeviceName());
		}
		if (entity.getDeviceType() == null) {
			statement.bindNull(5);
		}
		else {
			statement.bindString(5, entity.getDeviceType());
		}
		if (entity.getDisplayName() == null) {
			// getDisplayName fills the secondDeviceName column, not a column named after the
			// property.
			statement.bindNull(6);
		}
		else {
			statement.bindString(6, entity.getDisplayName());
		}
		if (entity.getFacilityId() == null) {
			statement.bindNull(7);
		}
		else {
			statement.bindString(7, entity.getFacilityId());
		}
		if (entity.getFacilityName() == null) {
			statement.bindNull(8);
		}
		else {
			statement.bindString(8, entity.getFacilityName());
		}
		if (entity.getMessageFacilityCollapsed() == null) {
			statement.bindNull(9);
		}
		else {
			// getMessageFacilityCollapsed fills facilityCollapsed; the Integer is unboxed and
			// widened to long, so 1 is stored as integer 1.
			statement.bindLong(9, entity.getMessageFacilityCollapsed());
		}
		if (entity.getVideoFacilityCollapsed() == null) {
			statement.bindNull(10);
		}
		else {
			statement.bindLong(10, entity.getVideoFacilityCollapsed());
		}
		if (entity.isDestinationChecked() == null) {
			statement.bindNull(11);
		}
		else {
			// isDestinationChecked() yields a nullable number, so this flag is stored as an
			// integer that may also be NULL, not as a boolean.
			statement.bindLong(11, entity.isDestinationChecked());
		}
		if (entity.getSipAddress() == null) {
			statement.bindNull(12);
		}
		else {
			statement.bindString(12, entity.getSipAddress());
		}
		if (entity.isVideoContactFavorite() == null) {
			statement.bindNull(13);
		}
		else {
			statement.bindLong(13, entity.isVideoContactFavorite());
		}
		if (entity.isDestinationFavorite() == null) {
			statement.bindNull(14);
		}
		else {
			statement.bindLong(14, entity.isDestinationFavorite());
		}
		if (entity.getLatitude() == null) {
			statement.bindNull(15);
		}
		else {
			// Latitude and longitude are bound as text, matching the getString reads in the DAO.
			statement.bindString(15, entity.getLatitude());
		}
		if (entity.getLongitude() == null) {
			statement.bindNull(16);
		}
		else {
			statement.bindString(16, entity.getLongitude());
		}
		if (entity.getOrganizationId() == null) {
			statement.bindNull(17);
		}
		else {
			statement.bindLong(17, entity.getOrganizationId());
		}
		if (entity.getOrganizationName() == null) {
			statement.bindNull(18);
		}
		else {
			statement.bindString(18, entity.getOrganizationName());
		}
		if (entity.getArrivedRadiusInFeet() == null) {
			statement.bindNull(19);
		}
		else {
			statement.bindString(19, entity.getArrivedRadiusInFeet());
		}
		if (entity.getVideoCallsEnabled() == null) {
			statement.bindNull(20);
		}
		else {
			// getVideoCallsEnabled fills the isSipEnabled column.
			statement.bindLong(20, entity.getVideoCallsEnabled());
		}
		if (entity.getLoginType() == null) {
			statement.bindNull(21);
		}
		else {
			statement.bindLong(21, entity.getLoginType());
		}
		if (entity.isVisibleDestination() == null) {
			statement.bindNull(22);
		}
		else {
			statement.bindLong(22, entity.isVisibleDestination());
		}
		if (entity.getCaseRoles() == null) {
			statement.bindNull(23);
		}
		else {
			// getCaseRoles fills the roles column, the last of the 23 placeholders.
			statement.bindString(23, entity.getCaseRoles());
		}
	}
}
