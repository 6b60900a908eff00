/*
 * Displays the message log as a swipe-refreshable list. Messages load on a background thread
 * through the presenter and come back to the main thread in onFilteredMessages.
 * getMessageFromDatabase and onFilteredMessages share isRefreshing and the filter strings, so only
 * one load runs at a time and search text typed during a load is picked up afterwards. onResume
 * registers the broadcast receiver and optionally starts a repeating poll timer. onPause undoes
 * both, saves the scroll position and ends multi-selection. Deletion goes through a confirm
 * dialog, then an admin password check that is skipped for five minutes after a correct entry,
 * then removal of the row and its attachment files.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.google.android.material.textfield.TextInputEditText;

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
    /**
     * Tag compared in reloadMessageLog(String, int); deleteMsgFromDatabase passes it to take the
     * deletion path.
     */
    private static final String DELETE_MESSAGE = "3";
    DataManager dataManager;
    MessageLogPresenter presenter;
    UserManager userManager;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeToRefreshMessageLogLayout;
    @BindView(R.id.recycler_view)
    RecyclerView messageLogRecyclerListView;
    private com.a.a.a.a_2 multiSelector;
    private AdapterMessageLog messageLogAdapter;
    private MainActivity mainActivity;
    private MainApplication mainApplication;
    private Timer timerAutoRefreshMessageLog;
    private MyDatabase database;
    private SearchView searchView;
    /**
     * Set while a background load is in flight and cleared only in onFilteredMessages, so
     * getMessageFromDatabase calls made in the meantime return without loading.
     */
    private boolean isRefreshing;
    /**
     * Set in onPause so the next onResume reloads, and read in
     * messageLogRecyclerViewMultiSelectionEnded to skip resetting the title while paused.
     */
    private boolean activityWasPaused = false;
    /**
     * Latest search text. loadingFilterString holds the value captured when the current load
     * started, and a mismatch after that load finishes triggers another load.
     */
    private String filterString = "";
    private String loadingFilterString = "";
    /**
     * Chooses the query in getMessageFromDatabase: INBOX, OUTBOX, or any other value for all
     * messages. It is set from the fragment arguments in onAttach.
     */
    private String messageLogFilterString = "ALL_MESSAGE";
    private SharedPreferences preferences;
    /**
     * Holds the list last delivered by onFilteredMessages; adapter positions index into it for
     * clicks and deletions.
     */
    private List<EbridgeMessage> filteredMessages;
    private BroadcastReceiver receiver;
    private Logger gdLog = LoggerFactory.getLogger(getClass());


    public MessageLogFragment() {

        multiSelector = new com.a.a.a.a_2();
        filteredMessages = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mainApplication = (MainApplication) context.getApplicationContext();
        // The host must be a MainActivity; any other context makes this cast throw.
        mainActivity = ((MainActivity) context);
        mainActivity.setTitle(R.string.msg_log_screen);

        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Created once per attach; onResume and onPause register and unregister this same
        // instance.
        receiver = new MessageLogBroadcastReceiver(this);
        database = MyDatabase.getSingletonInstance(context.getApplicationContext());

        parseBundleForMessageLogFilterString();
    }


    private void parseBundleForMessageLogFilterString() {

        Bundle bundle = this.getArguments();

        if (bundle != null) {

            // A missing key, or no arguments at all, leaves ALL_MESSAGE, which the load switch
            // handles through its default branch.
            messageLogFilterString = bundle.getString("MESSAGE_LOG_FILTER", "ALL_MESSAGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
        ButterKnife.bind(this, v);
        // Keeps this fragment instance, and with it filteredMessages, the selection object and the
        // filter strings, across configuration changes.
        setRetainInstance(true);

        setupMessageLogView();

        return v;
    }

    private void setupMessageLogView() {



        messageLogRecyclerListView.a(new SimpleDividerItemDecoration(getContext()));
        messageLogRecyclerListView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        messageLogRecyclerListView.setLayoutManager(layoutManager);

        // The adapter starts on the current filteredMessages list; later loads hand new lists to
        // dataChanged instead of replacing the adapter.
        messageLogAdapter = new AdapterMessageLog(filteredMessages, multiSelector, this);
        messageLogRecyclerListView.setAdapter(messageLogAdapter);
        // Hands bH the first-visible index that findFirstVisibleItemInList saved when scrolling
        // last settled or the fragment paused.
        messageLogRecyclerListView.bH(MainApplication.Companion.getMessageLogFirstVisibleItem());

        messageLogRecyclerListView.a(new RecyclerView.l() {

                                           @Override
                                           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                               super.onScrollStateChanged(recyclerView, newState);

                                               // The index is saved only when scrolling settles,
                                               // not on every scroll frame.
                                               switch (newState) {

                                                   case RecyclerView.SCROLL_STATE_IDLE:
                                                       findFirstVisibleItemInList();
                                               }
                                           }
                                       });

        // Initial load. A swipe then polls the server, and the receiver stops the spinner when a
        // REFRESH broadcast carrying REFRESH_MESSAGE or POLL_COMPLETE arrives.
        getMessageFromDatabase();
        swipeToRefreshMessageLogLayout.setOnRefreshListener(this::pollNewMessages);
        swipeToRefreshMessageLogLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }




    private void findFirstVisibleItemInList() {


        LinearLayoutManager layoutManager = ((LinearLayoutManager) messageLogRecyclerListView.getLayoutManager());
        // Stored in MainApplication rather than in the fragment, so setupMessageLogView can read
        // it back when the view is rebuilt.
        MainApplication.Companion.setMessageLogFirstVisibleItem(layoutManager.ij());
    }

    @Override
    public void onResume() {
        mainActivity.floatingActionButton.a(null, true);

        // Reloads only after a pause, because the first resume relies on the load started in
        // setupMessageLogView.
        if (activityWasPaused) {
            activityWasPaused = false;
            reloadMessageLog();
        }


        // The receiver is registered on every resume and unregistered on every pause.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
        androidx.g.a.a_2.s(getContext().getApplicationContext()).registerReceiver(receiver,
                filter);

        // A new Timer is created on each resume while auto-refresh is on, and onPause cancels it.
        boolean autoRefreshMessageLog = SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogStatus(preferences);

        if (autoRefreshMessageLog) {

            startAutoRefreshMsgLogTimer();
        }
        super.onResume();
    }

    /**
     * Skipped while multiSelector.mIsSelectable is set, so broadcasts, resumes and deletions do
     * not reload the list during multi-selection.
     */
    void reloadMessageLog() {

        if (!multiSelector.mIsSelectable) {

            getMessageFromDatabase();
        }
    }

    private void startAutoRefreshMsgLogTimer() {

        // Runs on the Timer's own thread and polls only when MainApplication reports online
        // status.
        final TimerTask timerTaskAutoRefreshMsgLog = new TimerTask() {
            @Override
            public void run() {

                if (MainApplication.Companion.getOnlineStatus()) {

                    refreshMsgLog();
                }

            }
        };

        timerAutoRefreshMessageLog = new Timer();
        // The first run is immediate (new Date()), then it repeats every interval-preference
        // minutes in milliseconds; for example, 5 gives 5 * 1000 * 60 = 300000 ms.
        timerAutoRefreshMessageLog.schedule(timerTaskAutoRefreshMsgLog, new Date(), SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogInterval(preferences) * 1000 * 60);
    }

    private void refreshMsgLog() {

        if (getActivity() != null) {

            // Needs an attached activity; the network work itself runs on a new background thread
            // started from the UI thread.
            getActivity().runOnUiThread(() -> {

                Thread thread = new Thread(() -> {

                    pollNewMessages();

                    mainApplication.syncIncompleteStatusListWithServer();
                });
                thread.start();
            });
        }
    }

    /**
     * Shared by the swipe listener and the auto-refresh path: it retries failed sends, then
     * fetches pending messages through MainApplication.
     */
    private void pollNewMessages() {
        mainApplication.retrySendingFailedMessages();
        mainApplication.getListOfPendingMessages();
    }

    @Override
    public void onPause() {
        mainActivity.floatingActionButton.b(null, true);

        if (searchView != null)
            searchView.onActionViewCollapsed();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean permissionToUseMessenger = preferences.getBoolean("EnableMessenger", true);
        // Matches the registration in onResume, so the receiver acts only while the fragment is
        // resumed.
        androidx.g.a.a_2.s(getContext().getApplicationContext()).unregisterReceiver(receiver);

        findFirstVisibleItemInList();
        // Set before multi-selection ends so that messageLogRecyclerViewMultiSelectionEnded leaves
        // the title unchanged.
        activityWasPaused = true;
        messageLogRecyclerViewMultiSelectionEnded();

        // The timer is null until auto-refresh has started once; a cancelled timer stays
        // referenced until the next resume replaces it.
        if (timerAutoRefreshMessageLog != null) {

            timerAutoRefreshMessageLog.cancel();
        }

        messageLogAdapter.resetViewPager();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        // Multi-selection swaps the search menu for the selection menu;
        // messageLogRecyclerViewMultiSelectionBegin makes this method run again.
        if (!multiSelector.mIsSelectable) {

            inflater.inflate(R.menu.menu_message_log_fragment, menu);
            setupSearchView(menu);

        } else {

            inflater.inflate(R.menu.menu_multi_select_toolbar_message_log, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Each keystroke requests a reload with the new text. Text changed while a load
                // is in flight is reloaded once that load completes.
                filterString = s;
                getMessageFromDatabase();
                return false;
            }
        });

        // The toolbar logo is hidden while the search field is open and shown again on close;
        // returning false keeps the default close handling.
        searchView.setOnSearchClickListener(v -> mainActivity.toolbarLogo.setVisibility(View.GONE));

        searchView.setOnCloseListener(() -> {
            mainActivity.toolbarLogo.setVisibility(View.VISIBLE);
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.delete_button) {

            // With isMultiSelection true, getMessageToDelete ignores id and position, so -1 is
            // passed for both.
            displayDeleteMessageDialog(-1, -1, true);

        }
        return super.onOptionsItemSelected(item);
    }

    AdapterMessageLog getMessageLogAdapter() {

        return messageLogAdapter;

    }

    private void displayDeleteMessageDialog(final long id, final int position, final boolean isMultiSelection) {

        c.a_2 adb = new c.a_2(getContext());
        adb.a("Delete Message?");

        // Only Yes continues to the admin password step; No closes the dialog with no further
        // action.
        adb.b("No", null).a("Yes", (dialog, which) -> displayAdminPasswordDialogBeforeDeleting(id, position, isMultiSelection));

        c alertDialog = adb.F();
        alertDialog.show();
    }

    private void displayAdminPasswordDialogBeforeDeleting(final long id, final int position, final boolean isMultiSelection) {

        // A single message must already be opened before it can be deleted; in multi-selection the
        // same check runs per message in deleteSelectedMessages.
        if (!isMultiSelection) {
            if (!GdUtils.isMessageOpened(id, dataManager)) {
                Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
                return;
            }
        }

        final Timer timer = new Timer();
        // The flag lives in MainApplication. After a correct password it stays true until
        // AdminTimerTask fires, so deletions in that window skip the dialog.
        if (!MainApplication.Companion.isAdminTimerAlive()) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View dialogView = inflater.inflate(R.layout.view_alert_dialog_password, null);

            final c.a_2 adb = new c.a_2(getContext());
            adb.a("Enter Admin Password");
            adb.b(dialogView);

            final TextInputEditText aedtAdminPassword = (TextInputEditText) dialogView.findViewById(R.id.aedtPassword);

            adb.a("OK", (dialog, which) -> {

                // Either the stored admin password or the value from GdUtils.getGDPinPassword is
                // accepted; anything else shows an error and deletes nothing.
                if (!(aedtAdminPassword.getText().toString().equals(SharedPreferencesHelper.getSecureMessageAdminPassword(preferences)))
                        && !aedtAdminPassword.getText().toString().equals(GdUtils.getGDPinPassword())) {

                    Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();

                } else {

                    // 5 * 60 * 1000 = 300000 ms, so the admin unlock lasts five minutes before
                    // notifyMe clears the flag.
                    timer.schedule(new AdminTimerTask(this), 5 * 60 * 1000);

                    MainApplication.Companion.setAdminTimerAlive(true);

                    getMessageToDelete(id, position, isMultiSelection);
                }
            });

            adb.b("Cancel", null);

            adb.F();
            adb.G();
            return;
        }

        // Reached directly when the admin flag is still set from an earlier correct password.
        getMessageToDelete(id, position, isMultiSelection);
    }

    private void getMessageToDelete(final long id, final int position, final boolean isMultiSelection) {

       final Cursor message;

        if (!isMultiSelection) {

            // The cursor is moved to its first row and handed to deleteMsgFromDatabase, which
            // reads its columns and closes it.
            message = database.fetchMessageById(id);
            message.moveToFirst();
            deleteMsgFromDatabase(message, position);

        } else {

            deleteSelectedMessages();
        }
    }

    private void deleteSelectedMessages() {
        // Each integer from multiSelector.mr() is used as an index into filteredMessages; nothing
        // happens when the list is empty.
        List<Integer> positions = multiSelector.mr();

        if (positions.size() > 0) {

            for (Integer position : positions) {

                final long id = filteredMessages.get(position).getId();
               final Cursor message = database.fetchMessageById(id);
                message.moveToFirst();

                // Unopened messages get a toast instead, and their cursor is closed here because
                // deleteMsgFromDatabase is not called for them.
                if (GdUtils.isMessageOpened(id, dataManager)) {

                    deleteMsgFromDatabase(message, position);
                } else {
                    Toast.makeText(getContext(), "Cannot delete unopened message(s).", Toast.LENGTH_LONG).show();
                    message.close();
                }
            }

            // After the loop, selection mode ends, the scroll index is saved and the list reloads
            // from the database.
            messageLogRecyclerViewMultiSelectionEnded();
            findFirstVisibleItemInList();

            reloadMessageLog();
        }
    }

    /**
     * Called from AdminTimerTask on its Timer thread; it only clears the shared admin flag.
     */
    final void notifyMe() {

        MainApplication.Companion.setAdminTimerAlive(false);
    }

    private void deleteMsgFromDatabase(Cursor message, int position) {

        // Reads the id and direction columns from the current row, so the caller must have moved
        // the cursor onto a row.
        int id = message.getInt(message.getColumnIndex("id"));
        int direction = message.getInt(message.getColumnIndex("direction"));

        // A result of -1 is treated as failure; any other value goes on to attachment cleanup.
        int isMessageDeleted = database.deleteMsgFromDatabase(id, direction);

        message.close();

        if (isMessageDeleted != -1) {

            Cursor attachment = database.fetchAllAttachmentsForMsg(id);

            // Messages with no attachment rows go straight to the list update.
            if (attachment != null && attachment.moveToFirst()) {

               File file;

                while (!attachment.isAfterLast()) {

                    String finalPath = attachment.getString(attachment.getColumnIndex("path"));

                    // Files are touched only when GdUtils.isSingleAttachmentInDatabase returns
                    // true for the path.
                    boolean wasAttachmentInDatabase = GdUtils.isSingleAttachmentInDatabase(finalPath, getContext());
                    if (wasAttachmentInDatabase) {

                        file = new File(finalPath);

                        if (file.exists()) {

                            boolean wasFileDeleted = file.delete();

                            if (!wasFileDeleted) {

                                Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                            }
                        } else {

                            // If the plain file is absent, a file whose name has an enc_ prefix,
                            // in the directory from GdUtils.getPath, is deleted instead when it
                            // exists.
                            String encFilePath = GdUtils.getPath(finalPath) + "/enc_" + GdUtils.getFileName(finalPath);
                            file = new File(encFilePath);
                            if (file.exists()) {
                                boolean wasEncFileDeleted = file.delete();

                                if (!wasEncFileDeleted) {

                                    Toast.makeText(getContext(), "Failed to delete attachment!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    attachment.moveToNext();
                }

                // Attachment rows for the message are removed in one call after all files are
                // handled; -1 counts as failure.
                boolean isAttachmentDeletedFromDatabase = database.deleteAttachmentFromDatabase(id) != -1;

                if (isAttachmentDeletedFromDatabase) {

                    gdLog.info("Msg and its attachment deleted successfully from database");
                } else {
                    gdLog.info("Error deleting attachment");
                    Toast.makeText(getContext(), "Failed to delete message!", Toast.LENGTH_LONG).show();
                }
            }

            if (attachment != null)
                attachment.close();

            // Outside multi-selection the adapter is told of the removal and the list reloads.
            // During multi-selection only notifyItemRemoved runs, and deleteSelectedMessages
            // reloads after its loop.
            if (!multiSelector.mIsSelectable) {
                reloadMessageLog(DELETE_MESSAGE, position);

            } else {

                messageLogAdapter.notifyItemRemoved(position);
            }
        } else {
            // A failed delete outside multi-selection starts a server poll through refreshMsgLog.
            if (!multiSelector.mIsSelectable)
                refreshMsgLog();
        }
    }

    private void reloadMessageLog(String messageInBundle, int position) {

        // Any tag other than DELETE_MESSAGE does nothing.
        if (messageInBundle.equals(DELETE_MESSAGE)) {

            messageLogAdapter.messageDeleted(filteredMessages, position);
            getMessageFromDatabase();
        }
    }

    @Override
    public synchronized void onFilteredMessages(final List<EbridgeMessage> batchOfMessages) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {

            filteredMessages = batchOfMessages;
            messageLogAdapter.dataChanged(batchOfMessages);
            isRefreshing = false;
            // Example: a load starts for "a", and the user types "ab" meanwhile, so that request
            // returns early. When the "a" results arrive the strings differ, so one more load
            // runs.
            if (!filterString.equals(loadingFilterString))
                getMessageFromDatabase();
        });
    }

    @Override
    public void getMessageFromDatabase() {

        // Drops the request while a load is running; onFilteredMessages compares the filter
        // strings to catch up afterwards.
        if (isRefreshing == true)
            return;

        isRefreshing = true;
        loadingFilterString = filterString;

        // The presenter query runs off the main thread and reads filterString at the moment the
        // thread runs.
        Thread thread = new Thread(() -> {

            switch (messageLogFilterString) {

                case "INBOX":
                    presenter.getIncomingMessages(filterString);
                    break;
                case "OUTBOX":
                    presenter.getOutgoingMessages(filterString);
                    break;
                default:
                    presenter.getAllMessages(filterString);
                    break;
            }
        });
        thread.start();
    }

    @Override
    public void messageLogRecyclerViewItemClicked(View view, int position) {
        // A position outside the current filteredMessages list throws, and the click is silently
        // ignored.
        try {

            final long id = filteredMessages.get(position).getId();
            mainActivity.openMessage(id);

        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    public void deleteMessageFromDatabase(final long id, final int position) {

        displayDeleteMessageDialog(id, position, false);
    }

    @Override
    public void messageLogRecyclerViewMultiSelectionBegin(com.a.a.a.a_2 multiSelector) {

        // Turning the options-menu flag off and on makes the host rebuild the menu, so
        // onCreateOptionsMenu inflates the multi-select menu.
        setHasOptionsMenu(false);
        setHasOptionsMenu(true);

        mainActivity.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The title shows the size of multiSelector.mr() plus one, so an empty list shows 1.
        int itemsSelected = multiSelector.mr().size() + 1;
        mainActivity.toolbar.setTitle(String.valueOf(itemsSelected));
        mainActivity.toolbarLogo.setVisibility(View.GONE);

        mainActivity.toolbar.setNavigationOnClickListener(v -> {

            messageLogRecyclerViewMultiSelectionEnded();
        });
    }

    @Override
    public void messageLogRecyclerViewMultiSelectionEnded() {

        // Turns selection off, redraws every row and removes the fragment's menu before it
        // restores the logo and reloads.
        multiSelector.setSelectable(false);

        multiSelector.aAF.clear();
        multiSelector.ms();
        messageLogAdapter.notifyDataSetChanged();
        setHasOptionsMenu(false);
        mainActivity.onBackStackChanged();

        mainActivity.toolbarLogo.setVisibility(View.VISIBLE);
        // Skipped when called from onPause, which sets activityWasPaused first.
        if (!activityWasPaused)
            getActivity().setTitle(R.string.msg_log_screen);


        // mIsSelectable is false by now, so this reload goes through.
        reloadMessageLog();
    }


    @Override
    public void messageLogRecyclerViewMultiSelectionItemSelected(com.a.a.a.a_2 multiSelector) {

        int itemsSelected = multiSelector.mr().size();
        mainActivity.toolbar.setTitle(String.valueOf(itemsSelected));
    }

    @Override
    public void forwardMessage(long id) {

        mainActivity.forwardMessage(id);
    }

    @Override
    public void replyMessage(String sender, long id) {

        mainActivity.replyMessage(sender, id);
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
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
