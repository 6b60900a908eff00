/*
 * Declares the contract between the main screen and its presenter. MainView is what the presenter
 * may call on the screen, MainPresenter is what the screen may call on the presenter, and
 * GpsInterface is a location capability folded into MainView. Screen-step navigation and the
 * action-button methods have matching names on both sides, so a signature change on one side needs
 * the matching change on the other.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.content.DialogInterface;

import com.garvira.android.app.ebridge.base.AttachmentActivityInterface;
import com.garvira.android.app.ebridge.base.BottomNavigationInterface;
import com.garvira.android.app.ebridge.base.DrawerActivityInterface;
import com.garvira.android.app.ebridge.base.HostActivityInterface;
import com.garvira.android.app.ebridge.database.entity.ActionButton;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;

public interface MainMvp {

    /**
     * MainView also inherits the attachment, bottom-navigation, drawer and host contracts, so an
     * implementation must satisfy all of them. The follow-up actions that RequestPermissions calls
     * after a grant, such as takePicture, come from those inherited contracts.
     */
    interface MainView extends AttachmentActivityInterface, BottomNavigationInterface, GpsInterface, DrawerActivityInterface, HostActivityInterface {
        void registerLiveStreaming();

        void unRegisterLiveStreaming();

        void storagePermissionGranted();

        boolean checkPermission(String permission);

        void requestPermissions(String[] permissions, int requestCode);

        void gpsPermissionGranted();

        void gpsPermissionDenied();

        void actionButtonPressed(ActionButton actionButton);

        int getCurrentScreen();

        void nextScreen();

        boolean previousScreen();

        ActionButton getActionButton();

        void clearActionButton();

        void longToast(String string);

        void sendMessage(EbridgeMessage ebridgeMessage);

        boolean isLastScreen();

        void displayNoTrackingMessageFoundDialog(DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener noClickListener);
    }

    interface MainPresenter {
        void actionButtonPressed(ActionButton actionButton);

        ActionButton getActionButton();

        void saveAttachment(ENET_ATTACHMENT enetAttachment);

        int getCurrentScreen();

        boolean previousScreen();

        void nextScreen();

        boolean isLastScreen();

        void clearDraftMessage();
    }

    /**
     * Coordinates are returned as strings, so callers get no numeric type from this contract.
     */
    interface GpsInterface {
        boolean initializeGps();

        void startGps();

        void stopGps();

        String getLatitude();

        String getLongitude();

        String getGpsCoordinates();
    }
}
