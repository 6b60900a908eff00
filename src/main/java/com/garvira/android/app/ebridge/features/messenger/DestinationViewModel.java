/*
 * Holds the messenger's destination-picker state and builds display destinations from stored data.
 * saveSelectedDeviceIds refills the selectedDeviceIds list, and getSelectedDeviceIds returns that
 * same list. getPopulatedDestinations loads database destinations for the given device ids through
 * DataManager, attaches each one's roles, and maps it to a workflow Destination with device id,
 * second device name and role names. destinationFilter is a plain get/set slot.
 */
package com.garvira.android.app.ebridge.features.messenger;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.features.workflow.models.Destination;
import com.garvira.android.app.ebridge.features.workflow.view.DestinationFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.a.l;
import kotlin.e.a.b;
import kotlin.e.b.i;
import kotlin.j.n;

public final class DestinationViewModel extends x {
    private DestinationFilter destinationFilter;
    private final DataManager dataManager;
    /**
     * Assigned only in the constructor and afterwards changed only in place, so a list obtained
     * from getSelectedDeviceIds also shows later saves.
     */
    private List<Integer> selectedDeviceIds;

    public final DestinationFilter getDestinationFilter() {
        return destinationFilter;
    }

    public final void setDestinationFilter(DestinationFilter destinationFilter) {
        this.destinationFilter = destinationFilter;
    }

    public final void saveSelectedDeviceIds(List<String> deviceIds) {
        i.g(deviceIds, "deviceIds");
        // Clearing first makes each save a replacement, not an append: saving ["3","7"] after
        // ["1"] leaves [3, 7].
        selectedDeviceIds.clear();
        Iterator iterator = deviceIds.iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            String entryId = (String)element;
            // ids that are not numeric are skipped
            Integer deviceId = n.cG(entryId);
            if(deviceId != null) {
                selectedDeviceIds.add(deviceId);
            }
        }
    }

    public final List<Integer> getSelectedDeviceIds() {
        return selectedDeviceIds;
    }

    public final List<Destination> getPopulatedDestinations(List<Integer> deviceIds) {
        i.g(deviceIds, "deviceIds");
        List<com.garvira.android.app.ebridge.database.entity.Destination> destinations = dataManager.getDestinations(deviceIds);
        List<Destination> destinationList = new ArrayList<>();
        Iterator iterator = destinations.iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            com.garvira.android.app.ebridge.database.entity.Destination destination = (com.garvira.android.app.ebridge.database.entity.Destination)element;
            // Roles are loaded by the destination's id and stored on the entity before getRoles is
            // read below, so the role check depends on this step.
            destination.setRoles(dataManager.getDestinationRoles(destination.getId()));
            Destination destToAdd = new Destination();
            // A null device id stays null. A non-numeric one makes Integer.parseInt throw
            // NumberFormatException, which ends the whole call.
            destToAdd.setDeviceId(destination.getDeviceId() != null ? Integer.parseInt(destination.getDeviceId()) : null);
            destToAdd.setDisplayName(destination.getSecondDeviceName());
            // With no roles, roleName is left unset rather than set to an empty value.
            if(!destination.getRoles().isEmpty()) {
                destToAdd.setRoleName(l.a(destination.getRoles(),(CharSequence)null, (CharSequence)null, (CharSequence)null, 0, (CharSequence)null, (b)RoleNameMapper.INSTANCE, 31));
            }
            destinationList.add(destToAdd);
        }
        return destinationList;
    }

    public DestinationViewModel(DataManager dataManager) {

        i.g(dataManager, "dataManager");

        this.dataManager = dataManager;
        this.selectedDeviceIds = new ArrayList();
    }

}
