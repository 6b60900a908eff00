/*
 * Declares Destination queries keyed by ebridgeId (all, selected only, or one by facilityId), a
 * batch insert returning a List<Long>, list and varargs updates, a list delete, and selectFacility
 * and selectOrganization keyed by userId.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;

import java.util.List;

public interface DestinationDao {
    List<Destination> getDestinations(String ebridgeId);

    List<Destination> getSelectedDestinations(String ebridgeId);

    Destination getDestination(String ebridgeId, String facilityId);

    List<Long> insertDestination(List<Destination> destination);

    void updateDestinations(List<Destination> destinations);

    void updateDestinations(Destination... destinations);

    void deleteDestination(List<Destination> destination);

    void selectFacility(String userId, String facilityId);

    void selectOrganization(String userId, String ebridgeId);
}
