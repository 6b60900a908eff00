/*
 * Keeps a per-user local cache of destinations (devices grouped by facility) in the app database
 * and builds the grouped lists that an expandable list shows. A server fetch reconciles the cache
 * in three steps: rows missing from the server list are deleted, matching rows are updated, new
 * rows are inserted, and each destination's roles are rewritten. Read methods query the
 * destinations table for the current userDeviceId and group rows by facilityName into
 * ENET_DESTINATIONS. They then append a "Customer Service" group built from the deviceId -1 row
 * and put a "Favorites" group first. getSingletonInstance must run before any other call, because
 * it sets the static database handle and the userDeviceId that every query is scoped by.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.ExpandableListView;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.database.entity.Role;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListMvp;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;
import com.garvira.android.app.ebridge.models.devices.ENET_FACILITY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One shared instance whose builder fields (enetDestinations, facility, devicesForFacility,
 * deviceList) are rewritten by every list build, which is why the list-building entry points are
 * synchronized.
 */
public class Destinations {
    private static MyDatabase myDatabase;
    /**
     * Overwritten on every getSingletonInstance call, so the shared instance always uses the
     * device id from the most recent caller's application.
     */
    private static String userDeviceId;
    private static Destinations destinations = new Destinations();
    /**
     * The empty default turns the LIKE patterns into "%%", so every row with a non-null
     * facilityName or secondDeviceName matches.
     */
    private String destinationSearchText = "";
    private ArrayList<ENET_DESTINATIONS> enetDestinations;
    private ENET_DEVICE deviceList;
    private ArrayList<ENET_DEVICE> devicesForFacility;
    private ENET_DESTINATIONS facility;
    /**
     * The last list delivered by the server; it stays null until the first fetch, and
     * getDestinationById searches only this list, not the database.
     */
    private List<Destination> destinationList;

    public static Destinations getSingletonInstance(Context context) {
        if (myDatabase == null) {
            myDatabase = MyDatabase.getSingletonInstance(context);
        }
        // The context's application must be a MainApplication, otherwise the cast throws
        // ClassCastException.
        userDeviceId = String.valueOf(((MainApplication) context.getApplicationContext()).getUserManager().getDeviceId());
        return destinations;
    }

