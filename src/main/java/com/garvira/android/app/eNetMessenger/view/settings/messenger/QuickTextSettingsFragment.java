/*
 * Lists quick texts from the message database in a swipe-to-refresh RecyclerView, and either opens
 * an editor for a tapped entry or marks it as the selected one and goes back. newInstance stores
 * the app, activity, toolbar and editing flag in static fields, and the setup run from
 * onActivityCreated reads them, so newInstance must run before the fragment is attached. The
 * cursor, adapter, list view and scroll offset are static and are replaced together by
 * reloadQuickText. A refresh (swipe) hands a new cursor to the existing adapter. A reload (after a
 * pause or an orientation change) builds a new adapter and scrolls back by the tracked offset.
 * Deleting goes through a confirmation dialog before the row is removed and the adapter is told
 * its position.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterQuickText;

public class QuickTextSettingsFragment extends Fragment implements AdapterQuickText.ClickListener {

    /**
     * Set only by newInstance and shared by every instance; setup and the click handlers read
     * them, so they stay null if the fragment is created without newInstance.
     */
    private static eNetMessengerApp _eNetMessengerApp;
    private static MainActivity _mainActivity;
    private static Toolbar _toolbar;
    /**
     * Passed to each adapter built by newQuickTextAdapter; the adapter hands it back on clicks,
     * where true opens the editor and false selects the entry.
     */
    private static boolean _editingQuickText;

    private static RecyclerView quickTextRecyclerListView;
    /**
     * Running sum of vertical scroll deltas in pixels, not an item index; for example, scrolling
     * down 300 and then up 100 leaves 200.
     */
    private static int quickTextListPosition;
    private static Cursor quickTextCursor;
    private static AdapterQuickText quickTextAdapter;

    private static SwipeRefreshLayout swipeToRefreshQuickTextLayout;

    /**
     * Only onPause sets this, so the first resume after creation skips the reload, because
     * setupQuickTextView has just loaded the list.
     */
    private boolean activityWasPaused = false;
    /**
     * Codes for reloadQuickText: REFRESH keeps the current adapter, while RELOAD (2) builds a new
     * one and restores the scroll offset.
     */
    private int REFRESH_QUICK_TEXT = 1;
    private int RELOAD_QUICK_TEXT = 2;

    /**
     * Needed because the static newQuickTextAdapter passes the current instance to the adapter as
     * its listener.
     */
    private static QuickTextSettingsFragment quickTextSettingsFragment;

    public QuickTextSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into static fields rather than the empty Bundle, so a later call also
     * changes what any existing instance reads.
     */
    public static QuickTextSettingsFragment newInstance(eNetMessengerApp eNetMessengerApp,
                                                        MainActivity mainActivity,
                                                        Toolbar toolbar, boolean editingQuickText) {
        _eNetMessengerApp = eNetMessengerApp;
        _mainActivity = mainActivity;
        _toolbar = toolbar;
        _editingQuickText = editingQuickText;

        QuickTextSettingsFragment quickTextSettingsFragment = new QuickTextSettingsFragment();

        Bundle args = new Bundle();
        quickTextSettingsFragment.setArguments(args);
        return quickTextSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before setupQuickTextView, since the adapter built there receives this
        // reference.
        quickTextSettingsFragment = this;
        setupView();
        setupQuickTextView();
    }

    @Override
    public void onResume() {
        if (this.activityWasPaused) {
            this.activityWasPaused = false;
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.activityWasPaused = true;
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quick_text_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reloadQuickText(RELOAD_QUICK_TEXT);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;

        if (item.getItemId() == R.id.add_button) {
            // Create mode: not editing, so the id 0 is unused.
            this.openCreateNewQuickTextFragment(false, 0);
            returnVal = true;
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    public void openCreateNewQuickTextFragment(boolean editingQuickText, int quickTextToEdit) {

        // If a fragment tagged "15" is already managed, pop back to that entry (flag 0 leaves it
        // on top) instead of stacking a second editor.
        if (this.getActivity().getSupportFragmentManager().findFragmentByTag("15") == null) {
            Fragment holderFragment = CreateQuickTextFragment.newInstance(_eNetMessengerApp, _mainActivity, _toolbar, editingQuickText, quickTextToEdit);
            this.getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.garvira.android.app.eNetMessenger.R.anim.enter_from_left,
                            com.garvira.android.app.eNetMessenger.R.anim.exit_to_right,
                            com.garvira.android.app.eNetMessenger.R.anim.enter_from_right,
                            com.garvira.android.app.eNetMessenger.R.anim.exit_to_left)
                    .addToBackStack("15")
                    .replace(com.garvira.android.app.eNetMessenger.R.id.fragment_holder, holderFragment, "15")
                    .commit();
        } else {
            this.getActivity().getSupportFragmentManager().popBackStack("15", 0);
        }

    }

    private void setupView() {
        this.setHasOptionsMenu(true);

        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving by toolbar navigation reports RESULT_CANCELED; only selecting an item
                // reports RESULT_OK.
                getActivity().setResult(Activity.RESULT_CANCELED, null);
                getActivity().onBackPressed();
            }
        });

    }

    private void setupQuickTextView() {

        // The cursor must be fetched before newQuickTextAdapter, which passes it to the adapter
        // constructor.
        quickTextCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllQuickTextFromDatabase();

        assert this.getView() != null;
        quickTextRecyclerListView = (RecyclerView) this.getView().findViewById(R.id.my_recycler_view);
        quickTextRecyclerListView.setHasFixedSize(false);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickTextRecyclerListView.setLayoutManager(linearLayoutManager);

        newQuickTextAdapter(_editingQuickText);
        quickTextAdapter.setClickListener(this);
        quickTextRecyclerListView.setAdapter(quickTextAdapter);

        // Track the accumulated vertical scroll offset of the list
        quickTextRecyclerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                quickTextListPosition = quickTextListPosition + dy;
            }
        });

        swipeToRefreshQuickTextLayout = (SwipeRefreshLayout) this.getView().findViewById(R.id.swipe_container);
        swipeToRefreshQuickTextLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                reloadQuickText(REFRESH_QUICK_TEXT);
                // The reload runs synchronously, so the spinner can be stopped as soon as it
                // returns.
                swipeToRefreshQuickTextLayout.setRefreshing(false);
            }
        });
        // Configure the refreshing colors
        swipeToRefreshQuickTextLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
    }

    /**
     * Dispatches on REFRESH_QUICK_TEXT or RELOAD_QUICK_TEXT; any other value does nothing.
     */
    private void reloadQuickText(int reloadStatus) {

        if (reloadStatus == REFRESH_QUICK_TEXT) {
            quickTextCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllQuickTextFromDatabase();
            quickTextAdapter.dataChanged(quickTextCursor);
        }

        if (reloadStatus == RELOAD_QUICK_TEXT) {
            // The new adapter starts at the top, so the offset is saved and zeroed; as
            // smoothScrollBy moves the list, onScrolled adds the deltas back. For example, a saved
            // 200 becomes 0 and then grows back toward 200.
            int tempScroll = quickTextListPosition;
            quickTextListPosition = 0;

            quickTextCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllQuickTextFromDatabase();
            newQuickTextAdapter(_editingQuickText);
            quickTextAdapter.setClickListener(this);
            quickTextRecyclerListView.setAdapter(quickTextAdapter);
            quickTextAdapter.dataChanged(quickTextCursor);
            quickTextRecyclerListView.smoothScrollBy(0, tempScroll);
        }
    }

    private static void newQuickTextAdapter(boolean editingQuickText) {
        // The cursor's "subject" and "body" columns are handed to the adapter, and the current
        // fragment instance becomes its listener.
        quickTextAdapter = new AdapterQuickText(quickTextCursor, new String[]{"subject", "body"}, editingQuickText, quickTextSettingsFragment);
    }

    @Override
    public void quickTextRecyclerViewItemClicked(View view, int id, boolean editingQuickText) {
        // In selection mode, all selection flags are cleared before this id is flagged, leaving
        // exactly one quick text selected, and the screen closes with RESULT_OK.
        if (editingQuickText) {
            openCreateNewQuickTextFragment(true, id);
        } else {
            _eNetMessengerApp.getMsgDBInstance().clearSelectedQuickTexts();
            _eNetMessengerApp.getMsgDBInstance().setIsQuickTextSelected(true, id);

            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        }

    }

    @Override
    public void deleteQuickTextFromDatabase(final int localDatabaseId, final int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getContext());

        alert.setTitle("Delete Quick Text?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The delete, the new query and the adapter update run only on "Yes". The adapter
                // gets the fresh cursor plus the removed row's position.
                _eNetMessengerApp.getMsgDBInstance().deleteQuickTextFromDatabase(localDatabaseId);
                quickTextCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllQuickTextFromDatabase();
                quickTextAdapter.messageDeleted(quickTextCursor, position);
            }
        });
        // A null listener only dismisses the dialog, leaving the database and list unchanged.
        alert.setNegativeButton("No", null);
        alert.show();

    }

}
