/*
 * Shows video-capable destinations as an expandable, searchable, swipe-refreshable list and places
 * outgoing SIP video calls to them. When live streaming is off in shared preferences, it shows a
 * promotional image and takes SIP offline instead. onActivityCreated runs setupVariables before
 * setupVideoView, so the application, SDK, lines and presenter are loaded before the list can
 * trigger a call. A device pick goes through callVideoContact to VideoContactsPresenter, which
 * resolves the address and name and calls back performCallAction. That method checks call state,
 * dials through PortSipSdk, records the call on session 0 and shows the outgoing-call dialog.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import android.app.SearchableInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.k;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.main.PortSipHelper;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.OutgoingVideoCallDialogFragment;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.portsip.PortSipSdk;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment extends BottomNavigationBaseFragment implements VideoContactsMvp.VideoContactsView {

    public static final String VIDEO_CONTACTS_FRAGMENT = "VIDEO_CONTACTS_FRAGMENT";
    /**
     * The only reload type reloadVideoContacts acts on; the swipe listener passes it.
     */
    private static int REFRESH_VIDEO_CONTACTS = 1;
    private Logger gdLog = LoggerFactory.getLogger(getClass());

    private AdapterVideoContacts adapterVideoContacts;
    private MainActivity _mainActivity;
    /**
     * Null until setupVideoView first loads it, and refreshVideoContacts does nothing while it is
     * null, so the list never loads on the disabled path.
     */
    private ArrayList<ENET_DESTINATIONS> videoContacts;
    private PortSipApplication portSipApplication;
    private PortSipSdk mPortSipSdk;
    /**
     * Taken from the application in setupVariables; only lines[0] is used, as the current line
     * after a call is placed.
     */
    private Line[] lines = null;
    private VideoContactsPresenter presenter;
    private RelativeLayout layoutOngoingCall = null;

    @BindView(R.id.destinations_list)
    ExpandableListView expandableListView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeToRefreshVideoContactsLayout;
    @BindView(R.id.clVideoview)
    View videoCoordinatorLayout;
    @BindView(R.id.img_video_call)
    PhotoView liveStreamingImage;

    /**
     * Both fields are written by VideoContactsFragment_MembersInjector and must be set before
     * onActivityCreated, which may use portSipHelper on either branch of the preference check.
     */
    PortSipHelper portSipHelper;
    SearchableInfo searchableInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_swipe_video_contact_view, container, false);

        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.video_screen);

        // Keeps this instance, with its adapter and list, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);

        // Assumes the host is MainActivity; any other host makes this cast throw
        // ClassCastException.
        _mainActivity = (MainActivity) getContext();

        // check shared preferences if enabled/disabled
        boolean getLiveStreamingEnabled = SharedPreferencesHelper.getLiveStreamingEnabled(PreferenceManager.getDefaultSharedPreferences(getContext()));

        if (getLiveStreamingEnabled) {

            setupVariables();

            setupVideoView();

        } else {

            // On the disabled path setupVariables is skipped, so portSipApplication, mPortSipSdk,
            // lines and presenter stay null, and checkIfCallInProgress treats that as no call.
            liveStreamingImage.setImageResource(R.drawable.promotional_live_streaming);
            liveStreamingImage.setVisibility(View.VISIBLE);
            videoCoordinatorLayout.setVisibility(View.GONE);

            portSipHelper.offline();

        }

    }

    /**
     * When SIP is not online, marks the configuration as updated and applies it before the SDK and
     * lines are read from the application.
     */
    private void setupVariables() {
        portSipApplication = (PortSipApplication) getContext().getApplicationContext();

        if (!portSipApplication.isSipOnline()) {

            portSipHelper.setPortSipConfigurationSettingsUpdated(true);
            portSipHelper.portSipSettingsUpdate();

        }

        mPortSipSdk = portSipApplication.getPortSIPSDK();
        lines = portSipApplication.getLines();

        presenter = new VideoContactsPresenter(this);

    }

    /**
     * Loads contacts, attaches the adapter, wires swipe-to-refresh and shows the list over the
     * promotional image; refreshVideoContacts also lands here when no adapter exists yet. Enabling
     * the options menu here is what makes onCreateOptionsMenu add search, so only the enabled path
     * gets it.
     */
    private void setupVideoView(){

        this.setHasOptionsMenu(true);

        getVideoContacts();

        adapterVideoContacts = new AdapterVideoContacts(getActivity(), videoContacts, expandableListView, this);
        expandableListView.setAdapter(adapterVideoContacts);

        swipeToRefreshVideoContactsLayout.setOnRefreshListener(() -> {
            reloadVideoContacts(REFRESH_VIDEO_CONTACTS);
            swipeToRefreshVideoContactsLayout.setRefreshing(false);
        });

        liveStreamingImage.setVisibility(View.GONE);
        videoCoordinatorLayout.setVisibility(View.VISIBLE);

        _mainActivity.requestPermissions.getPermissionForLiveStreaming();

        // The same expansion call follows every refresh and runs again when the search text is
        // cleared.
        Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);

        swipeToRefreshVideoContactsLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);

    }

    /**
     * Receives the adapter's list and the group and child positions of a device; the presenter
     * resolves them and calls performCallAction back.
     */
    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations,  int groupPosition, int childPosition) {

        presenter.callVideoContact(destinations, groupPosition, childPosition);

    }

    private void reloadVideoContacts(int reloadType) {

        if (reloadType == REFRESH_VIDEO_CONTACTS) {
            refreshVideoContacts();
        }

    }

    private void getVideoContacts() {
        videoContacts = Destinations.getSingletonInstance(getContext()).getVideoContacts();
    }


    @Override
    public void onResume() {

        checkIfCallInProgress();

        super.onResume();
    }

    /**
     * Shows the ongoing-call banner only when the activity has that layout, setupVariables has run
     * and the current session's state is true; otherwise it hides the banner if present. The label
     * prefers the receiver display name and falls back to the caller's name when that is null, and
     * a tap opens the video call activity.
     */
    private void checkIfCallInProgress() {

        layoutOngoingCall = (RelativeLayout) getActivity().findViewById(R.id.layoutOngoingCall);

        if (layoutOngoingCall != null && portSipApplication != null && portSipApplication.getCurrentSession() != null
                && portSipApplication.getCurrentSession().getSessionState()) {

            TextView layoutText = (TextView) layoutOngoingCall.findViewById(R.id.ongoingCallFirstText);
            if (layoutText != null) {
                layoutText.setText(portSipApplication.getCurrentSession().getReceiverDisplayName() == null ? portSipApplication.getCurrentSession().getCallerDisplayName() : portSipApplication.getCurrentSession().getReceiverDisplayName());
            }

            layoutOngoingCall.setVisibility(View.VISIBLE);

            layoutOngoingCall.setOnClickListener(v -> {
                portSipApplication.openVideoCallActivity();
            });

        } else if (layoutOngoingCall != null) {
            layoutOngoingCall.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the banner whenever the fragment pauses; onResume decides again whether to show it.
     */
    @Override
    public void onPause() {
        if (layoutOngoingCall != null) {
            layoutOngoingCall.setVisibility(View.GONE);
        }

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_destination_video_fragment, menu);

        this.setupSearchView(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each text change stores the query in the Destinations singleton, re-reads destinations and
     * video contacts, and refreshes the adapter.
     */
    private void setupSearchView(Menu menu) {

        SearchView searchView = (SearchView) menu.findItem(R.id.video_action_search).getActionView();

        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.c() {


            @Override
            public boolean onQueryTextChange(String newText) {

                Destinations.getSingletonInstance(getContext()).setDestinationSearchText(newText);
                Destinations.getSingletonInstance(getContext()).getDestinations();

                getVideoContacts();
                refreshVideoContacts();

                // An empty query hands expansion back to Destinations, as after a refresh, while
                // any other query expands every group so matches show.
                if (newText.equals("")) {
                    Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);
                } else {
                    expandAllDestinations();
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

        });

        // Setting the flag off and then on changes it twice, which invalidates the options menu so
        // it is rebuilt; returning false lets SearchView run its default close.
        searchView.setOnCloseListener(() -> {

            this.setHasOptionsMenu(false);
            this.setHasOptionsMenu(true);
            return false;

        });
    }

    /**
     * Does nothing until videoContacts has been loaded; it builds the view first if no adapter
     * exists, then reloads the list, hands it to the adapter and reapplies expansion.
     */
    @Override
    public void refreshVideoContacts(){

        if (videoContacts != null) {
            if (adapterVideoContacts == null) {
                setupVideoView();
            }
            getVideoContacts();
            adapterVideoContacts.dataChange(videoContacts);

            Destinations.expandDestinationsFromDatabase(videoContacts, expandableListView, Destinations.getSingletonInstance(getContext()), true);

        }

    }

    /**
     * Expands groups 0 to size-1, relying on the adapter's groups matching videoContacts one for
     * one; an empty list expands nothing.
     */
    private void expandAllDestinations() {
        for (int i = 0; i < videoContacts.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Guards run in order, and each one stops with a toast: SIP offline, current session active or
     * receiving, empty address, session 0 busy, or audio codec empty. Only after all of them pass
     * does it dial, record the call on session 0, set lines[0] as current, turn the loudspeaker on
     * and show the outgoing dialog.
     */
    @Override
    public void performCallAction(String callSipAddress, String displayName) {

        if (!portSipApplication.isSipOnline()) {

            Toast.makeText(getContext(), "Live Streaming offline please wait for it to go online.", Toast.LENGTH_SHORT).show();
            return;

        }

        // Earlier check if line is available
        Session currentSession = portSipApplication.getCurrentSession();

        if (currentSession != null && (currentSession.getSessionState() || currentSession.getRecvCallState())) {

            String info = "Call already in progress.";
            gdLog.info(info);
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
            return;
        }

        if (callSipAddress.length() <= 0) {

            String info = "SIP Address is empty.";
            gdLog.info(info);
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
            return;
        }


        long sessionId;

        Session session = portSipApplication.findSessionByIndex(0);
        if (session != null) {
            if (session.getSessionState() || session.getRecvCallState()) {
                String info = "Call already in progress.";
                gdLog.info(info);
                Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Session 0 is reset before dialing, so it stays cleared if the codec check or the call
        // below fails.
        if (session != null) { // clear last Session
            session.reset();
        }

        if (mPortSipSdk.isAudioCodecEmpty()) {

            String info = "Network switch detected. Please restart the app.";
            gdLog.info(info);
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
            return;
        }

        sessionId = mPortSipSdk.call(callSipAddress, true, true);


        // On this one return value it marks SIP offline, calls portSipHelper.online() and dials
        // once more; a second failure falls through to the check below.
        if (sessionId == -60002) {

            portSipApplication.setSipOnlineState(false);
            portSipHelper.online();

            sessionId = mPortSipSdk.call(callSipAddress, true, true);

        }

        // Any zero or negative id, including a repeated -60002, counts as failure.
        if (sessionId <= 0) {
            gdLog.error("Call failure: " + sessionId);
            Toast.makeText(getContext(), "Call failure", Toast.LENGTH_SHORT).show();
            return;
        }

        // Records the new call in session 0, the slot the second busy check consults.
        if (session != null) { // Session found, assign for the using line
            session.setSessionId(sessionId);
            session.setSessionState(true);
            session.setVideoState(true);
            session.setReceiverDisplayName(displayName);
            session.setReceiverSipAddress(callSipAddress);
        }

        if (lines != null) {
            portSipApplication.setCurrentLine(lines[0]);
        }

        mPortSipSdk.setLoudspeakerStatus(true);

        portSipApplication.updateSessionVideo();

        displayOutgoingVideoCallDialog();

    }

    /**
     * Uses MainActivity's fragment manager, or else the open video call activity's. It dismisses
     * every call dialog, then shows a new outgoing dialog only if the application has none
     * recorded and a manager was found. The ring alert plays even when no dialog is shown.
     */
    private void displayOutgoingVideoCallDialog() {

        k fragmentManager = null;

        if (_mainActivity != null) {

            fragmentManager = _mainActivity.getSupportFragmentManager();

        } else if (portSipApplication.getVideoCallActivity() != null) {

            fragmentManager = portSipApplication.getVideoCallActivity().getSupportFragmentManager();

        }

        portSipApplication.dismissAllCallDialog();

        if (portSipApplication.getOutgoingVideoCallDialogFragment() == null && fragmentManager != null) {

            OutgoingVideoCallDialogFragment dialogFragment = OutgoingVideoCallDialogFragment.getInstance();
            portSipApplication.setOutgoingVideoCallDialogFragment(dialogFragment);
            dialogFragment.show(fragmentManager, "outgoingVideoCallDialogFragment");

        }

        portSipApplication.playAlert(R.raw.phone_ring_6);

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getTagText() {
        return VIDEO_CONTACTS_FRAGMENT;
    }

}
