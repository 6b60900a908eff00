/*
 * Shows a searchable, expandable list of destinations grouped by facility, backed by the app's
 * message database, and keeps that list in step with the server. newInstance puts the app object,
 * the semicolon-separated destinations checked on entry and the toolbar title into static fields
 * that every instance shares. onStart starts a worker thread that reads facility and device data
 * from the server, reloads the destinations and posts message 4 to a Handler. The handler builds
 * the views if the first load found nothing, then refreshes the adapter. Search text, select-all
 * and cancel each write to the database first, then reload the list and re-apply group expansion.
 */
package com.garvira.android.app.eNetMessenger.view.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterDestinationList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DestinationListFragment extends Fragment {
    private static eNetMessengerApp _eNetMessengerApp;
    /**
     * Semicolon-separated destination names that were checked when the screen opened;
     * cancelButtonPressed re-checks exactly these.
     */
    private static String _destinations;
    private AdapterDestinationList expListAdapter;
    private SearchView searchView;
    SwipeRefreshLayout swipeToRefreshDestinationLayout;
    private static TextView _toolbarTitle;
    ExpandableListView expListView;
    ArrayList<ENET_DESTINATIONS> destinations;

    /**
     * Static, so it outlives any single instance; it becomes true once setupViews finds at least
     * one stored destination, which stops the handler from rebuilding the views on later
     * refreshes.
     */
    private static Boolean hasDestinationLoaded = false;

    public DestinationListFragment() {
    }

    /**
     * The argument bundle stays empty because every input goes into a static field, so a later
     * call overwrites the values seen by any existing instance.
     */
    public static DestinationListFragment newInstance(eNetMessengerApp netMessengerApp, String destinations, TextView toolbarTitle) {
        _eNetMessengerApp = netMessengerApp;
        _destinations = destinations;
        _toolbarTitle = toolbarTitle;
        DestinationListFragment destinationListFragment = new DestinationListFragment();
        Bundle args = new Bundle();
        destinationListFragment.setArguments(args);
        return destinationListFragment;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, which
     * lets the worker thread in fetchDestinationsFromServer hand results back for view work.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Destinations have been read from the server
                case 4:
                    // If the first setupViews found an empty table, the list and swipe layout were
                    // never built, so they are built now that server data is stored; the getView()
                    // check skips this once the view is gone.
                    if(!hasDestinationLoaded && getView() != null) {
                        setupViews();
                    }
                    // expListAdapter and swipeToRefreshDestinationLayout are both set in
                    // setupDestinationExpandableList, so a non-null adapter means the swipe layout
                    // exists too.
                    if (expListAdapter != null) {
                        refreshDestinations();
                        swipeToRefreshDestinationLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_destination_list, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets search text left from an earlier visit before setupViews builds the first list.
        _eNetMessengerApp.setDestinationSearchText("");//Clear the search text
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start asks the server for fresh data; the result comes back through message 4 in
        // messageHandler.
        fetchDestinationsFromServer();
    }

    @Override
    public void onResume() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);

        _eNetMessengerApp.ReSignOn();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {

        // Collapsing the search view and showing the title undoes the toolbar change that the
        // search click listener made.
        searchView.onActionViewCollapsed();

        //Show the Toolbar Title
        _toolbarTitle.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the query and reloads, so the app's destination list is no longer filtered by
        // this screen's search.
        _eNetMessengerApp.setDestinationSearchText("");
        _eNetMessengerApp.getDestinationsFromDatabase();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_fragment, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The search item's action view hides the toolbar title when opened and shows it again when
     * closed; filtering happens in onQueryTextChange.
     */
    private void setupSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                _toolbarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // Each keystroke stores the text in the app, reloads from the database and copies
                // the app's list into destinations before refreshing the adapter.
                _eNetMessengerApp.setDestinationSearchText(newText);
                _eNetMessengerApp.getDestinationsFromDatabase();
                getDestinationList();
                if (expListAdapter == null) {
                    return false;
                }
                refreshDestinations();
                // An empty query restores each group's stored collapsed state, while any other
                // text expands every group so the matches stay visible.
                if (newText.equals("")) {
                    expandDestinationsFromDatabase();
                } else {
                    expandAllDestinations();
                }

                return false;
            }
        });
    }

    private void refreshDestinations() {
        expListAdapter.dataChange(destinations);
    }

    /**
     * Group index x is taken to be the same as destinations index x, since the adapter is built
     * from this list.
     */
    private void expandAllDestinations() {
        for (int x = 0; x < destinations.size(); x++)
            expListView.expandGroup(x);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = true;
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.select_all_button) {
            selectAllButtonPressed(item);
        } else if (id == R.id.cancel_button) {
            cancelButtonPressed();
        } else {
            val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    /**
     * The item's title holds the toggle state. If the not-checked query returns exactly one row,
     * the title is forced to "deselect all", so the next branch unchecks everything. Otherwise a
     * "select all" title checks all destinations with "1", clears this device's destination and
     * flips the title.
     */
    private void selectAllButtonPressed(MenuItem item) {
        Cursor notCheckedCursor = _eNetMessengerApp.getMsgDBInstance().getMessagesWithDestinationsNotChecked();
        int notCheckedCount = notCheckedCursor.getCount();
        notCheckedCursor.close();
        if (notCheckedCount == 1) {
            item.setTitle(getResources().getString(R.string.deselect_all));
        }

        if (!item.getTitle().toString().equals(getResources().getString(R.string.select_all))) {
            item.setTitle(getResources().getString(R.string.select_all));
            _eNetMessengerApp.getMsgDBInstance().checkAllDestination("0");
        } else {
            item.setTitle(getResources().getString(R.string.deselect_all));
            _eNetMessengerApp.getMsgDBInstance().checkAllDestination("1");
            _eNetMessengerApp.getMsgDBInstance().clearThisDeviceDestination();
        }

        // Reloads and refreshes so the list shows the new checked states at once.
        _eNetMessengerApp.getDestinationsFromDatabase();
        getDestinationList();
        if (destinations != null)
            refreshDestinations();
    }

    /**
     * Unchecks everything, then re-checks each name from _destinations; for example "A;B" leaves A
     * and B checked. It then returns RESULT_OK and leaves through onBackPressed.
     */
    private void cancelButtonPressed() {
        _eNetMessengerApp.getMsgDBInstance().checkAllDestination("0");

        List<String> selectedDestinations = Arrays.asList(_destinations.split(";"));

        for (String selectedDestination : selectedDestinations) {
            _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(selectedDestination, 1);
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * Builds the list only when the database already has destinations. Otherwise it shows the
     * progress bar and leaves the build to messageHandler once the server data arrives. The
     * options menu is enabled either way.
     */
    public void setupViews() {
        Cursor dbCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllDestinations();
        assert getView() != null;
        final ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        dbCursor.moveToFirst();
        if (dbCursor.getCount() > 0) {
            hasDestinationLoaded = true;
            progressBar.setVisibility(View.GONE);
            setupDestinationExpandableList();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            hasDestinationLoaded = false;
        }
        dbCursor.close();

        setHasOptionsMenu(true);
    }
    /**
     * Replaces the field with whatever list the app object currently holds.
     */
    public void getDestinationList() {
        destinations = _eNetMessengerApp.getDestinationList();
    }
    /**
     * Builds the adapter over destinations and applies the stored expansion. A swipe starts the
     * same server fetch that onStart uses.
     */
    public void setupDestinationExpandableList() {
        getDestinationList();
        assert getView() != null;
        expListView = (ExpandableListView) getView().findViewById(R.id.destinations_list);

        expListAdapter = new AdapterDestinationList(getActivity(), destinations, expListView,  _eNetMessengerApp);
        expListView.setAdapter(expListAdapter);
        expandDestinationsFromDatabase();

        swipeToRefreshDestinationLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);

        swipeToRefreshDestinationLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchDestinationsFromServer();
            }
        });

        swipeToRefreshDestinationLayout.setColorSchemeResources(R.color.color1,
                                                                R.color.color2,
                                                                R.color.color3,
                                                                R.color.color4);
    }

    /**
     * Group x is matched to destinations.get(x). Other facilities look up their collapsed state by
     * facility name, and a collapsed group is collapsed again here.
     */
    private void expandDestinationsFromDatabase() {

        for (int x = 0; x < destinations.size(); x++) {
            //The Customer Service group uses its own stored collapsed state
            if(!destinations.get(x).getFacilityName().equals("Customer Service")) {

                if(_eNetMessengerApp.getMsgDBInstance().isFacilityCollapsed(destinations.get(x).getFacilityName()))
                    expListView.collapseGroup(x);
                else
                    expListView.expandGroup(x);
            } else {
                if (_eNetMessengerApp.getMsgDBInstance().isSupportCollapsed()) {
                    expListView.collapseGroup(x);
                } else {
                    expListView.expandGroup(x);
                }
            }
        }
    }

    /**
     * The four server calls are joined with &&, so the first one that returns false stops the
     * chain and no message is posted.
     */
    private void fetchDestinationsFromServer() {
        Thread fetchThread = new Thread(new Runnable() {
            public void run() {
                //Read facilities, devices and facility to device links, then update the links
                if (_eNetMessengerApp.getEnetMsgHandler().getFacilityListForDevice() &&
                    _eNetMessengerApp.getEnetMsgHandler().getDeviceListForDevice() &&
                    _eNetMessengerApp.getEnetMsgHandler().getDeviceFacilityLinkListForDevice() &&
                    _eNetMessengerApp.getEnetMsgHandler().updateDeviceFacilityLink()) {

                    try {
                        // On any exception the reload is retried once after five seconds; whether
                        // the retry succeeds or fails, the list is still read and the message
                        // posted.
                        _eNetMessengerApp.getDestinationsFromDatabase();
                    } catch ( Exception e) {
                        GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,"fetchDestinationsFromServer: Null pointer exception " +
                                "retrying to get the destinations after 5 seconds");
                        try {
                            //wait for 5 seconds before retry to get the destinations
                            Thread.sleep(5000);
                            _eNetMessengerApp.getDestinationsFromDatabase();
                            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,"Retry to get the destination succeeded");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,"Retry to get the destination failed");
                        }
                    }

                    // This runs on the worker thread before posting, so the handler sees the
                    // updated destinations field.
                    getDestinationList();
                    Message msg= Message.obtain();
                    msg.what = 4;
                    // Message 4 is the only code handled in messageHandler.
                    messageHandler.sendMessage(msg);
                }
            }
        }, "Refreshing_Destinations");
        fetchThread.start();
    }
}
