/*
 * Reads a list of destinations, given as inline hid0002 entries inside hid0012, and decrypts each
 * one in place. decryptAllFields runs the generic EntityEncryptionKt.decrypt on each destination
 * and then decrypts its organization id and login type, keeping null as null. It also turns the
 * live-streaming text into a 0/1 videoCallsEnabled value, sets visibleDestination to 0 or 1, and
 * decrypts every role through FieldDecryptor.decryptRoleFields.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.Destination;
import com.gd.model.entity.Role;

import com.gd.remote.EntityEncryptionKt;
import com.gd.utils.EncryptionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetDestinationListById {
    /**
     * Starts empty, so the loop in decryptAllFields does nothing when hid0012 is absent.
     */
    public List<Destination> destinationList = new ArrayList<>();

    @Path("Body/hid0001Response/hid0001Result/hid0012")
    @ElementList(entry = "hid0002", inline = true, required = false)
    public final List<Destination> getDestinationList() {
        return this.destinationList;
    }

    @Path("Body/hid0001Response/hid0001Result/hid0012")
    @ElementList(entry = "hid0002", inline = true, required = false)
    public final void setDestinationList(List<Destination> destinationList) {
        this.destinationList = destinationList;
    }

    public final void decryptAllFields() {
        Iterator destinationIterator = this.destinationList.iterator();

        while(destinationIterator.hasNext()) {
            Destination destination = (Destination)destinationIterator.next();

            EntityEncryptionKt.decrypt(destination);
            String organizationId;
            if (destination.getOrganizationIdString() != null) {
                organizationId = destination.getOrganizationIdString();
                organizationId = EncryptionKt.decryptString(organizationId);
            } else {
                organizationId = null;
            }
            destination.setOrganizationIdString(organizationId);
            
            // The decrypted live-streaming text is only used to work out videoCallsEnabled;
            // getLiveStreamingEnabled still returns the encrypted value afterwards.
            String value = destination.getLiveStreamingEnabled();
            
            Integer videoCallsEnabled;
            
            // Video calls are enabled (1) only when live streaming decrypts to "true"
            if (value != null) {
                
                value = EncryptionKt.decryptString(value);
                
                // parseBoolean ignores case: a decrypted "TRUE" gives 1, while "yes", "1" or a
                // null result give 0.
                if (value != null && Boolean.parseBoolean(value)) {
                    videoCallsEnabled = 1;
                } else {
                    videoCallsEnabled = 0;
                }
                
            } else {
                
                videoCallsEnabled = 0;
            }
            
            destination.setVideoCallsEnabled(videoCallsEnabled);
            
            if (destination.getLoginTypeString() != null) {
                value = destination.getLoginTypeString();
                value = EncryptionKt.decryptString(value);
            } else {
                value = null;
            }
            
            destination.setLoginTypeString(value);
            // Only a value equal to Boolean false becomes 0; anything else, including null,
            // becomes 1.
            destination.setVisibleDestination(Intrinsics.areEqual(destination.getVisibleDestination(), false) ? 0 : 1);
            // Roles use the same role decryptor as the authentication response.
            Iterator roleIterator = destination.getRoles().iterator();

            while(roleIterator.hasNext()) {
                Role role = (Role)roleIterator.next();
                FieldDecryptor.decryptRoleFields(role);
            }
        }

    }
}
