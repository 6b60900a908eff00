/*
 * Registers itself for Bluetooth adapter state changes and for the file-received broadcast, starts
 * or stops BluetoothFtpService, and turns each received file into an outgoing message.
 * displayPairDialog and startBluetoothFtpService both lead to initializeBluetooth. That method
 * either asks the user to enable Bluetooth or starts the service at once. When the adapter later
 * turns on, onReceive starts the service using the isPairing value recorded then. For a received
 * path, onReceive encrypts the file as an attachment and builds a message from stored preferences.
 * It then sends the message at once, or loads it into the draft and asks the callback to open the
 * message screen. stopFtpService undoes the registration and stops the service.
 */
package com.garvira.android.app.ebridge.peripherals.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

import java.util.ArrayList;

public class BluetoothHelper extends BroadcastReceiver {

    /**
     * Recorded by initializeBluetooth so a later STATE_ON broadcast starts the service in the mode
     * the user chose.
     */
    private boolean isPairing;
    private final BluetoothListener callback;
    private final SharedPreferences preferences;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Action of the broadcast that BluetoothFtpService sends after saving a file. It is
     * package-private so the service can use it.
     */
    static String ACTION_BLUETOOTH_FILE_RECEIVED = "com.garvira.android.app.eNetMessenger.BLUETOOTH_FILE_RECEIVED";

    /**
     * Supplied by the hosting screen. Each use below is skipped when the callback is null, and
     * each dialog is skipped when the builder is null.
     */
    public interface BluetoothListener {
        AlertDialog.Builder getAlertDialogBuilder();
        void startNewMessage();
        void startActivityForResult(Intent intent, int requestCode);
    }

