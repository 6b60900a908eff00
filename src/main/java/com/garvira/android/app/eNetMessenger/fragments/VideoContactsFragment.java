/*
 * Shows the stored video contacts in a swipe-to-refresh list and starts outgoing video calls to
 * them through the PortSip SDK. Setup runs from onActivityCreated, and setupVariables must come
 * first because setupVideoView uses the presenter it creates to load the contacts cursor that the
 * adapter reads. The presenter is given this fragment as its VideoContactsListener, and those
 * callbacks open the edit dialog, refresh the list after deletes and reloads, start calls and show
 * errors. The list position saved by findFirstVisibleItemInList is handed back to the list after
 * each reload. onResume and onPause register and unregister this fragment as the activity's
 * back-key handler and show or hide the ongoing-call banner.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.adapter.AdapterVideoContacts;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.dialogFragments.OutgoingVideoCallDialogFragment;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;
import com.garvira.android.app.eNetMessenger.interfaces.VideoContactsListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.presenter.VideoContactsPresenter;
import com.portsip.PortSipSdk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoContactsFragment extends Fragment implements MainActivity.OnKeyDownInterface, VideoContactsListener {
    /**
     * Request code accepted by reloadVideoContacts, set to 1 in the static block below; any other
     * type passed there leaves the list unchanged.
     */
    public static int REFRESH_VIDEO_CONTACTS;
    /**
     * Cursor over the stored video contacts, shared with the adapter and returned by
     * getVideoContactsCursor; it is replaced by a fresh query on every reload or delete.
     */
    private Cursor videoContactsCursor;
    private RecyclerView videoContactsRecyclerListView;
    private VideoContactsPresenter presenter;
    private MainActivity _mainActivity;
    private SwipeRefreshLayout swipeToRefreshVideoContactsLayout;
    private AdapterVideoContacts videoContactsAdapter;
    private SharedPreferences preferences;
    private PortSipSdk mPortSipSdk;
    private PortSipApplication portSipApplication;
    private Line[] lines = null;
    /**
     * Adapter position recorded before a swipe refresh and on pause, and handed to the list again
     * after reloadVideoContacts re-queries.
     */
    private int firstVisibleItemPosition = 0;
    private RelativeLayout layoutOngoingCall = null;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());


    static {
        REFRESH_VIDEO_CONTACTS = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.video_screen);

        //Retain Fragment
        setRetainInstance(true);

        // Configure the Fragment variables
        setupVariables();

        // Setup the View
        setupVideoView();
    }

    private void setupVariables() {

        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        _mainActivity = (MainActivity) getContext();
        _mainActivity.requestPermissions.getPermissionToRecordVideo();

        //PortSipSDK Related Configuration
        portSipApplication = (PortSipApplication) getContext().getApplicationContext();

        // Validate if SIP is Online
        if (!portSipApplication.isSipOnline()) {
            // Force Sip settings update
            _mainActivity.setPortSipConfigurationSettingsUpdated(true);
            _mainActivity.portSipSettingsUpdate();
        }
        // The SDK and the line array are read after the possible settings update above, so they
        // come from the application as it stands after that call.
        mPortSipSdk = portSipApplication.getPortSIPSDK();
        lines = portSipApplication.getLines();

        if (_mainActivity.wasMemoryCleared)
            _mainActivity.onBackStackChanged();

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //Create Presenter
        MyDatabase myDB = MyDatabase.getSingletonInstance(getContext());
        // The presenter receives this fragment as its listener, so the VideoContactsListener
        // methods below are how it reports back.
        presenter = new VideoContactsPresenter(this, myDB);
    }

    private void setupVideoView() {
        // Needed for onCreateOptionsMenu to be called, which is where the add button comes from.
        setHasOptionsMenu(true);

        // Prepare cursor with VideoContacts for the adapter
        if (videoContactsCursor != null && !videoContactsCursor.isClosed())
            videoContactsCursor.close();
        videoContactsCursor = presenter.getVideoContactsCursor();

        // Only checked when assertions are enabled; the view exists here because onCreateView
        // returned the inflated layout before onActivityCreated runs.
        assert getView() != null;
        videoContactsRecyclerListView = getView().findViewById(R.id.my_recycler_view);

        // Sets Divider between Video Contact List
        videoContactsRecyclerListView.a(new SimpleDividerItemDecoration(getContext()));

        videoContactsRecyclerListView.setHasFixedSize(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        videoContactsRecyclerListView.setLayoutManager(linearLayoutManager);

        // The adapter starts from the cursor queried above; later cursors reach it through
        // dataChanged and contactDeleted.
        videoContactsAdapter = new AdapterVideoContacts(videoContactsCursor, presenter);

        videoContactsRecyclerListView.setAdapter(videoContactsAdapter);

        // Allow layout to refresh on drag down actions
        swipeToRefreshVideoContactsLayout = getView().findViewById(R.id.swipe_container);

        swipeToRefreshVideoContactsLayout.setOnRefreshListener(
                () -> {
                    // The position is captured before the reload so it can be handed back to the
                    // list once the new cursor is in place; the reload is a direct call, so the
                    // spinner is turned off right after it returns.
                    findFirstVisibleItemInList();
                    reloadVideoContacts(REFRESH_VIDEO_CONTACTS);
                    swipeToRefreshVideoContactsLayout.setRefreshing(false);
                }
        );

        //Set Colors to be used on loading
        swipeToRefreshVideoContactsLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    private void findFirstVisibleItemInList() {
        // Assumes the layout manager is the LinearLayoutManager set in setupVideoView; the value
        // obtained from it is stored in firstVisibleItemPosition.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) videoContactsRecyclerListView.getLayoutManager();
        firstVisibleItemPosition = linearLayoutManager.lB();
    }

    @Override
    public void onResume() {
        _mainActivity.setOnKeyDownListener(this);
        // With live streaming off and the messenger on (the default when the key is missing), this
        // screen is not kept and the user is sent to the message log instead.
        if (!preferences.getBoolean("EnableLiveStreaming", false) && preferences.getBoolean("EnableMessenger", true)) {
            openMessengerFragment();
        }
        // Rechecked on every resume so the ongoing-call banner matches the current session
        // whenever the screen returns.
        checkIfCallInProgress();
        super.onResume();
    }

    /**
     * Leaves this screen for the message log: commits a transaction on the fragment found by the
     * VIDEO_CONTACTS_FRAGMENT tag, pops the back stack, then asks MainActivity to open the message
     * log screen.
     */
    private void openMessengerFragment() {
        getActivity().getSupportFragmentManager().dC().a(getActivity().getSupportFragmentManager().g("VIDEO_CONTACTS_FRAGMENT")).commit();

        getActivity().getSupportFragmentManager().popBackStack();

        _mainActivity.openMessageLogScreen();
    }

    public void checkIfCallInProgress() {
        // The banner lives in the activity layout, so it is looked up on every call; it is shown
        // only when a current session exists and its state is true, and hidden otherwise.
        layoutOngoingCall = getActivity().findViewById(R.id.layoutOngoingCall);
        if (layoutOngoingCall != null && portSipApplication != null && portSipApplication.getCurrentSession() != null && portSipApplication.getCurrentSession().getSessionState()) {
            TextView txtOngoingCallFirstText = layoutOngoingCall.findViewById(R.id.ongoingCallFirstText);
            if (txtOngoingCallFirstText != null) {
                // show receiver name or caller name is receiver is null
                String firstCallText = portSipApplication.getCurrentSession().getReceiverDisplayName() == null ? portSipApplication.getCurrentSession().getCallerDisplayName() : portSipApplication.getCurrentSession().getReceiverDisplayName();
                txtOngoingCallFirstText.setText(firstCallText);
            }
            layoutOngoingCall.setVisibility(View.VISIBLE);
            // Tapping the banner goes back to the call screen through the application.
            layoutOngoingCall.setOnClickListener(view -> portSipApplication.openVideoCallActivity());
        } else {
            if (layoutOngoingCall != null)
                layoutOngoingCall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Clearing the listener stops back presses on other screens from reaching onKeyDown here.
        _mainActivity.setOnKeyDownListener(null);
        if (layoutOngoingCall != null) {
            layoutOngoingCall.setVisibility(View.GONE);
        }
        // Stores the scroll position so the next reload can pass it back to the list.
        findFirstVisibleItemInList();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_video_contacts_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the add button; other items fall through to the default handling.
        boolean exit = true;

        //Handle item selection
        if (item.getItemId() == R.id.add_button) {
            // Null fields and id -1 open an empty dialog; -1 is the id the OK handler then passes
            // to the presenter when no existing contact is being edited.
            openDialogVideoContact(null, null, -1);
        } else {
            exit = super.onOptionsItemSelected(item);
        }

        return exit;
    }



    /**
     * Prefills the dialog fields when values are given and adds an auto-fill: when the display
     * name field loses focus while the SIP address is still empty, a lowercase address is built
     * from the name with spaces removed and the VideoDomain preference appended.
     */
    private void setVideoContactDialogTextAndListener(final TextInputEditText displayNameEditText, final TextInputEditText sipAddressEditText, String displayName, String sipAddress) {
        //Inserting Current Video Display Name
        if (displayName != null) {
            displayNameEditText.setText(displayName);
        }

        //Inserting Current Video Sip Address
        if (sipAddress != null) {
            sipAddressEditText.setText(sipAddress);
        }

        //Fill in the Sip Address from the Display Name when it loses focus
        displayNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == displayNameEditText && !hasFocus && sipAddressEditText.getText().toString().isEmpty()) {
                String domain = preferences.getString("VideoDomain", "");
                String names = displayNameEditText.getText().toString().trim().replace(" ", "").toLowerCase();
                // Example: display name " Front Desk " with VideoDomain "pbx" becomes
                // "frontdesk@pbx"; with no domain stored it stays "frontdesk". Only space
                // characters are removed, so other whitespace inside the name is kept.
                names = domain.isEmpty() || domain.equals("") ? names : names + "@" + domain;
                sipAddressEditText.setText(names);
                // Puts the cursor at the end of the generated address so the user can keep typing
                // after it.
                sipAddressEditText.setSelection(names.length());
            }
        });
    }

    @Override
    public void videoContactAlreadyExistsError(String displayName, String sipAddress) {
        Toast.makeText(getContext(), R.string.video_contact_exists_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openDialogVideoContact(final String currentDisplayName, final String currentSipAddress, final long videoContactId) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.view_alert_video_contacts, null);

        android.support.v7.app.c.a_2 builder = new android.support.v7.app.c.a_2(getContext());
        builder.bZ(R.string.contact);
        builder.bk(view);

        // Both fields come from the dialog layout inflated above, not from the fragment's own
        // view.
        final TextInputEditText displayNameEditText = view.findViewById(R.id.editTextVideoDisplayName);
        final TextInputEditText sipAddressEditText = view.findViewById(R.id.editTextVideoSipAddress);

        setVideoContactDialogTextAndListener(displayNameEditText, sipAddressEditText, currentDisplayName, currentSipAddress);

        // Values are read when OK is tapped, not when the dialog opens, so edits and the focus
        // auto-fill are included; videoContactId is passed on unchanged (-1 from the add button).
        builder.a("OK", (dialog, which) -> {
            // Save value in Database before updating View
            presenter.updateDatabaseWithVideoContact(videoContactId, displayNameEditText.getText().toString(), sipAddressEditText.getText().toString());
        });
        builder.b("Cancel", null);

        builder.gI();
        builder.gJ();
    }

    @Override
    public void videoContactDeleted(int position) {
        // Re-queries after a delete and hands the new cursor together with the removed position to
        // the adapter.
        videoContactsCursor = presenter.getVideoContactsCursor();
        videoContactsAdapter.contactDeleted(videoContactsCursor, position);
    }

    /**
     * Guards are checked in order: SIP online, no active or ringing current session, non-empty
     * address, session slot 0 free, audio codecs present; only then is the SDK called. Each failed
     * guard shows a toast and stops. A null sipAddress would throw at the length check.
     */
    @Override
    public void performCallAction(String sipAddress, String displayName) {
        if (!portSipApplication.isSipOnline()) {
            Toast.makeText(getContext(), "Live Streaming offline please wait for it to go online.", Toast.LENGTH_SHORT).show();
        } else {
            Session session = portSipApplication.getCurrentSession();
            if (session != null && (session.getSessionState() || session.getRecvCallState())) {
                gdLog.info("Call already in progress.");
                Toast.makeText(getContext(), "Call already in progress.", Toast.LENGTH_SHORT).show();
            } else if (sipAddress.length() <= 0) {
                gdLog.info("SIP Address is empty.");
                //Show error dialog - not allowing outgoing call to an empty value
                Toast.makeText(getContext(), "SIP Address is empty.", Toast.LENGTH_SHORT).show();
            } else {
                // Outgoing calls use session slot 0, which is checked again because it may be a
                // different object from the current session.
                session = portSipApplication.findSessionByIndex(0);
                if (session != null && (session.getSessionState() || session.getRecvCallState())) {
                    gdLog.info("Call already in progress.");
                    Toast.makeText(getContext(), "Call already in progress.", Toast.LENGTH_SHORT).show();
                } else {
                    if (session != null)
                        session.reset();

                    if (mPortSipSdk.isAudioCodecEmpty()) {
                        gdLog.info("Network switch detected. Please restart the app.");
                        Toast.makeText(getContext(), "Network switch detected. Please restart the app.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The call method returns the session ID; a value greater than zero means the call was made.
                        long sessionId = mPortSipSdk.call(sipAddress, true, true);
                        // On this error code mark SIP offline, go online again and retry once
                        if (sessionId == -60002) {
                            // Marks SIP offline and reconnects before the single retry; the retry
                            // result goes through the same check below, so a second failure is
                            // reported as a call failure.
                            portSipApplication.setSipOnlineState(false);
                            _mainActivity.online();
                            sessionId = mPortSipSdk.call(sipAddress, true, true);
                        }
                        // Zero or negative IDs count as failures, following the SDK convention
                        // noted above.
                        if (sessionId <= 0) {
                            gdLog.error("Call failure: " + sessionId);
                            Toast.makeText(getContext(), "Call failure", Toast.LENGTH_SHORT).show();
                        } else {
                            //Save caller information.
                            if (session != null) {
                                session.setSessionId(sessionId);
                                session.setSessionState(true);
                                session.setVideoState(true);
                                session.setReceiverDisplayName(displayName);
                                session.setReceiverSipAddress(sipAddress);
                            }

                            // Slot 0 is paired with the first entry of the application's lines.
                            if (lines != null)
                                portSipApplication.setCurrentLine(lines[0]);

                            // Setting the Audio Device to be used Earpiece/Loudspeaker
                            mPortSipSdk.setLoudspeakerStatus(true);
                            //Update the UI with video streams
                            portSipApplication.updateSessionVideo();

                            //Display Outgoing Video Call Fragment
                            displayOutgoingVideoCallDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses a fragment manager from MainActivity, or from the video call activity when no main
     * activity is held, closes any open call dialogs and shows one outgoing dialog only if the
     * application has none registered; the ring alert plays even when no dialog could be shown.
     */
    private void displayOutgoingVideoCallDialog() {
        k fm = null;

        if (_mainActivity != null) {
            fm = _mainActivity.getSupportFragmentManager();
        } else if (portSipApplication.getVideoCallActivity() != null) {
            fm = portSipApplication.getVideoCallActivity().getSupportFragmentManager();
        }

        //Dismiss all current Call Dialogs
        portSipApplication.dismissAllCallDialog();

        //Display Outgoing Call Dialog
        if (portSipApplication.getOutgoingVideoCallDialogFragment() == null && fm != null) {
            OutgoingVideoCallDialogFragment outgoingVideoCallDialogFragment = OutgoingVideoCallDialogFragment.getInstance();
            portSipApplication.setOutgoingVideoCallDialogFragment(outgoingVideoCallDialogFragment);
            outgoingVideoCallDialogFragment.show(fm, "outgoingVideoCallDialogFragment");
        }

        //Start ringing sound
        portSipApplication.playAlert(R.raw.phone_ring_6);
    }

    @Override
    public void reloadVideoContacts(int type) {
        // Only REFRESH_VIDEO_CONTACTS triggers a re-query; the adapter gets the new cursor and the
        // list gets the saved position.
        if (type == REFRESH_VIDEO_CONTACTS) {
            videoContactsCursor = presenter.getVideoContactsCursor();
            videoContactsAdapter.dataChanged(videoContactsCursor);
            videoContactsRecyclerListView.dl(firstVisibleItemPosition);
        }
    }

    @Override
    public void sipAddressCannotBeEmptyError() {
        Toast.makeText(getContext(), R.string.sip_address_empty_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public Cursor getVideoContactsCursor() {
        // Returns the cursor last obtained from the presenter, the same one the adapter was given.
        return videoContactsCursor;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports the key as handled; false leaves it to the caller.
        boolean exit = false;
        // user is pressing backPress in Video Contacts Screen - and the Messenger module is enabled
        if (keyCode == KeyEvent.KEYCODE_BACK && MainActivity.currentFragment.equals("VIDEO_CONTACTS_FRAGMENT")
                && preferences.getBoolean("EnableMessenger", true)) {
            openMessengerFragment();
            exit = true;
        }
        return exit;
    }

}
