/*
 * Shows the user a checkable list of message destinations in groups that can expand and collapse,
 * and turns the checks into the selection passed on to the next screen. The Destinations helper
 * holds the list, the check flags and the search text. The fragment reads from it on worker
 * threads, posts view work to the main thread, and starts a server fetch at the same time. Launch
 * arguments set either a role filter or a destination filter with an add mode. On Next, that
 * choice decides whether the selection is saved directly or first added to or replaces the
 * existing team members. Depending on the path, the chosen ids go to DataManager, the DraftMsg
 * singleton and the DestinationViewModel.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.y;
import androidx.lifecycle.z;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.f;
import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import java.util.ArrayList;
import java.util.List;

public class DestinationListFragment extends BaseFragment implements View.OnClickListener, DestinationListMvp.DestinationListView {
    /**
     * DestinationListFragment_MembersInjector assigns these fields from outside, which is why they
     * are package-private. dataManager holds the stored ids of the selected destinations.
     */
    DataManager dataManager;
    UserManager userManager;
    /**
     * Application-wide Destinations singleton, obtained in onAttach; the list shown here, its
     * check flags and the current search text are all read from it.
     */
    private Destinations destinationHelper;

    SearchableInfo searchableInfo;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.btnNext)
    Button nextButton;

    /**
     * Must be set before onAttach reaches the view-model lookup, which passes it along.
     */
    y.b viewModelFactory;
    /**
     * Stays null when the fragment starts without arguments; nextScreen and onBackPressed then
     * skip their view-model steps.
     */
    private DestinationViewModel destinationViewModel;

    @BindView(R.id.destinations_list)
    ExpandableListView expandableListView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeToRefreshDestinationLayout;
    private AdapterDestinationList expandableListAdapter;
    /**
     * Ids read from DataManager on the first load; cancelButtonPressed writes them back to discard
     * the checks made on this screen.
     */
    private String destinationIds;
    /**
     * Grouped list the adapter shows, replaced on each reload; groups named Favorites are skipped
     * whenever checks are read from or written back from it.
     */
    private List<ENET_DESTINATIONS> destinations = new ArrayList<>();
    /**
     * Built side by side from the checked devices as semicolon-terminated text: device ids here,
     * secondary device ids in selectedDevice. For example, checked devices 12 and 34 give
     * "12;34;". A null value here marks that the first load has not run yet.
     */
    private StringBuilder selectedDevicesId = null;
    private StringBuilder selectedDevice = null;
    /**
     * Set only by the FILTER_ROLE argument; it is passed with destinationFilter to
     * Destinations.getDestinations to narrow the loaded list.
     */
    private boolean isRoleFilter = false;
    /**
     * Null when neither filter argument was given; nextScreen and checkFilterDestinations then
     * take the plain save path instead of the team add or replace flow.
     */
    private String destinationFilter = null;
    /**
     * Prevents the arguments from being read again when onAttach runs another time on this
     * retained instance.
     */
    private boolean argumentsRead = false;
    /**
     * A case-insensitive "add" or "replace" picks the team action directly; any other value,
     * including null, leads to displayTeamModeDialog.
     */
    private String destinationAddMode = null;
    private boolean teamSelected = false; // set to true if team members currently exist
    private SearchView searchView;

    /**
     * Tag returned by getTagText.
     */
    private static final String DESTINATION = "DESTINATION";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        destinationHelper = Destinations.getSingletonInstance(context.getApplicationContext());

        Bundle readArguments = getArguments();
        // Arguments are read once. FILTER_ROLE wins if both filter keys are present. The view
        // model is obtained only inside this block, so without arguments destinationViewModel
        // stays null.
        if (readArguments != null && !argumentsRead) {
            // Filter destinations and list only devices which have the specified role
            if (readArguments.containsKey("FILTER_ROLE")) {
                destinationFilter = readArguments.getString("FILTER_ROLE");
                isRoleFilter = true;
            }
            // Filter destinations by the specified destination filter, with the given add mode
            else if (readArguments.containsKey("FILTER_DESTINATION")) {
                // ADD_MODE and TEAM_SELECTED are read only together with FILTER_DESTINATION; a
                // missing TEAM_SELECTED reads as false.
                destinationAddMode = readArguments.getString("ADD_MODE");
                destinationFilter = readArguments.getString("FILTER_DESTINATION");
                teamSelected = readArguments.getBoolean("TEAM_SELECTED");
            }
            argumentsRead = true;

            destinationViewModel = z.a(requireActivity(), viewModelFactory).i(DestinationViewModel.class);
        }

    }

    /**
     * @param inflater fragment inflater
     * @param container Container view group
     * @param savedInstanceState App internal state
     *
     * @return created view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_destination_list, container, false);
        // Views are bound before setup because the setup steps use expandableListView, the swipe
        // layout and nextButton.
        ButterKnife.bind(this, view);

        // The adapter must exist before loading, because the load's main-thread step calls
        // reloadDestinationAdapter on it.
        setupDestinationExpandableList();

        loadDestinationsAndDisplayView();

        setRetainInstance(true); // this keeps the fragment instance through screen orientation change
        setHasOptionsMenu(true);

        return view;

    }

    /**
     * Wires up expandable list adapter and assigns interface listeners
     */
    private void setupDestinationExpandableList() {
        // The adapter gets this fragment as its DestinationListView; reloadDestinationAdapter
        // later hands it new lists through dataChange.
        expandableListAdapter = new AdapterDestinationList(this, this.destinations, this.expandableListView);
        expandableListView.setAdapter(expandableListAdapter);
        // Pull to refresh starts a server fetch whose onDestinationUpdated callback reloads the
        // list and stops the spinner through refreshDestinations.
        swipeToRefreshDestinationLayout.setOnRefreshListener(() ->
            fetchDestinationsFromServer(list -> refreshDestinations())
        );
        swipeToRefreshDestinationLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        nextButton.setOnClickListener(this);

    }

    /**
     * Loads destination from database and expands destination in a new thread to keep it off the UI thread
     */
    private void loadDestinationsAndDisplayView() {
        new Thread(() -> {

            // On the first load, the stored ids from DataManager become both the cancel snapshot
            // and the selection. Later loads rebuild the selection from the checked devices and
            // leave destinationIds unchanged.
            if (selectedDevicesId == null) {
                destinationIds = dataManager.getSelectedDestinationIds();
                selectedDevicesId = new StringBuilder(destinationIds);
            }
            else
                getSelectedDestinationsFromDatabase();

            // The selection is written to the helper before getDestinations, so the list read next
            // is fetched after this selection is stored.
            destinationHelper.updateSelectedDestinationsIntoDatabase(selectedDevicesId.toString());

            destinationHelper.getDestinations();
            // Start with an empty search so the whole list is shown.
            destinationHelper.setDestinationSearchText("");

            // View work is posted to the main looper because this code runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                refreshDestinations();
                Destinations.expandDestinationsFromDatabase(this.destinations, this.expandableListView, destinationHelper, false);
            });
        }).start();

        // The server fetch runs alongside the database load and passes no callback, so this
        // fragment asks for no reload when it finishes.
        fetchDestinationsFromServer(null);
    }

    /**
     * Fetches destinations from server in a new thread to avoid blocking the UI thread
     */
    private void fetchDestinationsFromServer(DestinationListMvp.DestinationUpdateInterface updateInterface) {
        new Thread(() -> {
            // Without a network connection, a sign-on broadcast with the text "No internet
            // connection" is sent and the fetch is skipped, so updateInterface is not called.
            if (!AppStatus.isNetworkConnectionAvailable(getContext())) {
                AppStatus.sendSignOnBroadcastMessage(androidx.g.a.a_2.s(getContext().getApplicationContext()), "No internet connection");
                return;
            }

            destinationHelper.getDestinationListFromServer(dataManager, updateInterface);
        }).start();
    }

    /**
     * Can be called from worker threads because it switches to the UI thread. It does nothing
     * while the fragment has no activity.
     */
    private void refreshDestinations() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                reloadDestinationAdapter();

                if (swipeToRefreshDestinationLayout != null) swipeToRefreshDestinationLayout.setRefreshing(false);
            });
        }
    }

    @Override
    public void onPause() {
        if (searchView != null) searchView.onActionViewCollapsed();

        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared search text, reloads the list, and removes the selection stored in
        // DataManager, which a later first load would otherwise read.
        destinationHelper.setDestinationSearchText("");
        destinations = loadDestinationsFromDatabase();
        dataManager.removeSelectedDestinations();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_fragment, menu);
        // The search view is wired up each time the menu is created, including when the close
        // listener forces a rebuild.
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.select_all_button) {
            selectAllButtonPressed(item);
            return true;
        }
        if (itemId == R.id.cancel_button) {
            cancelButtonPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle select all toolbar button
     *
     * @param item The clicked menu item
     */
    private void selectAllButtonPressed(MenuItem item) {
        // When the helper reports exactly one unchecked entry, the title is forced to
        // deselect_all. The comparison below then fails, so this press unchecks everything.
        if (destinationHelper.getMessagesWithDestinationsNotChecked().getCount() == 1) {
            item.setTitle(getResources().getString(R.string.deselect_all));
        }

        // The menu title holds the toggle state. From select_all, every destination is checked
        // with "1" and then the current user's device id is passed to
        // clearSelectedDestinationByDeviceId. Otherwise every destination is set to "0" and the
        // title flips back.
        if (item.getTitle().toString().equals(getResources().getString(R.string.select_all))) {
            item.setTitle(getResources().getString(R.string.deselect_all));
            destinationHelper.checkAllDestination("1");
            destinationHelper.clearSelectedDestinationByDeviceId(getCurrentUserDeviceId());
        } else {
            item.setTitle(getResources().getString(R.string.select_all));
            destinationHelper.checkAllDestination("0");
        }

        refreshDestinations();
    }

    /**
     * Handle cancel toolbar button
     */
    private void cancelButtonPressed() {
        // Restores the ids captured on the first load, then pops with skipDestinations true so
        // saveSelectedDestinations does not write the discarded checks into the draft.
        destinationHelper.updateSelectedDestinationsIntoDatabaseInBackground(destinationIds);
        popFragment(true);
    }

    /**
     * Setup and wire search view
     *
     * @param menu Option menu whose search menu item should be wired
     */
    private void setupSearchView(Menu menu) {

        // The menu must contain an action_search item whose action view is this SearchView;
        // otherwise the cast fails.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchableInfo);

        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String query) { return false; }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every change in the query updates the helper's search text and reloads the list.
                // An empty query restores the stored expansion state, while any text expands every
                // group so matches can be seen.
                destinationHelper.setDestinationSearchText(query);
                refreshDestinations();
                if (query.equals(""))
                    Destinations.expandDestinationsFromDatabase(destinations, expandableListView, destinationHelper, false);
                else
                    expandAllDestinations();

                return false;
            }
        });

        searchView.setOnSearchClickListener(view -> {
            // While searching, the menu items at positions 1 and 2 are hidden; which items these
            // are depends on the order in menu_destination_fragment.
            MenuItem item0 = menu.getItem(1);
            item0.setVisible(false);

            MenuItem item1 = menu.getItem(2);
            item1.setVisible(false);
        });

        searchView.setOnCloseListener(() -> {
            // This keeps the options menu intact
            setHasOptionsMenu(false);
            setHasOptionsMenu(true);
            return false;
        });

    }

    /**
     * Expands destinations for all groups of destination lists
     */
    private void expandAllDestinations() {

        // Assumes the adapter has one group for each entry in destinations.
        for (int i = 0; i < destinations.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Loads destinations from database based on filters and search criteria
     */
    private List<ENET_DESTINATIONS> loadDestinationsFromDatabase() {
        // Applies the launch filters; with no filter argument, isRoleFilter is false and
        // destinationFilter is null.
        return destinationHelper.getDestinations(isRoleFilter, destinationFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            nextScreen();
        }
    }

    /**
     * Change screen to the next one.
     */
    @Override
    public void nextScreen() {

        // update selected destinations
        updateViewModelSelectedDestinations();
        // go to the next screen
        if (mainActivityInterface.getActionButton() == null && destinationFilter == null) {
            // With no action button and no filter, popFragment(false) saves the selection and
            // closes the screen. Otherwise the filter decides between a direct save and the team
            // flow. Either way, the view model has already been updated.
            popFragment(false);
            return;
        }

        checkFilterDestinations();
    }

    /**
     * Saves the selected destinations to be transferred to the next screen of the application
     */
    private void saveSelectedDestinations() {
        // Rebuilds both StringBuilders with the search cleared, so devices hidden by a search
        // still count.
        getSelectedDestinationList(true);

        DraftMsg draftMsg;
        // Without a context the draft stays unchanged, although the builders have already been
        // rebuilt.
        if (getContext() != null) {
            draftMsg = DraftMsg.getSingleton(getContext().getApplicationContext());
            draftMsg.setSelectedDestinationAliasNames(selectedDevice.toString());
            draftMsg.setSelectedDestinationIds(selectedDevicesId.toString());
        }
    }

    @Override
    public LayoutInflater layoutInflater() {
        return getLayoutInflater();
    }

    @Override
    public String getDestinationSearchText() {
        return destinationHelper.getDestinationSearchText();
    }

    @Override
    public void collapseFacility(boolean isCollapsed, String name) {
        // Both collapse callbacks pass false as the last argument to the helper.
        destinationHelper.collapseDestinations(isCollapsed, name, false);
    }

    @Override
    public void collapseSupport(boolean isCollapsed) {
        destinationHelper.collapseSupport(isCollapsed, false);
    }

    @Override
    public Destinations getDestinations() {
        return this.destinationHelper;
    }

    @Override
    public void reloadDestinationAdapter() {
        // Re-reads the list with the launch filters, hands it to the adapter and reapplies the
        // saved group expansion. Callers on worker threads reach this through refreshDestinations.
        destinations = loadDestinationsFromDatabase();
        expandableListAdapter.dataChange(destinations);
        Destinations.expandDestinationsFromDatabase(destinations, expandableListView, destinationHelper, false);
    }

    /**
     * On destination check box check/unchecked event
     *
     * @param deviceId Device Id of destination etc to be processed
     * @param isChecked Check value of the destination etc
     */
    @Override
    public void setDestination(String deviceId, boolean isChecked) {

        // Changes only the in-memory flag of the first matching device outside Favorites groups,
        // then stops. An unknown deviceId changes nothing. addSelectedDestinations later copies
        // the flags into the helper.
        for (ENET_DESTINATIONS destination : this.destinations) {

            if (destination.getFacilityName().equals("Favorites")) continue;

            for (ENET_DEVICE device : destination.getEnetDevice()) {

                // check selected item in user or device list
                if (deviceId.equals(device.getDeviceId())) {
                    device.setChecked(isChecked);
                    return;
                }
            }
        }
    }

    @Override
    public String getCurrentUserDeviceId() {
        // The user id from UserManager, turned into text, is used as the current user's device id.
        return String.valueOf(userManager.getUserId());
    }

    /**
     * Updates selected destinations to have the currently selected destinations list
     */
    private void updateSelectedDestinations() {
        // On a worker thread, reads the checked devices from the helper. If one or more is
        // checked, it saves the ids, fills the draft, then either moves on for a quick message or
        // pops the back stack. If nothing is checked, it shows a toast on the UI thread and stays
        // on this screen.
        Thread thread = new Thread(() -> {
            getSelectedDestinationsFromDatabase();

            // Each checked device adds at least a semicolon, so a non-empty builder means one or
            // more devices are checked.
            if (selectedDevice.length() != 0) {

                dataManager.saveSelectedDestinationIds(selectedDevicesId.toString());

                if (getContext() != null) {
                    DraftMsg draftMsg = DraftMsg.getSingleton(getContext().getApplicationContext());
                    draftMsg.setSelectedDestinationAliasNames(selectedDevice.toString());
                    draftMsg.setSelectedDestinationIds(selectedDevicesId.toString());
                }

                if (mainActivityInterface.getActionButton() != null && mainActivityInterface.getActionButton().isQuickMessage()) {
                    mainActivityInterface.nextScreen();
                    return;
                }
                mainActivityInterface.popBackStack();

                return;
            }

            if (getActivity() != null)
                getActivity().runOnUiThread(() ->
                    Toast.makeText(getContext(), R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED, Toast.LENGTH_SHORT).show()
                );
        });

        thread.start();
    }

    /**
     * Filters destinations etc checked based on filter type
     */
    private void checkFilterDestinations() {
        // Without a destination filter the selection is saved directly.
        if (destinationFilter == null) {
            updateSelectedDestinations();
            return;
        }
        // A missing ADD_MODE becomes "", which avoids calling toLowerCase on null and leads to the
        // dialog path.
        if (destinationAddMode == null)
            destinationAddMode = "";

        switch (destinationAddMode.toLowerCase()) {
            case "add":
                addSelectedDestinations();
                return;
            case "replace":
                replaceTeam();
                return;
            default:
                displayTeamModeDialog();
                return;
        }
    }

    /**
     * Clears selected destinations from the database and adds the currently selected ones
     */
    private void replaceTeam() {
        // Clearing must come first so that addSelectedDestinations writes the current checks onto
        // an empty selection.
        destinationHelper.clearSelectedDestinationsFromDatabase();
        addSelectedDestinations();
    }

    /**
     * Shows team mode dialog that asks users whether to add new members to or replace existing team members
     */
    private void displayTeamModeDialog() {
        // With no existing team members there is nothing to keep, so the dialog is skipped and the
        // team is replaced.
        if (!teamSelected)
        {
            replaceTeam();
            return;
        }

        if (getContext() == null) return;

        // The dialog asks whether to keep existing members; its two callbacks go on with
        // addSelectedDestinations or replaceTeam.
        new f.a_2(getContext())
                .a((dialog, which) -> addSelectedDestinations())
                .b((dialog, which) -> replaceTeam())
                .cM(R.string.yes)
                .cN(R.string.no)
                .s("Team Member(s)")
                .t("Keep existing team members?")
                .ml();
    }

    /**
     * Adds selected destinations to the destinations list
     */
    private void addSelectedDestinations() {
        // Copies every in-memory check flag outside Favorites groups into the helper as 1 or 0.
        // Only then does updateSelectedDestinations read the selection back, because it reads from
        // the helper and not from this list.
        for (ENET_DESTINATIONS destination : this.destinations)
        {
            if (destination.getFacilityName().equals("Favorites")) continue;

            for (ENET_DEVICE device : destination.getEnetDevice())
                destinationHelper.updateIsDestinationChecked(device.getDeviceId(), device.getChecked() ? 1 : 0);
        }

        updateSelectedDestinations();
    }

    /**
     * Fetches list of selected destinations from database and saves into StringBuilder
     */
    private void getSelectedDestinationsFromDatabase() {
        // Both builders are reset first so repeated calls do not pile up. The helper's no-argument
        // getDestinations is scanned, not the filtered this.destinations.
        selectedDevicesId = new StringBuilder();
        selectedDevice = new StringBuilder();

        for (ENET_DESTINATIONS destination : this.destinationHelper.getDestinations()) {

            if (destination.getFacilityName().equals("Favorites")) continue;

            for (ENET_DEVICE device : destination.getEnetDevice()) {
                if (device.getChecked()) {
                    selectedDevice.append(device.getSecondaryDeviceId()).append(";");
                    selectedDevicesId.append(device.getDeviceId()).append(";");
                }
            }
        }
    }

    /**
     * Records destinations selection in the DestinationViewModel
     */
    private void updateViewModelSelectedDestinations() {

        // Does nothing without a view model, which is the case when the fragment started without
        // arguments.
        if (destinationViewModel == null) return;

        // clear the destination search text to give the complete view
        getDestinations().setDestinationSearchText("");
        // Reloading after clearing the search makes this.destinations include devices the search
        // had hidden, before they are collected.
        reloadDestinationAdapter();

        List<String> selectedDestinationList = getSelectedDestinationList(false);
        destinationViewModel.saveSelectedDeviceIds(selectedDestinationList);
    }

    /**
     * Scans destinations, records selected destinations and returns their device ids
     *
     * @param clearSearch Search text to cleared to display a clear screen if set to true
     *
     * @return List of device ids of selected destinations
     */
    private List<String> getSelectedDestinationList(boolean clearSearch) {
        selectedDevicesId = new StringBuilder();
        selectedDevice = new StringBuilder();
        List<String> selectedDestinationNames = new ArrayList<>();

        // The list is re-read only when a search is active. With clearSearch false, the list
        // currently loaded, which a search may have narrowed, is scanned.
        if (clearSearch && !"".equals(destinationHelper.getDestinationSearchText())) {

            destinationHelper.setDestinationSearchText("");

            destinations = destinationHelper.getDestinations();
        }

        for (ENET_DESTINATIONS destination : this.destinations) {
            if (destination.getFacilityName().equals("Favorites")) continue;

            for (ENET_DEVICE device : destination.getEnetDevice()) {
                if (device.getChecked()) {
                    selectedDestinationNames.add(device.getDeviceId());
                    selectedDevice.append(device.getSecondaryDeviceId()).append(";");
                    selectedDevicesId.append(device.getDeviceId()).append(";");

                }
            }
        }

        return selectedDestinationNames;
    }

    @Override
    public boolean onBackPressed() {
        // Clears the view model's destination filter, then pops with the selection saved;
        // returning true consumes the back press.
        if (destinationViewModel != null) destinationViewModel.setDestinationFilter(null);

        popFragment(false);

        return true;
    }

    /**
     * Pops this fragment from application's back stack
     *
     * @param skipDestinations If true, destinations should be popped without being saved otherwise it should be saved
     */
    private void popFragment(boolean skipDestinations) {
        // pop up the fragment
        if (!mainActivityInterface.previousScreen()) {

            // Saving and popping happen only when previousScreen() returns false; when it returns
            // true, nothing more is done here.
            if (!skipDestinations) saveSelectedDestinations();

            mainActivityInterface.popBackStack();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        hostActivityInterface.setTitle(getString(R.string.destination_list_screen));

        // Set on every start: send on the last screen, next otherwise.
        updateNextButtonText();
    }

    private void updateNextButtonText() {
        if (mainActivityInterface.isLastScreen())
            nextButton.setText(getString(R.string.send));
        else
            nextButton.setText(getString(R.string.next));
    }

    @Override
    public String getTagText() {
        return DESTINATION;
    }
}
