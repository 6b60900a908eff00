/*
 * Builds a DELETE keyed on id and binds one entity's id to its single placeholder, so only the row
 * with that id is removed.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Destination;

class DestinationDeleteAdapter extends EntityDeletionOrUpdateAdapter<Destination> {
	public DestinationDeleteAdapter(final RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "DELETE FROM `destinations` WHERE `id` = ?";
	}

	@Override
	public void bind(final SupportSQLiteStatement statement,
	              final Destination entity) {
		// Only the id is read from the entity; its other fields play no part in the delete.
		statement.bindLong(1, entity.getId());
	}
}
