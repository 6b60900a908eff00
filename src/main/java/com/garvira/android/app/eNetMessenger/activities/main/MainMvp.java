/*
 * Defines the contracts between the main screen and its presenter. MainView is what the activity
 * offers: GPS control combined with the attachment, bottom-navigation, drawer and host contracts,
 * plus screen stepping, action buttons, messaging and permission callbacks. MainPresenter is what
 * the presenter offers back.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.DialogInterface;

import com.garvira.android.app.eNetMessenger.base.AttachmentActivityInterface;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationInterface;
import com.garvira.android.app.eNetMessenger.base.DrawerActivityInterface;
import com.garvira.android.app.eNetMessenger.base.HostActivityInterface;
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;

public interface MainMvp {
  
  interface MainView extends GpsInterface, AttachmentActivityInterface, BottomNavigationInterface, DrawerActivityInterface, HostActivityInterface {

    int getCurrentScreen();

    boolean isLastScreen();

    void nextScreen();

    boolean previousScreen();

    void registerLiveStreaming();

    void unRegisterLiveStreaming();

    ActionButton getActionButton();

    void clearActionButton();

    void actionButtonPressed(ActionButton actionButton);

    void longToast(String message);

    void sendMessage(EbridgeMessage message);

    /**
     * RequestPermissions calls this with its own request codes and then tells the answers apart by
     * the same codes in its onRequestPermissionsResult.
     */
    void requestPermissions(String[] permissions, int requestCode);

    /**
     * RequestPermissions calls this only after both storage results come back granted.
     */
    void storagePermissionGranted();

    void gpsPermissionDenied();

    void gpsPermissionGranted();

    /**
     * RequestPermissions treats true as granted. On API 23 and above, a false return makes it
     * record a denial and request the permission.
     */
    boolean checkPermission(String permissionToBeChecked);

    void displayNoTrackingMessageFoundDialog(DialogInterface.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton);
  }
  
  interface MainPresenter {
  
    int getCurrentScreen();
  
    boolean isLastScreen();
  
    void nextScreen();
  
    boolean previousScreen();

    ActionButton getActionButton();

    void actionButtonPressed(ActionButton actionButton);

    void saveAttachment(ENET_ATTACHMENT attachment);

    void clearDraftMessage();
  }

  interface GpsInterface {

    void stopGps();

    void startGps();

    String getLatitude();

    String getLongitude();

    String getGpsCoordinates();

    boolean initializeGps();
  }
}
