/*
 * Shows destinations as groups of devices in an expandable list and lets the user check devices,
 * search, select or deselect all, and confirm the choice. Checked state lives in the database
 * behind the Destinations helper, so every refresh rebuilds the list from there rather than from
 * fields. Loading uses background threads: one restores the saved selection into the database and
 * another fetches from the server, and both end in refreshDestinations. On Next, the checked
 * devices become semicolon-separated id and alias strings, saved to the data manager and the draft
 * message. Arguments read once in onAttach set a filter that decides whether Next merges with or
 * replaces an existing team.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.c;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.f;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import java.util.ArrayList;
import java.util.List;

public class DestinationListFragment extends BaseFragment
    implements View.OnClickListener, DestinationListMvp.DestinationListView {

  private static final String DESTINATION = "DESTINATION";
  private MainApplication mainApplication;
  /**
   * Groups currently given to the adapter; replaced on each reload, and its size decides how many
   * groups expandAllDestinations opens.
   */
  private List<ENET_DESTINATIONS> destinations = new ArrayList<>();
  private AdapterDestinationList expandableListAdapter;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.destinations_list) ExpandableListView expandableListView;
  @BindView(R.id.swipe_container) SwipeRefreshLayout swipeToRefreshDestinationLayout;
  @BindView(R.id.btnNext) Button nextButton;
  SearchableInfo searchableInfo;
  DataManager dataManager;
  private SearchView searchView;
  /**
   * Selection string read from the data manager on the first load; cancel writes it back so the
   * screen is left with the selection it started with.
   */
  private String destinationIds;
  /**
   * Semicolon-separated ids of checked devices; null until the first load, which lets
   * loadDestinationsAndDisplayView tell the first load from a later one.
   */
  private StringBuilder selectedDevicesId = null;
  /**
   * Secondary ids of the same checked devices, in the same order; an empty builder means nothing
   * is checked.
   */
  private StringBuilder selectedDevice = null;
  private Destinations destinationHelper;
  private boolean isRoleFilter = false;
  /**
   * Null means no filter, and Next then saves the selection without any add or replace step.
   */
  private String destinationFilter = null;
  /**
   * Makes sure the arguments are parsed only once, even if onAttach runs again on a retained
   * instance.
   */
  private boolean argumentsRead = false;
  private String destinationAddMode = null;
  /**
   * When false there is no team to keep, so the add-or-replace dialog is skipped and the selection
   * replaces.
   */
  private boolean teamSelected = false;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    destinationHelper = Destinations.getSingletonInstance(context.getApplicationContext());

    mainApplication = (MainApplication) context.getApplicationContext();

    Bundle args = getArguments();
    // FILTER_ROLE wins when both keys are present; in that case ADD_MODE and TEAM_SELECTED are
    // never read.
    if (args != null && !argumentsRead) {
      if (args.containsKey("FILTER_ROLE")) {
        destinationFilter = args.getString("FILTER_ROLE");
        isRoleFilter = true;
      } else if (args.containsKey("FILTER_DESTINATION")) {
        destinationAddMode = args.getString("ADD_MODE");
        destinationFilter = args.getString("FILTER_DESTINATION");
        teamSelected = args.getBoolean("TEAM_SELECTED");
      }
      argumentsRead = true;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View fragmentView = inflater.inflate(R.layout.fragment_destination_list, container, false);
    ButterKnife.bind(this, fragmentView);
    // The adapter is set up before loading because the refreshes that loading posts call
    // dataChange on it.
    setupDestinationExpandableList();
    loadDestinationsAndDisplayView();
    // A retained instance keeps argumentsRead and selectedDevicesId, so a recreated view takes the
    // rebuild-from-database path.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    return fragmentView;
  }

  @Override public void onResume() {
    mainApplication.reSignOn();
    super.onResume();
  }

  @Override public void onPause() {
    if (searchView != null) {
      searchView.onActionViewCollapsed();
    }
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The search text sits in the shared helper, so it is reset here to keep the next user of the
    // helper from starting filtered.
    destinationHelper.setDestinationSearchText("");
    destinations = loadDestinationsFromDatabase();
    dataManager.removeSelectedDestinations();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_destination_fragment, menu);
    setupSearchView(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  private List<ENET_DESTINATIONS> loadDestinationsFromDatabase() {
    return destinationHelper.getDestinations(isRoleFilter, destinationFilter);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.select_all_button:
        selectAllButtonPressed(item);
        return true;
      case R.id.cancel_button:
        cancelButtonPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void selectAllButtonPressed(MenuItem item) {
    // With a count of exactly one, the title is forced to deselect_all so the check below falls
    // into the else branch; for example "Select all" with count 1 ends as "Select all" with every
    // destination set to "0".
    if (destinationHelper.getMessagesWithDestinationsNotChecked().getCount() == 1) {
      item.setTitle(getResources().getString(R.string.deselect_all));
    }
    if (item.getTitle().toString().equals(getResources().getString(R.string.select_all))) {
      item.setTitle(getResources().getString(R.string.deselect_all));
      destinationHelper.checkAllDestination("1");

      // After checking everything, the secure-message device id from preferences is unchecked
      // again.
      destinationHelper.clearSelectedDestinationByDeviceId(
          SharedPreferencesHelper.getSecureMessageDeviceId());
    } else {
      item.setTitle(getResources().getString(R.string.select_all));
      destinationHelper.checkAllDestination("0");
    }
    refreshDestinations();
  }

  private void cancelButtonPressed() {
    // Writes back the ids captured on the first load, undoing the checks made on this screen,
    // before going back.
    destinationHelper.updateSelectedDestinationsIntoDatabaseInBackground(destinationIds);
    onBackPressed();
  }

  private void refreshDestinations() {
    // Skipped once the fragment is detached, as when a background thread finishes late. Safe to
    // call from any thread because the work goes through runOnUiThread, and every refresh hides
    // the progress bar, including the no-network path.
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> {
        progressBar.setVisibility(View.GONE);
        reloadDestinationAdapter();
        if (swipeToRefreshDestinationLayout != null) {
          swipeToRefreshDestinationLayout.setRefreshing(false);
        }
      });
    }
  }

  private void setupSearchView(final Menu menu) {
    final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) myActionMenuItem.getActionView();
    searchView.setSearchableInfo(searchableInfo);
    searchView.setOnQueryTextListener(new SearchView.c() {
      @Override public boolean onQueryTextSubmit(String newText) {
        return false;
      }

      @Override public boolean onQueryTextChange(String newText) {
        // The text is stored before the refresh so the reload sees the new query. On the UI thread
        // runOnUiThread runs at once, so the expansion below uses the reloaded list.
        destinationHelper.setDestinationSearchText(newText);
        refreshDestinations();
        // Empty text restores each group's expansion from the database; any other text opens every
        // group so that matches show.
        if (newText.equals("")) {
          Destinations.expandDestinationsFromDatabase(destinations, expandableListView,
              destinationHelper, false);
        } else {
          expandAllDestinations();
        }
        return false;
      }
    });
    searchView.setOnSearchClickListener(view -> {
      // Items at positions 1 and 2 of the menu are hidden while searching; the close listener
      // turns the options menu off and on to rebuild it with them visible again.
      menu.getItem(1).setVisible(false);
      menu.getItem(2).setVisible(false);
    });
    searchView.setOnCloseListener(() -> {
      setHasOptionsMenu(false);
      setHasOptionsMenu(true);
      return false;
    });
  }

  private void expandAllDestinations() {
    for (int i = 0; i < destinations.size(); i++) {
      expandableListView.expandGroup(i);
    }
  }

  private void loadDestinationsAndDisplayView() {
    new Thread(() -> {
      // First load: uses the saved ids as they are, for example "12;15;". A later load rebuilds
      // both strings from the checked flags in the database.
      if (selectedDevicesId == null) {
        destinationIds = dataManager.getSelectedDestinationIds();
        selectedDevicesId = new StringBuilder(destinationIds);
      } else {
        getSelectedDestinationsFromDatabase();
      }
      // Pushes the ids into the database so the checked flags match them before the UI reloads.
      destinationHelper.updateSelectedDestinationsIntoDatabaseInBackground(
          selectedDevicesId.toString());
      destinationHelper.setDestinationSearchText("");
      new Handler(Looper.getMainLooper()).post(() -> {
        refreshDestinations();
        Destinations.expandDestinationsFromDatabase(destinations, expandableListView,
            destinationHelper, false);
      });
    }).start();

    // Starts alongside the thread above rather than after it, so either may refresh first.
    fetchDestinationsFromServer();
  }

  private void setupDestinationExpandableList() {
    expandableListAdapter = new AdapterDestinationList(this, destinations, expandableListView);
    expandableListView.setAdapter(expandableListAdapter);

    // Pull-to-refresh only fetches from the server; saved selections are not reapplied.
    swipeToRefreshDestinationLayout.setOnRefreshListener(this::fetchDestinationsFromServer);
    swipeToRefreshDestinationLayout.setColorSchemeResources(R.color.color1, R.color.color2,
        R.color.color3, R.color.color4);

    nextButton.setOnClickListener(this);
  }

  private void fetchDestinationsFromServer() {
    new Thread(() -> {
      // Without a network connection, report it through the sign-on broadcast instead.
      if (!AppStatus.isNetworkConnectionAvailable(getContext())) {
        AppStatus.sendSignOnBroadcastMessage(
            c.r(getContext().getApplicationContext()),
            "No internet connection");
        // Refreshes anyway so the progress bar and the swipe spinner stop.
        refreshDestinations();
        return;
      }

      // The callback ignores the list it receives and reloads from the database instead.
      destinationHelper.getDestinationListFromServer(dataManager,
          updatedDestinations -> refreshDestinations());
    }).start();
  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.btnNext) {
      nextScreen();
    }
  }

  @Override public void nextScreen() {
    // With no action button and no filter, nothing needs saving and the screen just goes back.
    if (mainActivityInterface.getActionButton() == null && destinationFilter == null) {
      onBackPressed();
    } else {
      checkFilterDestinations();
    }
  }

  private void updateSelectedDestinations() {
    new Thread(() -> {
      // Runs off the UI thread because it reads the database and then saves.
      getSelectedDestinationsFromDatabase();
      // An empty selection saves nothing and keeps the screen open; the toast has to be posted to
      // the UI thread.
      if (selectedDevice.length() != 0) {
        dataManager.saveSelectedDestinationIds(selectedDevicesId.toString());
        // The draft message is only updated while the fragment still has a context.
        if (getContext() != null) {
          Context context = getContext().getApplicationContext();
          DraftMsg draftMsg = DraftMsg.getSingleton(context);
          draftMsg.setSelectedDestinationAliasNames(selectedDevice.toString());
          draftMsg.setSelectedDestinationIds(selectedDevicesId.toString());
        }
        if (mainActivityInterface.getActionButton() != null
            && mainActivityInterface.getActionButton().isQuickMessage()) {
          mainActivityInterface.nextScreen();
        } else {
          mainActivityInterface.popBackStack();
        }
      } else if (getActivity() != null) {
        getActivity().runOnUiThread(() ->
            Toast.makeText(getContext(), R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED, Toast.LENGTH_SHORT).show());
      }
    }).start();
  }

  private void checkFilterDestinations() {
    if (destinationFilter == null) {
      updateSelectedDestinations();
    } else {
      // A null mode becomes empty and falls to the dialog. Matching is case-insensitive, so "Add"
      // and "ADD" both add.
      if (destinationAddMode == null) {
        destinationAddMode = "";
      }

      switch (destinationAddMode.toLowerCase()) {
        case "add":
          addSelectedDestinations();
          break;
        case "replace":
          replaceTeam();
          break;
        default:
          displayTeamModeDialog();
          break;
      }
    }
  }

  private void replaceTeam() {
    // Clears the stored selection, then writes back the checked flags held in the list, so only
    // this screen's checks remain.
    destinationHelper.clearSelectedDestinationsFromDatabase();
    addSelectedDestinations();
  }

  private void displayTeamModeDialog() {
    if (!teamSelected) {
      replaceTeam();
      return;
    }

    if (getContext() == null) {
      return;
    }

    // One callback keeps the existing members by adding; the other replaces the team.
    new f.a(getContext())
        .a((dialog, which) -> addSelectedDestinations())
        .b((dialog, which) -> replaceTeam())
        .fO(R.string.yes)
        .fP(R.string.no)
        .D("Team Member(s)")
        .E("Keep existing team members?")
        .uv();
  }

  private void addSelectedDestinations() {
    for (ENET_DESTINATIONS element : destinations) {
      // Favorites devices are not written back; only the other groups update the database.
      if (element.getFacilityName().equals("Favorites")) {
        continue;
      }

      for (ENET_DEVICE child : element.getEnetDevice()) {
        // Each device's in-memory flag is stored as 1 for checked and 0 otherwise.
        destinationHelper.updateIsDestinationChecked(child.getDeviceId(), child.getChecked() ? 1 : 0);
      }
    }

    updateSelectedDestinations();
  }

  private void getSelectedDestinationsFromDatabase() {
    selectedDevicesId = new StringBuilder();
    selectedDevice = new StringBuilder();
    // Uses the unfiltered list, so checked devices hidden by the filter or search still count.
    List<ENET_DESTINATIONS> destinationsList = destinationHelper.getDestinations();
    for (ENET_DESTINATIONS element : destinationsList) {
      if (element.getFacilityName().equals("Favorites")) {
        continue;
      }

      for (ENET_DEVICE child : element.getEnetDevice()) {
        if (child.getChecked()) {
          // Each entry ends with a separator; for checked devices with ids 7 and 9 and secondary
          // ids A and B, the results are "7;9;" and "A;B;".
          selectedDevice.append(child.getSecondaryDeviceId()).append(";");
          selectedDevicesId.append(child.getDeviceId()).append(";");
        }
      }
    }
  }

  @Override public LayoutInflater layoutInflater() {
    return getLayoutInflater();
  }

  @Override public String getDestinationSearchText() {
    return destinationHelper.getDestinationSearchText();
  }

  @Override public void collapseFacility(boolean collapsedState, String facilityTypeId) {
    destinationHelper.collapseDestinations(collapsedState, facilityTypeId, false);
  }

  @Override public void collapseSupport(boolean collapsedState) {
    destinationHelper.collapseSupport(collapsedState, false);
  }

  @Override public Destinations getDestinations() {
    return destinationHelper;
  }

  @Override public void reloadDestinationAdapter() {
    // Replaces the list before expanding, because the expansion walks the same list the adapter
    // now holds.
    destinations = loadDestinationsFromDatabase();
    expandableListAdapter.dataChange(destinations);
    Destinations.expandDestinationsFromDatabase(destinations, expandableListView, destinationHelper,
        false);
  }

  @Override public boolean onBackPressed() {
    // When there is no previous screen to move to, the fragment is popped instead; the back press
    // is always reported as handled.
    if (!mainActivityInterface.previousScreen()) {
      mainActivityInterface.popBackStack();
    }
    return true;
  }

  @Override public void onStart() {
    super.onStart();
    hostActivityInterface.setTitle(getString(R.string.destination_list_screen));
    // The button reads "send" on the last screen and "next" otherwise.
    updateNextButtonText();
  }

  private void updateNextButtonText() {
    if (mainActivityInterface.isLastScreen()) {
      nextButton.setText(getString(R.string.send));
    } else {
      nextButton.setText(getString(R.string.next));
    }
  }

  @Override public String getTagText() {
    return DESTINATION;
  }
}