    public BluetoothHelper(Context context, BluetoothListener callback) {
        this.context = context;
        this.callback = callback;
        // setup broadcaster to register when the bluetooth connection state changes, we
        // since we don't know when the user will toggle bluetooth, at runtime
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Adapter state broadcasts come from the system. The in-app file broadcast is registered
        // as not exported, so other apps cannot deliver it to this receiver.
        context.registerReceiver(this, intentFilter);
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_BLUETOOTH_FILE_RECEIVED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void displayPairDialog() {
        if (callback != null) {
            AlertDialog.Builder builder = callback.getAlertDialogBuilder();
            if (builder != null) {
                builder.setTitle("Start pairing process with MRx?");
                builder.setPositiveButton("Yes", (dialog, which) -> initializeBluetooth(true));
                builder.setNegativeButton("No", null);
                builder.create().show();
            }
        }
    }

    private void initializeBluetooth(boolean isPairing) {
        // The mode is stored before the enable request so onReceive can resume it when the adapter
        // turns on.
        this.isPairing = isPairing;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "Bluetooth is not available!", Toast.LENGTH_LONG).show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                if (callback != null) {
                    // The result of this request is not handled here. The service start instead
                    // follows from the ACTION_STATE_CHANGED broadcast.
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    //this is important, returning to the Activity, not the service
                    callback.startActivityForResult(enableIntent, 0);
                }
            } else {
                if (isPairing) {
                    startBluetoothFtpServerForPairing();
                } else {
                    startBluetoothFtpServer();
                }
            }
        }
    }

    private void startBluetoothFtpServerForPairing() {
        startBluetoothFtpServer();
        // Pairing mode adds the instructions dialog, whose OK button requests discoverability.
        bluetoothServerStartedDialog();
    }

    private void startBluetoothFtpServer() {
        Intent intent = new Intent(context, BluetoothFtpService.class);
        context.startService(intent);
    }

    private void bluetoothServerStartedDialog() {
        if (callback != null) {
            AlertDialog.Builder builder = callback.getAlertDialogBuilder();
            if (builder != null) {
                builder.setTitle("Service started");
                builder.setMessage("You may now start the pairing process on the Philips MRx monitor."
                        + "  Tap OK below and then remain on the Philips MRx 12-Leads screen until "
                        + "the pairing process is completed.");
                builder.setPositiveButton("Ok", (dialog, id) -> ensureDiscoverable());
                builder.create().show();
            }
        }
    }

    private void ensureDiscoverable() {
        // Discoverability is requested only when the adapter is not already connectable and
        // discoverable. NEW_TASK lets the request start from a non-activity context, and 300
        // seconds is the visible time requested.
        if (bluetoothAdapter != null && bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            context.startActivity(discoverableIntent);
        }
    }

    /**
     * Normal start without the pairing dialogs.
     */
    public void startBluetoothFtpService() {
        initializeBluetooth(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) return;
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Only the change to STATE_ON acts. Other states, including turning off, leave the
            // service as it is.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                if (isPairing) {
                    startBluetoothFtpServerForPairing();
                } else {
                    startBluetoothFtpServer();
                }
            }
        } else if (action.equals(ACTION_BLUETOOTH_FILE_RECEIVED)) {
            String path = null;
            if (intent.getExtras() != null) {
                path = intent.getExtras().getString("path");
            }
            // A broadcast without a path extra is ignored.
            if (path == null) return;
            ENET_ATTACHMENT attachment = GdUtils.encryptAttachment(path, 9, true);
            // The single-entry attachment list is shared by the message and, when not
            // auto-sending, by the draft.
            ArrayList<ENET_ATTACHMENT> attachmentList = new ArrayList<>();
            attachmentList.add(attachment);
            EbridgeMessage ebridgeMessage = new EbridgeMessage();
            // Recipients, subject, body, priority and the acknowledge request all come from the
            // stored Bluetooth preferences. Acknowledge is stored on the message as 1 or 0.
            ebridgeMessage.setSelectedDestinationAlias(SharedPreferencesHelper.getBluetoothMrxDestinations(preferences));
            ebridgeMessage.setSelectedDestinationIds(SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences));
            ebridgeMessage.setSubject(SharedPreferencesHelper.getBluetoothMrxSubject(preferences));
            ebridgeMessage.setBody(SharedPreferencesHelper.getBluetoothMrxBody(preferences));
            ebridgeMessage.setPriority(SharedPreferencesHelper.getBluetoothMrxPriority(preferences));
            ebridgeMessage.setRequestAcknowledge(SharedPreferencesHelper.getBluetoothMrxRequestAcknowledge(preferences) ? 1 : 0);
            ebridgeMessage.setAttachmentList(attachmentList);
            if (SharedPreferencesHelper.getBluetoothMrxAutoSend(preferences)) { // do not display confirm send dialog
                ((MainApplication) context).sendMessage(ebridgeMessage);
            } else { // display the confirm send dialog
                DraftMsg draftMsg = DraftMsg.getSingleton(context.getApplicationContext());
                // The draft singleton is cleared first so fields from an earlier draft do not mix
                // with this message.
                draftMsg.clearDraftMessage();
                // A NullPointerException anywhere in filling the draft silently drops it, and the
                // message screen is not opened. The acknowledge flag is turned back from 1 or 0,
                // and null counts as false.
                try {
                    draftMsg.setIsMessageDiscarded(false);
                    draftMsg.setSelectedDestinationAliasNames(ebridgeMessage.getSelectedDestinationAlias());
                    draftMsg.setSelectedDestinationIds(ebridgeMessage.getSelectedDestinationIds());
                    draftMsg.setSubject(ebridgeMessage.getSubject());
                    draftMsg.setEntireBody(ebridgeMessage.getBody());
                    draftMsg.setOriginalBody(ebridgeMessage.getBody());
                    draftMsg.setPriority(ebridgeMessage.getPriority());
                    draftMsg.setRequestAcknowledge(
                            ebridgeMessage.getRequestAcknowledge() != null && ebridgeMessage.getRequestAcknowledge() == 1
                    );
                    draftMsg.setAttachmentList(attachmentList);
                    if (callback != null) {
                        callback.startNewMessage();
                    }
                } catch (NullPointerException nullPointerException) {
                    // ignored
                }
            }
        }
    }

    public void stopFtpService() {
        // Removes both filters at once because they share this receiver, so this should be called
        // only once per helper.
        context.unregisterReceiver(this);
        Intent intent = new Intent(context, BluetoothFtpService.class);
        context.stopService(intent);
    }
}
