/*
 * Rewrites every column of an existing destinations row from a Destination, matching the row by
 * id. bind fills the 23 SET placeholders in the order createQuery lists them, NULL for each absent
 * nullable field, and then repeats the id as the 24th value for the WHERE clause. The SET list
 * names the same columns in the same order as the insertion adapter, so both bind methods use the
 * same indices for the same fields.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Destination;

/**
 * UPDATE OR IGNORE skips a row whose new values would break a constraint instead of failing. The
 * 24 binds are the 23 columns in createQuery() order followed by the id used in the WHERE clause.
 */
class DestinationUpdateAdapter extends EntityDeletionOrUpdateAdapter<Destination> {
	public DestinationUpdateAdapter(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		// SET id = ? receives the same id as WHERE id = ?, so the key is written back unchanged
		// and the row keeps its identity.
		return "UPDATE OR IGNORE `destinations` SET `id` = ?,`userDeviceId` = ?,`deviceId` = ?,`deviceName` = ?,`deviceType` = ?,`secondDeviceName` = ?,`facilityId` = ?,`facilityName` = ?,`facilityCollapsed` = ?,`videoFacilityCollapsed` = ?,`isDestinationChecked` = ?,`sipAddress` = ?,`isVideoContactFavorite` = ?,`isDestinationFavorite` = ?,`latitude` = ?,`longitude` = ?,`organizationId` = ?,`organizationName` = ?,`arrivedRadiusInFeet` = ?,`isSipEnabled` = ?,`loginType` = ?,`isVisibleDestination` = ?,`roles` = ? WHERE `id` = ?";
	}

	/**
	 * Indices 1 to 23 mirror the insertion adapter's bind exactly; a column added to one adapter
	 * must be added to both, with its SET position matching its bind index.
	 */
	@Override
	public void bind(final SupportSQLiteStatement statement,
	              final Destination entity) {
		// Index 1 is the SET id value; there is no nullif here, so an entity with id 0 can only
		// match a row whose id is 0.
		statement.bindLong(1, entity.getId());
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
		// getDisplayName fills secondDeviceName here as well.
		if (entity.getDisplayName() == null) {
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
			// The Integer is unboxed and widened to long before binding.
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
			// getVideoCallsEnabled fills isSipEnabled, as in the insertion adapter.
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
			statement.bindString(23, entity.getCaseRoles());
		}
		// Index 24 is the WHERE id; an id with no matching row changes nothing and raises no
		// error.
		statement.bindLong(24, entity.getId());
	}
}
