/*
 * Shows the video contact list and places video calls to its entries. If live streaming is enabled
 * in the default shared preferences, it registers the injected CallManager and creates the
 * presenter. It then reads contacts from Destinations on a background thread and builds the
 * adapter on the UI thread, restoring stored group expansion. If live streaming is off, it shows a
 * promotional image and unregisters. Toolbar search text goes into Destinations before the list is
 * re-read and pushed to the adapter. performCallAction runs a chain of state checks, starts the
 * call and opens LiveStreamingActivity with the session id.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BottomNavigationBaseFragment;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment extends BottomNavigationBaseFragment implements VideoContactsMvp.VideoContactsView {

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and are null before it
     * runs.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeToRefreshVideoContactsLayout;

    @BindView(R.id.destinations_list)
    ExpandableListView expandableListView;

    @BindView(R.id.img_video_call)
    PhotoView liveStreamingImage;

    @BindView(R.id.clVideoview)
    View videoCoordinatorLayout;

    /**
     * The only reload type that reloadVideoContacts acts on.
     */
    private static int REFRESH_VIDEO_CONTACTS = 1;
    private AdapterVideoContacts adapterVideoContacts;

    /**
     * The last list read from Destinations. It is written from background threads and from the
     * search callback, and handed to the adapter by reference.
     */
    private ArrayList<ENET_DESTINATIONS> videoContacts;
    private VideoContactsPresenter presenter;

    /**
     * Set by VideoContactsFragment_MembersInjector, so it must stay package-visible.
     */
    SearchableInfo searchableInfo;

    /**
     * Also set by the members injector; both the enabled and the disabled paths of
     * onActivityCreated use it.
     */
    CallManager callManager;

    private MainApplication mainApplication;

    public static final String VIDEO_CONTACTS_FRAGMENT = "VIDEO_CONTACTS_FRAGMENT";
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    private MainActivity _mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The application object is kept for its SDK field, which performCallAction uses. The cast
        // below assumes the host is a MainActivity.
        mainApplication = ((MainApplication) context.getApplicationContext());
        ((MainActivity) context).setTitle(R.string.video_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_video_contact_view, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retaining the instance keeps fields such as the adapter and presenter across
        // configuration changes.
        setRetainInstance(true);
        _mainActivity = (MainActivity) getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (SharedPreferencesHelper.getLiveStreamingEnabled(sharedPreferences)) {
            setupVariables();
            setupVideoView();

        } else {
            liveStreamingImage.setImageResource(R.drawable.promotional_live_streaming);
            liveStreamingImage.setVisibility(View.VISIBLE);
            videoCoordinatorLayout.setVisibility(View.GONE);
            // When live streaming is off the contact list stays hidden, and the call manager is
            // unregistered rather than registered.
            callManager.unregister(getContext());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_video_fragment, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupVariables() {
        // Registers before the presenter exists; performCallAction refuses to call until
        // getRegistered reports true.
        callManager.register(getContext());
        presenter = new VideoContactsPresenter(this);
    }

    private void reloadVideoContacts(int type) {
        if (type == REFRESH_VIDEO_CONTACTS) {
            refreshVideoContacts();
        }
    }

    private void getVideoContacts() {
        // Runs on a background thread from setupVideoView and refreshVideoContacts, but on the UI
        // thread from the search callback.
        videoContacts = Destinations.getSingletonInstance(getContext()).getVideoContacts();
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.video_action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setSearchableInfo(searchableInfo);

        // Both overrides return false, so the SearchView keeps its default behavior.
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The search text must be stored before the contacts are re-read, because
                // getVideoContacts filters through the same singleton. While it is non-empty, the
                // adapter also stops saving expansion state.
                Destinations.getSingletonInstance(getContext()).setDestinationSearchText(newText);
                Destinations.getSingletonInstance(getContext()).getDestinations();

                getVideoContacts();
                // With no adapter yet, refreshVideoContacts builds the whole view instead,
                // provided a list was already loaded.
                if (adapterVideoContacts != null) {
                    adapterVideoContacts.dataChange(videoContacts);
                } else {
                    refreshVideoContacts();
                }
                // An empty query restores the saved expansion state, and any other query expands
                // every group. The adapter's list is swapped first, so this expansion runs
                // against the new list.
                if (newText.equals("")) {
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView,
                            Destinations.getSingletonInstance(getContext()), true);
                } else {
                    expandAllDestinations();
                }

                return false;
            }
        });

        // Turning the options menu off and on again makes the host rebuild it, which runs
        // setupSearchView with a fresh listener.
        searchView.setOnCloseListener(() -> {
            setHasOptionsMenu(false);
            setHasOptionsMenu(true);
            return false;
        });
    }

    private void setupVideoView() {
        setHasOptionsMenu(true);

        // Contacts are read off the main thread. If the fragment has been detached by then,
        // getActivity is null and the result is dropped.
        Thread thread = new Thread(() -> {
            getVideoContacts();
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                adapterVideoContacts = new AdapterVideoContacts(getActivity(), videoContacts, expandableListView,this);
                expandableListView.setAdapter(adapterVideoContacts);

                swipeToRefreshVideoContactsLayout.setOnRefreshListener(() -> {
                    reloadVideoContacts(REFRESH_VIDEO_CONTACTS);
                    // The refresh spinner is stopped at once, because the reload runs on its own
                    // thread.
                    swipeToRefreshVideoContactsLayout.setRefreshing(false);
                });

                liveStreamingImage.setVisibility(View.GONE);
                videoCoordinatorLayout.setVisibility(View.VISIBLE);
                _mainActivity.requestPermissions.getPermissionForLiveStreaming();
                // Expansion is restored only after the adapter is set, so expandGroup has groups
                // to act on.
                Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                swipeToRefreshVideoContactsLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                        R.color.color3, R.color.color4);
            });
        });
        thread.start();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void expandAllDestinations() {
        // Expands groups 0 to size-1 of the current list; this runs after a non-empty search so
        // that every match is visible.
        for (int i = 0; i < videoContacts.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> videoContacts, int groupPosition, int childPosition) {
        // Relies on presenter, which exists only if setupVariables ran.
        presenter.callVideoContact(videoContacts, groupPosition, childPosition);
    }

    @Override
    public void refreshVideoContacts() {
        // Does nothing until a first list has been loaded. If there is no adapter yet, it rebuilds
        // the whole view rather than swapping data.
        if (videoContacts != null) {
            if (adapterVideoContacts == null) {
                setupVideoView();
                return;
            }

            Thread thread = new Thread(() -> {
                getVideoContacts();
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(() -> {
                    adapterVideoContacts.dataChange(videoContacts);
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                });
            });
            thread.start();
        }
    }

    @Override
    public void performCallAction(String videoCallTo, String receiverDisplayName) {
        // The checks run in order, and each one shows a Toast and returns: not registered, current
        // session busy, empty address, idle session not idle, no audio codec.
        if (!callManager.getRegistered()) {
            String message = "Live Streaming is offline please wait for it to go online.";
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        Session session = callManager.getCurrentSession();
        if (session != null && !session.isIdle()) {
            String message = "Call already in progress.";
            gdLog.info(message);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (videoCallTo.length() <= 0) {
            String message = "SIP Address is empty.";
            gdLog.info(message);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        // If findIdleSession returns null the call is still placed, but no session is filled in
        // and LiveStreamingActivity is not started.
        Session idleSession = callManager.findIdleSession();
        if (idleSession != null && !idleSession.isIdle()) {
            String message = "Call already in progress.";
            gdLog.info(message);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (idleSession != null) {
            idleSession.reset();
        }

        // With no audio codec it re-registers and aborts; the user has to select a codec in
        // settings and tap again.
        if (mainApplication.portSipSdk.isAudioCodecEmpty() && getContext() != null) {
            callManager.reRegister(getContext().getApplicationContext());
            String message = "Audio codec is empty.";
            gdLog.info(message);
            Toast.makeText(getContext(), "Please check at least one audio coded is selected in settings.", Toast.LENGTH_LONG).show();
            return;
        }

        // Any existing calls are hung up before the new one is placed.
        callManager.hangupAllCalls(mainApplication.portSipSdk);

        boolean bEnableSRTP = true;
        long sessionId = mainApplication.portSipSdk.call(videoCallTo, true, bEnableSRTP);

        // On error -60002 re-register and try the call once more.
        if (sessionId == -60002l && getContext() != null) {
            callManager.reRegister(getContext().getApplicationContext());
            sessionId = mainApplication.portSipSdk.call(videoCallTo, true, bEnableSRTP);
        }

        // Any id of zero or below counts as failure, including a retry that returns -60002 again,
        // and the id is logged.
        if (sessionId <= 0) {
            String message = "Call failure: " + sessionId;
            gdLog.error(message);
            Toast.makeText(getContext(), "Fail to establish call.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The idle session is marked TRYING and given the new id, the video flag and the
        // receiver's name and address before the activity opens with that id.
        if (idleSession != null) {
            idleSession.setState(Session.CallStateFlag.TRYING);
            idleSession.setSessionId(sessionId);
            idleSession.setHasVideo(true);
            idleSession.setReceiverDisplayName(receiverDisplayName);
            idleSession.setReceiverSipAddress(videoCallTo);

            startLiveStreamingActivity(idleSession.getSessionId());
        }
    }

    private void startLiveStreamingActivity(long sessionId) {
        Intent intent = new Intent(getContext(), LiveStreamingActivity.class);
        intent.putExtra("ExtraSessionId", sessionId);

        // CLEAR_TOP together with NEW_TASK lets the activity start from a fragment context and
        // clears any instance above an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    @Override
    public String getTagText() {
        return VIDEO_CONTACTS_FRAGMENT;
    }
}
