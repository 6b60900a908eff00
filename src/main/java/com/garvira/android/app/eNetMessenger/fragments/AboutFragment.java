/*
 * Shows a read-only About screen listing the app version, the messaging username and server, the
 * live-streaming username, domain and SIP server, the config version, and this device's ids and
 * facility. Values come from the default shared preferences, GDConfig, the User singleton and the
 * Destinations lookup. onActivityCreated loads the preferences before setupViews runs, because
 * setupViews reads them to hide sections and then calls setupUI to fill the text views. Each
 * resume calls reSignOn on the application.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_FACILITY;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutFragment extends Fragment {

    private SharedPreferences preference;
    private TextView textViewVersion;
    private TextView textViewDeviceId;
    private TextView textViewUsername;
    private TextView textViewServer;
    private TextView textViewUserNameLiveStreaming;
    private TextView textViewDomain;
    private TextView textViewSipServer;
    private TextView textViewConfigVersion;
    private TextView textViewFacility;
    /**
     * Static, so it is shared by every instance; it is set in onActivityCreated, which the
     * fragment lifecycle runs before onResume reads it.
     */
    private static MainApplication _mainApplication;
    private Toolbar _toolbar;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.about_screen);
        // The retained instance keeps these fields across configuration changes instead of being
        // rebuilt.
        setRetainInstance(true);
        _mainApplication = (MainApplication) getContext().getApplicationContext();
        MainActivity _mainActivity = (MainActivity) getContext();
        _toolbar = _mainActivity.toolbar;
        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When MainActivity has set wasMemoryCleared, its onBackStackChanged is run here before
        // the views are filled.
        if (_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }
        setupViews();
    }

    public void setupViews() {
        // getView() holds the layout returned by onCreateView, which runs before onActivityCreated
        // calls this method.
        assert getView() != null;
        textViewVersion = getView().findViewById(R.id.txtViewVersion);
        textViewDeviceId = getView().findViewById(R.id.txtViewDeviceId);
        textViewUsername = getView().findViewById(R.id.txtViewUsername);
        textViewServer = getView().findViewById(R.id.txtViewServer);
        textViewConfigVersion = getView().findViewById(R.id.txtViewConfigVersion);
        textViewFacility = getView().findViewById(R.id.txtViewFacility);
        textViewUserNameLiveStreaming = getView().findViewById(R.id.textViewUserNameLiveStreaming);
        textViewDomain = getView().findViewById(R.id.textViewDomain);
        textViewSipServer = getView().findViewById(R.id.textViewSipServer);

        LinearLayout linearLayoutLiveStreaming = getView().findViewById(R.id.linearLayoutLiveStreaming);
        LinearLayout linearLayoutSecureMessaging = getView().findViewById(R.id.linearLayoutSecureMessaging);

        // The defaults differ: live streaming stays hidden unless its flag was saved as true,
        // while secure messaging stays shown unless its flag was saved as false.
        Boolean liveStreamingEnabled = preference.getBoolean("EnableLiveStreaming", false);
        Boolean secureMessagingEnabled = preference.getBoolean("EnableMessenger", true);
        if (!liveStreamingEnabled) {
            linearLayoutLiveStreaming.setVisibility(View.GONE);
        }
        if (!secureMessagingEnabled) {
            linearLayoutSecureMessaging.setVisibility(View.GONE);
        }

        setupUI();
    }

    //==============================================================================================
    // Setup UI
    //==============================================================================================
    private void setupUI() {
        // The same device id drives both the device lookup and the facility lookup below.
        String deviceId = User.getInstance().getDeviceId();
        textViewVersion.setText(getVersionNumber());

        textViewUsername.setText(GDConfig.getSecureMessageUsername());
        textViewServer.setText(GDConfig.getSecureMessageServerAddress(preference));
        // Missing keys default to empty strings, so these rows show blank rather than failing.
        textViewUserNameLiveStreaming.setText(preference.getString("VideoUsername", ""));
        textViewDomain.setText(preference.getString("VideoDomain", ""));
        textViewSipServer.setText(preference.getString("VideoSipServer", ""));

        ENET_DEVICE device = Destinations.getSingletonInstance(getContext()).findDeviceById(deviceId);
        // With no matching device the row keeps whatever text the layout gives it; with secondary
        // id "A12" and device id "77" it shows "A12 (77)".
        if (device != null) {
            String deviceIdString = device.getSecondaryDeviceId() + " (" + device.getDeviceId() + ")";
            textViewDeviceId.setText(deviceIdString);
        }

        ENET_FACILITY facility = Destinations.getSingletonInstance(getContext()).findFacilityForDevice(deviceId);
        if (facility != null) {
            String facilityString = facility.getFacilityName() + " (" + facility.getFacilityId() + ")";
            textViewFacility.setText(facilityString);
        }
        // The toolbar belongs to MainActivity, so this replaces its navigation handler while this
        // screen is shown: it reports RESULT_OK and then goes back.
        _toolbar.setNavigationOnClickListener(view -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
        textViewConfigVersion.setText(R.string.config_version_number);
    }

    private String getVersionNumber() {
        String version;
        try {
            // Reads versionName from the app's own package; if the package lookup throws
            // NameNotFoundException, the version row shows an empty string.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            gdLog.debug(Log.getStackTraceString(e));
            gdLog.error("Exception: getVersionNumber()");
            version = "";
        }
        return version;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // reSignOn is called before super.onResume on every resume, including a return from
        // another screen.
        _mainApplication.reSignOn();
        super.onResume();
    }
}
