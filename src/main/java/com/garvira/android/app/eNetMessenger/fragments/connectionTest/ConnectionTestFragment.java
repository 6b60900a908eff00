/*
 * Checks network and service reachability from a test screen. A click on the test button first
 * marks the connectivity row from the device's network status. It then probes the internet and
 * four service URLs read from the default shared preferences. Each probe runs on its own
 * background thread and posts a pass or fail icon to its row on the UI thread, so rows update
 * independently and in no fixed order. Views and the click listener are set up in
 * onActivityCreated, so a test can start only after that. A service passes only on HTTP 200 with a
 * body that contains its own /Services path plus ?wsdl.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.c.a.i;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConnectionTestFragment extends BaseFragment implements View.OnClickListener {

    public static final String CONNECTION_TEST = "CONNECTION_TEST";

    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Row views whose end-side icon shows pass or fail; wifiCellular is set on the clicking
     * thread, the others from probe threads via runOnUiThread.
     */
    private TextView wifiCellular;
    private TextView internet;
    private TextView contactService;
    private TextView facilityService;
    private TextView deviceService;
    private TextView transactionService;
    private Button testButton;
    /**
     * Source of the four service URIs, assigned in onActivityCreated and read on the test thread
     * at each run.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_connection_test, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.connection_test);
        // Keeps this fragment instance across configuration changes; onActivityCreated still runs
        // again after recreation and rebinds the views.
        setRetainInstance(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        setupView();
    }

    /**
     * If getView is null nothing is bound, and the button never gets a listener, so no test can
     * start.
     */
    private void setupView() {
        if (getView() != null) {
            wifiCellular = getView().findViewById(R.id.textWifiCellular);
            internet = getView().findViewById(R.id.textInternet);
            contactService = getView().findViewById(R.id.textContactService);
            facilityService = getView().findViewById(R.id.textFacilityService);
            deviceService = getView().findViewById(R.id.textDeviceService);
            transactionService = getView().findViewById(R.id.textTransactionService);
            testButton = getView().findViewById(R.id.testButton);
            testButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == testButton) {
            testServices();
        }
    }

    /**
     * Marks the network connectivity state, then probes the internet and each service
     * one after another on a background thread.
     */
    private void testServices() {
        final ConnectionTestFragment fragment = this;
        setCompoundDrawablesWithIntrinsicBounds(wifiCellular,
                AppStatus.isNetworkConnectionAvailable(getContext()));
        // Each isServiceRunning call starts its own thread and returns at once, so the 50 ms
        // sleeps only stagger the starts; the five probes then run concurrently.
        new Thread(() -> {
            fragment.isServiceRunning("https://www.google.com",
                    fragment.internet);
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // silent exception
            }
            fragment.isServiceRunning(Constants.getContactServiceUri(preferences),
                    fragment.contactService);
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // silent exception
            }
            fragment
                    .isServiceRunning(Constants.getFacilityServiceUri(preferences),
                            fragment.facilityService);
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // silent exception
            }
            fragment.isServiceRunning(Constants.getDeviceServiceUri(preferences),
                    fragment.deviceService);
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // silent exception
            }
            fragment
                    .isServiceRunning(Constants.getTransactionServiceUri(preferences),
                            fragment.transactionService);
        }, "test-services").start();
    }

    /**
     * Chooses the pass icon when val is true, else the fail icon, and places it in the right-hand
     * compound slot with the other three cleared. Below API 23 the drawable comes from i.a,
     * otherwise from Resources.getDrawable with the context theme; it changes a view, so it must
     * run on the UI thread.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(TextView view, boolean val) {
        Drawable drawable;
        if (val) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                drawable = i.a(getResources(), R.drawable.vector_ic_pass,
                        getContext().getTheme());
            }
            else {
                drawable = getResources().getDrawable(R.drawable.vector_ic_pass,
                        getContext().getTheme());
            }
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                drawable = i.a(getResources(), R.drawable.vector_ic_fail,
                        getContext().getTheme());
            }
            else {
                drawable = getResources().getDrawable(R.drawable.vector_ic_fail,
                        getContext().getTheme());
            }
        }
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Probes url on a new thread named after the view's current text and returns immediately. Any
     * exception during connect, read or parsing leaves result false, so the row gets the fail
     * icon.
     */
    public void isServiceRunning(String url, TextView view) {
        final ConnectionTestFragment fragment = this;
        new Thread(() -> {
            HttpURLConnection connection = null;
            BufferedReader reader;
            boolean result = false;
            try {
                String wsdl;
                String line;
                URL obj = new URL(url);
                URLConnection conn = obj.openConnection();
                connection = (HttpURLConnection) conn;
                // Opening the input stream sends the request; a status of 400 or above makes
                // getInputStream throw, and the outer catch turns that into a fail.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators; for the internet row only the first line is
                // read, since only the status code matters there.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    if (view == fragment.internet) {
                        break;
                    }
                }
                reader.close();
                wsdl = sb.toString();
                int code = connection.getResponseCode();
                gdLog.info(String.valueOf(code));

                try {
                    // Example: for a URL whose path is /Services/Contact.svc, trailingUrl is
                    // /Services/Contact.svc?wsdl, and the body must contain it. Without /Services,
                    // indexOf returns -1 and substring throws, which moves control to the inner
                    // catch.
                    String trailingUrl = url
                            .substring(url.indexOf("/Services")
                                    , url.length())
                            + "?wsdl";
                    if (code == 200 && wsdl.contains(trailingUrl)) {
                        result = true;
                    }
                }
                catch (Exception e) {
                    // URL without a "/Services" path: only the internet check passes on a 200 response
                    if (code == 200 && view == fragment.internet) {
                        result = true;
                    }
                }
            }
            catch (Exception e) {
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());
            }
            finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            boolean finalResult = result;
            // getActivity is null once the fragment is detached, and then the outcome is dropped
            // without touching the view.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> setCompoundDrawablesWithIntrinsicBounds(view,
                        finalResult));
            }
        }, view.getText().toString()).start();
    }

    /**
     * Leaves through hostActivityInterface's back stack instead of the default handling, and
     * returns true.
     */
    @Override
    public boolean onBackPressed() {
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return CONNECTION_TEST;
    }
}
