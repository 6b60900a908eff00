package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Destination;

/**
 * Binds one Destination per INSERT OR REPLACE. A row that collides on a unique key is replaced as
 * a whole, so every column is overwritten, including columns that are null on the entity.
 */
class DestinationInsertionAdapter extends EntityInsertionAdapter<Destination> {
	public DestinationInsertionAdapter(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String b() {
		// nullif(?, 0) turns an id of 0 into NULL, so an entity still carrying id 0 is not written
		// over the row whose id is 0. The column order here fixes bind indices 1 to 23 in d().
		return "INSERT OR REPLACE INTO `destinations` (`id`,`userDeviceId`,`deviceId`,`deviceName`,`deviceType`,`secondDeviceName`,`facilityId`,`facilityName`,`facilityCollapsed`,`videoFacilityCollapsed`,`isDestinationChecked`,`sipAddress`,`isVideoContactFavorite`,`isDestinationFavorite`,`latitude`,`longitude`,`organizationId`,`organizationName`,`arrivedRadiusInFeet`,`isSipEnabled`,`loginType`,`isVisibleDestination`,`roles`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public void d(final SupportSQLiteStatement statement,
	              final Destination entity) {
		// id is a primitive and always bound. The value 0 is handled by nullif in the SQL.
		statement.f0(1, entity.getId());
		// Each nullable field takes a separate bind call when null. Its index must match the
		// column's position in b(), from 2 through 23.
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
		// displayName goes to secondDeviceName. Likewise, getVideoCallsEnabled goes to
		// isSipEnabled and getCaseRoles to roles, and the readers map them back the same way.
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
	}
}
