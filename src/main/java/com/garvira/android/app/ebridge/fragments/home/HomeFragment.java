/*
 * Shows the home grid of action buttons and keeps it in step with the server. onCreateView binds
 * the views and installs an empty adapter. setupAdapter then reads the stored config off the UI
 * thread, installs a real adapter, and starts configRequest, which asks the server, stores any
 * updated config and pushes it into the adapter. Swipe-to-refresh runs the same request through
 * pollForNewConfig, and the adapter calls back here for taps and for images, which are read from
 * private storage or downloaded on a worker thread.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BottomNavigationBaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.ActionButton;
import com.garvira.android.app.ebridge.database.entity.Config;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import java.io.File;

public class HomeFragment extends BottomNavigationBaseFragment implements HomeMvp.HomeView {
    public static final String HOME_SCREEN = "HOME_SCREEN";

    DataManager dataManager;
    SharedPreferences preferences;
    EbridgeSoap eBridgeSoap;
    UserManager userManager;

    @BindView public ProgressBar progressBar;
    @BindView
    SwipeRefreshLayout homeSwipeRefreshLayout;

    private final Object imageLoadingLock = new Object();
    private AdapterHomeGridView adapterHomeGridView;

    /**
     * True while a configRequest thread is talking to the server. It is read and written only
     * under configLock, so overlapping refreshes collapse into one.
     */
    private boolean refreshingConfig = false;
    private final Object configLock = new Object();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        homeSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        homeSwipeRefreshLayout.setOnRefreshListener(this::pollForNewConfig);

        RecyclerView rv = view.findViewById(R.id.rv_home);
        rv.setLayoutManager(new GridLayoutManager(getContext()));
        // A placeholder adapter with an empty Config gives the grid an adapter before the stored
        // config has been read in the background.
        rv.setAdapter(new AdapterHomeGridView(this, new Config()));
        setupAdapter(rv);
        // The same fragment instance, with its injected fields and adapter, is kept when the
        // activity is recreated.
        setRetainInstance(true);
        return view;
    }

    private void setupAdapter(RecyclerView rv) {
        new Thread(() -> {
            // The stored config is read on this worker thread and may be null when nothing is
            // stored, which the adapter constructor accepts.
            Config config = dataManager.getConfigForCurrentUser();
            userManager.setConfig(config);

            if (getActivity() == null) return; //for safety

            getActivity().runOnUiThread(() -> {
                adapterHomeGridView = new AdapterHomeGridView(HomeFragment.this, config);
                // The bar only shows when nothing is stored yet; it is hidden once the server
                // request ends, with or without a config.
                if (config == null) progressBar.setVisibility(View.VISIBLE);
                rv.setAdapter(adapterHomeGridView);
                // Started only after adapterHomeGridView is assigned, because reloadConfigData
                // pushes a new config into that field.
                configRequest();
            });
        }).start();
    }

    private void configRequest() {
        new Thread(() -> {
            synchronized (configLock) {
                // If a request is already running, this call returns without posting anything and
                // leaves stopping the spinner to that request.
                if (refreshingConfig) return;
                refreshingConfig = true;
            }

            // Views may be touched only on the main thread, so every UI change from this worker
            // goes through this handler.
            final Handler uiHandler = new Handler(Looper.getMainLooper());

            // This call blocks the worker thread. The result is then read back from userManager.
            eBridgeSoap.getConfig();
            if (userManager.getWasConfigUpdated() && userManager.getConfig() != null) {
                // The update is persisted before it is shown, so storage and the grid hold the
                // same config.
                dataManager.updateConfig(userManager.getConfig());
                reloadConfigData(uiHandler, userManager.getConfig());
            }

            // The swipe spinner and the progress bar stop whether or not anything changed.
            uiHandler.post(() -> {
                homeSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            });
            synchronized (configLock) {
                refreshingConfig = false;
            }
        }, "check-config-on-server").start();
    }

    private void reloadConfigData(final Handler uiHandler, Config config) {
        uiHandler.post(() -> {
            adapterHomeGridView.configChanged(config);
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override public boolean onBackPressed() {
        return false;
    }

    private void pollForNewConfig() {
        if (AppStatus.isNetworkConnectionAvailable(getContext())) {
            homeSwipeRefreshLayout.setRefreshing(true);
            // The cached config's version is reset to "0" before the request. With no network, no
            // request is made and the spinner is stopped.
            if (userManager.getConfig() != null) userManager.getConfig().setVersion("0");
            configRequest();
        } else {
            homeSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override public void actionButtonPressed(ActionButton btn) {
        mainActivityInterface.actionButtonPressed(btn);
    }
    @Override public String getTagText() {
        return HOME_SCREEN;
    }

    /**
     * Looks up a file for the id in the private "GarviRa" directory and downloads it only
     * when none is found. File work and decoding stay off the UI thread.
     */
    @Override public void loadImageIntoView(String imageName, ImageView imageView) {
        new Thread(() -> {
            if (getContext() == null) return;

            String imgPath = getImagePath(getContext().getDir("GarviRa", Context.MODE_PRIVATE), imageName);
            // Downloads run one at a time across all image loads. A null path from either the
            // lookup or the download ends the load and leaves the view unchanged.
            synchronized (imageLoadingLock) {
                if (imgPath == null) {
                    imgPath = dataManager.downloadActionButtonImage(imageName, eBridgeSoap);
                }
            }
            if (imgPath == null) return;

            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            // decodeFile returns null for a file it cannot decode, which also leaves the view
            // unchanged.
            if (bitmap == null) return;

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            }
        }).start();
    }

    /**
     * Returns the absolute path of the first file whose GdUtils.getFileNameWithoutExtension result
     * equals imageName. Returns null when dir is null, cannot be listed, or has no match.
     */
    private String getImagePath(File dir, String imageName) {
        if (dir == null || dir.listFiles() == null) {
            return null;
        }

        for (File file : dir.listFiles()) {
            if (imageName.equals(GdUtils.getFileNameWithoutExtension(file))) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