    /**
     * Group index i is passed straight to the list view, so data must be in the same order as the
     * adapter's groups. The "Customer Service" group reads the support flag; every other group,
     * including "Favorites", is looked up by its facility name.
     */
    public static void expandDestinationsFromDatabase(List<ENET_DESTINATIONS> data, ExpandableListView exListView, Destinations destinations, boolean videoContacts) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // getFacilityName() must be non-null, or equals throws.
            if (!data.get(i).getFacilityName().equals("Customer Service")) {
                if (destinations.isFacilityCollapsed(data.get(i).getFacilityName(), videoContacts)) {
                    exListView.collapseGroup(i);
                } else {
                    exListView.expandGroup(i);
                }
            } else {
                if (destinations.isSupportCollapsed(videoContacts)) {
                    exListView.collapseGroup(i);
                } else {
                    exListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Returns true when at least one non-support row of this user and facility has the chosen
     * collapse flag set; collapseDestinations writes the flag on every row of a facility, so one
     * row stands for the whole group.
     */
    private Boolean isFacilityCollapsed(String facilityName, boolean videoContacts) {
        String column = videoContacts ? "videoFacilityCollapsed" : "facilityCollapsed";
        // Doubling single quotes keeps the SQL literal intact, e.g. A'B becomes A''B.
        String facilityNameParsed = facilityName.replaceAll("'", "''");
        String sql = "SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>-1 AND " +
                column + "=1 AND facilityName='" + facilityNameParsed + "'";
        Cursor cursor = myDatabase.getWritableDatabase().query(sql, null);
        cursor.moveToFirst();
        return getCursorCount(cursor);
    }

    /**
     * Same check as isFacilityCollapsed, but for the deviceId -1 row behind the "Customer Service"
     * group.
     */
    private Boolean isSupportCollapsed(boolean videoContacts) {
        String column = videoContacts ? "videoFacilityCollapsed" : "facilityCollapsed";
        String sql = "SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND deviceId=-1 AND " + column + "=1";
        Cursor cursor = myDatabase.getWritableDatabase().query(sql, null);
        cursor.moveToFirst();

        return getCursorCount(cursor);
    }

    /**
     * Despite the name, this returns whether the cursor has any rows, and it closes the cursor on
     * both paths, so callers must not use it afterwards.
     */
    private Boolean getCursorCount(Cursor cursor) {
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * deviceIds is a ';'-separated list; the result is true as soon as one id maps to a server
     * destination with both latitude and longitude non-empty. For example, with "12;34" where only
     * 34 has coordinates, the loop stops at 34 and returns true. Before the first server fetch
     * every lookup returns null, so the result is false.
     */
    public boolean trackingDestinationsAvailable(String deviceIds) {
        List<Destination> destinations = new ArrayList<>();
        String[] splitDeviceIds = new ArrayList<String>(Arrays.asList(deviceIds.split(";"))).toArray(new String[0]);
        for (String deviceId : splitDeviceIds) {
            Destination destination = getDestinationById(deviceId);
            if (destination != null && !GdUtils.isEmpty(destination.getLatitude()) && !GdUtils.isEmpty(destination.getLongitude())) {
                destinations.add(destination);
                break;
            }
        }
        return !destinations.isEmpty();
    }

    /**
     * Linear search by exact deviceId string; returns null when nothing matches or no server list
     * has arrived yet.
     */
    public Destination getDestinationById(String deviceId) {
        if (destinationList == null) {
            return null;
        }
        for (Destination destination : destinationList) {
            if (destination.getDeviceId().equals(deviceId)) {
                return destination;
            }
        }
        return null;
    }

    /**
     * The lambda runs whenever the data manager delivers, so the method's lock covers the callback
     * only if it is invoked before this method returns.
     */
    public synchronized void getDestinationListFromServer(final DataManager dataManager, final DestinationListMvp.DestinationUpdateInterface destinationUpdateInterface) {
        dataManager.getDestinationsListFromServer(destinationList -> {
            this.destinationList = destinationList;
            if (this.destinationList != null) {
                ArrayList<Destination> destinationsToInsert = new ArrayList<>();
                // The database list is fetched twice because deleteCacheDestinationNotOnServer
                // removes entries from the list it receives; the second read also reflects the
                // deletions.
                deleteCacheDestinationNotOnServer(destinationList, myDatabase.getRoomDatabase().destinations().getDestinations(userDeviceId));
                updateAndInsertDestinationIntoDatabase(destinationList, myDatabase.getRoomDatabase().destinations().getDestinations(userDeviceId), destinationsToInsert);
            }

            // A listener receives the raw server list, which may be null. Without a listener, the
            // grouped list is rebuilt into enetDestinations and the return value is dropped.
            if (destinationUpdateInterface != null) {
                destinationUpdateInterface.onDestinationUpdated(this.destinationList);
            } else {
                getDestinations();
            }
        });
    }

    /**
     * Each server entry removes its matching database entry, by deviceId, from
     * destinationListFromDatabase; whatever is left was not on the server and is deleted. For
     * example, database {1,2,3} and server {2,3,4} leave {1}, which is removed. Server entries
     * with a null deviceId match nothing.
     */
    private void deleteCacheDestinationNotOnServer(List<Destination> destinationListFromServer, List<Destination> destinationListFromDatabase) {
        for (Destination destinationFromServer : destinationListFromServer) {
            for (int i = 0; i < destinationListFromDatabase.size(); i++) {
                Destination destinationFromDatabase = destinationListFromDatabase.get(i);
                if (destinationFromServer.getDeviceId() != null && destinationFromServer.getDeviceId().equals(destinationFromDatabase.getDeviceId())) {
                    // Removing while indexing is fine here only because the loop breaks right
                    // after the removal.
                    destinationListFromDatabase.remove(destinationFromDatabase);
                    break;
                }
            }
        }
        myDatabase.getRoomDatabase().destinations().deleteDestination(destinationListFromDatabase);
    }

    /**
     * Each server entry either overwrites its matching database entity in place or is copied into
     * a new entity queued for insertion. Then all database entities are updated in bulk, the new
     * ones are inserted, and their roles are written once their ids exist.
     */
    private void updateAndInsertDestinationIntoDatabase(List<Destination> destinationListFromServer, List<Destination> destinationListFromDatabase, List<Destination> destinationsToInsert) {
        for (Destination destinationFromServer : destinationListFromServer) {
            boolean destinationExist = false;
            for (Destination destinationFromDatabase : destinationListFromDatabase) {
                if (destinationFromServer.getDeviceId() != null && destinationFromServer.getDeviceId().equals(destinationFromDatabase.getDeviceId())) {
                    destinationExist = true;
                    updateEntityDestination(destinationFromServer, destinationFromDatabase);
                    break;
                }
            }
            if (!destinationExist) {
                // A fresh entity still has id 0, so updateRoles writes no roles for it here;
                // insertRoles does that after the insert assigns ids.
                destinationsToInsert.add(updateEntityDestination(destinationFromServer, new Destination()));
            }
        }

        myDatabase.getRoomDatabase().destinations().updateDestinations(destinationListFromDatabase);
        // Room returns the new row ids in the same order as destinationsToInsert, which
        // insertRoles relies on to pair them by index.
        List<Long> generatedIds = myDatabase.getRoomDatabase().destinations().insertDestination(destinationsToInsert);

        insertRoles(generatedIds, destinationsToInsert);
    }

    /**
     * Copies every server field onto the target, stamps the current userDeviceId, syncs roles, and
     * returns the same target object.
     */
    private Destination updateEntityDestination(Destination destinationFromServer, Destination destinationFromDatabase) {
        destinationFromDatabase.setDeviceId(destinationFromServer.getDeviceId());
        destinationFromDatabase.setDeviceName(destinationFromServer.getDeviceName());
        destinationFromDatabase.setSecondDeviceName(destinationFromServer.getSecondDeviceName());
        destinationFromDatabase.setDeviceType(destinationFromServer.getDeviceType());
        destinationFromDatabase.setFacilityId(destinationFromServer.getFacilityId());
        destinationFromDatabase.setFacilityName(destinationFromServer.getFacilityName());
        destinationFromDatabase.setLatitude(destinationFromServer.getLatitude());
        destinationFromDatabase.setLongitude(destinationFromServer.getLongitude());
        destinationFromDatabase.setOrganizationIdString(destinationFromServer.getOrganizationIdString());
        // organizationId stays null when the string is null or not an integer: "42" gives 42,
        // "abc" gives null.
        Integer organizationId = null;
        try {
            organizationId = Integer.parseInt(destinationFromServer.getOrganizationIdString());
        } catch (NumberFormatException ignored) {
        }
        destinationFromDatabase.setOrganizationId(organizationId);
        destinationFromDatabase.setOrganizationName(destinationFromServer.getOrganizationName());
        destinationFromDatabase.setSipAddress(destinationFromServer.getSipAddress());
        destinationFromDatabase.setRoles(destinationFromServer.getRoles());
        destinationFromDatabase.setArrivedRadiusInFeet(destinationFromServer.getArrivedRadiusInFeet());
        destinationFromDatabase.setSipEnabled(destinationFromServer.getSipEnabled());
        destinationFromDatabase.setLoginType(destinationFromServer.getLoginType());
        updateRoles(destinationFromDatabase);
        destinationFromDatabase.setUserDeviceId(userDeviceId);
        return destinationFromDatabase;
    }

    /**
     * Pairs generatedIds and destinationsToInsert by index; intValue truncates ids that exceed the
     * int range.
     */
    private void insertRoles(List<Long> generatedIds, List<Destination> destinationsToInsert) {
        for (int i = 0; i < destinationsToInsert.size(); i++) {
            destinationsToInsert.get(i).setId(generatedIds.get(i).intValue());
            updateRoles(destinationsToInsert.get(i));
        }
    }

    /**
     * For a saved destination with roles, each role is matched to a stored role by destination id
     * and encrypted name. New roles get the destination id and encrypted fields, while existing
     * ones take the stored id, server id and encrypted name. All stored roles are then deleted and
     * the list is re-inserted, so the table ends up holding exactly this destination's current
     * roles. Unsaved destinations (id 0) or ones without roles only get the delete.
     */
    private void updateRoles(Destination destinationFromDatabase) {
        if (destinationFromDatabase.getId() != 0 && !destinationFromDatabase.getRoles().isEmpty()) {
            for (Role role : destinationFromDatabase.getRoles()) {
                // Stored names are encrypted, so the lookup encrypts the plain name and relies on
                // encryptStringV1 giving the same output for the same input.
                Role roleFromDatabase = myDatabase.getRoomDatabase().roles().get(destinationFromDatabase.getId(), GdUtils.encryptStringV1(role.getName()));
                if (roleFromDatabase == null) {
                    role.setDestinationId(destinationFromDatabase.getId());
                    role.encryptAllFields();
                } else {
                    role.setId(roleFromDatabase.getId());
                    role.setDestinationId(roleFromDatabase.getDestinationId());
                    role.setServerId(roleFromDatabase.getServerId());
                    role.setName(roleFromDatabase.getName());
                }
            }

            // Deleting before inserting removes roles the server no longer lists, and stops
            // re-inserted rows that kept their ids from clashing.
            myDatabase.getRoomDatabase().roles().delete(destinationFromDatabase.getId());
            myDatabase.getRoomDatabase().roles().insert(destinationFromDatabase.getRoles());
        } else {
            myDatabase.getRoomDatabase().roles().delete(destinationFromDatabase.getId());
        }
    }

    /**
     * Video-contact view: no id or role filter, so every searched row is a candidate and the
     * support group is always attempted.
     */
    public synchronized ArrayList<ENET_DESTINATIONS> getVideoContacts() {
        return getDestinationsFromDatabase(true, false, null);
    }

    /**
     * Streams the sorted rows, starting a new group whenever facilityName changes. It filters rows
     * by sipAddress (ids or a role name), collects favorites, and then adds the support group and
     * the Favorites group.
     */
    private ArrayList<ENET_DESTINATIONS> getDestinationsFromDatabase(boolean videoContacts, boolean roleSearch, String sipAddress) {

        Boolean isSupportRequired = false;
        ENET_DESTINATIONS favoriteDestination = new ENET_DESTINATIONS();
        ArrayList<ENET_DEVICE> favoriteList = new ArrayList<>();

        String[] selectionArgs = {"%" + getDestinationSearchText() + "%",
                "%" + getDestinationSearchText() + "%"};

        // Excludes the support row (deviceId -1) and rows whose loginType is 3; the search text
        // may match either the facility name or the second device name.
        String sqlString = "WHERE userDeviceId='" + userDeviceId + "' AND (" +
                "facilityName LIKE ?" + " OR " +
                "secondDeviceName LIKE ?" +
                ") AND deviceId<>-1 AND (loginType IS NULL OR loginType<>3)";

        // Sorting by facilityName puts each facility's rows next to each other, which the
        // change-of-name grouping below depends on.
        String sql = "SELECT * FROM destinations " + sqlString + " ORDER BY facilityName COLLATE NOCASE, deviceName COLLATE NOCASE;";
        Cursor cursor = myDatabase.getReadableDatabase().query(sql, selectionArgs);

        // Clearing the leftover group stops the first addFacilityToDestination call from re-adding
        // the previous call's last facility.
        if (this.facility != null) {
            this.facility = null;
        }

        enetDestinations = new ArrayList<>();

        String facilityName = null;

        if (cursor.moveToFirst()) {
            boolean allFacilitySelected = false;
            while (!cursor.isAfterLast()) {
                String currentFacilityName = cursor.getString(cursor.getColumnIndex("facilityName"));
                // A new facility name first flushes the previous group with its final selection
                // flag, then starts an empty one.
                if (facilityName == null || !facilityName.equals(currentFacilityName)) {
                    addFacilityToDestination(allFacilitySelected);
                    this.facility = new ENET_DESTINATIONS();
                    this.facility.setFacilityName(currentFacilityName);
                    // The group's "all selected" flag starts from the first row's checked value.
                    if (cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0) {
                        allFacilitySelected = true;
                    } else {
                        allFacilitySelected = false;
                    }
                    devicesForFacility = new ArrayList<>();
                }

                deviceList = new ENET_DEVICE();

                deviceList.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
                deviceList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                deviceList.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
                deviceList.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
                deviceList.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
                deviceList.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0);
                deviceList.setVideoContactFavorite(cursor.getInt(cursor.getColumnIndex("isVideoContactFavorite")) != 0);
                deviceList.setIsDestinationFavorite(cursor.getInt(cursor.getColumnIndex("isDestinationFavorite")) != 0);
                deviceList.setSipEnabled(cursor.getInt(cursor.getColumnIndex("isSipEnabled")) != 0);

                // Every row except the user's own device ANDs its checked value into the flag. For
                // example, rows checked 1, 1, 0 leave the group unchecked.
                if (!userDeviceId.equals(deviceList.getDeviceId())) {
                    if (allFacilitySelected && cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0) {
                        allFacilitySelected = true;
                    } else {
                        allFacilitySelected = false;
                    }
                }
                // Roles are loaded by the row's id, one query per row.
                deviceList.setRoles(myDatabase.getRoomDatabase().roles().get(cursor.getInt(cursor.getColumnIndex("id"))));

                // sipAddress holds either ';'-separated device ids or, for a role search, a role name
                boolean isSelected;
                // While scanning ids, isSupportRequired becomes true once some row's scan reaches
                // a "-1" entry, so an empty main result never sets it.
                if (sipAddress != null) {
                    isSelected = false;
                    if (!roleSearch) {
                        for (String deviceId : sipAddress.split(";")) {
                            if (deviceId.equals(deviceList.getDeviceId())) {
                                deviceList.setChecked(true);
                                isSelected = true;
                                break;
                            } else if (deviceId.equals("-1")) {
                                isSupportRequired = true;
                            }
                        }
                    } else {
                        if (deviceList.getRoles() != null) {
                            for (Role role : deviceList.getRoles()) {
                                // Role names are decrypted in place on the loaded objects before
                                // the case-insensitive comparison.
                                role.decryptAllFields();
                                if (sipAddress.equalsIgnoreCase(role.getName())) {
                                    isSelected = true;
                                }
                            }
                        }
                    }
                } else {
                    isSelected = true;
                }

                if (isSelected) {
                    // Video favorites must also be SIP-enabled, and destination favorites need
                    // only their flag. A favorite stays in its facility group as well, as the same
                    // object.
                    if ((deviceList.getVideoContactFavorite() && videoContacts && deviceList.isSipEnabled()) || (deviceList.getIsDestinationFavorite() && !videoContacts)) {
                        favoriteList.add(deviceList);
                    }
                    // The video list keeps only SIP-enabled rows with a non-empty SIP address that
                    // are not the user's own device; the destinations list keeps every selected
                    // row.
                    if (((videoContacts && deviceList.isSipEnabled() && !(userDeviceId.equals(deviceList.getDeviceId())) && !GdUtils.isEmpty(deviceList.getSipAddress())) || !videoContacts)) {
                        devicesForFacility.add(deviceList);
                    }
                }

                cursor.moveToNext();
                // Updated after moving on, so the next row is compared with the facility it may
                // continue.
                facilityName = currentFacilityName;
            }

            // Flushes the last group, which no name change would otherwise trigger.
            addFacilityToDestination(allFacilitySelected);
        }

        // The support group comes after all facility groups, and is added for unfiltered lists or
        // when the id list contained "-1".
        if (sipAddress == null || isSupportRequired) {
            addCustomerSupportDestination(favoriteList, videoContacts);
        }

        cursor.close();

        if (!favoriteList.isEmpty()) {
            favoriteDestination.setFacilityName("Favorites");
            favoriteDestination.addDevices(favoriteList);
            // Favorites goes to index 0, ahead of every facility group and the support group.
            enetDestinations.add(0, favoriteDestination);
        }

        return enetDestinations;
    }

    public String getDestinationSearchText() {
        return destinationSearchText;
    }

    public void setDestinationSearchText(String destinationSearchText) {
        this.destinationSearchText = destinationSearchText;
    }

    /**
     * Groups left with no kept devices are dropped, so filtering can hide a whole facility.
     */
    private void addFacilityToDestination(boolean allFacilitySelected) {
        if (facility != null && devicesForFacility != null && !devicesForFacility.isEmpty()) {
            facility.setChecked(allFacilitySelected);
            facility.addDevices(devicesForFacility);
            enetDestinations.add(facility);
        }
    }

    /**
     * Uses only the first deviceId -1 row matching the search text. It applies no SIP or loginType
     * filter, and it overwrites the facility and devicesForFacility fields.
     */
    private void addCustomerSupportDestination(ArrayList<ENET_DEVICE> favoriteList, boolean videoContacts) {
        String[] selectionArgs = {"%" + getDestinationSearchText() + "%",
                "%" + getDestinationSearchText() + "%"};

        String sqlString = "WHERE userDeviceId='" + userDeviceId + "' AND (" +
                "facilityName LIKE ?" + " OR " +
                "secondDeviceName LIKE ?" +
                ") AND deviceId=-1";

        String sql = "SELECT * FROM destinations " + sqlString + " ORDER BY facilityName COLLATE NOCASE, deviceName COLLATE NOCASE;";
        Cursor cursor = myDatabase.getReadableDatabase().query(sql, selectionArgs);

        if (cursor.moveToFirst()) {
            facility = new ENET_DESTINATIONS();
            facility.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0);
            facility.setFacilityName("Customer Service");
            deviceList = new ENET_DEVICE();
            deviceList.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
            deviceList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            deviceList.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
            deviceList.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
            deviceList.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
            deviceList.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0);
            deviceList.setVideoContactFavorite(cursor.getInt(cursor.getColumnIndex("isVideoContactFavorite")) != 0);
            deviceList.setIsDestinationFavorite(cursor.getInt(cursor.getColumnIndex("isDestinationFavorite")) != 0);
            deviceList.setSipEnabled(cursor.getInt(cursor.getColumnIndex("isSipEnabled")) != 0);

            if ((deviceList.getVideoContactFavorite() && videoContacts && deviceList.isSipEnabled()) || (deviceList.getIsDestinationFavorite() && !videoContacts)) {
                favoriteList.add(deviceList);
            }
            devicesForFacility = new ArrayList<>();
            devicesForFacility.add(deviceList);
            facility.addDevices(devicesForFacility);
            enetDestinations.add(facility);
        }

        cursor.close();
    }

