/*
 * Shows live-streaming video contacts in an expandable list with search and swipe-to-refresh, and
 * places video calls to them. onAttach keeps the application and sets the title, and onCreateView
 * inflates and binds the views. onActivityCreated then reads the live-streaming preference. When
 * it is on, it registers the CallManager, creates the presenter and loads contacts on a worker
 * thread before building the adapter on the UI thread. When it is off, it shows a promotional
 * image and unregisters. A call request goes from callVideoContact to the presenter and back into
 * performCallAction. That method checks registration, sessions, address and codecs, dials through
 * portSipSdk and opens LiveStreamingActivity with the session id.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.CallManager;
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.Session;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment extends BottomNavigationBaseFragment implements VideoContactsMvp.VideoContactsView {

    /**
     * Tag returned by getTagText.
     */
    public static final String VIDEO_CONTACTS_FRAGMENT = "VIDEO_CONTACTS_FRAGMENT";
    /**
     * Request code that reloadVideoContacts accepts; the swipe listener passes exactly this value,
     * and any other value does nothing.
     */
    private static int REFRESH_VIDEO_CONTACTS = 0x01;
    /**
     * Filled by VideoContactsFragment_MembersInjector.injectSearchableInfo and handed to the
     * SearchView in setupSearchView.
     */
    SearchableInfo searchableInfo;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeToRefreshVideoContactsLayout;
    @BindView(R.id.destinations_list)
    ExpandableListView expandableListView;
    @BindView(R.id.img_video_call)
    PhotoView liveStreamingImage;
    @BindView(R.id.clVideoview)
    View videoCoordinatorLayout;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Null until the UI-thread part of setupVideoView runs; the search listener and
     * refreshVideoContacts branch on this.
     */
    private AdapterVideoContacts adapterVideoContacts;
    /**
     * Replaced on the UI thread after each background load and on every search-text change; its
     * size decides how many groups expandAllDestinations opens.
     */
    private ArrayList<ENET_DESTINATIONS> videoContacts;
    private MainApplication mainApplication;
    /**
     * Only created in setupVariables, so it exists only when live streaming was enabled in
     * onActivityCreated.
     */
    private VideoContactsPresenter presenter;
    private CallManager callManager;
    private MainActivity _mainActivity;

    public VideoContactsFragment() {
        // Taken in the constructor so the shared CallManager is available before any lifecycle
        // callback uses it.
        callManager = CallManager.Companion.instance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for its portSipSdk, which performCallAction uses to check codecs and dial.
        mainApplication = (MainApplication) context.getApplicationContext();
        ((MainActivity) context).setTitle(R.string.video_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_video_contact_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields, including the loaded list and adapter, across
        // configuration changes.
        this.setRetainInstance(true);
        // Stored so the UI-thread callback in setupVideoView can reach requestPermissions.
        _mainActivity = (MainActivity) getContext();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        boolean isLiveStreamingEnabled = SharedPreferencesHelper.getLiveStreamingEnabled(sharedPreferences);
        if (isLiveStreamingEnabled) {
            setupVariables();
            setupVideoView();
        } else {
            this.liveStreamingImage.setImageResource(R.drawable.promotional_live_streaming);
            this.liveStreamingImage.setVisibility(View.VISIBLE);
            this.videoCoordinatorLayout.setVisibility(View.GONE);
            // With live streaming off, the call manager is unregistered, so performCallAction
            // would stop at its registration check.
            callManager.unregister(this.getContext());
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_video_fragment, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupVariables() {
        // Registration comes first because performCallAction refuses to dial until
        // callManager.getRegistered() is true.
        callManager.register(this.getContext());
        this.presenter = new VideoContactsPresenter(this);
    }

    private void reloadVideoContacts(int requestCode) {
        if (requestCode == REFRESH_VIDEO_CONTACTS) {
            refreshVideoContacts();
        }
    }

    private void getVideoContacts() {
        // Runs synchronously on the calling thread; the search listener calls it on the UI thread.
        this.videoContacts = Destinations.getSingletonInstance(this.getContext()).getVideoContacts();
    }

    private void setupSearchView(Menu menu) {
        MenuItem item = menu.findItem(R.id.video_action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The query is stored in the Destinations singleton, getDestinations is called
                // with its result discarded, and the video contacts are then read again through
                // getVideoContacts.
                Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()).setDestinationSearchText(s);
                Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()).getDestinations();
                getVideoContacts();
                // If the first background load has not built the adapter yet, refreshVideoContacts
                // is used instead; because videoContacts was just set, that call takes its
                // setupVideoView branch.
                if (adapterVideoContacts != null) {
                    adapterVideoContacts.dataChange(videoContacts);
                } else {
                    refreshVideoContacts();
                }
                // An empty query restores the expansion state from the database; any other text
                // opens every group so matches are visible.
                if (s.equals("")) {
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView,
                            Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()), true);
                } else {
                    expandAllDestinations();
                }

                // Returning false leaves the default handling to the SearchView.
                return false;
            }

        });

        searchView.setOnCloseListener(() -> {
            /*
              RE-INITIALIZE THE MENU
             */
            setHasOptionsMenu(false);
            setHasOptionsMenu(true);
            return false;
        });
    }

    private void setupVideoView() {
        setHasOptionsMenu(true);

        // Contacts are read on a worker thread, and every view change is posted back with
        // runOnUiThread.
        Thread thread_Device_Info = new Thread(() -> {
            ArrayList<ENET_DESTINATIONS> contacts = Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()).getVideoContacts();
            // A detached fragment has no activity, so the result is dropped instead of touching
            // views.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                videoContacts = contacts;
                adapterVideoContacts = new AdapterVideoContacts(getActivity(), videoContacts, expandableListView, VideoContactsFragment.this);
                expandableListView.setAdapter(adapterVideoContacts);

                // The indicator is switched off at once because the reload runs asynchronously and
                // reports nothing back.
                swipeToRefreshVideoContactsLayout.setOnRefreshListener(() -> {
                    reloadVideoContacts(REFRESH_VIDEO_CONTACTS);
                    swipeToRefreshVideoContactsLayout.setRefreshing(false);
                });
                liveStreamingImage.setVisibility(View.GONE);
                videoCoordinatorLayout.setVisibility(View.VISIBLE);
                // The live-streaming permission request is made only on this enabled path, after
                // the list is shown.
                _mainActivity.requestPermissions.getPermissionForLiveStreaming();
                Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView,
                        Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()), true);
                swipeToRefreshVideoContactsLayout.setColorSchemeResources(R.color.color1
                        , R.color.color2
                        , R.color.color3
                        , R.color.color4);
            });
        });
        thread_Device_Info.start();
    }

    private void expandAllDestinations() {
        // Group indexes come from videoContacts, so this relies on the adapter having one group
        // per list entry.
        for (int i = 0; i < videoContacts.size(); i++) {
            this.expandableListView.expandGroup(i);
        }
    }

    @Override
    public void performCallAction(String sipAddress, String displayName) {

        // The checks run in order: registration, busy current session, empty address, busy idle
        // session, codecs. For example, an empty sipAddress shows a toast and returns before any
        // session is touched.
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

        if (sipAddress.length() <= 0) {
            gdLog.info("SIP Address is empty.");
            Toast.makeText(getContext(), "SIP Address is empty.", Toast.LENGTH_SHORT).show();
            return;
        }

        // When findIdleSession returns null, the call is still dialled, but the session fields are
        // not set and LiveStreamingActivity is not started.
        Session session = callManager.findIdleSession();
        if (session != null && !session.isIdle()) {
            gdLog.info("Call already in progress.");
            Toast.makeText(getContext(), "Call already in progress.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (session != null) {
            session.reset();
        }

        // With no audio codec, the manager re-registers and the user is asked to select one; when
        // getContext() is null, this branch falls through and dialling goes ahead.
        if (mainApplication.portSipSdk.isAudioCodecEmpty()) {
            if (getContext() != null) {

                callManager.reRegister(getContext().getApplicationContext());
                gdLog.info("Audio codec is empty.");
                Toast.makeText(getContext(), "Please check at least one audio coded is selected in settings.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Every existing call is hung up first, so the new call is the only one.
        callManager.hangupAllCalls(mainApplication.portSipSdk);

        // Create an sip session and start call
        long sessionId = mainApplication.portSipSdk.call(sipAddress, true, true);

        // On the result -60002, the manager re-registers and the call is tried exactly once more;
        // any other result is kept as is.
        if (sessionId == -60002 && getContext() != null) {
            callManager.reRegister(getContext().getApplicationContext());
            sessionId = mainApplication.portSipSdk.call(sipAddress, true, true);
        }

        // A non-positive id counts as failure; for example, -60002 returned again by the retry
        // ends here.
        if (sessionId <= 0) {
            gdLog.error("Call failure: " + sessionId);
            Toast.makeText(getContext(), "Fail to establish call.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (session != null) {
            // The session is filled in before the activity opens, because the intent carries only
            // the session id.
            session.setState(Session.CallStateFlag.TRYING);
            session.setSessionId(sessionId);
            session.setHasVideo(true);
            session.setReceiverDisplayName(displayName);
            session.setReceiverSipAddress(sipAddress);
            startLiveStreamingActivity(session.getSessionId());
        }
    }

    /*
      SWITCH TO THE LIVE STREAMING ACTIVITY
     */
    private void startLiveStreamingActivity(long extraSessionId) {
        Intent intent = new Intent(getContext(), LiveStreamingActivity.class);
        intent.putExtra("ExtraSessionId", extraSessionId);
        // CLEAR_TOP clears activities above an existing LiveStreamingActivity, and NEW_TASK allows
        // the start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition) {
        // Resolves the address through the presenter, which calls back into performCallAction.
        presenter.callVideoContact(destinations, groupPosition, childPosition);
    }

    @Override
    public void refreshVideoContacts() {
        // Does nothing before the first load; if the list exists without an adapter, the whole
        // view is built again instead.
        if (videoContacts != null) {
            if (adapterVideoContacts == null) {
                setupVideoView();
                return;
            }

            // Same pattern as setupVideoView: read on a worker thread, then swap the list, notify
            // the adapter and restore expansion on the UI thread.
            Thread thread_Device_Info = new Thread(() -> {
                ArrayList<ENET_DESTINATIONS> contacts = Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()).getVideoContacts();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    videoContacts = contacts;
                    adapterVideoContacts.dataChange(videoContacts);
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView,
                            Destinations.getSingletonInstance(VideoContactsFragment.this.getContext()), true);
                });
            });
            thread_Device_Info.start();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; the fragment does no back handling of its own.
        return false;
    }

    @Override
    public String getTagText() {
        return VIDEO_CONTACTS_FRAGMENT;
    }
}
