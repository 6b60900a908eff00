/*
 * Runs a one-tap reachability check and marks each result row with a pass or fail icon. Once the
 * view exists, onActivityCreated finds the status rows and the button. A click first marks the
 * local network row on the UI thread. A background thread then starts one worker for each remote
 * check, about 50 ms apart. Each worker in isServiceRunning fetches a URL, decides pass or fail
 * from the HTTP code and body, and posts the icon to the UI thread only if the fragment is still
 * attached. The checks overlap, so icons can arrive in any order.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.models.AppSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays the view for testing connection to web services.
 */

public class ConnectionTestFragment extends BaseFragment implements View.OnClickListener {
  public static final String CONNECTION_TEST = "CONNECTION_TEST";
  /**
   * Rows for the server endpoints; each row's current text also names the worker thread that
   * checks it, and its icon goes on its right side.
   */
  private TextView contactService, facilityService, deviceService, transactionService;
  /**
   * internet is compared by identity in isServiceRunning, which switches it to a one-line read and
   * the no-path pass rule.
   */
  private TextView wifiCellular, internet;
  private Button testButton;

  private SharedPreferences preferences;
  /**
   * Package-visible so ConnectionTestFragment_MembersInjector can assign it; it is read on a
   * background thread for the server address, so it must be injected before the button is clicked.
   */
  @Inject
  AppSettings appSettings;

  private Logger gdLog = LoggerFactory.getLogger(getClass());

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_connection_test, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.connection_test);
    // Keeps this fragment object across configuration changes instead of recreating it.
    setRetainInstance(true);
    preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Called here because onCreateView has already returned the inflated view that setupView
    // searches.
    setupView();
  }

  private void setupView(){
    // With no view the rows stay null and no click listener is attached, so the test cannot be
    // started.
    if (getView() == null) return;
    wifiCellular = getView().findViewById(R.id.textWifiCellular);
    internet = getView().findViewById(R.id.textInternet);
    contactService = getView().findViewById(R.id.textContactService);
    facilityService = getView().findViewById(R.id.textFacilityService);
    deviceService = getView().findViewById(R.id.textDeviceService);
    transactionService = getView().findViewById(R.id.textTransactionService);

    testButton = getView().findViewById(R.id.testButton);
    testButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Repeated clicks start another full round alongside any round still running.
    if (v == testButton) testServices();
  }

  private void testServices(){
    // The local network row comes straight from AppStatus, with no request, before any remote
    // check starts.
    setCompoundDrawablesWithIntrinsicBounds(wifiCellular, AppStatus.isNetworkConnectionAvailable(getContext()));
    // This thread only staggers the starts: each isServiceRunning call spawns its own worker and
    // returns at once, so the five checks run concurrently, about 50 ms apart.
    new Thread(() -> {
      isServiceRunning("https://www.google.com", internet);
      try {
        Thread.sleep(50);
      } catch (Exception ignored) { }
      // Each endpoint URL is the configured server address plus a fixed path; the address is read
      // again for every check.
      isServiceRunning(appSettings.getFactorySettings().getServerAddress() + "/Services/HIPAAContactService.svc", contactService);
      try {
        Thread.sleep(50);
      } catch (Exception ignored) { }
      isServiceRunning(appSettings.getFactorySettings().getServerAddress() + "/Services/HIPAAFacilityService.svc", facilityService);
      try {
        Thread.sleep(50);
      } catch (Exception ignored) { }
      isServiceRunning(appSettings.getFactorySettings().getServerAddress() + "/Services/HIPAADeviceService.svc", deviceService);
      try {
        Thread.sleep(50);
      } catch (Exception ignored) { }
      isServiceRunning(appSettings.getFactorySettings().getServerAddress() + "/Services/HIPAATransactionService.svc", transactionService);

    },"test-services").start();
  }

  /**
   * Loads both icons, using VectorDrawableCompat below API 23 and the themed framework getDrawable
   * from 23 up. It sets the chosen icon as the right-hand drawable and clears the other three
   * sides. It needs the fragment attached for getResources and getContext, and must run on the UI
   * thread because it changes the view.
   */
  public void setCompoundDrawablesWithIntrinsicBounds(TextView service, boolean running){
    Drawable serviceRunning =
        Build.VERSION.SDK_INT < 23 ?
            VectorDrawableCompat.create(getResources(), R.drawable.vector_ic_pass, getContext().getTheme()) :
            getResources().getDrawable(R.drawable.vector_ic_pass, getContext().getTheme());
    Drawable serviceStopped = Build.VERSION.SDK_INT < 23 ?
        VectorDrawableCompat.create(getResources(), R.drawable.vector_ic_fail, getContext().getTheme()) :
        getResources().getDrawable(R.drawable.vector_ic_fail, getContext().getTheme());

    service.setCompoundDrawablesWithIntrinsicBounds(null, null, running ? serviceRunning : serviceStopped, null);
  }

  /**
   * Marks the row passed only when the request returns HTTP 200 and, for server endpoints, the
   * body contains the endpoint path plus ?wsdl; any exception leaves it failed. Returns at once,
   * and the icon is set later on the UI thread.
   */
  public void isServiceRunning(String serviceUrl, TextView service) {
    // Read on the caller's thread only to name the worker.
    String serviceName = service.getText().toString();

    new Thread(() -> {
      boolean running = false;
      HttpURLConnection urlConnection = null;
      try {
        URL url = new URL(serviceUrl);
        urlConnection = (HttpURLConnection) url.openConnection();

        // getInputStream throws for error statuses such as 404 or 500, which ends in the outer
        // catch and leaves the row failed.
        BufferedReader urlReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();

        String line;
        while ((line = urlReader.readLine()) != null) {
          builder.append(line);
          // For the internet row only the first line is kept, since just the status code decides
          // that row.
          if (service == internet) break;
        }
        urlReader.close();
        String serviceOutput = builder.toString();

        int responseCode = urlConnection.getResponseCode();
        gdLog.info(String.valueOf(responseCode));

        try {
          int i = serviceUrl.indexOf("/Services");
          String expected = serviceUrl.substring(i);
          expected += "?wsdl";

          if (responseCode == HttpURLConnection.HTTP_OK && serviceOutput.contains(expected))
            running = true;
        } catch (Exception e) {
          // Reached for the internet URL, which has no /Services part; there a 200 response alone
          // is enough.
          if (responseCode == HttpURLConnection.HTTP_OK && service == internet)
            running = true;
        }
      } catch (Exception e) {
        // The stack trace is logged at trace level and only the message at error level; running
        // stays false.
        gdLog.trace(Log.getStackTraceString(e));
        gdLog.error(e.getMessage());
      } finally {
        // Runs on success and failure alike; urlConnection is still null if the URL or connection
        // could not be created.
        if (urlConnection != null) urlConnection.disconnect();
      }
      // Null once the fragment is detached; the result is then dropped, also when it detaches
      // before the posted task runs.
      Activity activity = getActivity();
      if (activity != null) {
        // Copied into an effectively final local so the lambda can capture it.
        boolean finalRunning = running;
        activity.runOnUiThread(() -> {
          if (isAdded()) setCompoundDrawablesWithIntrinsicBounds(service, finalRunning);
        });
      }
    }, serviceName).start();
  }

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