    /**
     * Runs on a new thread with no callback; the rebuilt list is left only in enetDestinations.
     */
    public void updateSelectedDestinationsIntoDatabaseInBackground(final String selectedIds) {
        new Thread(() -> {
            updateSelectedDestinationsIntoDatabase(selectedIds);
            getDestinations();
        }).start();
    }

    /**
     * Clearing first means any id not listed ends unchecked, e.g. "1;2" leaves only rows 1 and 2
     * checked, and null unchecks everything.
     */
    public void updateSelectedDestinationsIntoDatabase(String selectedIds) {
        clearSelectedDestinationsFromDatabase();

        if (selectedIds != null) {
            String[] splitStr = selectedIds.split(";");
            for (String deviceId : splitStr) {
                updateIsDestinationChecked(deviceId, 1);
            }
        }
    }

    public synchronized List<ENET_DESTINATIONS> getDestinations() {
        return getDestinationsFromDatabase(false, false, null);
    }

    public void clearSelectedDestinationsFromDatabase() {
        // Covers all of this user's rows, including the support row.
        myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET isDestinationChecked=0 WHERE userDeviceId='" + userDeviceId + "'");
    }

    /**
     * String.valueOf turns a null deviceId into the text "null", which then matches no row.
     */
    public void updateIsDestinationChecked(String deviceId, int isChecked) {
        ContentValues cv = new ContentValues();
        cv.put("isDestinationChecked", isChecked);

        String where = "deviceId=? AND userDeviceId=?";
        String[] args = {String.valueOf(deviceId), userDeviceId};
        myDatabase.getWritableDatabase().update("destinations", cv, where, args);
    }

