package com.garvira.android.app.eNetMessenger.view.fragment;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterMessageLog;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MsgLogFragment extends Fragment implements AdapterMessageLog.ClickListener {

    private static MessageHandler messageHandler;
    private static eNetMessengerApp _eNetMessengerApp;
    private static MainActivity _mainActivity;
    private static MsgLogMessageListener _msgLogMessageListener;
    private static int messageLogListPosition = 0;
    private static RecyclerView messageLogRecyclerListView;
    private static AdapterMessageLog messageLogAdapter;
    private static Bundle bundle;
    private static Cursor m_pCursor;
    private static boolean m_bEncryptionKeyAvailable, m_bMsgLogRecvMsgsLock;
    /**
     * These strings are the codes reloadMessageLog compares against to choose how the list is
     * reloaded.
     */
    private static String NEW_MESSAGE = "1";
    private static String REFRESH_MESSAGE = "2";
    private static String DELETE_MESSAGE = "3";
    private static String RELOAD_MESSAGES = "4";
    private static MsgLogFragment listenerContext;
    private static SwipeRefreshLayout swipeToRefreshMessageLogLayout;
    private static Toolbar _toolbar;
    private static TextView _toolbarTitle;

    private Timer m_timerAdminAccess, m_timerAutoRefreshMsgLog;

    private EditText edtPassword;
    private Boolean isPasswordVisible = false;
    private boolean activityWasPaused = false; // to support onResume & onPause


    /**
     * Only the first extra found is handled, in the order "Refresh", then "Sync", then "SignOn".
     * Each is forwarded to MessageHandler as what 2, 3 and 1 respectively, so it is processed on
     * the handler's thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                String strRefreshMsgLog = extras.getString("Refresh");
                if (strRefreshMsgLog != null) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    // For a "Refresh" value not listed here, the bundle stays empty, and the
                    // handler reads null and does nothing.
                    switch (strRefreshMsgLog) {
                        case "Refresh":
                            b.putString("Refresh", strRefreshMsgLog);
                            break;
                        case "SyncIncompleteMsgStatus":
                            b.putString("Refresh", "SyncIncompleteMsgStatus");
                            break;
                        case "MsgOpenStatus":
                            b.putString("Refresh", "MsgOpenStatus");
                            break;
                        case "MsgAckStatus":
                            b.putString("Refresh", "MsgAckStatus");
                            break;
                        case "MsgDownloaded":
                            b.putString("Refresh", "MsgDownloaded");
                            break;
                    }
                    msg.setData(b);
                    messageHandler.sendMessage(msg);
                } else {
                    String strSyncIncompleteMsgStatusMsgLog = extras.getString("Sync");
                    if (strSyncIncompleteMsgStatusMsgLog != null) {
                        // Show the message on UI after receiving the broadcast
                        Message msg = Message.obtain();
                        msg.what = 3;
                        Bundle b = new Bundle();
                        b.putString("Sync", strSyncIncompleteMsgStatusMsgLog);
                        msg.setData(b);
                        messageHandler.sendMessage(msg);
                    } else {
                        String strSignOnStatus = extras.getString("SignOn");
                        if (strSignOnStatus != null) {
                            // Show the message on UI after receiving the broadcast
                            Message msg = Message.obtain();
                            msg.what = 1;
                            Bundle b = new Bundle();
                            b.putString("KeySignon", strSignOnStatus);
                            // The online state is captured when the broadcast arrives, not when
                            // the handler runs.
                            b.putBoolean("KeyOnline", eNetMessengerApp.getOnlineStatus());
                            msg.setData(b);
                            messageHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    };


    /**
     * All arguments go into static fields shared by every instance, so the latest call wins. The
     * fragment's own arguments bundle is left empty, and the passed bundle is consumed by
     * checkIfNewMessageIsAvailable.
     */
    public static MsgLogFragment newInstance(Bundle mBundle, eNetMessengerApp netMessengerApp, MainActivity mainActivity, Toolbar toolbar, TextView toolbarTitle) {
        bundle = mBundle;
        _eNetMessengerApp = netMessengerApp;
        _mainActivity = mainActivity;
        _toolbar = toolbar;
        _toolbarTitle = toolbarTitle;
        MsgLogFragment msgLogFragment = new MsgLogFragment();

        Bundle args = new Bundle();
        msgLogFragment.setArguments(args);
        return msgLogFragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public MsgLogFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate
                (R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The static reloadMessageLog uses this reference to reattach the click listener to a
        // rebuilt adapter. The handler must exist before onResume registers the receiver that
        // posts to it.
        listenerContext = this;
        messageHandler = new MessageHandler();
        setupMessageLogView();
    }

    /**
     * Online, pending messages are always fetched. Offline with no stored encryption key, nothing
     * is fetched and the key is marked unavailable. Offline with a key, messages are fetched
     * anyway. The unavailable flag makes MessageHandler case 1 poll again once a sign-on broadcast
     * reports the app online.
     */
    public static void pollNewMsgs() {
        if (eNetMessengerApp.getOnlineStatus()) {
            m_bEncryptionKeyAvailable = true;
            m_bMsgLogRecvMsgsLock = true;
            _eNetMessengerApp.getListOfPendingMsgs();
        } else if (GDUtils.isEmpty(_eNetMessengerApp.getEnetMsgHandler().getCurrentUser().getEncryptionKey())) {
            m_bEncryptionKeyAvailable = false;
        } else {
            m_bEncryptionKeyAvailable = true;
            m_bMsgLogRecvMsgsLock = true;
            _eNetMessengerApp.getListOfPendingMsgs();
        }
    }

    /***
     * Holds references to all the views defined in the fragment_swipe_recycler_view.xml
     * and initializes them
     */
    public void setupMessageLogView() {

        m_pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();

        // The view exists here because onCreateView has already returned the inflated layout.
        assert getView() != null;
        messageLogRecyclerListView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        messageLogRecyclerListView.setHasFixedSize(false);

        // Set up a listener for when any touch event occurs
        messageLogRecyclerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag closes any open swipe panel in the adapter. Returning false lets the
                // RecyclerView still scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    AdapterMessageLog.resetViewPager();
                }

                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageLogRecyclerListView.setLayoutManager(linearLayoutManager);

        // specify an adapter
        newMessageLogAdapter();

        messageLogAdapter.setClickListener(this);
        messageLogRecyclerListView.setAdapter(messageLogAdapter);

        messageLogRecyclerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This keeps a running pixel offset from the top of the list. It is not an item
                // index. It is reset only in reloadMessageLog(RELOAD_MESSAGES).
                messageLogListPosition += dy;
            }
        });

        swipeToRefreshMessageLogLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        swipeToRefreshMessageLogLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only starts a poll.
                MsgLogFragment.pollNewMsgs();
            }
        });
        swipeToRefreshMessageLogLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);

    }

    /**
     * Creates new adapter to display message log list
     */
    private static void newMessageLogAdapter() {
        // These are the column names the adapter reads from each row of the cursor.
        messageLogAdapter = new AdapterMessageLog(m_pCursor, new String[]{"strReceiverDeviceName",
                "strSubject", "strSentTime", "strSenderDeviceName",
                "nDirection", "strOpenedTime", "nOpenedTimeStatus",
                "strDeliveredTime", "strAckTime",
                "_id", "nRequestAcknowledge", "nPriority"},
                _eNetMessengerApp, _mainActivity);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check if opened from push notification and if new message available in Message Log
        checkIfNewMessageIsAvailable();
        // The receive lock is cleared only after the notification check above.
        m_bMsgLogRecvMsgsLock = false;
    }

    /***
     * Check if new message was received to trigger local notification
     * and open the message with the transaction id
     */
    public void checkIfNewMessageIsAvailable() {

        // The bundle is cleared before use because this check runs in both onStart and onResume.
        // Clearing it means a notification's transaction id opens its message only once.
        if (bundle != null) {
            String strTransactionId = bundle.getString("tranId");
            bundle = null;
            if (strTransactionId != null) {
                // An empty id or "Default" means there is no specific message to open.
                if (!strTransactionId.equals("") && !strTransactionId.equals("Default")) {
                    // Fetch message by transaction id from database
                    Cursor getMessageToOpen = _eNetMessengerApp.getMsgDBInstance().fetchIncomingMessage(strTransactionId);
                    getMessageToOpen.moveToFirst();
                    // The message opens only if exactly one row matches. It opens as incoming (1)
                    // with list index 0.
                    if (getMessageToOpen.getCount() == 1) {
                        _msgLogMessageListener.openMessage(getMessageToOpen.getLong(getMessageToOpen.getColumnIndex("id")), 1, 0);
                    }
                    getMessageToOpen.close();
                }
            } else {
                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Tried to open the message but the transaction id was null");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_message_log_fragment, menu);

        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the Search View on the app bar
     *
     * @param menu - Options menu of the main activity
     */
    private void setupSearchView(Menu menu) {


        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Restore the toolbar title when the search view is collapsed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                _toolbar.setTitle(R.string.msg_log_screen);
                _toolbarTitle.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView run its default close behaviour.
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar title is hidden while the search field is open and restored in the
                // close listener above.
                _toolbar.setTitle("");
                _toolbarTitle.setVisibility(View.GONE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String encryptedText = "";
                try {
                    encryptedText = Crypto.getSingletonInstance().encrypt(newText, Crypto.getSingletonInstance().getEncryptionKey());
                    String str = "" + encryptedText;
                } catch (GeneralSecurityException | IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {

        checkIfNewMessageIsAvailable();

        // The first resume skips this because setupMessageLogView has just built the adapter. Only
        // a resume after a pause rebuilds it.
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadMessageLog(RELOAD_MESSAGES);
        }

        // The receiver is registered here and unregistered in onPause, so broadcasts are handled
        // only while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);
        getActivity().registerReceiver(receiver, filter);

        // The receive lock is cleared unless the app is online and its own receive lock is still
        // held.
        _eNetMessengerApp.ReSignOn();
        if (eNetMessengerApp.getOnlineStatus()) {
            if (!_eNetMessengerApp.getRecvMsgLogLockStatus())
                m_bMsgLogRecvMsgsLock = false;
        } else {
            m_bMsgLogRecvMsgsLock = false;
        }

        /***
         * Refresh the Message Log after the time interval set by the user in Settings screen.
         */
        if (_eNetMessengerApp.getConfig().getAutoRefreshMsgLogStatus())
            startAutoRefreshMsgLogTimer();

        super.onResume();
    }

    /***
     * Reloads the Message Log adapter when the orientation is changed, to
     * properly display the log according to the device's orientation
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadMessageLog(RELOAD_MESSAGES);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reloadMessageLog(RELOAD_MESSAGES);
        }
    }

    /***
     * onPause() is called whenever Message Log is paused. This can happen by the app is killed
     * or pressing home button.
     */
    @Override
    public void onPause() {
        // Unregister the broadcast receiver
        getActivity().unregisterReceiver(receiver);

        if(m_timerAutoRefreshMsgLog != null) {
            m_timerAutoRefreshMsgLog.cancel();
        }
        activityWasPaused = true;

        super.onPause();
    }

    /**
     * Method to set the default message log list view position, reload the message log
     *
     * @param message - Method identifier
     */
    public static void reloadMessageLog(String message) {
        // NEW_MESSAGE and REFRESH_MESSAGE keep the current adapter and only swap its cursor.
        // RELOAD_MESSAGES builds a new adapter. DELETE_MESSAGE is not handled here; it goes
        // through the two-argument overload.
        if ((message.equals(NEW_MESSAGE)) || (message.equals(REFRESH_MESSAGE))) {
            // Change the cursor and refresh the list view. Fill the Keys again becz
            // setting the adapter resets them to default
            m_pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();
            messageLogAdapter.dataChanged(m_pCursor);
        } else if (message.equals(RELOAD_MESSAGES)) {
            // A new adapter starts at the top of the list. The accumulated scroll offset is
            // therefore saved, reset to zero, and replayed afterwards. For example, scrolling down
            // 300 px and then up 100 px leaves 200, so the rebuilt list scrolls down 200 px.
            int tempScroll = messageLogListPosition;
            messageLogListPosition = 0;
            m_pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();

            newMessageLogAdapter();
            messageLogAdapter.setClickListener(listenerContext);
            messageLogRecyclerListView.setAdapter(messageLogAdapter);

            messageLogAdapter.dataChanged(m_pCursor);
            messageLogRecyclerListView.smoothScrollBy(0, tempScroll);
        }
    }

    /***
     * Start the Auto Refresh timer to automatically refresh Message Log at time interval
     * set by the user in Settings screen
     */
    public void startAutoRefreshMsgLogTimer() {
        TimerTask autoRefreshMsgLogTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (eNetMessengerApp.getOnlineStatus()) {
                    refreshMsgLog();
                }
            }
        };
        // A cancelled Timer cannot be scheduled again, so each resume creates a new one. onPause
        // cancels it.
        m_timerAutoRefreshMsgLog = new Timer();
        // The first run is immediate, and later runs repeat every interval. The setting is in
        // minutes: a value of 5 gives 5 * 1000 * 60 = 300000 ms.
        m_timerAutoRefreshMsgLog.schedule(autoRefreshMsgLogTimerTask, new Date(), _eNetMessengerApp.getConfig().getAutoRefreshMsgLogInterval() * 1000 * 60);
    }

    public void refreshMsgLog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This flag stops overlapping refreshes. It is set on the UI thread before the
                // worker starts and cleared by the worker only after the sync with the server
                // finishes, so a timer tick during a running refresh is skipped.
                if (!m_bMsgLogRecvMsgsLock) {
                    m_bMsgLogRecvMsgsLock = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            pollNewMsgs();
                            // Update status of incomplete msgs in the database
                            _eNetMessengerApp.updateListOfIncompleteStatusFromDatabase();

                            _eNetMessengerApp.syncIncompleteStatusListWithServer();
                            m_bMsgLogRecvMsgsLock = false;
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Method called from AdapterMessageLog when user clicks on a message log item
     *
     * @param view     - view when which is clicked
     * @param position - Position of the view in the list
     */
    @Override
    public void messageLogRecyclerViewItemClicked(View view, int position) {
        openMsg(null, position);
    }

    /**
     * Method called from AdapterMessageLog when user clicks on the Delete button
     * of the quick action bar
     *
     * @param messageId - ID of the selected message
     * @param position  - Position of the view in the list
     */
    @Override
    public void deleteMessageFromDatabase(long messageId, int position) {
        // Check if message has been opened(read) or not

        deleteButtonPressed(messageId, position);
    }

    /**
     * Common method when delete button is pressed from either the swipe view
     * or from the action mode bar
     */
    public void deleteButtonPressed(final long messageId, final int position) {
        // Check whether message has been opened before deleting

        if (isMessageOpened(messageId)) {
            // Check if admin timer is alive
            if (!eNetMessengerApp.m_bAdminTimerAlive) {
                // Creating the Admin Password Dialog alertDialog
                LayoutInflater factory = LayoutInflater.from(getContext());
                final View textEntryView = factory.inflate(R.layout.view_alert_dialog_password, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle("Enter Admin Password");
                // Set an EditText view to get user input
                alert.setView(textEntryView);

                edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);
                ImageButton showAlertPassword = (ImageButton) textEntryView.findViewById(R.id.showAlertPassword);
                showAlertPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPasswordVisible) {
                            // Changing the input type can move the cursor, so its position is
                            // saved first and restored afterwards.
                            int cursorPosition = edtPassword.getSelectionStart();
                            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            ((ImageButton) v).setImageResource(R.drawable.ic_visibility_black_24dp);
                            isPasswordVisible = false;
                            edtPassword.setSelection(cursorPosition);
                        } else {
                            int cursorPosition = edtPassword.getSelectionStart();
                            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            ((ImageButton) v).setImageResource(R.drawable.ic_visibility_off_black_24dp);
                            isPasswordVisible = true;
                            edtPassword.setSelection(edtPassword.getText().length());
                            edtPassword.setSelection(cursorPosition);
                        }
                    }
                });

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Either the configured admin password or the PIN password from GDUtils is
                        // accepted.
                        if (edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword())) {
                            final Timer adminTimer = new Timer();
                            m_timerAdminAccess = adminTimer;
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    notifyMe();
                                    adminTimer.cancel();
                                }
                            };
                            m_timerAdminAccess.schedule(task, 1000 * 60 * 5); // Time interval is in milliseconds
                            eNetMessengerApp.m_bAdminTimerAlive = true;

                            Cursor cursor = _eNetMessengerApp.getMsgDBInstance().fetchMessageById(messageId);
                            // Move cursor to the beginning of records and get the received context data.
                            cursor.moveToFirst();
                            deleteMsgFromDatabase(cursor, position);
                            cursor.close();
                        } else {
                            Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.create();
                alert.show();
            } else {
                // Admin access is still granted, delete without asking for the password
                Cursor cursor = _eNetMessengerApp.getMsgDBInstance().fetchMessageById(messageId);

                // Move cursor to the beginning of records and get the received context data.
                cursor.moveToFirst();
                deleteMsgFromDatabase(cursor, position);
                cursor.close();
            }
        } else {
            Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param messageId - ID of the selected message
     * @return - true if message is opened/read
     */
    public Boolean isMessageOpened(long messageId) {
        Cursor cursor = _eNetMessengerApp.getMsgDBInstance().fetchMessageById(messageId);
        cursor.moveToFirst();
        // Outgoing messages (direction 0) count as opened. An incoming message counts as opened
        // when isMessageOpen returns no rows for it. The id must match a row, because the first
        // row is read without a check.
        if (cursor.getInt(cursor.getColumnIndex("nDirection")) == 0) {
            cursor.close();
            return true; // messages in the Outbox are always marked as Opened
        } else {
            cursor.close();
            Cursor iRetVal = _eNetMessengerApp.getMsgDBInstance().isMessageOpen(messageId, 1);
            boolean bOpened = iRetVal.getCount() == 0;
            iRetVal.close();
            return bOpened;
        }


    }

    /**
     * Called when the admin access timer expires.
     */
    private void notifyMe() {
        eNetMessengerApp.m_bAdminTimerAlive = false;
    }

    /**
     * This method provides the delete message functionality. It removes
     * the selected message from the log and also deletes the selected message
     * from the database
     *
     * @param pCursor Cursor in the log that represents the item selected
     */
    public void deleteMsgFromDatabase(Cursor pCursor, int position) {
        // The rows are deleted first; files and attachment rows are removed only if that delete
        // does not return -1. A direction value of "0" means outgoing and anything else means
        // incoming, which decides which box directory holds the file.
        int localDatabaseId = pCursor.getInt(pCursor.getColumnIndex("id"));
        Boolean attachmentFileExists = false;

        String inboxDirectory = eNetMessengerApp.HOME_INBOX_DIRECTORY;
        String outboxDirectory = eNetMessengerApp.HOME_OUTBOX_DIRECTORY;

        // Remove message from the database
        // You will need message database id to remove specific message from the message table.
        // Was it an Outgoing or an Incoming message?
        String isItOutgoingOrIncomingMessage = pCursor.getString(pCursor.getColumnIndex("nDirection"));

        if (_eNetMessengerApp.getMsgDBInstance().deleteMsgFromDatabase(localDatabaseId, pCursor.getInt(pCursor.getColumnIndex("nDirection"))) != -1) {
            // Remove attachments
            Cursor cursorAttachment = _eNetMessengerApp.getMsgDBInstance().fetchAllAttachmentsForMsg(localDatabaseId);
            if (cursorAttachment != null) {
                if (cursorAttachment.getCount() > 0) {
                    cursorAttachment.moveToFirst();
                    while (!cursorAttachment.isAfterLast()) {
                        String strFilePath = cursorAttachment.getString(cursorAttachment.getColumnIndex("strFilePath"));

                        // Delete the attachment file
                        String strEncryptedFilePath;
                        // The file is looked up by its bare name in the message's own box
                        // directory. If that file is deleted and a file of the same name still
                        // exists in the other box directory, the attachment rows are kept, because
                        // that copy still needs them.
                        if (isItOutgoingOrIncomingMessage.equals("0")) { // For Outgoing messages
                            strEncryptedFilePath = outboxDirectory + "/" + GDUtils.getFileName(strFilePath);
                        } else { // For Incoming messages
                            strEncryptedFilePath = inboxDirectory + "/" + GDUtils.getFileName(strFilePath);
                        }
                        File f = new File(strEncryptedFilePath);
                        if (f.exists()) {
                            boolean deleted = f.delete();
                            if (!deleted)
                                Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                            else {
                                if (isItOutgoingOrIncomingMessage.equals("0")) { // For Outgoing messages
                                    strEncryptedFilePath = inboxDirectory + "/" + GDUtils.getFileName(strFilePath);
                                } else { // For Incoming messages
                                    strEncryptedFilePath = outboxDirectory + "/" + GDUtils.getFileName(strFilePath);
                                }
                                File f1 = new File(strEncryptedFilePath);
                                if (f1.exists()) {
                                    attachmentFileExists = true;
                                }
                            }
                        } else { // Files stored with the "enc_" prefix next to the original path
                            // When no file is found in the box directory, a copy named with the
                            // "enc_" prefix beside the original path is tried instead. The same
                            // check against the other box directory then decides whether the
                            // attachment rows are kept.
                            strEncryptedFilePath = GDUtils.getPath(strFilePath) + "/" + "enc_" + GDUtils.getFileName(strFilePath);
                            File f1 = new File(strEncryptedFilePath);

                            if (f1.exists()) {
                                boolean deleted = f1.delete();
                                if (!deleted)
                                    Toast.makeText(getContext(), "Failed to delete original picture!", Toast.LENGTH_LONG).show();
                                else {
                                    if (pCursor.getString(pCursor.getColumnIndex("nDirection")).equals("0")) { // For Outgoing messages
                                        strEncryptedFilePath = inboxDirectory + "/" + "enc_" + GDUtils.getFileName(strFilePath);
                                    } else { // For Incoming messages
                                        strEncryptedFilePath = outboxDirectory + "/" + "enc_" + GDUtils.getFileName(strFilePath);
                                    }
                                    File f2 = new File(strEncryptedFilePath);
                                    if (f2.exists()) {
                                        attachmentFileExists = true;
                                    }
                                }
                            }
                        }

                        cursorAttachment.moveToNext();
                    }
                }
                // Attachment rows are removed only when no same-named file remained in the other
                // box directory for any attachment. The flag is never reset inside the loop, so
                // one shared file keeps the rows for every attachment of this message.
                if (!attachmentFileExists) {
                    if (_eNetMessengerApp.getMsgDBInstance().deleteAttachmentFromDatabase(localDatabaseId) != -1) { // -1 means error
                        // Successfully delete attachment
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Msg and its attachment deleted successfully from database");
                    } else {
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Error deleting attachment");
                        Toast.makeText(getContext(), "Failed to delete message!", Toast.LENGTH_LONG).show();
                    }
                }
                cursorAttachment.close();
            } else {
                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Error deleting message");
                Toast.makeText(getContext(), "Failed to delete message!", Toast.LENGTH_LONG).show();
            }
            // The list is updated in place at the deleted position, and only after the message row
            // itself was removed.
            reloadMessageLog(DELETE_MESSAGE, position);
        }
        // This runs whether or not the delete succeeded.
        refreshMsgLog();
    }

    /**
     * Method to set the default message log list view position, reload the message log
     * after a message is deleted.
     *
     * @param message       - Method identifier
     * @param listViewIndex - Position of the view in list
     */
    public static void reloadMessageLog(String message, int listViewIndex) {
        // Only DELETE_MESSAGE is acted on. The adapter gets the new cursor and the removed
        // position so it can update that single item.
        if (message.equals(DELETE_MESSAGE)) {
            m_pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();
            messageLogAdapter.messageDeleted(m_pCursor, listViewIndex);
        }
    }

    /**
     * Fetches the message details from the cursor and passes them to the listener
     * to open the outgoing or incoming message.
     *
     * @param pCursor       - Cursor of the message, or null to use the list item at listViewIndex
     * @param listViewIndex - Position of the view in the list
     */
    public void openMsg(Cursor pCursor, int listViewIndex) {
        // With no cursor given, the shared list cursor is used at the clicked position, so it must
        // be the cursor the adapter is currently showing.
        if (pCursor == null) {
            // fetch message details when the list item is clicked
            pCursor = m_pCursor;
            pCursor.moveToPosition(listViewIndex);
        }

        long localTransactionId = pCursor.getLong(pCursor.getColumnIndex("id"));

        int incomingOrOutgoing = pCursor.getInt(pCursor.getColumnIndex("nDirection"));

        _msgLogMessageListener.openMessage(localTransactionId, incomingOrOutgoing, listViewIndex);
    }

    /***
     * An interface to communicate between MessageLog fragment and the MainActivity activity.
     * Used to open outgoing and incoming messages.
     */
    public interface MsgLogMessageListener {
        void openMessage(long localTransactionId, int incomingOrOutgoing, int listViewIndex);
    }

    public void setMsgLogMessageListener(MsgLogMessageListener msgLogMessageListener) {
        _msgLogMessageListener = msgLogMessageListener;
    }

    /**
     * Handles the status messages broadcast to the Message Log.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 2 acts only on "Resume", "Refresh" and "MsgDownloaded". Any other value
                // passes through without a change.
                case 2:
                    String strMessage = msg.getData().getString("Refresh");
                    if (strMessage != null) {
                        if (strMessage.equals("Resume")) {
                            reloadMessageLog(RELOAD_MESSAGES);
                        } else if (strMessage.equals("Refresh")) {

                            if (eNetMessengerApp.getOnlineStatus()) {
                                if (_eNetMessengerApp.getPushNotificationReceivedLockStatus()) {
                                    // When online, receive all the msgs if push notification is received
                                    // on this screen and user clicked on refresh MsgLog
                                    m_bMsgLogRecvMsgsLock = true;
                                    pollNewMsgs();
                                    _eNetMessengerApp.setPushNotificationReceivedOnMsgLogScreen(false);
                                }
                            }
                            // The lock is cleared after any poll above, whether or not one ran,
                            // before the list is refreshed.
                            m_bMsgLogRecvMsgsLock = false;
                            reloadMessageLog(REFRESH_MESSAGE);
                        } else if (strMessage.equals("MsgDownloaded")) {
                            reloadMessageLog(NEW_MESSAGE);
                        }
                    }
                    break;
                case 1:
                    // A re-poll happens only when sign-on reports the app online and an earlier
                    // poll found no encryption key.
                    if (msg.getData().getBoolean("KeyOnline")) {
                        if (!m_bEncryptionKeyAvailable) {
                            pollNewMsgs();
                        }
                    }
                    break;
                case 3:
                    reloadMessageLog(NEW_MESSAGE);
                    // This is the only place the swipe spinner started by pull-to-refresh is
                    // stopped, so it stays visible until a "Sync" broadcast arrives.
                    swipeToRefreshMessageLogLayout.setRefreshing(false);
                    break;
            }
        }
    }
}
