/*
 * Shows an about screen listing the app version, username, server address, config version, current
 * device and facility, and live-streaming account details. onCreateView inflates the layout and
 * calls setupViews, which looks up the views, hides the live-streaming and secure-messaging
 * sections according to settings, then calls setViewValues to fill in the text. The dataManager,
 * preference and appSettings fields must be assigned before onCreateView runs, because setupViews
 * reads them straight away; AboutFragment_MembersInjector does that assignment.
 */
package com.garvira.android.app.ebridge.fragments.about;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.DrawerItemBaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.models.AppSettings;

public class AboutFragment extends DrawerItemBaseFragment {

    /**
     * Package-private, unlike the view fields, so AboutFragment_MembersInjector can assign it
     * directly; the same holds for preference and appSettings.
     */
    DataManager dataManager;

    SharedPreferences preference;

    AppSettings appSettings;

    private TextView textViewVersion;
    private TextView textViewDeviceId;
    private TextView textViewUsername;
    private TextView textViewServer;
    private TextView textViewConfigVersion;
    private TextView textViewFacility;

    private TextView textViewChildUsername;
    private TextView textViewChildDevice;

    /**
     * These rows and the two dividers below are only ever switched to visible, in setViewValues
     * when a child destination exists; otherwise they keep the visibility the layout gives them.
     */
    private LinearLayout linearLayoutChildUsername;
    private LinearLayout linearLayoutChildDevice;

    private View dividerChildUsername;
    private View dividerChildDevice;

    //Live Streaming
    private TextView textViewUserNameLiveStreaming;
    private TextView textViewDomain;
    private TextView textViewSipServer;

    /**
     * Tag string returned by getTagText to identify this screen.
     */
    public static final String ABOUT = "ABOUT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        requireActivity().setTitle(R.string.about_screen);
        // Retaining the instance keeps the injected fields across configuration changes, while the
        // view is still re-inflated and refilled by setupViews each time.
        setRetainInstance(true);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        textViewVersion = view.findViewById(R.id.txtViewVersion);
        textViewDeviceId = view.findViewById(R.id.txtViewDeviceId);
        textViewUsername = view.findViewById(R.id.txtViewUsername);
        textViewServer = view.findViewById(R.id.txtViewServer);
        textViewConfigVersion = view.findViewById(R.id.txtViewConfigVersion);
        textViewFacility = view.findViewById(R.id.txtViewFacility);
        textViewUserNameLiveStreaming = view.findViewById(R.id.textViewUserNameLiveStreaming);
        textViewDomain = view.findViewById(R.id.textViewDomain);
        textViewSipServer = view.findViewById(R.id.textViewSipServer);

        textViewChildUsername = view.findViewById(R.id.textViewChildUsername);
        textViewChildDevice = view.findViewById(R.id.textViewChildDevice);

        linearLayoutChildUsername = view.findViewById(R.id.linearLayoutChildUsername);
        linearLayoutChildDevice = view.findViewById(R.id.linearLayoutChildDevice);

        dividerChildUsername = view.findViewById(R.id.dividerChildUsername);
        dividerChildDevice = view.findViewById(R.id.dividerChildDevice);

        LinearLayout linearLayoutLiveStreaming = view.findViewById(R.id.linearLayoutLiveStreaming);
        LinearLayout linearLayoutSecureMessaging = view.findViewById(R.id.linearLayoutSecureMessaging);

        // Only hiding happens here: if live streaming is enabled, or the messenger flag is true,
        // the sections keep their layout visibility.
        if (!appSettings.getLiveStreaming().getEnabled()) {
            linearLayoutLiveStreaming.setVisibility(View.GONE);
        }
        // A missing EnableMessenger entry counts as true, so the secure-messaging section is
        // hidden only when the preference was stored as false.
        if (!preference.getBoolean("EnableMessenger", true)) {
            linearLayoutSecureMessaging.setVisibility(View.GONE);
        }
        // Runs last because it writes into the views looked up above.
        setViewValues();
    }

    private void setViewValues() {
        Destination currentUserDestination = dataManager.getCurrentUserDestination();
        Destination currentChildUserDestination = dataManager.getCurrentChildUserDestination();
        textViewVersion.setText(dataManager.getAppVersionName());
        textViewUsername.setText(dataManager.getCurrentUsername());
        textViewServer.setText(appSettings.getFactorySettings().getServerAddress());
        textViewUserNameLiveStreaming.setText(appSettings.getLiveStreaming().getUsername());
        textViewDomain.setText(appSettings.getLiveStreaming().getDomain());
        textViewSipServer.setText(appSettings.getLiveStreaming().getSipServer());
        // With no current destination, the device and facility views are not touched and keep
        // their layout text.
        if (currentUserDestination != null) {
            // For a second device name Tablet and a device id 42, this yields Tablet (42).
            String deviceIdText = currentUserDestination.getSecondDeviceName() + " (" + currentUserDestination.getDeviceId() + ")";
            textViewDeviceId.setText(deviceIdText);
            String facilityText = currentUserDestination.getFacilityName() + " (" + currentUserDestination.getFacilityName() + ")";
            textViewFacility.setText(facilityText);
        }
        // The child username comes from dataManager rather than from the child destination, but it
        // is only shown when that destination is non-null.
        if (currentChildUserDestination != null) {

            linearLayoutChildUsername.setVisibility(View.VISIBLE);
            linearLayoutChildDevice.setVisibility(View.VISIBLE);

            dividerChildUsername.setVisibility(View.VISIBLE);
            dividerChildDevice.setVisibility(View.VISIBLE);

            textViewChildUsername.setText(dataManager.getCurrentChildUsername());
            String deviceIdText = currentChildUserDestination.getSecondDeviceName() + " (" + currentChildUserDestination.getDeviceId() + ")";
            textViewChildDevice.setText(deviceIdText);
        }

        // The config version is set whether or not any destination exists.
        textViewConfigVersion.setText(dataManager.getCurrentUserConfigVersion());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled after the host has popped its back
        // stack.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return ABOUT;
    }
}
