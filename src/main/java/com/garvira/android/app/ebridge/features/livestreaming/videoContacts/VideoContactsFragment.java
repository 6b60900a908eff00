/*
 * Shows video contacts as an expandable list and places live-streaming video calls to them. When
 * the injected AppSettings has live streaming enabled, it registers the injected CallManager and
 * creates a presenter. It then loads contacts from the Destinations singleton on a background
 * thread and builds the adapter on the UI thread. When streaming is disabled, it shows a
 * promotional image and unregisters instead. Search text, pull-to-refresh and favourite changes
 * all re-read contacts through Destinations and push them into the adapter. performCallAction
 * checks that a call can start, dials through the SDK and opens LiveStreamingActivity with the
 * session id.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment extends BottomNavigationBaseFragment implements VideoContactsMvp.VideoContactsView {

    /**
     * The request code checked by reloadVideoContacts; the swipe-to-refresh listener is its only
     * caller and always passes it.
     */
    private static int REFRESH_VIDEO_CONTACTS = 1;
    public static final String VIDEO_CONTACTS_FRAGMENT = "VIDEO_CONTACTS_FRAGMENT";
    private VideoContactsPresenter presenter;
    private MainApplication mainApplication;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeToRefreshVideoContactsLayout;

    @BindView(R.id.destinations_list)
    ExpandableListView expandableListView;

    @BindView(R.id.img_video_call)
    PhotoView liveStreamingImage;

    @BindView(R.id.clVideoview)
    View videoCoordinatorLayout;

    /**
     * Set by VideoContactsFragment_MembersInjector, as are callManager and searchableInfo.
     * onActivityCreated reads it to choose between the contact list and the promotional image.
     */
    AppSettings appSettings;

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * The latest list read from Destinations. It is written from background threads in
     * setupVideoView and refreshVideoContacts and from the search listener, and it is read on the
     * UI thread. It stays null until the first load, and refreshVideoContacts does nothing while
     * it is null.
     */
    private ArrayList<ENET_DESTINATIONS> videoContacts;
    private AdapterVideoContacts adapterVideoContacts;
    CallManager callManager;
    private MainActivity _mainActivity;
    SearchableInfo searchableInfo;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for getPortSipSdk() in performCallAction. The cast on the next line means the host
        // must be a MainActivity.
        mainApplication = (MainApplication) context.getApplicationContext();
        ((MainActivity) context).setTitle(R.string.video_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_swipe_video_contact_view, container, false);
        // Fills the @BindView fields through VideoContactsFragment_ViewBinding; they are null
        // until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        setRetainInstance(true);
        _mainActivity = ((MainActivity) getContext());
        // Decides the whole screen: the list path, or the promotional image with the call manager
        // unregistered.
        if (appSettings.getLiveStreaming().getEnabled()) {
            setupVariables();
            setupVideoView();
        } else {
            liveStreamingImage.setImageResource(R.drawable.promotional_live_streaming);
            liveStreamingImage.setVisibility(View.VISIBLE);
            videoCoordinatorLayout.setVisibility(View.GONE);
            callManager.unregister(getContext());

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_video_fragment, menu);
        // The search view is wired each time the menu is built. setHasOptionsMenu(true) is only
        // called from setupVideoView and the close listener, so this runs only on the enabled
        // path.
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupVariables() {
        // Registration comes first because performCallAction refuses to dial until getRegistered()
        // is true.
        callManager.register(getContext());
        presenter = new VideoContactsPresenter(this);


    }

    private void reloadVideoContacts(int requestCode) {

        if (requestCode == REFRESH_VIDEO_CONTACTS) {
            refreshVideoContacts();
        }
    }

    /**
     * Leaves videoContacts unchanged when the fragment has no context.
     */
    private void getVideoContacts() {
        if (getContext() != null)

            videoContacts = (Destinations.getSingletonInstance(getContext().getApplicationContext())).getVideoContacts();
    }

    private void setupSearchView(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.video_action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is stored in Destinations first, then getDestinations runs and the
                // contacts are re-read. This runs on the UI thread, unlike the first load.
                Destinations.getSingletonInstance(getContext()).setDestinationSearchText(newText);
                Destinations.getSingletonInstance(getContext()).getDestinations();
                getVideoContacts();
                // If the first background load has not yet built the adapter, refreshVideoContacts
                // is tried instead, and it does nothing while videoContacts is still null.
                if (adapterVideoContacts != null) {
                    adapterVideoContacts.dataChange(videoContacts);
                } else {
                    refreshVideoContacts();
                }
                // An empty query restores each group's saved expansion from Destinations. Any
                // other text expands every group, while the adapter records no expansion state.
                if (newText.equals("")) {
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                } else {
                    expandAllDestinations();
                }
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {
            // To show the search menu icon on toolbar after closing the search.
            setHasOptionsMenu(false);
            setHasOptionsMenu(true);
            return false;
        });

    }

    private void setupVideoView() {
        // Contacts are read off the UI thread. The adapter, refresh listener, visibility and
        // permission request are then set up on the UI thread. If the fragment has lost its
        // activity by then, the UI step is skipped and adapterVideoContacts stays null.
        setHasOptionsMenu(true);
        new Thread(() -> {
            getVideoContacts();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(() -> {
                adapterVideoContacts = new AdapterVideoContacts(getActivity(), videoContacts, expandableListView,
                        VideoContactsFragment.this);
                expandableListView.setAdapter(adapterVideoContacts);

                swipeToRefreshVideoContactsLayout.setOnRefreshListener(() -> {
                    reloadVideoContacts(REFRESH_VIDEO_CONTACTS);
                    // The spinner stops at once, because the reload itself runs on another thread.
                    swipeToRefreshVideoContactsLayout.setRefreshing(false);

                });
                liveStreamingImage.setVisibility(View.GONE);
                videoCoordinatorLayout.setVisibility(View.VISIBLE);
                // Asks MainActivity's permission helper for the live-streaming permissions once
                // the list is shown.
                _mainActivity.requestPermissions.getPermissionForLiveStreaming();
                if (getContext() != null) {
                    // Restores the saved group expansion only after the adapter is attached,
                    // because expandGroup needs the adapter's groups to exist.
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                }
                swipeToRefreshVideoContactsLayout.setColorSchemeResources(R.color.color1,
                        R.color.color2, R.color.color3, R.color.color4);
            });
        }).start();

    }

    /**
     * Expands indexes 0 to size-1. These match the adapter's group positions because the adapter
     * holds this same list.
     */
    private void expandAllDestinations() {
        for (int i = 0; i < videoContacts.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Runs checks in this order: registration, an active current session, a non-empty URI, a free
     * idle session, and a non-empty audio codec list. Each failure shows a toast and returns
     * without dialing. For example, with registration up, no current session and buddyUri "", the
     * third check stops the call.
     */
    @Override
    public void performCallAction(String buddyUri, String displayName) {

        if (!callManager.getRegistered()) {
            Toast.makeText(getContext(), "Live Streaming is offline please wait for it to go online.", Toast.LENGTH_SHORT).show();
            return;
        }

        Session currentSession = callManager.getCurrentSession();
        if (currentSession != null && !currentSession.isIdle()) {
            gdLog.info("Call already in progress.");
            Toast.makeText(getContext(), "Call already in progress.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (buddyUri.length() <= 0) {
            gdLog.info("SIP Address is empty.");
            Toast.makeText(getContext(), "SIP Address is empty.", Toast.LENGTH_SHORT).show();
            return;
        }

        // findIdleSession may return null. Dialing still goes ahead in that case, but no session
        // is filled in and LiveStreamingActivity is not started.
        Session session = callManager.findIdleSession();
        if (session != null && !session.isIdle()) {
            gdLog.info("Call already in progress.");
            Toast.makeText(getContext(), "Call already in progress.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (session != null) {
            session.reset();
        }

        // With no audio codec selected, the manager re-registers before the toast and no call is
        // made.
        if (mainApplication.getPortSipSdk().isAudioCodecEmpty() && getContext() != null) {
            callManager.reRegister(getContext().getApplicationContext());
            gdLog.info("Audio codec is empty.");

            Toast.makeText(getContext(), "Please check at least one audio coded is selected in settings.", Toast.LENGTH_LONG).show();
            return;
        }

        // Any existing SDK calls are hung up before the new one is dialed.
        callManager.hangupAllCalls(mainApplication.getPortSipSdk());

        long sessionId = mainApplication.getPortSipSdk().call(buddyUri, true, true);
        // On this SDK error code, re-register and retry the call once.
        if (sessionId == -60002L && getContext() != null) {
            callManager.reRegister(getContext().getApplicationContext());
            sessionId = mainApplication.getPortSipSdk().call(buddyUri, true, true);
        }

        // Covers both the first result and the retry; an id of zero or less means no call was set
        // up.
        if (sessionId <= 0) {
            gdLog.error("Call failure: {}", sessionId);
            Toast.makeText(getContext(), "Fail to establish call.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The session is marked TRYING and given the new id and receiver details before the
        // activity is started with that id.
        if (session != null) {
            session.setState(Session.CallStateFlag.TRYING);
            session.setSessionId(sessionId);
            session.setHasVideo(true);
            session.setReceiverDisplayName(displayName);
            session.setReceiverSipAddress(buddyUri);
            startLiveStreamingActivity(session.getSessionId());
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP together bring forward a
     * LiveStreamingActivity already in the task, clearing the activities above it, instead of
     * stacking another copy.
     */
    private void startLiveStreamingActivity(long sessionId) {
        Intent intent = new Intent(getContext(), LiveStreamingActivity.class);
        intent.putExtra("ExtraSessionId", sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> videoContacts, int groupPosition, int
            childPosition) {
        // presenter is only created in setupVariables, on the enabled path. Row taps also exist
        // only there, because the adapter is built only through setupVideoView.
        presenter.callVideoContact(videoContacts, groupPosition, childPosition);
    }

    @Override
    public void refreshVideoContacts() {
        // Nothing happens until a first load has set videoContacts. If the adapter is not built
        // yet, the full setupVideoView path runs instead. Otherwise contacts are re-read on a
        // background thread, pushed into the adapter on the UI thread, and the saved expansion is
        // restored.
        if (videoContacts != null) {
            if (adapterVideoContacts == null) {
                setupVideoView();
                return;
            }
            new Thread(() -> {
                getVideoContacts();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    adapterVideoContacts.dataChange(videoContacts);
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                });
            }).start();

        }

    }

    @Override
    public String getTagText() {
        return VIDEO_CONTACTS_FRAGMENT;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
