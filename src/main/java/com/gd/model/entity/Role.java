/*
 * Serves as both a Room table row and a Simple XML mapping. The database assigns id and
 * destinationId, while name and serverId are read from CDATA elements through annotated accessors.
 * Each row references a Destination, so deleting that destination deletes its roles through the
 * cascading foreign key.
 */
package com.gd.model.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import org.simpleframework.xml.Element;

/**
 * A class to represent the role object, each role will have a Name and ServerId, and a destination ID
 */
@Entity(
		tableName = Role.TABLE_NAME,
		foreignKeys = {
				@ForeignKey(entity = Destination.class, parentColumns = Role.ID, childColumns = Role.DESTINATION_ID, onDelete = ForeignKey.CASCADE)
		}
)
public final class Role {
	// Column name constants are used by the annotations below; ID is also passed as the parent
	// column on Destination, so it must match that table's key column.
	public static final String ID = "id";
	public static final String DESTINATION_ID = "destinationId";
	public static final String TABLE_NAME = "roles";
	public static final String NAME = "name";
	public static final String SERVER_ID = "serverId";

	public static final Companion Companion = new Companion();

	public static final class Companion{}

	// Room fills this on insert because autoGenerate is set; a value of 0 means the role has not
	// been inserted yet.
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = Role.ID, typeAffinity = ColumnInfo.INTEGER)
	public int id;

	// Indexed so the cascade from Destination finds child rows without a full table scan; it must
	// refer to an existing Destination id when saved.
	@ColumnInfo(name = Role.DESTINATION_ID, typeAffinity = ColumnInfo.INTEGER, index = true)
	public int destinationId;

	@ColumnInfo(name = Role.NAME, typeAffinity = ColumnInfo.TEXT)
	public String name;

	@ColumnInfo(name = Role.SERVER_ID, typeAffinity = ColumnInfo.TEXT)
	public String serverId;

	public final int getDestinationId() {
		return destinationId;
	}

	public final void setDestinationId( int destinationId ) {
		this.destinationId = destinationId;
	}

	public final int getId() {
		return id;
	}

	public final void setId( int id ) {
		this.id = id;
	}

	// The getter and setter carry the same element annotation so Simple XML both reads and writes
	// the name as CDATA; a missing element leaves it null.
	@Element(name = "hid0073", data = true, required = false)
	public final String getName() {
		return name;
	}

	@Element(name = "hid0073", data = true, required = false)
	public final void setName( String name ) {
		this.name = name;
	}

	// Also optional in XML, so a reply without this element leaves serverId null and it is stored
	// as NULL text.
	@Element(name = "hid0072", data = true, required = false)
	public final String getServerId() {
		return serverId;
	}

	@Element(name = "hid0072", data = true, required = false)
	public final void setServerId( String serverId ) {
		this.serverId = serverId;
	}
}
