/*
 * Shows an About screen with app, device, facility, messaging and live-streaming account details.
 * onCreateView inflates the layout. onActivityCreated sets the title, retains the instance, and
 * caches the application and default SharedPreferences. It then calls setupViews, which finds the
 * views, hides sections according to preference flags, and calls setupUI to fill the text from the
 * User singleton, SharedPreferencesHelper, raw preference keys and Destinations lookups. The
 * preferences must be cached before setupViews runs, and setupViews must run after the layout
 * exists.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.DrawerItemBaseFragment;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_FACILITY;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Describes app
 */

public class AboutFragment extends DrawerItemBaseFragment {

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * Static, so it is shared by every instance. It is assigned in onActivityCreated and
     * dereferenced in onResume, which runs later in the fragment lifecycle.
     */
    private static MainApplication _mainApplication;

    /**
     * Tag returned from getTagText.
     */
    public static final String ABOUT = "ABOUT";
    /**
     * Null until onActivityCreated. Both setupViews and setupUI read it, so it must be assigned
     * before setupViews is called.
     */
    private SharedPreferences preference;
    private TextView textViewVersion;
    private TextView textViewDeviceId;
    private TextView textViewUsername;
    private TextView textViewServer;
    private TextView textViewConfigVersion;
    private TextView textViewFacility;
    private TextView textViewUserNameLiveStreaming;
    private TextView textViewDomain;
    private TextView textViewSipServer;

//region Public Functions

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Get fragment layout
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set fragment title on action bar
        getActivity().setTitle(R.string.about_screen);
        // Retain instance to survive orientation changes
        setRetainInstance(true);
        // These assignments must come before setupViews, because setupViews and setupUI use
        // preference and onResume uses _mainApplication.
        _mainApplication = (MainApplication) getContext().getApplicationContext();
        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        setupViews();
    }

    public void setupViews(){
        // getView() returns the layout inflated in onCreateView, so this only works after that
        // method has returned.
        textViewVersion = (TextView)getView().findViewById(R.id.txtViewVersion);
        textViewDeviceId = (TextView)getView().findViewById(R.id.txtViewDeviceId);
        textViewUsername = (TextView)getView().findViewById(R.id.txtViewUsername);
        textViewServer= (TextView)getView().findViewById(R.id.txtViewServer);
        textViewConfigVersion = (TextView)getView().findViewById(R.id.txtViewConfigVersion);
        textViewFacility = (TextView)getView().findViewById(R.id.txtViewFacility);
        textViewUserNameLiveStreaming = (TextView)getView().findViewById(R.id.textViewUserNameLiveStreaming);
        textViewDomain = (TextView)getView().findViewById(R.id.textViewDomain);
        textViewSipServer = (TextView)getView().findViewById(R.id.textViewSipServer);
        LinearLayout linearLayoutLiveStreaming = (LinearLayout)getView().findViewById(R.id.linearLayoutLiveStreaming);
        LinearLayout linearLayoutSecureMessaging = (LinearLayout)getView().findViewById(R.id.linearLayoutSecureMessaging);
        // This flag defaults to false, so the live-streaming section stays hidden unless the
        // preference is explicitly true.
        if( !preference.getBoolean("EnableLiveStreaming",false)) {
            linearLayoutLiveStreaming.setVisibility(View.GONE);
        }
        // This flag defaults to true, so the messaging section is hidden only when the preference
        // is explicitly false.
        if( !preference.getBoolean("EnableMessenger",true)) {
            linearLayoutSecureMessaging.setVisibility(View.GONE);
        }
        setupUI();
    }

    private void setupUI() {
        User user = User.getInstance();
        // The same device id drives both Destinations lookups below.
        String deviceId = user.getDeviceId();
        textViewVersion.setText(getVersionNumber());
        textViewUsername.setText(SharedPreferencesHelper.getSecureMessageUsername());
        textViewServer.setText(SharedPreferencesHelper.getSecureMessageServerAddress(preference));
        // Missing preference keys show as an empty string, not as null.
        textViewUserNameLiveStreaming.setText(preference.getString("VideoUsername",""));
        textViewDomain.setText(preference.getString("VideoDomain",""));
        textViewSipServer.setText(preference.getString("VideoSipServer",""));

        ENET_DEVICE device = Destinations.getSingletonInstance(getContext()).findDeviceById(deviceId);
        // The text is set only when a device is found; otherwise the view keeps its layout text.
        // For example, secondary id A7 with device id 123 displays "A7 (123)".
        if(device != null) {
            String deviceText = device.getSecondaryDeviceId() + " (" + device.getDeviceId() + ")";
            textViewDeviceId.setText(deviceText);
        }

        ENET_FACILITY facility = Destinations.getSingletonInstance(getContext()).findFacilityForDevice(deviceId);
        // As with the device, the text is set only on a match and uses the same format, name
        // followed by the id in parentheses.
        if(facility != null) {
            String facilityText = facility.getFacilityName() + " (" + facility.getFacilityId() + ")";
            textViewFacility.setText(facilityText);
        }

        textViewConfigVersion.setText(User.getInstance().getDeviceConfigVersion());
    }

    /**
     * Reads versionName from this app's own package info. It returns an empty string if the lookup
     * throws NameNotFoundException, after logging the stack trace and an error.
     */
    private String getVersionNumber() {
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            gdLog.debug(Log.getStackTraceString(e));
            gdLog.error("Exception: getVersionNumber()");
        }
        return versionName;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Calls reSignOn on every resume, before the superclass onResume.
     */
    @Override
    public void onResume() {
        // Re-sign on
        _mainApplication.reSignOn();
        super.onResume();
    }

    /**
     * Handle Back press.
     * @return boolean Return false if this fragment does not consume the back press.
     */
    @Override
    public boolean onBackPressed() {
        // Always consumes the back press: it pops the host's back stack and returns true.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText(){ return ABOUT; };

}
