/*
 * Shows message destinations grouped by facility in an ExpandableListView, reading and writing
 * check state through the Destinations singleton. The list is first drawn from the local database.
 * If that is empty, a spinner shows and a Timer polls every five seconds until rows appear.
 * onStart and swipe-to-refresh ask the server through EbridgeWeb, and its callbacks reload the
 * database copy and redraw on the UI thread through reloadDestinationsView. Searching, select-all
 * and cancel change state in Destinations, re-read the list with getDestinationList, and push it
 * to the adapter with refreshDestinations. Cancel restores checks from a ";"-separated list kept
 * in shared preferences.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.adapter.AdapterDestinationList;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.interfaces.GetDestinationListFromServerListener;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverCalls.EbridgeWeb;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DestinationListFragment extends Fragment {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Latest snapshot from Destinations.getDestinationsList; it stays null until
     * getDestinationList first runs, and group index i in the list view is treated as entry i
     * here.
     */
    ArrayList<ENET_DESTINATIONS> destinations;
    private SearchView searchView;
    ExpandableListView expandableListView;
    /**
     * Polling timer; starting a new one cancels the old one, and it is cancelled when data appears
     * or in onDestroy.
     */
    private Timer timer;
    private AdapterDestinationList expandableListAdapter;
    SwipeRefreshLayout swipeToRefreshDestinationLayout;
    private MainApplication _mainApplication;
    /**
     * Set once setupViews finds rows; reloadDestinationsView reruns setupViews only while this is
     * false, so the list and its adapter are built when data first arrives.
     */
    private Boolean hasDestinationLoaded = false;
    private int firstVisibleItemPosition = 0;
    private Toolbar _toolbar;
    /**
     * Static ";"-separated names read from preferences in onActivityCreated and used by cancel to
     * restore selections; the preference key itself is removed in onDestroy.
     */
    private static String _destinations;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_destination_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.destination_list_screen);
        setRetainInstance(true);

        // Clears any leftover search filter so the first load is unfiltered.
        Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");

        _mainApplication = (MainApplication) getContext().getApplicationContext();

        _toolbar = ((MainActivity)getContext()).toolbar;
        if(((MainActivity)getContext()).wasMemoryCleared){
            ((MainActivity)getContext()).onBackStackChanged();
        }

        // Defaults to "", which splits to a single empty entry in cancelButtonPressed; "a;b"
        // splits to "a" and "b".
        _destinations = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("DestinationListFragment_destinations", "");

        setupViews();
    }

    /**
     * Chooses between drawing the list and waiting: any row from fetchAllDestinations hides the
     * spinner and builds the list, while none shows the spinner and starts polling.
     */
    public void setupViews(){

        Destinations destinations = Destinations.getSingletonInstance(getContext());

        Cursor destinationsCursor = destinations.fetchAllDestinations();

        assert getView() != null;
        ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);


        destinationsCursor.moveToFirst();
        if (destinationsCursor.getCount() > 0) {
            hasDestinationLoaded = true;

            progressBar.setVisibility(View.GONE);

            setupDestinationExpandableList();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            hasDestinationLoaded = false;
            startTimerToCheckForDestinations();
        }
        destinationsCursor.close();

        setHasOptionsMenu(true);
        // The navigation arrow leaves with RESULT_OK and keeps the current selections, unlike
        // cancel.
        _toolbar.setNavigationOnClickListener((v) -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
    }

    private void startTimerToCheckForDestinations(){
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        // The first run is after 5000 ms, then every 5000 ms on the timer's own thread. For
        // example, rows written at 7 s are seen at the 10 s tick, which redraws and stops the
        // timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getDestinationList();

                if (destinations != null && destinations.size() > 0) {
                    reloadDestinationsView();

                    timer.cancel();
                }
            }
        }, 5000, 5000);
    }


    /**
     * Posts to the UI thread because the timer and server callbacks call this off it; nothing
     * happens once the fragment has no activity.
     */
    private void reloadDestinationsView() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!hasDestinationLoaded) {
                    setupViews();
                }
                refreshDestinations();

                if (swipeToRefreshDestinationLayout != null) {
                    swipeToRefreshDestinationLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Builds a fresh adapter from the current list each time it is called and attaches the swipe
     * handler.
     */
    public void setupDestinationExpandableList(){
        getDestinationList();


        assert getView() != null;
        expandableListView = (ExpandableListView) getView().findViewById(R.id.destinations_list);
        expandableListAdapter = new AdapterDestinationList(getActivity(), destinations, expandableListView);
        expandableListView.setAdapter(expandableListAdapter);
        // Expansion is applied after setAdapter because the groups exist only once the adapter is
        // attached.
        expandDestinationsFromDatabase();

        swipeToRefreshDestinationLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        swipeToRefreshDestinationLayout.setOnRefreshListener(this::fetchDestinationsFromServer);

        swipeToRefreshDestinationLayout.setColorSchemeResources(
                R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4);
    }

    public void getDestinationList(){
        Destinations destinations = Destinations.getSingletonInstance(getContext());
        this.destinations = destinations.getDestinationsList();
    }

    /**
     * The "Customer Service" group uses the single support-collapsed flag; every other group uses
     * the collapsed flag stored for its facility name.
     */
    private void expandDestinationsFromDatabase() {

        Destinations collapsedDestination = Destinations.getSingletonInstance(getContext());

        if (destinations != null) {
            for (int i = 0; i < destinations.size(); i++) {
                if (!destinations.get(i).getFacilityName().equals("Customer Service")) {
                    if (collapsedDestination.isFacilityCollapsed(destinations.get(i).getFacilityName())) {
                        expandableListView.collapseGroup(i);
                    } else {
                        expandableListView.expandGroup(i);
                    }
                } else {
                    if (collapsedDestination.isSupportCollapsed()) {
                        expandableListView.collapseGroup(i);
                    } else {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment asks the server for a fresh list each time it starts, on top of the
        // database copy already drawn.
        fetchDestinationsFromServer();
    }

    private void fetchDestinationsFromServer(){
        // With no network only the "No internet connection" message is broadcast through
        // AppStatus; the list and any refresh spinner are left as they are.
        if (!AppStatus.isNetworkConnectionAvailable(getContext())) {
            android.support.v4.content.c localBroadcastManager = android.support.v4.content.c.j(getContext());
            AppStatus.sendSignOnBroadcastMessage(localBroadcastManager, "No internet connection");
        } else {
            EbridgeWeb ebridgeWeb = new EbridgeWeb();

            ebridgeWeb.getDestinationsListFromServer(User.getInstance().getDeviceId(), getContext(), new GetDestinationListFromServerListener() {
                @Override
                public void onGetDestinationListFromServerComplete(int result) {
                    // A result of 2 reloads from the database; 18 only stops the swipe spinner;
                    // any other result does nothing.
                    if (result == 2) {
                        fetchDestinationsFromDatabase();
                    } else if(result == 18){
                        Activity activity = getActivity();
                        if(swipeToRefreshDestinationLayout != null && activity != null){
                            activity.runOnUiThread(() -> swipeToRefreshDestinationLayout.setRefreshing(false));
                        }
                    }
                }

                @Override
                public void onGetDestinationListFromServerFailed(int errorCode) {
                    fetchDestinationsFromDatabase();
                }

                // Loads the database copy into Destinations; on an exception it sleeps 5 s on the
                // calling thread and tries once more. Either way it then re-reads the list and
                // redraws.
                void fetchDestinationsFromDatabase() {
                    try {
                        Destinations destinations = Destinations.getSingletonInstance(getContext());
                        destinations.getDestinationsListFromDatabase();
                    } catch (Exception ex) {
                        gdLog.error("fetchDestinationsFromServer: " + "Null pointer exception retrying to get the destinations after 5 seconds");
                        try {
                            Thread.sleep(5000);

                            Destinations destinations = Destinations.getSingletonInstance(getContext());
                            destinations.getDestinationsListFromDatabase();

                            gdLog.error("Retry to get the destination succeeded");

                        } catch (Exception e) {
                            gdLog.trace(Log.getStackTraceString(ex));
                            gdLog.error("Retry to get the destination failed");
                        }
                    }

                    getDestinationList();
                    reloadDestinationsView();
                }
            });
        }
    }

    /**
     * Does nothing while destinations is null; otherwise it builds the adapter if needed, hands it
     * the new data, and scrolls back to the position that was first visible before the update.
     */
    private void refreshDestinations(){
        if(destinations != null) {
            if(expandableListAdapter == null){
                setupDestinationExpandableList();
            }
            expandableListAdapter.dataChange(destinations);

            findFirstVisibleItemInList();
            expandableListView.smoothScrollToPosition(firstVisibleItemPosition);
        }
    }

    private void findFirstVisibleItemInList(){
        firstVisibleItemPosition = expandableListView.getFirstVisiblePosition();
    }

    @Override
    public void onResume() {
        _mainApplication.reSignOn();
        super.onResume();
    }

    @Override
    public void onPause(){

        // Collapsing the search view on pause keeps it from staying open when the screen returns.
        searchView.onActionViewCollapsed();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops polling, then clears the search text in the shared singleton and reloads it
        // unfiltered, so the filter does not carry over to other users of Destinations.
        if(timer != null){
            timer.cancel();
        }

        Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");
        Destinations.getSingletonInstance(getContext()).getDestinationsListFromDatabase();


        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().remove("DestinationListFragment_destinations").apply();

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_fragment, menu);

        setupSearchView(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Each text change stores the query in Destinations, reloads from the database and redraws. An
     * empty query restores the saved expansion, and any other query expands every group so matches
     * show. Opening search hides menu items 1 and 2 by position, and on close, turning the options
     * menu off and on again rebuilds it with those items visible.
     */
    private void setupSearchView(Menu menu){
        searchView = (SearchView) android.support.v4.view.f.b(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.c() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Destinations destinations = Destinations.getSingletonInstance(getContext());
                destinations.setDestinationSearchText(s);
                destinations.getDestinationsListFromDatabase();
                getDestinationList();
                refreshDestinations();
                if(s.equals("")){
                    expandDestinationsFromDatabase();
                } else {
                    expandAllDestinations();
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(v-> {
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
        });
        searchView.setOnCloseListener(()-> {
            setHasOptionsMenu(false);
            setHasOptionsMenu(true);
            return false;

        });
    }

    private void expandAllDestinations() {
        for(int x=0; x < destinations.size(); x++){
            expandableListView.expandGroup(x);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        boolean result;
        switch(item.getItemId()){
            case R.id.select_all_button:
                selectAllButtonPressed(item);
                result = true;
                break;
            case R.id.cancel_button:
                cancelButtonPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    /**
     * The item title holds the toggle state. From "select all" with three unchecked, everything is
     * checked, this device's own entry is cleared, and the title becomes "deselect all". When the
     * cursor count is exactly 1, the title is switched first, so that press unchecks all and the
     * title returns to "select all".
     */
    private void selectAllButtonPressed(MenuItem item) {
        Cursor notCheckedCursor = Destinations.getSingletonInstance(getContext()).getMessagesWithDestinationsNotChecked();
        if (notCheckedCursor.getCount() == 1) {
            item.setTitle(getResources().getString(R.string.deselect_all));
        }
        notCheckedCursor.close();

        if (!item.getTitle().toString().equals(getResources().getString(R.string.select_all))) {
            item.setTitle(getResources().getString(R.string.select_all));
            Destinations.getSingletonInstance(getContext()).checkAllDestination("0");

        } else {
            item.setTitle(getResources().getString(R.string.deselect_all));
            Destinations.getSingletonInstance(getContext()).checkAllDestination("1");

            Destinations.getSingletonInstance(getContext()).clearThisDeviceDestination(GDConfig.getSecureMessageDeviceId());
        }

        // Whichever branch ran, the database copy is reloaded before redrawing so the list shows
        // the new check states.
        Destinations.getSingletonInstance(getContext()).getDestinationsListFromDatabase();

        getDestinationList();

        if (destinations != null) {
            refreshDestinations();
        }
    }
    private void cancelButtonPressed(){
        // Unchecks everything, then re-checks each name stored in _destinations, returning to the
        // saved selection before leaving with RESULT_OK.
        Destinations.getSingletonInstance(getContext()).checkAllDestination("0");
        if(_destinations != null){
            List<String> listDestinationsWithDeviceId = Arrays.asList(_destinations.split(";"));

            for (String deviceId : listDestinationsWithDeviceId) {
                Destinations.getSingletonInstance(getContext()).checkSelectedDestinationBySecondDeviceName(deviceId);
            }
        }

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }


}
