/*
 * Shows stored messages in a swipe-to-refresh list, filtered by inbox, outbox or all and by search
 * text, and handles opening, multi-selection and password-guarded deletion. Queries run on a
 * background thread through the presenter and come back through onFilteredMessages, which swaps
 * filteredMessages and updates the adapter on the main thread; isRefreshing and refreshPending
 * keep at most one query in flight. Server polling comes from the swipe gesture or an optional
 * timer, and MessageLogBroadcastReceiver reloads the list or updates progress bars as results
 * arrive. Deletion removes the database row, then attachment files and rows, then reloads.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.c;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageLogFragment extends BaseFragment implements MessageLogMvp.MessageLogView {

    public static final String MESSAGE_LOG = "MESSAGE_LOG";

    //region UI Binding
    @BindView(R.id.messageLogRecyclerListView) RecyclerView messageLogRecyclerListView;
    @BindView(R.id.swipeToRefreshMessageLogLayout) SwipeRefreshLayout swipeToRefreshMessageLogLayout;
    //endregion

    //region Variables
    private String DELETE_MESSAGE = "3";

    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Timer for the five-minute admin window; a new one is made each time a delete asks for
     * access.
     */
    private Timer m_timerAdminAccess;
    /**
     * Set in onPause and cleared in onResume, so a return to the fragment triggers one reload, and
     * multiSelectionEnded skips resetting the title while pausing.
     */
    private boolean activityWasPaused = false;
    private MainApplication _mainApplication;
    private MainActivity _mainActivity;
    private BroadcastReceiver receiver;
    private AdapterMessageLog messageLogAdapter;
    private TextInputEditText edtPassword;
    private SharedPreferences preferences;
    private SearchView searchView;
    private String filterString = "";
    /**
     * Chooses the presenter query: INBOX, OUTBOX, or any other value for all messages.
     */
    private String messageLogFilterString = "ALL_MESSAGE";
    /**
     * isRefreshing is true while a query is in flight; refreshPending records that at least one
     * more was asked for meanwhile, so several requests collapse into a single follow-up query.
     */
    private boolean isRefreshing;
    private boolean refreshPending;

    private com.a.a.a.a multiSelector = new com.a.a.a.a();
    /**
     * Current result list shared with the adapter; click positions and the values in
     * multiSelector.uC() are used as indexes into it, so it is replaced only on the main thread in
     * onFilteredMessages.
     */
    private List<EbridgeMessage> filteredMessages = new ArrayList<>();
    private Timer m_timerAutoRefreshMsgLog;
    private MyDatabase database;

    DataManager dataManager;
    MessageLogPresenter presenter;

    /**
     * Runs before onCreateView, so the preferences, database and filter value are ready for the
     * first query. The host context must be a MainActivity, or the cast throws. The receiver is
     * only built here; onResume registers it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mainApplication = (MainApplication) context.getApplicationContext();
        _mainActivity = (MainActivity) context;
        _mainActivity.setTitle(R.string.msg_log_screen);
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        receiver = new MessageLogBroadcastReceiver(this);
        database = MyDatabase.getSingletonInstance(context.getApplicationContext());
        parseBundleForMessageLogFilterString();
    }

    private void parseBundleForMessageLogFilterString() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default also returns the default when the stored value is null, so
            // the filter never becomes null, which matters because a switch on a null String
            // throws.
            messageLogFilterString = bundle.getString("MESSAGE_LOG_FILTER", "ALL_MESSAGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
        ButterKnife.bind(this, view);
        setRetainInstance(true);
        setupMessageLogView();
        return view;

    }

    private void setupMessageLogView() {
        messageLogRecyclerListView.a(new SimpleDividerItemDecoration(getContext()));
        messageLogRecyclerListView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageLogRecyclerListView.setLayoutManager(layoutManager);

        messageLogAdapter = new AdapterMessageLog(filteredMessages, multiSelector, MessageLogFragment.this);
        messageLogRecyclerListView.setAdapter(messageLogAdapter);

        messageLogRecyclerListView.er(MainApplication.messageLogFirstVisibleItem);

        //Stores the first visible item in the list whenever scrolling stops
        messageLogRecyclerListView.a(new RecyclerView.m() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == 0) {  //Scroll has ended
                    findFirstVisibleItemInList();
                }
            }
        });

        // First query for this view; onResume queries again only after a pause, so this query is
        // not duplicated.
        getMessageFromDatabase();
        // A swipe polls the server; the receiver stops the spinner when a REFRESH broadcast with
        // REFRESH_MESSAGE or POLL_COMPLETE arrives.
        swipeToRefreshMessageLogLayout.setOnRefreshListener(this::pollNewMessages);
        swipeToRefreshMessageLogLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    /**
     * At most one query is in flight. Further calls are deferred until onFilteredMessages clears
     * isRefreshing on the main thread, and then one more query runs.
     */
    @Override
    public void getMessageFromDatabase() {
        if (isRefreshing) {
            refreshPending = true;
            return;
        }
        isRefreshing = true;
        // The query runs on a new thread so the database read does not block the main thread.
        new Thread(() -> {
            // default is tested only after the named cases, so INBOX and OUTBOX still pick their
            // own queries, and every other value, including ALL_MESSAGE, reads all messages.
            switch (messageLogFilterString) {
                default:
                    presenter.getAllMessages(filterString);
                    break;
                case "INBOX":
                    presenter.getIncomingMessages(filterString);
                    break;
                case "OUTBOX":
                    presenter.getOutgoingMessages(filterString);
                    break;
            }
        }).start();
    }

    AdapterMessageLog getMessageLogAdapter() {
        return messageLogAdapter;
    }


    @Override
    public void onResume() {
        _mainActivity.floatingActionButton.setVisibility(View.VISIBLE);

        // The view was kept while paused, so its list is refreshed on return; the first resume
        // after creation skips this because onCreateView already queried.
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadMessageLog();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
        // Paired with the unregister in onPause, so broadcasts reach the fragment only while it is
        // resumed.
        c.r(getContext().getApplicationContext()).registerReceiver(receiver, intentFilter);
        _mainApplication.reSignOn();

        if (SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogStatus(preferences)) {
            startAutoRefreshMsgLogTimer();
        }

        super.onResume();
    }

    void reloadMessageLog() {
        // While the selector is selectable the list is not re-queried, so selection indexes keep
        // pointing at the same entries.
        if (!multiSelector.isSelectable()) {
            getMessageFromDatabase();

        }
    }

    private void startAutoRefreshMsgLogTimer() {
        TimerTask autoRefreshMsgLogTask = new TimerTask() {
            @Override
            public void run() {
                if (MainApplication.getOnlineStatus()) {
                    refreshMsgLog();
                }
            }
        };
        m_timerAutoRefreshMsgLog = new Timer();
        // The first run is immediate (the current date), and later runs repeat every interval
        // minutes; for an interval of 5 the period is 5 * 1000 * 60 = 300000 ms. The task runs on
        // the Timer's own thread and skips the refresh while offline.
        m_timerAutoRefreshMsgLog.schedule(autoRefreshMsgLogTask, new Date(), (SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogInterval(preferences) * 1000 * 60));
    }

    private void refreshMsgLog() {
        // getActivity is null once the fragment is detached, and then the tick does nothing. The
        // work goes to the UI thread and from there to a new background thread, so this path does
        // not run polling or the status sync on the main thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> new Thread(() -> {
                pollNewMessages();
                _mainApplication.updateListOfIncompleteStatusFromDatabase();
                _mainApplication.syncIncompleteStatusListWithServer();
            }).start());
        }
    }

    private void pollNewMessages() {
        // Online, failed sends are retried before pending messages are fetched; offline, pending
        // messages are still fetched as long as the user has an encryption key.
        if (MainApplication.getOnlineStatus()) {
            _mainApplication.retrySendingFailedMessages();
            _mainApplication.getListOfPendingMessages();
        } else {
            if (!GdUtils.isEmpty(User.getInstance().getEncryptionKey())) {
                _mainApplication.getListOfPendingMessages();
            }
        }
    }

    @Override //floating button is hidden
    public void onPause() {
        _mainActivity.floatingActionButton.setVisibility(View.GONE);
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        // The receiver registered in onResume is unregistered here.
        c.r(getContext().getApplicationContext()).unregisterReceiver(receiver);
        findFirstVisibleItemInList();
        activityWasPaused = true;
        // activityWasPaused is set first, so this call leaves the title alone while it clears the
        // selection before the fragment leaves the screen.
        messageLogRecyclerViewMultiSelectionEnded();

        /*Stops auto refresh timer*/
        if (m_timerAutoRefreshMsgLog != null) {
            m_timerAutoRefreshMsgLog.cancel();
        }

        //Resets the adapter's view pager when leaving the message log
        messageLogAdapter.resetViewPager();
        super.onPause();
    }

    private void findFirstVisibleItemInList() {
        MainApplication.messageLogFirstVisibleItem = ((LinearLayoutManager) messageLogRecyclerListView.getLayoutManager()).pt();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The selector's state picks the menu, so toggling setHasOptionsMenu after a selection
        // change rebuilds the menu with the right items.
        if (!multiSelector.isSelectable()) {
            inflater.inflate(R.menu.menu_message_log_fragment, menu);
            setupSearchView(menu);
        } else {
            inflater.inflate(R.menu.menu_multi_select_toolbar_message_log, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));


        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change requests a new query; while an earlier one is still running,
                // it runs after that one finishes.
                filterString = newText;
                getMessageFromDatabase();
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
        if (item.getItemId() == R.id.delete_button) {
            // Multi-select delete passes -1 for id and position; that path never reads them, since
            // isMultiSelect short-circuits the opened-message check and getMessageToDelete goes to
            // deleteSelectedMessages.
            displayDeleteMessageDialog(-1, -1, true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void messageLogRecyclerViewItemClicked(View v, int position) {
        try {
            long id = filteredMessages.get(position).getId();

            //Opens the message with this id
            _mainActivity.openMessage(id);

        } catch (IndexOutOfBoundsException ignored) {
            //Ignores clicks on items that are no longer in the list
        }
    }

    /**
     * The menu toggle makes onCreateOptionsMenu inflate the multi-select menu when the selector is
     * selectable, and the back arrow ends selection.
     */
    @Override
    public void messageLogRecyclerViewMultiSelectionBegin(com.a.a.a.a multiSelector) {
        setHasOptionsMenu(false); //Hides all other menu option items
        setHasOptionsMenu(true);  //And sets the menu option back to only the ones for this action - multi select
        _mainActivity.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        _mainActivity.toolbar.setTitle(String.valueOf(multiSelector.uC().size() + 1));
        _mainActivity.toolbarLogo.setVisibility(View.GONE);
        _mainActivity.toolbar.setNavigationOnClickListener(view -> {
            messageLogRecyclerViewMultiSelectionEnded();
        });

    }

    @Override
    public void messageLogRecyclerViewMultiSelectionEnded() {
        // Selection ends before the reload at the end of this method, because reloadMessageLog
        // does nothing while the selector is selectable.
        multiSelector.setSelectable(false);
        multiSelector.uB();
        messageLogAdapter.notifyDataSetChanged();
        setHasOptionsMenu(false); //Hides all other menu option items
        _mainActivity.onBackStackChanged();
        _mainActivity.toolbarLogo.setVisibility(View.VISIBLE);
        if (!activityWasPaused) {
            getActivity().setTitle(R.string.msg_log_screen);
        }
        reloadMessageLog();

    }

    @Override
    public void messageLogRecyclerViewMultiSelectionItemSelected(com.a.a.a.a multiSelector) {
        _mainActivity.toolbar.setTitle(String.valueOf(multiSelector.uC().size()));
    }

    @Override
    public void deleteMessageFromDatabase(long id, int position) {
        displayDeleteMessageDialog(id, position, false);
    }

    @Override
    public void forwardMessage(long id) {
        _mainActivity.forwardMessage(id);
    }

    @Override
    public void replyMessage(String device, long id) {
        _mainActivity.replyMessage(device, id);
    }

    private void displayDeleteMessageDialog(long id, int position, boolean isMultiSelect) {
        android.support.v7.app.c.a builder = new android.support.v7.app.c.a(getContext());
        builder.w("Delete Message?");
        builder.b("No", null)
                .a("Yes", (dialog, which) -> {
                    displayAdminPasswordDialogBeforeDeleting(id, position, isMultiSelect);
                });
        builder.kj().show();

    }

    private void displayAdminPasswordDialogBeforeDeleting(long id, int position, boolean isMultiSelect) {
        // A single message must already be opened before it can be deleted; for multi-select,
        // deleteSelectedMessages checks each selected message later.
        if (isMultiSelect || GdUtils.isMessageOpened(id, dataManager)) {
            m_timerAdminAccess = new Timer();
            // MainApplication.isAdminTimerAlive is static; once a password is accepted, later
            // deletes skip this dialog until ExpireAdminAccessTask fires and notifyMe clears the
            // flag.
            if (!MainApplication.isAdminTimerAlive) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View alertDialog = inflater.inflate(R.layout.view_alert_dialog_password, null);
                android.support.v7.app.c.a builder = new android.support.v7.app.c.a(getContext());
                builder.w("Enter Admin Password");
                builder.bv(alertDialog);
                edtPassword = (TextInputEditText) alertDialog.findViewById(R.id.aedtPassword);
                builder.a("OK", (dialog, which) -> {
                    // The entry is accepted if it matches either the stored admin password or
                    // GdUtils.getGDPinPassword(); a mismatch shows a toast and deletes nothing.
                    if (!edtPassword.getText().toString().equals(SharedPreferencesHelper.getSecureMessageAdminPassword(preferences))
                            && !edtPassword.getText().toString().equals(GdUtils.getGDPinPassword())) {
                        Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
                    } else {
                        ExpireAdminAccessTask expireAdminAccess = new ExpireAdminAccessTask(this);
                        //Expire admin use after 5 minutes
                        m_timerAdminAccess.schedule(expireAdminAccess, 300000L);
                        MainApplication.isAdminTimerAlive = true;
                        // The timer is scheduled and the flag set before deleting, so further
                        // deletes in the next five minutes go straight to getMessageToDelete.
                        getMessageToDelete(id, position, isMultiSelect);
                    }
                });
                builder.b("Cancel", null);
                builder.kj();
                builder.kk();
            } else {
                getMessageToDelete(id, position, isMultiSelect);
            }
        } else {
            Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
        }
    }

    private void getMessageToDelete(long id, int position, boolean isMultiSelect) {
        Cursor cursor;
        if (!isMultiSelect) {
            // Looks up the row by id and positions the cursor on it; deleteMsgFromDatabase reads
            // its id and direction and closes the cursor.
            cursor = database.fetchMessageById(id);
            cursor.moveToFirst();
            deleteMsgFromDatabase(cursor, position);
        } else {
            deleteSelectedMessages();
        }
    }

    private void deleteSelectedMessages() {
        List<Integer> selectedItem = multiSelector.uC();
        Cursor cursor;
        if (selectedItem != null && selectedItem.size() > 0) {
            // The entries are indexes into filteredMessages. While the selector is selectable,
            // each deletion only calls notifyItemRemoved and starts no query, so the list is not
            // replaced during the loop and the indexes stay valid.
            for (Integer selectedMessage : selectedItem) {
                Long messageId = filteredMessages.get(selectedMessage).getId();
                cursor = database.fetchMessageById(messageId);
                cursor.moveToFirst();
                // Unopened messages are skipped with one toast each, and their cursor is closed
                // here because deleteMsgFromDatabase is not called for them.
                if (GdUtils.isMessageOpened(messageId, dataManager)) {
                    deleteMsgFromDatabase(cursor, selectedMessage);
                } else {
                    cursor.close();
                    Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
                }
            }
            // Ending selection starts a query through reloadMessageLog; the second reload below
            // arrives while that query is in flight, so it only sets refreshPending, and one more
            // query follows.
            messageLogRecyclerViewMultiSelectionEnded();
            findFirstVisibleItemInList();
            reloadMessageLog();
        }

    }

    /**
     * Called from ExpireAdminAccessTask on the Timer's thread after five minutes; it ends the
     * admin window so the next delete asks for the password again.
     */
    final void notifyMe() {
        MainApplication.isAdminTimerAlive = false;
    }

    private void deleteMsgFromDatabase(Cursor mCursor, int selectedMessage) {
        int id = mCursor.getInt(mCursor.getColumnIndex("id"));
        int direction = mCursor.getInt(mCursor.getColumnIndex("direction"));
        int rowsDeleted = database.deleteMsgFromDatabase(id, direction);
        mCursor.close();
        //Delete Attachments Associated with the delete message
        if (rowsDeleted != -1) {
            Cursor attachments = database.fetchAllAttachmentsForMsg(id);
            if (attachments != null) {
                if (attachments.moveToFirst()) {
                    while (attachments.isAfterLast() == false) {
                        //Get attachment's path
                        String path = attachments.getString(attachments.getColumnIndex("path"));
                        //Make sure that if attachment is used by another message, it is not deleted
                        if (GdUtils.isSingleAttachmentInDatabase(path, getContext())) {
                            //Unencrypted attachment file exists, delete it
                            File deleteFile = new File(path);
                            if (deleteFile.exists()) {
                                if (!deleteFile.delete()) {
                                    Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                                }
                            }//Otherwise delete the encrypted copy
                            else {
                                // The encrypted copy sits beside the original, with enc_ before
                                // the file name; for example, if getPath gives /files and
                                // getFileName gives a.pdf, the file checked is /files/enc_a.pdf.
                                String encPath = GdUtils.getPath(path) + "/enc_" + GdUtils.getFileName(path);
                                deleteFile = new File(encPath);
                                if (deleteFile.exists()) {
                                    if (!deleteFile.delete()) {
                                        Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                        attachments.moveToNext();
                    }
                    //Delete the attachment of the message
                    int rowsAffected = database.deleteAttachmentFromDatabase(id);
                    // Attachment rows are deleted once, after all their files are handled, and
                    // only if the cursor had at least one row; a -1 result is reported as a failed
                    // message delete.
                    if (rowsAffected != -1) {
                        gdLog.info("Msg and its attachment deleted successfully from database");
                    } else {
                        gdLog.info("Error deleting attachment");
                        Toast.makeText(getContext(), "Failed to delete message!", Toast.LENGTH_LONG).show();
                    }

                }
            }
            if (attachments != null) {
                attachments.close();
            }

            // A single delete updates the adapter and re-queries. In multi-select only the removed
            // row is animated, and deleteSelectedMessages reloads once its loop ends.
            if (!multiSelector.isSelectable()) {
                reloadMessageLog(DELETE_MESSAGE, selectedMessage);
            } else {
                messageLogAdapter.notifyItemRemoved(selectedMessage);
            }
        } else {
            if (!multiSelector.isSelectable()) {
                refreshMsgLog();
            }
        }
    }

    private void reloadMessageLog(String fragmentReference, int selectedMessage) {
        // Only DELETE_MESSAGE acts: the adapter is told about the removed position before a fresh
        // query replaces the list.
        if (fragmentReference.equals(DELETE_MESSAGE)) {
            messageLogAdapter.messageDeleted(filteredMessages, selectedMessage);
            getMessageFromDatabase();
        }

    }

    @Override
    public synchronized void onFilteredMessages(List<EbridgeMessage> messages) {
        // May be called from a background thread; posting to the main looper makes the list swap,
        // adapter update and flag reset happen on the thread where getMessageFromDatabase and the
        // adapter run, and a deferred request then starts exactly one new query.
        new Handler(Looper.getMainLooper()).post(() -> {
            filteredMessages = messages;
            messageLogAdapter.dataChanged(messages);
            isRefreshing = false;
            if (refreshPending) {
                refreshPending = false;
                getMessageFromDatabase();
            }
        });
    }

    @Override
    public String getTagText() {
        return MESSAGE_LOG;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
