/*
 * Runs a connectivity check screen: pressing the test button marks the Wi-Fi/cellular row from a
 * local network check. It then starts a background thread that launches one check per endpoint: a
 * public web page and four service URIs built from the preferences. Each check runs on its own
 * thread, fetches its URL, decides pass or fail, and sets the row's right-hand icon on the UI
 * thread. setupView must have found the rows and the button before any click, since the checks
 * write to those TextView fields.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.b.a.i;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionTestFragment extends Fragment implements View.OnClickListener {
    private Button testButton;
    private MainActivity _mainActivity;
    private TextView contactService;
    private TextView transactionService;
    private TextView facilityService;
    private TextView deviceService;
    private TextView wifiCellular;
    private TextView internet;
    private SharedPreferences preferences;

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connection_test, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.connection_test);
        setRetainInstance(true);
        _mainActivity = (MainActivity) getContext();
        if (_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        setupView();
    }

    private void setupView() {
        // If the view is missing, the rows and button stay null and no click listener is set, so
        // no test can start.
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
        // Replaces MainActivity's toolbar handler so back navigation reports RESULT_OK first.
        _mainActivity.toolbar.setNavigationOnClickListener(view -> {
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the test button is routed here, because it is the only view given this listener.
        if (v == testButton) {
            testServices();
        }
    }

    private void testServices() {
        // This row is set at once on the calling thread from a local check, without any network
        // request.
        setCompoundDrawablesWithIntrinsicBounds(wifiCellular, AppStatus.isNetworkConnectionAvailable(getContext()));
        new Thread(() -> {
            isServiceRunning("https://www.google.com", internet);
            try {
                // isServiceRunning returns as soon as it starts its own thread, so these 50 ms
                // sleeps only space out the starts of the five checks; they do not wait for
                // results, and the checks can finish in any order.
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
            isServiceRunning(Constants.getContactServiceUri(preferences), contactService);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
            isServiceRunning(Constants.getFacilityServiceUri(preferences), facilityService);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
            isServiceRunning(Constants.getDeviceServiceUri(preferences), deviceService);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
            isServiceRunning(Constants.getTransactionServiceUri(preferences), transactionService);
        }, "test-services").start();
    }

    /**
     * True selects the pass icon and false the fail icon; the icon goes in the right-hand slot,
     * and the other slots are cleared.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(TextView textView, boolean direction) {
        Drawable drawable;
        if (direction) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                drawable = i.a(getResources(), R.drawable.vector_ic_pass, getContext().getTheme());
            } else {
                // From API 23 on, the drawable is loaded by Resources.getDrawable with the
                // context's theme.
                drawable = getResources().getDrawable(R.drawable.vector_ic_pass, getContext().getTheme());
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                drawable = i.a(getResources(), R.drawable.vector_ic_fail, getContext().getTheme());
            } else {
                drawable = getResources().getDrawable(R.drawable.vector_ic_fail, getContext().getTheme());
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void isServiceRunning(String serviceUrl, TextView textView) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            boolean result = false;
            try {
                URL url = new URL(serviceUrl);
                URLConnection connection = url.openConnection();
                conn = (HttpURLConnection) connection;

                // For a 4xx or 5xx status, getInputStream throws before anything is read, so
                // control goes to the outer catch and the row fails.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                // Convert input to String
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                    // For the public web page, only the first line is read, because its content is
                    // not checked, only the status code.
                    if (textView == internet) {
                        break;
                    }
                }
                br.close();
                String returnStr = builder.toString();

                // The status is read after the body; the earlier read has already completed the
                // request, so no second request is made here.
                int response = conn.getResponseCode();
                gdLog.info(String.valueOf(response));

                // A service counts as running when its page references its own WSDL URL.
                try {
                    // For the path "/Services/Contact.svc" the expected text is
                    // "/Services/Contact.svc?wsdl". A URL without "/Services" makes indexOf return
                    // -1 and substring throw, which sends it to the fallback: that passes only
                    // with status 200 on the internet row.
                    String wsdlUrl = serviceUrl.substring(serviceUrl.indexOf("/Services"), serviceUrl.length());
                    wsdlUrl += "?wsdl";
                    result = response == HttpURLConnection.HTTP_OK && returnStr.contains(wsdlUrl);

                } catch (Exception ignore) {
                    result = (response == HttpURLConnection.HTTP_OK && textView == internet);
                }

            } catch (Exception e) {
                // Any failure to connect or read leaves result false, so the row gets the fail
                // icon.
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());

            } finally {
                if (conn != null) {
                    // The connection is released whether or not the check succeeded.
                    conn.disconnect();
                }
            }
            boolean finalResult = result;
            // The icon update must run on the UI thread. The worker thread is named after the
            // row's text at start. If the fragment is detached by then, the result is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> setCompoundDrawablesWithIntrinsicBounds(textView, finalResult));
            }
        }, textView.getText().toString()).start();
    }
}
