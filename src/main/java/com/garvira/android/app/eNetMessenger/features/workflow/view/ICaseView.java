/*
 * Contract between the controls of a case screen and the object hosting them. Controls call it to
 * read case and user identity, to load and send event data, to fetch destinations, their roles and
 * online status, and to open attachments, chats and destination selection. Event models such as
 * FieldValueEvent and filters such as ChatFilter and DestinationFilter are the values passed
 * across it.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view;

import android.support.v4.app.j;
import android.view.View;

import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination;
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent;

import java.util.List;

import kotlin.n;

import kotlinx.coroutines.experimental.y;

public interface ICaseView {
    void clearDestinationFilter();

    /**
     * A long, while getCurrentUserDeviceId returns an int, so comparing the two widens the int.
     */
    long getCaseCreatorDeviceId();

    long getCaseSequence();

    String getControlName();

    int getCurrentUserDeviceId();

    y<List<String>> getCurrentUserRoles();

    /**
     * Takes a boxed Long, so a null id can be passed. What happens then is left to the
     * implementation.
     */
    y<Destination> getDestination(Long destinationId);

    DestinationFilter getDestinationFilter();

    void getDestinationsRole(List<Destination> destinations);

    y<n> getEventData(CreateEvent createEvent);

    void getFieldValues(FieldValueEvent fieldValueEvent);

    y<List<AttachmentControl.Attachment>> getNewAttachments();

    y<n> getOnlineStatus(List<Destination> destinations);

    y<n> getSelectedDestination(List<Destination> destinations);

    j getSupportFragmentManager();

    void newAttachment(AttachmentControlView.AttachmentType attachmentType);

    void openAttachment(String attachment);

    void openChat(ChatFilter chatFilter);

    void scrollToView(View view);

    y<n> sendEventData(CreateEvent createEvent);

    y<n> sendOnlineStatus(List<Destination> destinations);

    /**
     * Paired with getControlName.
     */
    void setControlName(String controlName);

    void showDestinationFragment(DestinationFilter destinationFilter);

    y<n> updateAndGetSelectedDestinations(List<Destination> destinations);
}
