/*
 * Hosts the home screen: a three-column grid of action buttons filled from the current user's
 * stored Config, then refreshed from the server at start and on swipe-to-refresh. Database,
 * network and file work run on background threads. Each of these threads hands its results to the
 * main thread through runOnUiThread or a main-looper Handler before touching views. configRequest
 * checks and sets the refreshingConfig flag under the fragment's monitor, so only one server
 * request runs at a time. The fragment is also the adapter's HomeView, forwarding button presses
 * to the activity and loading button images from a private file cache or the network.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;
import com.garvira.android.app.eNetMessenger.database.entity.Config;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDeviceConfigResponse;

import java.io.File;

public class HomeFragment extends BottomNavigationBaseFragment implements HomeMvp.HomeView {

  public static final String HOME_SCREEN = "HOME_SCREEN";

  DataManager dataManager;

  SharedPreferences preferences;

  @BindView(R.id.home_swipe_container)
  SwipeRefreshLayout homeSwipeRefreshLayout;

  @BindView(R.id.progressBar)
  public ProgressBar progressBar;

  private AdapterHomeGridView adapterHomeGridView;
  /**
   * Read and written only inside synchronized(HomeFragment.this). A request started while another
   * runs returns without a second network call, and the running one later stops the spinner.
   */
  private boolean refreshingConfig = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, root);
    homeSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    homeSwipeRefreshLayout.setOnRefreshListener(this::pollForNewConfig);
    RecyclerView recyclerView = root.findViewById(R.id.rv_home);
    final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(layoutManager);
    // This placeholder with a null config gives the RecyclerView an adapter until setupAdapter's
    // thread replaces it.
    adapterHomeGridView = new AdapterHomeGridView(this, null);
    recyclerView.setAdapter(adapterHomeGridView);
    setupAdapter(recyclerView);
    setRetainInstance(true);
    return root;
  }

  /**
   * Reads the stored config off the main thread, installs the adapter on the UI thread, and only
   * then asks the server. With nothing stored, the progress bar stays visible until the
   * server request ends.
   */
  private void setupAdapter(RecyclerView recyclerView) {
    new Thread(() -> {
      final Config configForCurrentUser = dataManager.getConfigForCurrentUser();
      // The fragment may have been detached during the database read. In that case nothing is
      // shown and no server request starts.
      if (getActivity() == null) return;

      getActivity().runOnUiThread(() -> {
        adapterHomeGridView = new AdapterHomeGridView(HomeFragment.this, configForCurrentUser);
        if (configForCurrentUser == null) {
          progressBar.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapterHomeGridView);
        // configRequest starts only after the new adapter is in the field. That way
        // reloadConfigData's configChanged reaches the adapter on screen, not the placeholder that
        // this one replaces.
        configRequest();
      });
    }).start();
  }

  private void configRequest() {
    new Thread(() -> {
      synchronized (HomeFragment.this) {
        if (refreshingConfig) return;
        refreshingConfig = true;
      }
      final Handler handler = new Handler(Looper.getMainLooper());

      GetDeviceConfigResponse response = dataManager.getConfigFromServer();
      // The config is saved and shown only when a response came back and
      // User.getInstance().wasConfigUpdated is set. Otherwise only the spinners are cleared.
      if (response != null && User.getInstance().wasConfigUpdated) {
        final Config config = response.getConfig();
        dataManager.updateConfig(config);
        reloadConfigData(handler, config);
      }
      // Both runnables go to the same main-looper Handler and run in posting order, so the grid
      // update comes before the spinners hide.
      handler.post(() -> {
        homeSwipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
      });
      synchronized (HomeFragment.this) {
        refreshingConfig = false;
      }
    }, "check-config-on-server").start();
  }

  private void reloadConfigData(Handler handler, Config config) {
    handler.post(() -> {
      adapterHomeGridView.configChanged(config);
      progressBar.setVisibility(View.GONE);
    });
  }

  private void pollForNewConfig() {
    // Without a network connection the swipe spinner is stopped at once and no request is made.
    if (AppStatus.isNetworkConnectionAvailable(getContext())) {
      homeSwipeRefreshLayout.setRefreshing(true);
      configRequest();
    } else {
      homeSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public String getTagText() {
    return HOME_SCREEN;
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void actionButtonPressed(ActionButton button) {
    mainActivityInterface.actionButtonPressed(button);
  }

  /**
   * Looks in the app-private "GarviRa" directory for a cached file named after imageId,
   * else downloads it. Decoding runs on the worker thread. If any step fails, the ImageView is
   * left empty. A view rebound to another imageId meanwhile is not touched.
   */
  @Override
  public void loadImageIntoView(String imageId, ImageView imageView) {
    imageView.setTag(imageId);
    // Clearing the drawable first keeps a recycled view from showing the previous button's image
    // while the new one loads.
    imageView.setImageDrawable(null);
    new Thread(() -> {
      if (getContext() == null) return;
      File file = getContext().getDir("GarviRa", Context.MODE_PRIVATE);
      String cachedImage = getImagePath(file, imageId);
      // On a cache miss the path returned by downloadActionButtonImage is decoded directly. A null
      // path ends the task with the view left empty.
      if (cachedImage == null) cachedImage = dataManager.downloadActionButtonImage(imageId);
      if (cachedImage == null) return;

      Bitmap bitmap = BitmapFactory.decodeFile(cachedImage);
      if (bitmap == null) return;
      if (getActivity() == null) return;

      getActivity().runOnUiThread(() -> {
        if (imageId.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
      });
    }).start();
  }

  private String getImagePath(File file, String imageId) {
    // listFiles returns null when the path is not a readable directory, and that is treated as a
    // cache miss.
    if (file == null || file.listFiles() == null) return null;
    for (File f : file.listFiles()) {
      // Each file is matched by comparing GdUtils.getFileNameWithoutExtension's result with
      // imageId. The first match in listing order wins.
      String fileName = GdUtils.getFileNameWithoutExtension(f);
      if (imageId.equals(fileName)) return f.getAbsolutePath();
    }
    return null;
  }
}
