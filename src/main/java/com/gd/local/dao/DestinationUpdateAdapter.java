package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Destination;

/**
 * UPDATE OR IGNORE skips a row whose new values would break a constraint instead of failing. The
 * 24 binds are the 23 columns in b() order followed by the id used in the WHERE clause.
 */
class DestinationUpdateAdapter extends EntityDeletionOrUpdateAdapter<Destination> {
	public DestinationUpdateAdapter(final RoomDatabase database) {
		super(database, 0);
	}

	@Override
	public String b() {
		return "UPDATE OR IGNORE `destinations` SET `id` = ?,`userDeviceId` = ?,`deviceId` = ?,`deviceName` = ?,`deviceType` = ?,`secondDeviceName` = ?,`facilityId` = ?,`facilityName` = ?,`facilityCollapsed` = ?,`videoFacilityCollapsed` = ?,`isDestinationChecked` = ?,`sipAddress` = ?,`isVideoContactFavorite` = ?,`isDestinationFavorite` = ?,`latitude` = ?,`longitude` = ?,`organizationId` = ?,`organizationName` = ?,`arrivedRadiusInFeet` = ?,`isSipEnabled` = ?,`loginType` = ?,`isVisibleDestination` = ?,`roles` = ? WHERE `id` = ?";
	}

	@Override
	public void d(final SupportSQLiteStatement statement,
	              final Destination entity) {
		// Index 1 is the SET value for id. It comes from the same getId as the WHERE value at 24,
		// so the id itself never changes.
		statement.f0(1, entity.getId());
		// Nullable fields follow the same index-per-column rule as the insertion adapter, 2
		// through 23 in column order.
		if (entity.getUserDeviceId() == null) {
			statement.t0(2);
		}
		else {
			statement.Z(2, entity.getUserDeviceId());
		}
		if (entity.getDeviceId() == null) {
			statement.t0(3);
		}
		else {
			statement.Z(3, entity.getDeviceId());
		}
		if (entity.getDeviceName() == null) {
			statement.t0(4);
		}
		else {
			statement.Z(4, entity.getDeviceName());
		}
		if (entity.getDeviceType() == null) {
			statement.t0(5);
		}
		else {
			statement.Z(5, entity.getDeviceType());
		}
		if (entity.getDisplayName() == null) {
			statement.t0(6);
		}
		else {
			statement.Z(6, entity.getDisplayName());
		}
		if (entity.getFacilityId() == null) {
			statement.t0(7);
		}
		else {
			statement.Z(7, entity.getFacilityId());
		}
		if (entity.getFacilityName() == null) {
			statement.t0(8);
		}
		else {
			statement.Z(8, entity.getFacilityName());
		}
		if (entity.getMessageFacilityCollapsed() == null) {
			statement.t0(9);
		}
		else {
			statement.f0(9, entity.getMessageFacilityCollapsed());
		}
		if (entity.getVideoFacilityCollapsed() == null) {
			statement.t0(10);
		}
		else {
			statement.f0(10, entity.getVideoFacilityCollapsed());
		}
		if (entity.isDestinationChecked() == null) {
			statement.t0(11);
		}
		else {
			statement.f0(11, entity.isDestinationChecked());
		}
		if (entity.getSipAddress() == null) {
			statement.t0(12);
		}
		else {
			statement.Z(12, entity.getSipAddress());
		}
		if (entity.isVideoContactFavorite() == null) {
			statement.t0(13);
		}
		else {
			statement.f0(13, entity.isVideoContactFavorite());
		}
		if (entity.isDestinationFavorite() == null) {
			statement.t0(14);
		}
		else {
			statement.f0(14, entity.isDestinationFavorite());
		}
		if (entity.getLatitude() == null) {
			statement.t0(15);
		}
		else {
			statement.Z(15, entity.getLatitude());
		}
		if (entity.getLongitude() == null) {
			statement.t0(16);
		}
		else {
			statement.Z(16, entity.getLongitude());
		}
		if (entity.getOrganizationId() == null) {
			statement.t0(17);
		}
		else {
			statement.f0(17, entity.getOrganizationId());
		}
		if (entity.getOrganizationName() == null) {
			statement.t0(18);
		}
		else {
			statement.Z(18, entity.getOrganizationName());
		}
		if (entity.getArrivedRadiusInFeet() == null) {
			statement.t0(19);
		}
		else {
			statement.Z(19, entity.getArrivedRadiusInFeet());
		}
		if (entity.getVideoCallsEnabled() == null) {
			statement.t0(20);
		}
		else {
			statement.f0(20, entity.getVideoCallsEnabled());
		}
		if (entity.getLoginType() == null) {
			statement.t0(21);
		}
		else {
			statement.f0(21, entity.getLoginType());
		}
		if (entity.isVisibleDestination() == null) {
			statement.t0(22);
		}
		else {
			statement.f0(22, entity.isVisibleDestination());
		}
		if (entity.getCaseRoles() == null) {
			statement.t0(23);
		}
		else {
			statement.Z(23, entity.getCaseRoles());
		}
		// Index 24 fills the WHERE id. An entity whose id has no row updates nothing.
		statement.f0(24, entity.getId());
	}
}
