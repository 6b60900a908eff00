/*
 * Bridges Bluetooth file transfer to the messenger: it gets the adapter enabled, starts
 * BluetoothFtpService and turns each received file into an outgoing message. The constructor
 * registers the object for adapter state changes from the system and for the file-received action
 * from the app's local broadcasts; stopFtpService undoes both and stops the service. Pairing runs
 * displayPairDialog, then initializeBluetooth, then the service start, then a dialog, then a
 * discoverability request. When the adapter is off, the isPairing field carries that choice until
 * the STATE_ON broadcast resumes the flow. Received files are either sent at once or placed in the
 * DraftMsg singleton for the user to edit.
 */
package com.garvira.android.app.eNetMessenger.peripherals.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import java.util.ArrayList;

/**
 * Each instance is a live receiver from construction until stopFtpService, so its owner must call
 * that method to release it.
 */
public class BluetoothHelper extends BroadcastReceiver {
    /**
     * The same string is both registered with LocalBroadcastManager and matched in onReceive, so
     * whatever broadcasts the received file must use exactly this action.
     */
    static String ACTION_BLUETOOTH_FILE_RECEIVED = "com.garvira.android.app.eNetMessenger.BLUETOOTH_FILE_RECEIVED";

    /**
     * Supplies all UI work; every use in this class checks for a null callback first and then does
     * nothing.
     */
    public interface BluetoothListener {
        void startNewMessage();

        AlertDialog.Builder getAlertDialogBuilder();

        void startActivityForResult(Intent intent, int requestCode);
    }

    private BluetoothAdapter bluetoothAdapter;
    private final BluetoothListener callback;
    private Context context;
    /**
     * Records which start path to take when the adapter turns on later; it stays false until a
     * pair or reconnect request sets it.
     */
    private boolean isPairing;
    private final SharedPreferences preferences;

    public BluetoothHelper(Context _context, BluetoothListener _callback) {
        context = _context;
        callback = _callback;
        preferences = PreferenceManager.getDefaultSharedPreferences(_context);

        // register receiver for action states
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");

        // Registered on the context because adapter state changes are system broadcasts, which
        // local broadcasts would not deliver.
        _context.registerReceiver(this, filter);
        // The file-received action comes only from this app's own FTP service, so it is taken
        // from the app's local broadcasts alone.
        LocalBroadcastManager.getInstance(_context).registerReceiver(this, new IntentFilter(ACTION_BLUETOOTH_FILE_RECEIVED));
    }

    /**
     * Display a message that will ask the user if they want to start the pairing process.
     */
    public void displayPairDialog() {
        if (callback != null) {
            AlertDialog.Builder alertDialogBuilder = callback.getAlertDialogBuilder();
            if (alertDialogBuilder != null) {
                // The dialog appears only when both the callback and its builder are non-null;
                // otherwise the request is silently dropped.
                alertDialogBuilder.setTitle("Start pairing process with MRx?");

                alertDialogBuilder.setPositiveButton("Yes",
                        (dialog, which) -> initializeBluetooth(true));

                alertDialogBuilder.setNegativeButton("No", null);

                // create alert dialog
                // show it
                alertDialogBuilder.create().show();
            }
        }
    }