    /**
     * deviceId is passed on as the filter: a ';'-separated id list, or a role name when
     * isRoleSearch is true.
     */
    public synchronized List<ENET_DESTINATIONS> getDestinations(boolean isRoleSearch, String deviceId) {
        return getDestinationsFromDatabase(false, isRoleSearch, deviceId);
    }

    /**
     * The support row is left out, so its checked state is unchanged; isChecked is stored exactly
     * as given.
     */
    public void checkAllDestination(String isChecked) {
        ContentValues cv = new ContentValues();
        cv.put("isDestinationChecked", isChecked);

        String where = "userDeviceId=? AND deviceId<>'-1'";
        String[] args = {userDeviceId};
        myDatabase.getWritableDatabase().update("destinations", cv, where, args);
    }

    public void clearSelectedDestinationByDeviceId(String deviceId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id and normalizes numeric
        // ones, e.g. "007" becomes 7.
        myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET isDestinationChecked=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='" + Integer.valueOf(deviceId) + "'");
    }

    /**
     * Only secondDeviceName is matched against filterText here, not facilityName as in the list
     * search; quotes in both inputs are doubled.
     */
    public void checkDestinationsByFacilityNameAndSearchText(String facilityName, String filterText, int isChecked) {
        String facilityNameParsed = facilityName.replaceAll("'", "''");
        String filterTextParsed = filterText.replaceAll("'", "''");
        myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET isDestinationChecked=" + isChecked + " WHERE userDeviceId='" + userDeviceId + "' AND facilityName='" + facilityNameParsed + "' AND secondDeviceName LIKE '%" + filterTextParsed + "%' AND deviceId<>-1");
    }

