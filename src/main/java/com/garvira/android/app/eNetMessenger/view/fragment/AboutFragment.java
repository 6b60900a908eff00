/*
 * Shows the app's About screen: product name, installed version name, username, server address,
 * device, facility and config version. newInstance stores the app object and toolbar in static
 * fields that the lifecycle methods read later, so the fragment must be created through it. Once
 * the activity exists, the text views are looked up and filled from the app's config and message
 * handler. Every resume calls ReSignOn on the app before the rest of the resume runs.
 */
package com.garvira.android.app.eNetMessenger.view.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_FACILITY;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class AboutFragment extends Fragment {
    /**
     * Static, so each newInstance call replaces these for all instances.
     */
    private static Toolbar _toolbar;
    private static eNetMessengerApp _eNetMessengerApp;
    private TextView textViewProductName;
    private TextView textViewVersion;
    private TextView textViewDeviceId;
    private TextView textViewUsername;
    private TextView textViewServer;
    private TextView textViewConfigVersion;
    private TextView textViewFacility;

    public AboutFragment() {

    }

    /**
     * The arguments bundle is empty; everything the fragment needs comes from the static fields.
     */
    public static AboutFragment newInstance(eNetMessengerApp eNetMessengerApp, Toolbar toolbar) {
        _eNetMessengerApp = eNetMessengerApp;
        _toolbar = toolbar;

        AboutFragment aboutFragment = new AboutFragment();
        Bundle args = new Bundle();

        aboutFragment.setArguments(args);

        return aboutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, because setupViews reads getView().
        setupViews();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);

        // Runs on every resume, including the first, using the app instance supplied to
        // newInstance.
        _eNetMessengerApp.ReSignOn();

        super.onResume();
    }

    public void setupViews() {
        assert getView() != null;
        textViewProductName = (TextView) getView().findViewById(R.id.txtViewProductName);
        textViewVersion = (TextView) getView().findViewById(R.id.txtViewVersion);
        textViewDeviceId = (TextView) getView().findViewById(R.id.txtViewDeviceId);
        textViewUsername = (TextView) getView().findViewById(R.id.txtViewUsername);
        textViewServer = (TextView) getView().findViewById(R.id.txtViewServer);
        textViewConfigVersion = (TextView) getView().findViewById(R.id.txtViewConfigVersion);
        textViewFacility = (TextView) getView().findViewById(R.id.txtViewFacility);

        setupUI();
    }

    private void setupUI() {
        // Null when no user is signed in, in which case the device and facility lookups below are
        // skipped.
        String strDeviceId = _eNetMessengerApp.getEnetMsgHandler().getCurrentUser() != null
                ? _eNetMessengerApp.getEnetMsgHandler().getCurrentUser().getDeviceId() : null;

        textViewProductName.setText(R.string.messaging_component);
        textViewVersion.setText(getVersionNumber());
        textViewUsername.setText(_eNetMessengerApp.getConfig().getUsername());
        textViewServer.setText(_eNetMessengerApp.getConfig().getServerAddress());

        // The device line is written only when both the user and the device are found, formatted
        // as "secondaryId (deviceId)"; otherwise the view keeps its layout text.
        if (_eNetMessengerApp.getEnetMsgHandler().getCurrentUser() != null) {
            ENET_DEVICE pENET_DEVICE = _eNetMessengerApp.getEnetMsgHandler().findDevice(strDeviceId);
            if (pENET_DEVICE != null) {
                String tempString = pENET_DEVICE.getSecondaryDeviceId() + " (" + pENET_DEVICE.getDeviceId() + ")";
                textViewDeviceId.setText(tempString);
            }
        }

        // Same pattern as the device: "name (id)" is shown only when a current user exists and a
        // facility is found for the device.
        ENET_FACILITY pFacility = _eNetMessengerApp.getEnetMsgHandler().getCurrentUser() == null
                ? null : _eNetMessengerApp.getEnetMsgHandler().findFacilityForDevice(strDeviceId);
        if (pFacility != null) {
            String tempString = pFacility.getFacilityName() + " (" + pFacility.getFacilityId() + ")";
            textViewFacility.setText(tempString);
        }

        // The toolbar's navigation button returns RESULT_OK to the activity and then acts as the
        // back button.
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });

        textViewConfigVersion.setText(R.string.config_version_number);
    }

    /**
     * Reads versionName from the package manager. If the package is not found, it logs the stack
     * trace and a message and returns an empty string.
     */
    private String getVersionNumber() {
        String strVersionNumber;

        try {
            strVersionNumber = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: getVersionNumber()", GDLog.isDebugLogEnabled);
            strVersionNumber = "";
        }

        return strVersionNumber;
    }
}
