/*
 * Shows the stored message log in a swipe-to-refresh list, narrows it with a search query, and
 * lets the user open, forward, reply to or delete messages. Database rows are wrapped by
 * filterCursor in a filtered cursor, handed to AdapterMessageLog, and rebuilt by reloadMessageLog
 * after a broadcast, a search change, a deletion or a return from pause. onResume registers the
 * broadcast receiver and may start a periodic refresh timer; onPause unregisters it, cancels the
 * timer and saves the scroll position for the next rebuild. Deleting passes a confirm dialog, then
 * an admin password dialog unless a five-minute admin window is still open, and removes the
 * message row, its attachment rows and any attachment files not shared with other messages. The
 * fields filterString, filteredCursor and mMultiSelector are shared by all these paths, and the
 * public reloadMessageLog does nothing while multi-selection is on.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.view.f;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.adapter.AdapterMessageLog;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.cursor.FilteredCursor;
import com.garvira.android.app.eNetMessenger.helpers.cursor.FilteredCursorFactory;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageLogFragment extends Fragment implements AdapterMessageLog.ClickListener {

    // Broadcast Receiver values
    public String NEW_MESSAGE = "1";
    /**
     * NEW_MESSAGE and REFRESH_MESSAGE take the same branch in reloadMessageLog: the filtered
     * cursor is rebuilt and handed to the existing adapter.
     */
    public String REFRESH_MESSAGE = "2";
    /**
     * Static, so it can be passed without an instance; in reloadMessageLog it builds a fresh
     * adapter and passes the saved firstVisibleItemPosition to the list.
     */
    public static String RELOAD_MESSAGES = "4";
    /**
     * Only the two-argument reloadMessageLog acts on this value; the public overload matches
     * neither of its branches for it.
     */
    private String DELETE_MESSAGE = "3";
    public SwipeRefreshLayout swipeToRefreshMessageLogLayout;
    private MainActivity _mainActivity;
    /**
     * Set by pollNewMsgs: true when online, or when offline with a non-empty encryption key; false
     * only when offline with an empty key.
     */
    public boolean m_bEncryptionKeyAvailable;
    /**
     * A new Timer is made on each resume with auto-refresh enabled, and onPause cancels it.
     */
    private Timer m_timerAutoRefreshMsgLog;
    private Timer m_timerAdminAccess;
    /**
     * Holds the launch intent's extras; checkIfNewMessageIsAvailable sets it back to null after
     * one read, so the message from a notification is opened at most once.
     */
    private Bundle bundle;
    private Toolbar toolbar;
    private Logger gdLog;
    private MainApplication _mainApplication;
    private SearchView searchView;
    private BroadcastReceiver receiver;
    private RecyclerView messageLogRecyclerListView;
    private AdapterMessageLog messageLogAdapter;
    /**
     * Shared with the adapter; whether it is selectable decides which menu is inflated and whether
     * the public reload runs.
     */
    private com.a.a.a.a_2 mMultiSelector = new com.a.a.a.a_2();
    private SharedPreferences preferences;
    /**
     * Set to this in setupVariables and reused as the click listener whenever reloadMessageLog
     * builds a new adapter.
     */
    private MessageLogFragment listenerContext;
    private MyDatabase database;
    /**
     * Rows matching filterString; every adapter is built and updated from it, and openMsg and
     * deleteSelectedMessages turn list positions into rows through it, so its positions must match
     * the adapter's.
     */
    private FilteredCursor filteredCursor;
    private int firstVisibleItemPosition = 0;
    private TextInputEditText edtPassword;
    /**
     * True from onPause until the next onResume; it makes onResume rebuild the adapter and keeps
     * messageLogRecyclerViewMultiSelectionEnded from resetting the title while paused.
     */
    private boolean activityWasPaused = false;
    /**
     * An empty string means no filtering, so every row is kept.
     */
    private String filterString = "";

    public MessageLogFragment() {
        gdLog = LoggerFactory.getLogger(this.getClass());
    }

    // Setup Recycler View for Message Log!
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.msg_log_screen);

        // With the instance retained, fields keep their values across recreation; setupVariables
        // relies on this to read the intent extras only while _mainApplication is still null.
        setRetainInstance(true);
        // setupVariables must run first, since setupMessageLogView reads database.
        setupVariables();
        setupMessageLogView();
    }

    private void setupVariables() {
        if (_mainApplication == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        _mainApplication = (MainApplication) getContext().getApplicationContext();
        _mainActivity = (MainActivity) getContext();
        toolbar = _mainActivity.toolbar;
        if (_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        listenerContext = this;
        // A fresh receiver is made on each setup; onResume registers it and onPause unregisters
        // the same object.
        receiver = new MessageLogBroadcastReceiver(this);
        database = MyDatabase.getSingletonInstance(getContext());
    }

    private void setupMessageLogView() {
        // The cursor must exist before newMessageLogAdapter, which builds the adapter from
        // filteredCursor.
        filterCursor(database.fetchAllMessagesFromDatabase(), filterString);

        // Setup recycler view and then bind it with the adapter
        assert getView() != null;
        messageLogRecyclerListView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        messageLogRecyclerListView.a(new SimpleDividerItemDecoration(getContext()));
        messageLogRecyclerListView.setHasFixedSize(false);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageLogRecyclerListView.setLayoutManager(layoutManager);
        newMessageLogAdapter();
        messageLogAdapter.setClickListener(this);

        // specify an adapter
        messageLogRecyclerListView.setAdapter(messageLogAdapter);

        // Swipe to refresh polls for new messages
        swipeToRefreshMessageLogLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // A pull gesture calls pollNewMsgs directly, unlike the timer path, which goes through
        // refreshMsgLog.
        swipeToRefreshMessageLogLayout.setOnRefreshListener(this::pollNewMsgs);

        swipeToRefreshMessageLogLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    public AdapterMessageLog getMessageLogAdapter() {
        return messageLogAdapter;
    }

    /**
     * Replaces filteredCursor with a wrapper that keeps only rows passing the selector. The
     * parameter shadows the field: callers pass the field, except onQueryTextChange, which passes
     * the new query it has just stored. Matching is a case-insensitive substring test on the
     * decrypted body, the decrypted subject, then the sender and receiver device names, so a
     * filter of "Lab" matches the receiver name "lab-3".
     */
    private void filterCursor(Cursor cursor, String filterString) {
        filteredCursor = FilteredCursorFactory.createUsingSelector(cursor, new FilteredCursorFactory.Selector() {
            // These caches belong to one selector instance, so each filterCursor call looks the
            // columns up again on its first row; a column getColumnIndex cannot find stays -1 and
            // is looked up again on every row.
            int subjectIndex = -1;
            int bodyIndex = -1;
            int senderDeviceIndex = -1;
            int receiverDeviceIndex = -1;


            @Override
            public boolean select(Cursor row) {
                // cache the column indices, assuming they won't change
                // Why -1? because column indices start at 0!
                if (subjectIndex == -1) {
                    subjectIndex = row.getColumnIndex("strSubject");
                }
                if (bodyIndex == -1) {
                    bodyIndex = row.getColumnIndex("strBody");
                }
                if (senderDeviceIndex == -1) {
                    senderDeviceIndex = row.getColumnIndex("strSenderDeviceName");
                }
                if (receiverDeviceIndex == -1) {
                    receiverDeviceIndex = row.getColumnIndex("strReceiverDeviceName");
                }

                // An empty filter short-circuits here, so no row is decrypted; otherwise the tests
                // stop at the first match, and a body match skips decrypting the subject.
                return "".equals(filterString)



                        || GdUtils.decryptString(row.getString(bodyIndex)).toLowerCase().contains(filterString.toLowerCase())
                        || GdUtils.decryptString(row.getString(subjectIndex)).toLowerCase().contains(filterString.toLowerCase())
                        || row.getString(senderDeviceIndex).toLowerCase().contains(filterString.toLowerCase())
                        || row.getString(receiverDeviceIndex).toLowerCase().contains(filterString.toLowerCase())
                        ;
            }
        });
    }

    /**
     * Builds the adapter over the current filteredCursor with the column names it reads, the
     * database and destinations singletons and the shared mMultiSelector; callers must then set
     * the click listener and attach the adapter to the list.
     */
    private void newMessageLogAdapter() {
        messageLogAdapter = new AdapterMessageLog(filteredCursor,
                new String[]{"strReceiverDeviceName", "strSubject", "strSentTime", "strSenderDeviceName", "nDirection", "strOpenedTime", "nOpenedTimeStatus", "strDeliveredTime", "strAckTime", "_id", "nRequestAcknowledge", "nPriority"},
                MyDatabase.getSingletonInstance(_mainApplication),
                Destinations.getSingletonInstance(_mainApplication),
                mMultiSelector);
    }

    @Override
    public void onResume() {

        // EnableMessenger defaults to true; when it is false, the else branch runs a transaction
        // on the fragment tagged MESSAGE_LOG, pops the back stack and opens the video screen
        // instead of showing the log.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("EnableMessenger", true)) {
            setHasOptionsMenu(true);
            // Runs before any reload, so a message named by the launching notification opens
            // first.
            checkIfNewMessageIsAvailable();
            // After a pause, the adapter is rebuilt rather than updated, and it is given the
            // position saved in onPause.
            if (activityWasPaused) {
                activityWasPaused = false;
                getActivity().setTitle(R.string.msg_log_screen);
                reloadMessageLog(RELOAD_MESSAGES);
            }
            // The receiver is registered under the same EnableMessenger check that onPause uses to
            // unregister it.
            IntentFilter filter = new IntentFilter();
            filter.addAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            android.support.v4.content.c.j(getContext().getApplicationContext()).a(receiver, filter);
            _mainApplication.reSignOn();

            // A new timer starts on every resume, and onPause cancels it, so only one runs at a
            // time.
            if (GDConfig.getSecureMessageAutoRefreshMessageLogStatus(preferences))
                startAutoRefreshMsgLogTimer();
        } else {
            getActivity().getSupportFragmentManager().dC().a(getActivity().getSupportFragmentManager().g("MESSAGE_LOG")).commit();
            getActivity().getSupportFragmentManager().popBackStack();

            _mainActivity.openVideoScreen();
        }
        super.onResume();
    }

    /**
     * Reads "tranId" from the saved extras. Empty or "Default" ids are ignored, and a null id is
     * logged as an error. A message is opened only when exactly one incoming row matches and
     * isMessageOpened reports it unopened; the cursor is closed either way.
     */
    private void checkIfNewMessageIsAvailable() {
        if (bundle != null) {
            String transactionId = bundle.getString("tranId");

            // Clear out extras after getting the value
            bundle = null;

            if (transactionId != null) {
                // Check if it is not a default notification
                if (!transactionId.equals("") && !transactionId.equals("Default")) {
                    Cursor cursor = database.fetchIncomingMessage(transactionId);
                    cursor.moveToFirst();

                    if (cursor.getCount() == 1) {
                        long messageId = cursor.getLong(cursor.getColumnIndex("id"));

                        if (!isMessageOpened(messageId)) {
                            gdLog.debug("Open the new message after receiving the push notification: " + transactionId);
                            _mainActivity.openMessage(messageId);
                        }
                    }
                    cursor.close();
                }
            } else {
                gdLog.error("Tried to open the message but the transaction id was null");
            }
        }
    }

    /**
     * Does nothing while multi-selection is on, so callers that end selection must make it
     * unselectable first. RELOAD_MESSAGES replaces the adapter and its click listener instead of
     * only swapping the cursor.
     */
    public void reloadMessageLog(String reloadType) {

        if (!mMultiSelector.isSelectable()) {
            if (reloadType.equals(NEW_MESSAGE) || reloadType.equals(REFRESH_MESSAGE)) {
                filterCursor(database.fetchAllMessagesFromDatabase(), filterString);
                messageLogAdapter.dataChanged(filteredCursor);
            } else if (reloadType.equals(RELOAD_MESSAGES)) {
                filterCursor(database.fetchAllMessagesFromDatabase(), filterString);
                newMessageLogAdapter();
                messageLogAdapter.setClickListener(listenerContext);
                messageLogRecyclerListView.setAdapter(messageLogAdapter);

                messageLogAdapter.dataChanged(filteredCursor);
                // firstVisibleItemPosition was saved by findFirstVisibleItemInList in onPause or
                // after a multi-delete.
                messageLogRecyclerListView.dl(firstVisibleItemPosition);
            }
        }
    }

    /**
     * The task runs on the Timer's own thread and skips its tick while offline.
     */
    private void startAutoRefreshMsgLogTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (MainApplication.getOnlineStatus()) {
                    refreshMsgLog();
                }
            }
        };

        m_timerAutoRefreshMsgLog = new Timer();
        // The first run is immediate, and the interval preference is taken in minutes: 5 gives 5 ×
        // 1000 × 60 = 300000 ms. It must be positive, since Timer.schedule rejects a period of
        // zero or less.
        m_timerAutoRefreshMsgLog.schedule(timerTask, new Date(), (GDConfig.getSecureMessageAutoRefreshMessageLogInterval(preferences) * 1000 * 60));
    }

    /**
     * Does nothing once the fragment is detached. The work hops to the UI thread and then starts a
     * new background thread, so it runs on neither the timer thread nor the UI thread. Polling
     * comes first, then the list of incomplete statuses is rebuilt from the database and then
     * synced with the server.
     */
    private void refreshMsgLog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Thread thread = new Thread(() -> {
                    pollNewMsgs();
                    _mainApplication.updateListOfIncompleteStatusFromDatabase();
                    _mainApplication.syncIncompleteStatusListWithServer();
                });
                thread.start();
            });
        }
    }

    /**
     * Online, failed sends are retried before pending messages are fetched. Offline, pending
     * messages are still fetched if an encryption key is present; with an empty key only the flag
     * changes.
     */
    public void pollNewMsgs() {
        if (MainApplication.getOnlineStatus()) {
            m_bEncryptionKeyAvailable = true;
            // Attempt to re-send failed messages
            _mainApplication.retrySendingFailedMessages();
            _mainApplication.getListOfPendingMessages();
        } // Check if the device is online If offline then take some action depending on whether the encryption key
        // is provisioned or not. In case key is provisioned get list of pending messages
        else if (GdUtils.isEmpty(User.getInstance().getEncryptionKey())) {
            m_bEncryptionKeyAvailable = false;
        } else {
            m_bEncryptionKeyAvailable = true;
            _mainApplication.getListOfPendingMessages();
        }
    }

    /**
     * Order matters: the scroll position is saved and activityWasPaused is set before
     * multi-selection is ended, so the reload that ending triggers uses the current position and
     * leaves the title alone.
     */
    @Override
    public void onPause() {
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("EnableMessenger", true)) {
            android.support.v4.content.c.j(getContext().getApplicationContext()).unregisterReceiver(receiver);
        }
        findFirstVisibleItemInList();
        activityWasPaused = true;

        messageLogRecyclerViewMultiSelectionEnded();
        if (m_timerAutoRefreshMsgLog != null) {
            m_timerAutoRefreshMsgLog.cancel();
        }
        messageLogAdapter.resetViewPager();
        super.onPause();
    }

    /**
     * The cast relies on the LinearLayoutManager set in setupMessageLogView.
     */
    private void findFirstVisibleItemInList() {
        firstVisibleItemPosition = ((LinearLayoutManager) messageLogRecyclerListView.getLayoutManager()).lB();
    }

    /**
     * Elsewhere setHasOptionsMenu is switched false and then true so that this runs again and
     * swaps between the search menu and the multi-select menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!mMultiSelector.isSelectable()) {
            inflater.inflate(R.menu.menu_message_log_fragment, menu);
            setupSearchView(menu);
        } else {
            inflater.inflate(R.menu.menu_multi_select_toolbar_message_log, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        // The search view is kept in a field so that onPause can collapse it.
        searchView = (android.support.v7.widget.SearchView) f.b(item);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Stored first, so later reloads keep applying the query; each keystroke filters a
                // fresh database cursor and updates the existing adapter.
                filterString = s;
                filterCursor(database.fetchAllMessagesFromDatabase(), s);
                messageLogAdapter.dataChanged(filteredCursor);
                return false;
            }
        });
        searchView.setOnSearchClickListener(view -> _mainActivity.toolbarLogo.setVisibility(View.GONE));
        searchView.setOnCloseListener(() -> {
            _mainActivity.toolbarLogo.setVisibility(View.VISIBLE);
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The -1 id and position are never read here, because getMessageToDelete uses them only
        // for single deletions.
        if (item.getItemId() == R.id.delete_button) {
            displayDeleteMessageDialog(-1, -1, true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void messageLogRecyclerViewItemClicked(View v, int position) {
        // Passing null makes openMsg use filteredCursor, so the position counts only rows that
        // pass the filter.
        openMsg(null, position);
    }

    /**
     * Toggling the options menu makes onCreateOptionsMenu inflate the multi-select menu, and the
     * toolbar's back arrow ends the selection.
     */
    @Override
    public void messageLogRecyclerViewMultiSelectionBegin(com.a.a.a.a_2 multiSelector) {
        setHasOptionsMenu(false);
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(String.valueOf(multiSelector.qJ().size() + 1));
        _mainActivity.toolbarLogo.setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener(view -> messageLogRecyclerViewMultiSelectionEnded());
    }

    @Override
    public void messageLogRecyclerViewMultiSelectionEnded() {
        mMultiSelector.setSelectable(false);
        mMultiSelector.qI();

        messageLogAdapter.notifyDataSetChanged();
        setHasOptionsMenu(false);
        setHasOptionsMenu(true);
        _mainActivity.onBackStackChanged();
        _mainActivity.toolbarLogo.setVisibility(View.VISIBLE);
        if (!activityWasPaused) {
            getActivity().setTitle(R.string.msg_log_screen);
        }

        reloadMessageLog(RELOAD_MESSAGES);
    }

    @Override
    public void messageLogRecyclerViewMultiSelectionItemSelected(com.a.a.a.a_2 multiSelector) {
        toolbar.setTitle(String.valueOf(multiSelector.qJ().size()));
    }

    @Override
    public void deleteMessageFromDatabase(long id, int position) {
        displayDeleteMessageDialog(id, position, false);
    }

    @Override
    public void forwardMessage(long id) {
        _mainActivity.forwardMessage(id, getActivity().getSupportFragmentManager());
    }

    @Override
    public void replyMessage(String uuidstr, long id) {
        _mainActivity.replyMessage(uuidstr, id, getActivity().getSupportFragmentManager());
    }

    /**
     * "No" closes the dialog with no action; "Yes" goes on to the admin password check with the
     * same arguments.
     */
    private void displayDeleteMessageDialog(long id, int position, boolean isMultiSelect) {
        android.support.v7.app.c.a_2 mBuilder = new android.support.v7.app.c.a_2(getContext());
        mBuilder.r("Delete Message?");
        mBuilder.b("No", null)
                .a("Yes", (dialog, which) -> displayAdminPasswordDialogBeforeDeleting(id, position, isMultiSelect));

        android.support.v7.app.c ad = mBuilder.gI();
        ad.show();
    }

    /**
     * The message id comes from the "id" column of the row at that position. For an out-of-range
     * position moveToPosition fails and getLong throws, which is caught, so nothing opens.
     */
    private void openMsg(Cursor cursor, int position) {
        if (cursor == null) cursor = filteredCursor;

        cursor.moveToPosition(position);
        try {
            long messageId = cursor.getLong(cursor.getColumnIndex("id"));
            _mainActivity.openMessage(messageId);
        } catch (CursorIndexOutOfBoundsException | ArrayIndexOutOfBoundsException e) {
            // position out of range: nothing to open
        }
    }

    /**
     * A single unopened message is refused here; in multi-select mode each message is checked
     * later in deleteSelectedMessages. While the static isAdminTimerAlive flag is set, no password
     * is asked. Either the configured admin password or GdUtils.getGDPinPassword is accepted; a
     * wrong entry shows a toast and deletes nothing.
     */
    private void displayAdminPasswordDialogBeforeDeleting(long id, int position, boolean isMultiSelect) {
        if (!isMultiSelect && !isMessageOpened(id)) {
            Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
        } else {

            if (!MainApplication.isAdminTimerAlive) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.view_alert_dialog_password, null);
                android.support.v7.app.c.a_2 mBuilder = new android.support.v7.app.c.a_2(getContext());
                mBuilder.r("Enter Admin Password");
                mBuilder.bk(view);
                edtPassword = (TextInputEditText) view.findViewById(R.id.aedtPassword);
                mBuilder.a("OK", (dialog, which) -> {
                    if (edtPassword.getText().toString().equals(GDConfig.getSecureMessageAdminPassword(preferences))
                            || edtPassword.getText().toString().equals(GdUtils.getGDPinPassword())) {
                        // On a correct password the flag is set and a one-shot timer clears it
                        // through notifyMe and then cancels itself; because the flag is static,
                        // the window also covers later instances of this fragment.
                        Timer adminTimer = new Timer();
                        m_timerAdminAccess = adminTimer;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                notifyMe();
                                adminTimer.cancel();
                            }
                        };

                        // Admin access stays valid for five minutes
                        m_timerAdminAccess.schedule(timerTask, 300000);
                        MainApplication.isAdminTimerAlive = true;

                        getMessageToDelete(id, position, isMultiSelect);
                    } else {
                        Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
                    }
                });

                mBuilder.b("Cancel", null);
                mBuilder.gI();
                mBuilder.gJ();
            } else {
                getMessageToDelete(id, position, isMultiSelect);
            }
        }
    }

    /**
     * For a single deletion the row is fetched by id and positioned before deleteMsgFromDatabase
     * reads it and closes it.
     */
    private void getMessageToDelete(long id, int position, boolean isMultiSelect) {
        if (!isMultiSelect) {
            Cursor c = database.fetchMessageById(id);
            c.moveToFirst();
            deleteMsgFromDatabase(c, position);
        } else {
            deleteSelectedMessages();
        }
    }

    /**
     * Each selected position is looked up in filteredCursor; positions it cannot move to are
     * skipped, and unopened messages get a toast and stay. With an empty or null list nothing
     * happens and selection stays on.
     */
    private void deleteSelectedMessages() {
        List<Integer> listOfSelectedPositions = mMultiSelector.qJ();

        if (listOfSelectedPositions != null && listOfSelectedPositions.size() > 0) {
            for (int i = 0; i < listOfSelectedPositions.size(); i++) {
                if (filteredCursor.moveToPosition(listOfSelectedPositions.get(i))) {
                    int id = filteredCursor.getInt(filteredCursor.getColumnIndex("id"));
                    Cursor c = database.fetchMessageById(id);
                    c.moveToFirst();
                    if (isMessageOpened(id)) {
                        // While selection is on, deleteMsgFromDatabase only notifies item removal
                        // and leaves filteredCursor unchanged, so the remaining positions still
                        // point at the same rows during this loop.
                        deleteMsgFromDatabase(c, listOfSelectedPositions.get(i));
                    } else {
                        c.close();
                        Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Ending selection first makes the reload below run instead of being skipped.
            messageLogRecyclerViewMultiSelectionEnded();

            findFirstVisibleItemInList();

            reloadMessageLog(RELOAD_MESSAGES);
        }
    }

    /**
     * Rows with nDirection 0 count as opened without a second query. For any other direction, any
     * row returned by database.isMessageOpen(id, 1) makes the message count as unopened. Both
     * cursors are closed before returning.
     */
    private boolean isMessageOpened(long id) {
        boolean result = true;
        Cursor c = database.fetchMessageById(id);
        c.moveToFirst();
        int nMessageDirection = c.getInt(c.getColumnIndex("nDirection"));

        if (nMessageDirection == 0) {
            c.close();
        } else {
            c.close();
            Cursor isMessageOpenedCursor = database.isMessageOpen(id, 1);
            isMessageOpenedCursor.moveToFirst();

            if (isMessageOpenedCursor.getCount() != 0) {
                result = false;
            }
            isMessageOpenedCursor.close();
        }

        return result;
    }

    /**
     * Runs on the admin timer's thread five minutes after a correct password, which ends the admin
     * window.
     */
    private void notifyMe() {
        MainApplication.isAdminTimerAlive = false;
    }

    /**
     * Reads the id and direction from the positioned cursor and closes it after the delete. A
     * result of -1 means the row was not deleted; then, outside multi-select, the log is refreshed
     * from the server path instead of updating the list.
     */
    private void deleteMsgFromDatabase(Cursor cursor, int position) {
        int id = (int) cursor.getInt(cursor.getColumnIndex("id"));
        int result = database.deleteMsgFromDatabase(id, cursor.getInt(cursor.getColumnIndex("nDirection")));
        cursor.close();
        if (result != -1) {
            Cursor cursor1 = database.fetchAllAttachmentsForMsg(id);

            // Each attachment file is removed unless another attachment record uses the same path.
            if (cursor1 != null && cursor1.moveToFirst()) {
                while (cursor1.isAfterLast() == false) {
                    String strFullFileName = cursor1.getString(cursor1.getColumnIndex("strFilePath"));
                    File file;

                    // Don't delete the file if it is setup for multiple messages in the same conversation...
                    if (!GdUtils.areThereMoreThanOneAttachmentsInTheDatabase(strFullFileName, getContext())) {
                        file = new File(strFullFileName);

                        if (file.exists()) {
                            if (!file.delete()) {
                                Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // If the plain file is missing, the copy named "enc_" plus the file
                            // name in the same directory is tried instead.
                            String strFilePath = GdUtils.getPath(strFullFileName);
                            String strFileName = GdUtils.getFileName(strFullFileName);

                            // Otherwise look for the encrypted copy of the attachment
                            strFullFileName = strFilePath + "/enc_" + strFileName;
                            file = new File(strFullFileName);

                            if (file.exists()) {
                                if (!file.delete()) {
                                    Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    cursor1.moveToNext();
                }
                // Attachment rows are removed once, after the file loop, and only when at least
                // one attachment row existed.
                long mresult = database.deleteAttachmentFromDatabase(id);
                if (mresult != -1) {
                    gdLog.info("Msg and its attachment deleted successfully from database");
                } else {
                    gdLog.info("Error deleting attachment");
                    Toast.makeText(getContext(), "Failed to delete message!", Toast.LENGTH_LONG).show();
                }
                cursor1.close();
            } else if (cursor1 != null) {
                cursor1.close();
            }

            // A single deletion rebuilds the filtered cursor through the DELETE_MESSAGE overload;
            // in multi-select mode only the removed item is notified, so the cursor keeps its
            // positions for the rest of the selection loop.
            if (!mMultiSelector.isSelectable()) {
                reloadMessageLog(DELETE_MESSAGE, position);
            } else {
                messageLogAdapter.notifyItemRemoved(position);
            }
        } else {
            if (!mMultiSelector.isSelectable()) {
                refreshMsgLog();
            }
        }
    }

    /**
     * Unlike the public overload, this runs even while multi-selection is on, and it acts only on
     * DELETE_MESSAGE, passing the rebuilt cursor and the removed position to the adapter.
     */
    private void reloadMessageLog(String reloadType, int position) {
        if (reloadType.equals(DELETE_MESSAGE)) {
            filterCursor(database.fetchAllMessagesFromDatabase(), filterString);
            messageLogAdapter.messageDeleted(filteredCursor, position);
        }
    }

}