    /**
     * The update runs on a new thread, so the method returns before the flag is written, and an
     * immediate isFacilityCollapsed read may see the old value.
     */
    public void collapseDestinations(final Boolean collapsed, final String facilityName, boolean isVideoContact) {
        String column = isVideoContact ? "videoFacilityCollapsed" : "facilityCollapsed";
        final String facilityNameParsed = facilityName.replaceAll("'", "''");
        new Thread(() -> {
            if (collapsed) {
                myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET " + column + "=1 WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>'-1' AND facilityName='" + facilityNameParsed + "'");
            } else {
                myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET " + column + "=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>'-1' AND facilityName='" + facilityNameParsed + "'");
            }
        }).start();
    }

    /**
     * Unlike collapseDestinations, this write runs on the caller's thread.
     */
    public void collapseSupport(final Boolean collapsed, boolean isVideoContact) {
        String column = "facilityCollapsed";
        if (isVideoContact) {
            column = "videoFacilityCollapsed";
        }
        if (collapsed) {
            myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET " + column + "=1 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='-1'");
        } else {
            myDatabase.getWritableDatabase().execSQL("UPDATE destinations SET " + column + "=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='-1'");
        }
    }

    /**
     * Not scoped by userDeviceId, so it returns the first row with this id for any user, filling
     * only the basic fields.
     */
    public ENET_DEVICE findDeviceById(String deviceId) {
        String sql = "SELECT * FROM destinations WHERE deviceId=?";
        String[] selectionArgs = {deviceId};
        Cursor cursor = myDatabase.getReadableDatabase().query(sql, selectionArgs);
        ENET_DEVICE device = null;
        if (cursor.moveToFirst()) {
            device = new ENET_DEVICE();
            device.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
            device.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            device.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
            device.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
            device.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
        }
        cursor.close();

        return device;
    }