    /**
     * Verifies bluetooth is enabled
     *
     * @param isPair Whether or not this bluetooth session is for pairing a new device or to reconnect.
     */
    private void initializeBluetooth(boolean isPair) {
        // Set before the enabled check so that a later STATE_ON broadcast resumes in the same
        // mode.
        isPairing = isPair;

        // This is null on a device without Bluetooth, which takes the toast branch and stops.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "Bluetooth is not available!", Toast.LENGTH_LONG).show();

        } else {
            if (!bluetoothAdapter.isEnabled()) {
                if (callback != null) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 0 is not read here; the flow continues through the
                    // ACTION_STATE_CHANGED broadcast handled in onReceive.
                    callback.startActivityForResult(enableBtIntent, 0);
                }
            } else {
                if (isPair) {
                    startBluetoothFtpServerForPairing();
                } else {
                    startBluetoothFtpServer();
                }
            }
        }
    }

    /**
     * Starts the FTP service and displays a dialog for pairing.
     */
    private void startBluetoothFtpServerForPairing() {
        // The service is started before the dialog, so it is already running by the time the user
        // acts on the instructions.
        startBluetoothFtpServer();
        bluetoothServerStartedDialog();
    }

    /**
     * Starts the FTP service
     */
    private void startBluetoothFtpServer() {
        Intent intent = new Intent(context, BluetoothFtpService.class);
        context.startService(intent);
    }

    /**
     * Shows a dialog that will trigger the pairing process on the MRx device.
     */
    private void bluetoothServerStartedDialog() {
        if (callback != null) {
            AlertDialog.Builder alertDialogBuilder = callback.getAlertDialogBuilder();
            if (alertDialogBuilder != null) {
                alertDialogBuilder.setTitle("Service started");
                alertDialogBuilder.setMessage("You may now start the pairing process on the Philips MRx monitor.  Tap OK below and then remain on the Philips MRx 12-Leads screen until the pairing process is completed.");

                alertDialogBuilder.setPositiveButton("Ok",
                        (dialog, which) -> {
                            // Discoverability is requested only after the user taps Ok, not when
                            // the dialog first appears.
                            ensureDiscoverable();
                        });

                // create alert dialog
                // show it
                alertDialogBuilder.create().show();
            }
        }
    }

    /**
     * Checks to see that Bluetooth is in discoverable mode, and if not, set it to be discoverable
     */
    private void ensureDiscoverable() {
        if (bluetoothAdapter != null) {
            // The request is skipped when the adapter is already connectable and discoverable, so
            // the user is not prompted again.
            if (bluetoothAdapter.getScanMode() !=
                    BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

                // sets bluetooth to be discoverable for 300 seconds.
                discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and Android requires that flag to start an activity from such a
                // context.
                context.startActivity(discoverableIntent);
            }
        }
    }

    /**
     * Start the Bluetooth FTP service.  For reconnecting a previously paired device.
     */
    public void startBluetoothFtpService() {
        // Same path as pairing but without the dialogs, so a previously paired device can simply
        // reconnect.
        initializeBluetooth(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // is bluetooth turned on
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // ERROR is the default, so a missing extra never matches STATE_ON; intermediate states
            // and turning off are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                // Any switch to on while registered restarts the service, even one the user made
                // elsewhere, and the pairing dialog reappears if the last request was a pair.
                if (isPairing) {
                    startBluetoothFtpServerForPairing();
                } else {
                    startBluetoothFtpServer();
                }
            }
        } else if (action.equals(ACTION_BLUETOOTH_FILE_RECEIVED)) {
            String filePath = null;
            if (intent.getExtras() != null) {
                // The file location is read only from the "path" extra; a missing bundle or key
                // drops the broadcast.
                filePath = intent.getExtras().getString("path");
            }

            if (filePath == null) {
                return;
            }

            ENET_ATTACHMENT attachment = GdUtils.encryptAttachment(filePath, 9, true);
            ArrayList<ENET_ATTACHMENT> attachments = new ArrayList<>();
            attachments.add(attachment);

            // Recipients, subject, body, priority and acknowledgement all come from stored
            // settings, so the message is built with no user input.
            final String[] destinationAliases = SharedPreferencesHelper.getBluetoothMrxDestinations(preferences);
            String[] destinationIds = SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences);

            String subject = SharedPreferencesHelper.getBluetoothMrxSubject(preferences);
            String body = SharedPreferencesHelper.getBluetoothMrxBody(preferences);
            int priority = SharedPreferencesHelper.getBluetoothMrxPriority(preferences);
            boolean requestAcknowledge = SharedPreferencesHelper.getBluetoothMrxRequestAcknowledge(preferences);

            final EbridgeMessage message = new EbridgeMessage();

            message.setSelectedDestinationAlias(destinationAliases);
            message.setSelectedDestinationIds(destinationIds);
            message.setSubject(subject);
            message.setBody(body);
            message.setPriority(priority);
            // The message keeps the flag as an integer, for example true becomes 1 and false
            // becomes 0.
            message.setRequestAcknowledge(requestAcknowledge ? 1 : 0);
            message.setAttachmentList(attachments);

            // are we supposed to auto send?
            if (SharedPreferencesHelper.getBluetoothMrxAutoSend(preferences)) {
                ((MainApplication)context).sendMessage(message);

            } else {
                // build a message for the DraftMsg singleton
                DraftMsg draftMsg = DraftMsg.getSingleton(context.getApplicationContext());
                // The draft is cleared first, so no fields left from an earlier draft mix with
                // this one.
                draftMsg.clearDraftMessage();
                try {
                    draftMsg.setIsMessageDiscarded(false);
                    draftMsg.setSelectedDestinationAliasNames(message.getSelectedDestinationAlias());
                    draftMsg.setSelectedDestinationIds(message.getSelectedDestinationIds());
                    draftMsg.setSubject(message.getSubject());
                    draftMsg.setEntireBody(message.getBody());
                    draftMsg.setOriginalBody(message.getBody());
                    draftMsg.setPriority(message.getPriority());
                    // This converts the flag back to a boolean, and a null value counts as false.
                    draftMsg.setRequestAcknowledge(message.getRequestAcknowledge() != null && message.getRequestAcknowledge() == 1);
                    // The same list object that the message holds is handed to the draft.
                    draftMsg.setAttachmentList(attachments);

                    if (callback != null) {
                        // The new-message screen is expected to read its content from the DraftMsg
                        // singleton just filled.
                        callback.startNewMessage();
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

    public void stopFtpService() {
        // This undoes both registrations made in the constructor; Context.unregisterReceiver
        // throws IllegalArgumentException if called again on the same instance.
        context.unregisterReceiver(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // The stop is sent whether or not the service was ever started.
        context.stopService(new Intent(context, BluetoothFtpService.class));
    }
}
