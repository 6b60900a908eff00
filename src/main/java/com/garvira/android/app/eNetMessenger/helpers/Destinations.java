/*
 * Keeps the current user's destination contacts in step with the server and turns the cached
 * `destinations` table into grouped lists for the destination and video-contact screens. It also
 * stores each row's checked, favorite and collapsed flags. `getSingletonInstance` sets the static
 * `myDatabase` and `userDeviceId`, so it must run before any other method; every user-scoped query
 * filters on that id. The instance fields `facility`, `deviceList`, `devicesForFacility` and
 * `enetDestinations` are scratch state shared by `getDestinationsFromDatabase` and its helpers,
 * which is why the public list builders are `synchronized`. A row with deviceId -1 is the support
 * entry, and it is handled apart from the facility groups.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.arch.persistence.a.b;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.ExpandableListView;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.database.entity.Role;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListMvp;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_FACILITY;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Destinations {
    private static MyDatabase myDatabase;
    /**
     * Created eagerly and handed out by `getSingletonInstance`, so every caller shares one
     * instance and its scratch fields.
     */
    private static Destinations destinations = new Destinations();
    /**
     * Reassigned from `User` on every `getSingletonInstance` call, so a later call picks up a
     * changed device id; all per-user reads and writes filter on it.
     */
    private static String userDeviceId;
    /**
     * Wrapped in `%...%` for the LIKE filters; with the default empty text the pattern is "%%",
     * which matches any non-null value.
     */
    private String destinationSearchText = "";
    /**
     * Group currently being built by `getDestinationsFromDatabase`, or the support group built by
     * `addCustomerSupportDestination`.
     */
    private ENET_DESTINATIONS facility;
    private ENET_DEVICE deviceList;
    /**
     * Result list of the latest build, replaced at the start of each `getDestinationsFromDatabase`
     * call.
     */
    private ArrayList<ENET_DESTINATIONS> enetDestinations;
    private ArrayList<ENET_DEVICE> devicesForFacility;
    /**
     * Latest server list, set by the `getDestinationListFromServer` callback; it stays null until
     * the first response and is the only source for `getDestinationById`.
     */
    private List<Destination> destinationList;

    /**
     * The database handle is fetched only once, but `userDeviceId` is refreshed on each call.
     */
    public static Destinations getSingletonInstance(Context myContext) {
        if (myDatabase == null) {
            myDatabase = MyDatabase.getSingletonInstance(myContext);
        }
        userDeviceId = User.getInstance().getDeviceId();
        return destinations;
    }

    /**
     * Relies on group position i in the view matching index i in `enetDestinations`. The "Customer
     * Service" group reads the support flag and every other group reads its facility flag, and
     * `stream` picks the video columns.
     */
    public static void expandDestinationsFromDatabase(List<ENET_DESTINATIONS> enetDestinations, ExpandableListView expandableListView, Destinations destinations, boolean stream) {
        if (enetDestinations == null) {
            return;
        }
        for (int i = 0; i < enetDestinations.size(); i++) {
            // "Customer Service" is the group name `addCustomerSupportDestination` assigns to the
            // support row.
            if (!enetDestinations.get(i).getFacilityName().equals("Customer Service")) {
                if (destinations.isFacilityCollapsed(enetDestinations.get(i).getFacilityName(), stream)) {
                    expandableListView.collapseGroup(i);
                } else {
                    expandableListView.expandGroup(i);
                }
            } else {
                if (destinations.isSupportCollapsed(stream)) {
                    expandableListView.collapseGroup(i);
                } else {
                    expandableListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Reports collapsed when at least one non-support row of this facility for the current user
     * has the chosen flag set to 1.
     */
    private Boolean isFacilityCollapsed(String facilityName, boolean video) {
        String collapsed = (video) ? "videoFacilityCollapsed" : "facilityCollapsed";
        // Doubling apostrophes keeps a name such as St. Mary's inside the quoted literal: it
        // becomes St. Mary''s.
        facilityName = facilityName.replaceAll("'", "''");
        String sql = "SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>-1 AND " + collapsed + "=1 AND facilityName='" + facilityName + "'";
        b db = myDatabase.getWritableDatabase();
        Cursor cursor = db.query(sql, null);
        cursor.moveToFirst();
        // `getCursorCount` closes the cursor, so it must not be used after this.
        return getCursorCount(cursor);
    }

    /**
     * Same test as `isFacilityCollapsed`, but limited to the support row (deviceId -1).
     */
    private Boolean isSupportCollapsed(boolean video) {
        String collapsed = (video) ? "videoFacilityCollapsed" : "facilityCollapsed";
        String sql = "SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND deviceId=-1 AND " + collapsed + "=1";
        b db = myDatabase.getWritableDatabase();
        Cursor cursor = db.query(sql, null);
        cursor.moveToFirst();
        return getCursorCount(cursor);
    }

    /**
     * True when the cursor has at least one row; the cursor is closed on both paths.
     */
    private Boolean getCursorCount(Cursor cursor) {
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Splits a semicolon-separated id list and stops at the first id whose cached server
     * destination has both latitude and longitude. For example, "12;15" where only 15 has
     * coordinates returns true. It returns false before any server list has arrived.
     */
    public boolean trackingDestinationsAvailable(String deviceidList) {
        List<Destination> destinations = new ArrayList<>();
        List<String> deviceidArray = new ArrayList<>(Arrays.asList(deviceidList.split(";")));
        for (String deviceId : deviceidArray) {
            Destination destination = getDestinationById(deviceId);
            if (destination != null && !GdUtils.isEmpty(destination.getLatitude()) && !GdUtils.isEmpty(destination.getLongitude())) {
                destinations.add(destination);
                break;
            }
        }
        return !destinations.isEmpty();
    }

    /**
     * Scans the in-memory server list, not the database; it returns null when there is no list yet
     * or no id matches.
     */
    public Destination getDestinationById(String deviceid) {
        if (destinationList == null) {
            return null;
        }
        for (Destination destination : destinationList) {
            if (destination.getDeviceId() != null && destination.getDeviceId().equals(deviceid)) {
                return destination;
            }
        }
        return null;
    }

    /**
     * The callback replaces the in-memory list, appends the synthetic support entry, removes
     * cached rows the server no longer has, and then updates or inserts the rest. The listener is
     * notified even when the server returned null.
     */
    public synchronized void getDestinationListFromServer(DataManager dataManager, DestinationListMvp.DestinationUpdateInterface destinationUpdateInterface) {
        dataManager.getDestinationsListFromServer(destinationList -> {
            this.destinationList = destinationList;
            if (this.destinationList != null) {
                this.destinationList.add(getSupportDestination());
                List<Destination> insertDestinations = new ArrayList<>();
                // `deleteCacheDestinationNotOnServer` removes entries from the list it is given,
                // so the next step queries the cache again to get a complete list.
                deleteCacheDestinationNotOnServer(destinationList, myDatabase.getRoomDatabase().destinations().getDestinations(userDeviceId));
                updateAndInsertDestinationIntoDatabase(destinationList, myDatabase.getRoomDatabase().destinations().getDestinations(userDeviceId), insertDestinations);
            }
            if (destinationUpdateInterface != null) destinationUpdateInterface.onDestinationUpdated(this.destinationList);
        });
    }

    /**
     * A synthetic entry with deviceId "-1"; it goes through the same sync as server rows, so the
     * support row is cached and then picked out by the deviceId -1 queries.
     */
    private Destination getSupportDestination() {
        Destination destination = new Destination();
        destination.setDeviceId("-1");
        destination.setDeviceName("Support");
        destination.setSecondDeviceName("Support");
        destination.setDeviceType("ENM");
        destination.setFacilityId("9");
        destination.setFacilityName("GD Corporate Office");
        destination.setSipAddress("support@sip.example");
        return destination;
    }

    /**
     * Removes every cache entry whose deviceId appears in the server list; whatever remains is
     * deleted. For example, cache {1,2,3} and server {2,3} delete row 1.
     */
    private void deleteCacheDestinationNotOnServer(List<Destination> destinationList, List<Destination> destinationsInCache) {
        int i;
        for (Destination destination : destinationList) {
            for (i = 0; i < destinationsInCache.size(); i++) {
                Destination cacheDestination = destinationsInCache.get(i);
                if (destination.getDeviceId() != null && destination.getDeviceId().equals(cacheDestination.getDeviceId())) {
                    // The `break` right after removing leaves the loop, so the shifted indexes are
                    // never reused.
                    destinationsInCache.remove(cacheDestination);
                    break;
                }
            }
        }
        myDatabase.getRoomDatabase().destinations().deleteDestination(destinationsInCache);
    }

    /**
     * Matched cache entities are overwritten in place and all written back in one update.
     * Unmatched server entries are copied into new entities, inserted, and then get their roles
     * through the returned row ids.
     */
    private void updateAndInsertDestinationIntoDatabase(List<Destination> destinationList, List<Destination> destinationsInCache, List<Destination> insertDestinations) {
        boolean destinationExists;
        for (Destination destination : destinationList) {
            destinationExists = false;
            for (Destination cacheDestination : destinationsInCache) {
                if (destination.getDeviceId() != null && destination.getDeviceId().equals(cacheDestination.getDeviceId())) {
                    destinationExists = true;
                    // This changes the element inside `destinationsInCache`, which is the list
                    // saved below.
                    updateEntityDestination(destination, cacheDestination);
                    break;
                }
            }
            if (!destinationExists) {
                insertDestinations.add(updateEntityDestination(destination, new Destination()));
            }
        }
        myDatabase.getRoomDatabase().destinations().updateDestinations(destinationsInCache);
        // The returned ids are paired by position with `insertDestinations` in `insertRoles`.
        List<Long> ids = myDatabase.getRoomDatabase().destinations().insertDestination(insertDestinations);
        insertRoles(ids, insertDestinations);
    }

    /**
     * Copies only the server-supplied fields onto the target, so its local columns (id and the
     * checked, favorite and collapsed flags) are kept. It returns the target.
     */
    private Destination updateEntityDestination(Destination destination, Destination cacheDestination) {
        cacheDestination.setDeviceId(destination.getDeviceId());
        cacheDestination.setDeviceName(destination.getDeviceName());
        cacheDestination.setSecondDeviceName(destination.getSecondDeviceName());
        cacheDestination.setDeviceType(destination.getDeviceType());
        cacheDestination.setFacilityId(destination.getFacilityId());
        cacheDestination.setFacilityName(destination.getFacilityName());
        cacheDestination.setLatitude(destination.getLatitude());
        cacheDestination.setLongitude(destination.getLongitude());
        cacheDestination.setOrganizationIdString(destination.getOrganizationIdString());
        // Stays null when the string is not an integer: "42" gives 42, while "abc" or null give
        // null because `parseInt` throws `NumberFormatException` for both.
        Integer organizationId = null;
        try {
            organizationId = Integer.parseInt(destination.getOrganizationIdString());
        } catch (NumberFormatException ex) {
        }
        cacheDestination.setOrganizationId(organizationId);
        cacheDestination.setOrganizationName(destination.getOrganizationName());
        cacheDestination.setSipAddress(destination.getSipAddress());
        cacheDestination.setRoles(destination.getRoles());
        // A new entity still has id 0 here, so `updateRoles` skips it; `insertRoles` stores its
        // roles once the id is known.
        updateRoles(cacheDestination);
        cacheDestination.setUserDeviceId(userDeviceId);
        return cacheDestination;
    }

    /**
     * Gives each inserted entity its generated id and then saves its roles; this needs at least as
     * many ids as entities.
     */
    private void insertRoles(List<Long> ids, List<Destination> insertDestinations) {
        for (int i = 0; i < insertDestinations.size(); i++) {
            insertDestinations.get(i).setId(ids.get(i).intValue());
            updateRoles(insertDestinations.get(i));
        }
    }

    /**
     * Runs only for a stored destination (id not 0) with roles. Stored role names are encrypted,
     * so the lookup encrypts the name first. A match copies the stored id, server id and encrypted
     * name onto the role, while a new role gets the destination id and has its fields encrypted
     * before the batch insert.
     */
    private void updateRoles(Destination destination) {
        if (destination.getId() != 0 && !destination.getRoles().isEmpty()) {
            for (Role role : destination.getRoles()) {
                Role newRole = myDatabase.getRoomDatabase().roles().get(destination.getId(), GdUtils.encryptStringV1(role.getName()));
                if (newRole == null) {
                    role.setDestinationId(destination.getId());
                    role.encryptAllFields();
                } else {
                    role.setId(newRole.getId());
                    role.setDestinationId(newRole.getDestinationId());
                    role.setServerId(newRole.getServerId());
                    role.setName(newRole.getName());
                }
            }
            myDatabase.getRoomDatabase().roles().insert(destination.getRoles());
        }
    }

    /**
     * Video list: no id or role filter, and only entries that have a SIP address and are not the
     * user's own device.
     */
    public synchronized ArrayList<ENET_DESTINATIONS> getVideoContacts() {
        return getDestinationsFromDatabase(true, false, null);
    }

    /**
     * Rows come back sorted by facility, so consecutive rows with the same facilityName form one
     * group, and a change of name flushes the previous group. `destinationList` is either
     * semicolon-separated device ids or, when `getDestinationByRole` is true, one role name. The
     * support group is appended only when no filter is given, and "Favorites" goes first.
     */
    private ArrayList<ENET_DESTINATIONS> getDestinationsFromDatabase(boolean isVideoContacts, boolean getDestinationByRole, String destinationList) {
        ENET_DESTINATIONS destinations = new ENET_DESTINATIONS();
        ArrayList<ENET_DEVICE> favoritesList = new ArrayList<>();
        // The search text is bound twice, once for facility and once for secondary name; the
        // support row is left out and added separately.
        String whereClause = "WHERE userDeviceId='" + userDeviceId + "' AND (facilityName LIKE ? OR secondDeviceName LIKE ?) AND deviceId<>-1";
        String[] args = new String[]{"%" + getDestinationSearchText() + "%", "%" + getDestinationSearchText() + "%"};
        b db = myDatabase.getReadableDatabase();
        Cursor cursor = db.query("SELECT * FROM destinations " + whereClause + " ORDER BY facilityName COLLATE NOCASE, deviceName COLLATE NOCASE;", args);
        String oldFacilityName = null;
        // Cleared so the first flush in the loop cannot re-add a group left over from the previous
        // build.
        if (facility != null) {
            facility = null;
        }
        enetDestinations = new ArrayList<>();
        if (cursor.moveToFirst()) {
            boolean devicesCheckedInTheFacility = false;
            while (!cursor.isAfterLast()) {
                String facilityName = cursor.getString(cursor.getColumnIndex("facilityName"));
                 /*If oldFacilityName variable is null then this mean it is the first iteration of the while loop and
                    facilityName has never been initialize with the first facility name*/
                // add previous facility in enetDestinations
                if (oldFacilityName == null || !oldFacilityName.equals(facilityName)) {
                    // On the first row `facility` is null, so nothing is flushed; after that this
                    // adds the finished previous group.
                    addFacilityToDestination(devicesCheckedInTheFacility);
                    facility = new ENET_DESTINATIONS();
                    facility.setFacilityName(facilityName);
                    // Seeds the group's checked state from its first row; the loop below can only
                    // turn it false.
                    devicesCheckedInTheFacility = cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) == 0 ? false : true;
                    devicesForFacility = new ArrayList<>();
                }
                deviceList = new ENET_DEVICE();
                deviceList.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
                deviceList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                deviceList.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
                deviceList.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
                deviceList.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
                deviceList.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) == 0 ? false : true);
                deviceList.setVideoContactFavorite(cursor.getInt(cursor.getColumnIndex("isVideoContactFavorite")) == 0 ? false : true);
                deviceList.setIsDestinationFavorite(cursor.getInt(cursor.getColumnIndex("isDestinationFavorite")) == 0 ? false : true);

                // The user's own device does not count. The group stays checked only while every
                // other row is checked: if A is checked and B is not, the result is false and
                // stays false. This counts rows that the filters below drop.
                if (!User.getInstance().getDeviceId().equals(deviceList.getDeviceId())) {
                    if (devicesCheckedInTheFacility && cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) != 0) {
                        devicesCheckedInTheFacility = true;
                    } else {
                        devicesCheckedInTheFacility = false;
                    }
                }
                // Roles are loaded per row by the local row id.
                List<Role> roles = myDatabase.getRoomDatabase().roles().get(cursor.getInt(cursor.getColumnIndex("id")));
                deviceList.setRoles(roles);
                boolean deviceAddedToList = false;
                // Getting the destinations list
                if (destinationList != null) {
                    //Get list of destinations by Device id
                    if (!getDestinationByRole) {
                        // In the id filter, matching devices are marked checked on the returned
                        // object only; the table is not changed.
                        List<String> deviceidList = new ArrayList<>(Arrays.asList(destinationList.split(";")));
                        for (String deviceId : deviceidList) {
                            if (deviceId.equals(deviceList.getDeviceId())) {
                                deviceAddedToList = true;
                                deviceList.setChecked(true);
                                break;
                            }
                        }
                    } else if (deviceList.getRoles() != null) {
                        //Get list of destinations by Role
                        for (Role role : deviceList.getRoles()) {
                            // Stored role names are encrypted, so they are decrypted in place
                            // before the case-insensitive comparison.
                            role.decryptAllFields();
                            if (destinationList.equalsIgnoreCase(role.getName())) {
                                deviceAddedToList = true;
                            }
                        }
                    }
                } else {
                    // With no filter, every row is kept.
                    deviceAddedToList = true;
                }
                if (deviceAddedToList) {
                    //This following is add to show the destinations as favorites in video contacts
                    if (deviceList.getVideoContactFavorite() && isVideoContacts) {
                        favoritesList.add(deviceList);
                        //This following statement is added to add device to show in the destinations list as favorite
                    } else if (deviceList.getIsDestinationFavorite() && !isVideoContacts) {
                        favoritesList.add(deviceList);
                    }
                    // Video lists need a device other than the user's own with a non-empty SIP
                    // address; other lists accept every kept device.
                    if ((isVideoContacts && !User.getInstance().getDeviceId().equals(deviceList.getDeviceId()) && !GdUtils.isEmpty(deviceList.getSipAddress())) || !isVideoContacts) {
                        devicesForFacility.add(deviceList);
                    }
                }
                cursor.moveToNext();
                oldFacilityName = facilityName;
            }
            // Flushes the last facility group, which the loop never reaches.
            addFacilityToDestination(devicesCheckedInTheFacility);
        }
        // Filtered lists leave out the support group.
        if (destinationList == null) {
            addCustomerSupportDestination(favoritesList, isVideoContacts);
        }
        cursor.close();
        if (!favoritesList.isEmpty()) {
            destinations.setFacilityName("Favorites");
            destinations.addDevices(favoritesList);
            // Inserted at index 0, which moves every other group one position down.
            enetDestinations.add(0, destinations);
        }
        return enetDestinations;
    }

    public String getDestinationSearchText() {
        return destinationSearchText;
    }

    /**
     * Groups with no kept devices are skipped, so filtered-out or video-ineligible facilities
     * never appear.
     */
    private void addFacilityToDestination(boolean devicesCheckedInTheFacility) {
        if (facility == null || devicesForFacility == null || devicesForFacility.isEmpty())
            return;
        facility.setChecked(devicesCheckedInTheFacility);
        facility.addDevices(devicesForFacility);
        enetDestinations.add(facility);
    }

    /**
     * Builds the "Customer Service" group from the first support row that matches the search, and
     * adds nothing if none matches. It reuses the shared `facility`, `deviceList` and
     * `devicesForFacility` fields. Unlike facility rows, the support device is added without the
     * SIP or own-device check.
     */
    private void addCustomerSupportDestination(ArrayList<ENET_DEVICE> favoritesList, boolean isVideoContacts) {
        String whereClause = "WHERE userDeviceId='" + userDeviceId + "' AND (facilityName LIKE ? OR secondDeviceName LIKE ?) AND deviceId=-1";
        String[] args = new String[]{"%" + getDestinationSearchText() + "%", "%" + getDestinationSearchText() + "%"};
        b db = myDatabase.getReadableDatabase();
        Cursor cursor = db.query("SELECT * FROM destinations " + whereClause + " ORDER BY facilityName COLLATE NOCASE, deviceName COLLATE NOCASE;", args);
        if (cursor.moveToFirst()) {
            facility = new ENET_DESTINATIONS();
            facility.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) == 0 ? false : true);
            facility.setFacilityName("Customer Service");
            deviceList = new ENET_DEVICE();
            deviceList.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
            deviceList.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            deviceList.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
            deviceList.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
            deviceList.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
            deviceList.setChecked(cursor.getInt(cursor.getColumnIndex("isDestinationChecked")) == 0 ? false : true);
            deviceList.setVideoContactFavorite(cursor.getInt(cursor.getColumnIndex("isVideoContactFavorite")) == 0 ? false : true);
            deviceList.setIsDestinationFavorite(cursor.getInt(cursor.getColumnIndex("isDestinationFavorite")) == 0 ? false : true);
            if (deviceList.getVideoContactFavorite() && isVideoContacts) {
                favoritesList.add(deviceList);
                //This following statement is added to add device to show in the destinations list as favorite
            } else if (deviceList.getIsDestinationFavorite() && !isVideoContacts) {
                favoritesList.add(deviceList);
            }
            devicesForFacility = new ArrayList<>();
            devicesForFacility.add(deviceList);
            facility.addDevices(devicesForFacility);
            enetDestinations.add(facility);
        }
        cursor.close();
    }

    public void setDestinationSearchText(String destinationSearchText) {
        this.destinationSearchText = destinationSearchText;
    }

    /**
     * Runs both steps in order on a new thread and returns straight away.
     */
    public void updateSelectedDestinationsIntoDatabaseInBackground(String selectedDeviceId) {
        new Thread(() -> {
            updateSelectedDestinationsIntoDatabase(selectedDeviceId);
            getDestinations();
        }).start();
    }

    /**
     * Clears all of the user's checks first, so the result is exactly the given ids: "3;7" leaves
     * only 3 and 7 checked, and null leaves nothing checked.
     */
    public void updateSelectedDestinationsIntoDatabase(String selectedDeviceId) {
        clearSelectedDestinationsFromDatabase();
        if (selectedDeviceId != null) {
            String[] deviceIds = selectedDeviceId.split(";");
            for (String deviceId : deviceIds) {
                updateIsDestinationChecked(deviceId, 1);
            }
        }
    }

    public synchronized List<ENET_DESTINATIONS> getDestinations() {
        return getDestinationsFromDatabase(false, false, null);
    }

    public void clearSelectedDestinationsFromDatabase() {
        String sql = "UPDATE destinations SET isDestinationChecked=0 WHERE userDeviceId='" + userDeviceId + "'";
        b db = myDatabase.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * Sets the flag for one device of the current user, with device id and user id bound as the
     * where arguments.
     */
    public void updateIsDestinationChecked(String deviceId, int isChecked) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isDestinationChecked", isChecked);
        String[] args = {String.valueOf(deviceId), userDeviceId};
        b db = myDatabase.getWritableDatabase();
        db.a("destinations", 5, contentValues, "deviceId=? AND userDeviceId=?", args);
    }

    public synchronized List<ENET_DESTINATIONS> getDestinations(boolean byRole, String destinationList) {
        return getDestinationsFromDatabase(false, byRole, destinationList);
    }

    /**
     * `isChecked` becomes the column value, e.g. "1" checks every non-support row of the user.
     */
    public void checkAllDestination(String isChecked) {
        String sql = "UPDATE destinations SET isDestinationChecked=" + isChecked + " WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>'-1'";
        b db = myDatabase.getWritableDatabase();
        db.execSQL(sql);
    }

    public void clearSelectedDestinationByDeviceId(String deviceID) {
        // `Integer.valueOf` makes "007" match as 7 and throws `NumberFormatException` for a
        // non-numeric id.
        String sql = "UPDATE destinations SET isDestinationChecked=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='" + Integer.valueOf(deviceID) + "'";
        b db = myDatabase.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * Sets the flag only for rows in one facility whose secondDeviceName contains the search text,
     * which matches the filtered group on screen; apostrophes are doubled in both strings.
     */
    public void checkDestinationsByFacilityNameAndSearchText(String facilityName, String searchText, int isSelected) {
        String sql = "UPDATE destinations SET isDestinationChecked=" + String.valueOf(isSelected) + " WHERE userDeviceId='" + userDeviceId + "' AND facilityName='" + facilityName.replaceAll("'", "''") + "' AND secondDeviceName LIKE '%" + searchText.replaceAll("'", "''") + "%' AND deviceId<>-1";
        b db = myDatabase.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * The write runs on a new thread, so this returns before it lands and an immediate
     * `isFacilityCollapsed` may still see the old value. The locals are copied because the lambda
     * needs effectively final values.
     */
    public void collapseDestinations(Boolean isCollapsed, String facilityName, boolean video) {
        String collapsedColumn = (video) ? "videoFacilityCollapsed" : "facilityCollapsed";
        facilityName = facilityName.replaceAll("'", "''");
        String finalFacilityName = facilityName;
        String finalCollapsed = collapsedColumn;
        new Thread(() -> {
            b db;
            String sql;
            if (isCollapsed) {
                sql = "UPDATE destinations SET " + finalCollapsed + "=1 WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>'-1' AND facilityName='" + finalFacilityName + "'";
                db = myDatabase.getWritableDatabase();
                db.execSQL(sql);
            } else {
                sql = "UPDATE destinations SET " + finalCollapsed + "=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId<>'-1' AND facilityName='" + finalFacilityName + "'";
                db = myDatabase.getWritableDatabase();
                db.execSQL(sql);
            }
        }).start();
    }

    /**
     * Same update as `collapseDestinations` for the support row, but run on the calling thread.
     */
    public void collapseSupport(Boolean isCollapsed, boolean video) {
        String collapsed = (video) ? "videoFacilityCollapsed" : "facilityCollapsed";
        b db;
        String sql;
        if (isCollapsed) {
            sql = "UPDATE destinations SET " + collapsed + "=1 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='-1'";
            db = myDatabase.getWritableDatabase();
            db.execSQL(sql);
        } else {
            sql = "UPDATE destinations SET " + collapsed + "=0 WHERE userDeviceId='" + userDeviceId + "' AND deviceId='-1'";
            db = myDatabase.getWritableDatabase();
            db.execSQL(sql);
        }
    }

    /**
     * Not filtered by `userDeviceId`, so the first row with this deviceId for any user is used;
     * only the basic fields are set, and the result is null when there is none.
     */
    public ENET_DEVICE findDeviceById(String deviceId) {
        ENET_DEVICE destinationDevice = null;
        b db = myDatabase.getReadableDatabase();
        Cursor cursor = db.query("SELECT * FROM destinations WHERE deviceId=?", new String[]{deviceId});
        if (cursor.moveToFirst()) {
            destinationDevice = new ENET_DEVICE();
            destinationDevice.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
            destinationDevice.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            destinationDevice.setSecondaryDeviceId(cursor.getString(cursor.getColumnIndex("secondDeviceName")));
            destinationDevice.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
            destinationDevice.setSipAddress(cursor.getString(cursor.getColumnIndex("sipAddress")));
        }
        cursor.close();
        return destinationDevice;
    }

    /**
     * Limited to the current user; null when the device is not cached.
     */
    public ENET_FACILITY findFacilityForDevice(String deviceId) {
        ENET_FACILITY destinationFacility = null;
        b db = myDatabase.getReadableDatabase();
        Cursor cursor = db.query("SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND deviceId=?", new String[]{deviceId});
        if (cursor.moveToFirst()) {
            destinationFacility = new ENET_FACILITY();
            destinationFacility.setFacilityId(cursor.getString(cursor.getColumnIndex("facilityId")));
            destinationFacility.setFacilityName(cursor.getString(cursor.getColumnIndex("facilityName")));
        }
        cursor.close();
        return destinationFacility;
    }

    /**
     * The cursor is returned open, so the caller must close it.
     */
    public Cursor getMessagesWithDestinationsNotChecked() {
        String sql = "SELECT * FROM destinations WHERE userDeviceId='" + userDeviceId + "' AND isDestinationChecked=0";
        b db = myDatabase.getWritableDatabase();
        Cursor cursor = db.query(sql, null);
        return cursor;
    }

    /**
     * Does nothing when the device is not cached for this user; `videoFavorite` chooses which of
     * the two favorite columns is set.
     */
    public void updateFavorite(String deviceId, int isFavorite, boolean videoFavorite) {
        Destination destination = myDatabase.getRoomDatabase().destinations().getDestination(deviceId, userDeviceId);
        if (destination != null) {
            if (videoFavorite) {
                destination.setVideoContactFavorite(isFavorite);
            } else {
                destination.setDestinationFavorite(isFavorite);
            }
            myDatabase.getRoomDatabase().destinations().updateDestinations(destination);
        }
    }

    /**
     * The parameter is matched against the userDeviceId column, so this removes every cached row
     * belonging to that user.
     */
    public void deleteDestinationsByUserDeviceId(String deviceId) {
        b db = myDatabase.getWritableDatabase();
        db.a("destinations", "userDeviceId=?", new String[]{deviceId});
    }
}