    /**
     * Returns null when this user has no row for the device.
     */
    public ENET_FACILITY findFacilityForDevice(String deviceId) {
        String sql = "SELECT * FROM destinations WHERE userDeviceId=? AND deviceId=?";
        String[] selectionArgs = {userDeviceId, deviceId};
        Cursor cursor = myDatabase.getReadableDatabase().query(sql, selectionArgs);
        ENET_FACILITY facility = null;
        if (cursor.moveToFirst()) {
            facility = new ENET_FACILITY();
            facility.setFacilityId(cursor.getString(cursor.getColumnIndex("facilityId")));
            facility.setFacilityName(cursor.getString(cursor.getColumnIndex("facilityName")));
        }
        cursor.close();

        return facility;
    }

    /**
     * Includes the support row; the caller owns the returned cursor and must close it.
     */
    public Cursor getMessagesWithDestinationsNotChecked() {
        return myDatabase.getWritableDatabase().query("SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND isDestinationChecked=0", null);
    }

    /**
     * isContactFavorite is stored in either the video or the destination favorite flag; nothing
     * happens when this user has no such row.
     */
    public void updateFavorite(String deviceId, int isContactFavorite, boolean videoConactFavorite) {
        Destination destination = myDatabase.getRoomDatabase().destinations().getDestination(deviceId, userDeviceId);
        if (destination != null) {
            if (videoConactFavorite) {
                destination.setVideoContactFavorite(isContactFavorite);
            } else {
                destination.setDestinationFavorite(isContactFavorite);
            }
            myDatabase.getRoomDatabase().destinations().updateDestinations(destination);

        }
    }

    /**
     * Uses the id passed in rather than the stored field, and removes only destination rows, not
     * their roles.
     */
    public void deleteDestinationsByUserDeviceId(String userDeviceId) {
        String where = "userDeviceId=?";
        String[] args = {userDeviceId};
        myDatabase.getWritableDatabase().delete("destinations", where, args);
    }

}
