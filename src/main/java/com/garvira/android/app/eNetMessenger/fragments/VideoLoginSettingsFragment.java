/*
 * Edits the live streaming login settings and writes each change straight to SharedPreferences
 * through GDConfig. All text fields share one TextWatcher, this fragment, which saves only the
 * field that currently has focus, while the SRTP spinner saves when an item is picked. Both paths
 * set settingsSaved, and closeFragment passes that flag to MainActivity before calling
 * portSipSettingsUpdate and leaving the screen. The fragment is the activity's back-key handler
 * from onResume until onStop.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class VideoLoginSettingsFragment extends Fragment implements TextWatcher, MainActivity.OnKeyDownInterface {

    private Toolbar _toolbar;

    private MainActivity _mainActivity;

    private SharedPreferences preferences;

    private TextInputEditText videoDisplayName;
    private TextInputEditText videoUsername;
    private TextInputEditText videoPassword;
    private TextInputEditText videoDomain;
    private TextInputEditText videoAuthenticationName;
    private TextInputEditText videoSipServer;
    private MaterialBetterSpinner videoSrtpPolicy;

    /**
     * True once any field or the SRTP policy changes after the values were restored; closeFragment
     * uses it to tell MainActivity whether the SIP configuration was updated.
     */
    private boolean settingsSaved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_login_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.login_settings_screen);

        setRetainInstance(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The host must be MainActivity; its toolbar is reused for the back arrow.
        _mainActivity = (MainActivity) getContext();
        _toolbar = _mainActivity.toolbar;
        if (_mainActivity.wasMemoryCleared)
            _mainActivity.onBackStackChanged();

        setupViews();
    }

    public void setupViews() {
        assert getView() != null;
        videoDisplayName = getView().findViewById(R.id.editTextVideoDisplayName);
        videoUsername = getView().findViewById(R.id.editTextVideoUsername);
        videoPassword = getView().findViewById(R.id.editTextVideoPassword);
        videoDomain = getView().findViewById(R.id.editTextVideoDomain);
        videoAuthenticationName = getView().findViewById(R.id.editTextVideoAuthenticationName);
        videoSipServer = getView().findViewById(R.id.editTextVideoSipServer);
        videoSrtpPolicy = getView().findViewById(R.id.spinnerVideoSrtpPolicy);

        // This fragment is the single watcher for all six text fields; afterTextChanged decides by
        // focus which value to save.
        videoDisplayName.addTextChangedListener(this);
        videoUsername.addTextChangedListener(this);
        videoPassword.addTextChangedListener(this);
        videoDomain.addTextChangedListener(this);
        videoAuthenticationName.addTextChangedListener(this);
        videoSipServer.addTextChangedListener(this);

        setupFloatingLabelSrtpPolicy();

        // The toolbar back arrow goes through closeFragment, the same path as the hardware back
        // key.
        _toolbar.setNavigationOnClickListener(view -> closeFragment());

        // Restore preferences
        videoDisplayName.setText(GDConfig.getLiveStreamingDisplayName(preferences));
        videoUsername.setText(GDConfig.getLiveStreamingUsername(preferences));
        videoPassword.setText(GDConfig.getLiveStreamingPassword(preferences));
        videoDomain.setText(GDConfig.getLiveStreamingDomain(preferences));
        videoAuthenticationName.setText(GDConfig.getLiveStreamingAuthenticationName(preferences));
        videoSipServer.setText(GDConfig.getLiveStreamingSipServer(preferences));
        videoSrtpPolicy.setText(GDConfig.getLiveStreamingSrtpPolicy(preferences));

        // Restoring the fields above fires afterTextChanged, which sets settingsSaved, so it is
        // reset here after the restore; otherwise opening the screen alone would count as a
        // change.
        settingsSaved = false;
    }

    private void setupFloatingLabelSrtpPolicy() {
        // The spinner choices come from the srtp_policy array; the stored policy text is shown by
        // setText in setupViews.
        final String[] STATES = getResources().getStringArray(R.array.srtp_policy);

        // simple_dropdown_item_1line
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line,
                STATES);

        videoSrtpPolicy.setAdapter(adapter);
        videoSrtpPolicy.setOnItemClickListener((parent, view, position, id) -> {
            // The spinner has no TextWatcher, so its choice is saved here on selection.
            settingsSaved = true;
            GDConfig.saveLiveStreamingSrtpPolicy(preferences, videoSrtpPolicy.getText().toString());
        });
    }

    @Override
    public void onResume() {
        _mainActivity.setOnKeyDownListener(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        // Unregistered on stop so back presses on other screens do not reach this fragment.
        _mainActivity.setOnKeyDownListener(null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        _mainActivity.clearOnKeyDownListener();
        // Hides the soft keyboard if a view still has focus, since the activity lives on after
        // this fragment is destroyed.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean exit = false;
        // Acts only while the activity reports this screen as current; returning true marks the
        // key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && MainActivity.currentFragment.equals("VIDEO_LOGIN_SETTINGS")) {
            // user is pressing backPress in Login Settings Screen
            closeFragment();
            exit = true;
        }
        return exit;
    }

    public void closeFragment() {
        // Passing settingsSaved lets MainActivity know whether the SIP settings changed before
        // portSipSettingsUpdate runs.
        _mainActivity.setPortSipConfigurationSettingsUpdated(settingsSaved);
        _mainActivity.portSipSettingsUpdate();

        // RESULT_OK is set before the back press removes this screen.
        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Set on every text change, including programmatic ones, which is why setupViews resets it
        // after restoring.
        settingsSaved = true;
        // Only the focused field is saved; a change to a field without focus, such as the restore
        // in setupViews, sets the flag but writes nothing.
        if (videoDisplayName.hasFocus()) {
            GDConfig.saveLiveStreamingDisplayName(preferences, videoDisplayName.getText().toString());
        }
        else if (videoUsername.hasFocus()) {
            GDConfig.saveLiveStreamingUsername(preferences, videoUsername.getText().toString());
        }
        else if (videoPassword.hasFocus()) {
            GDConfig.saveLiveStreamingPassword(preferences, videoPassword.getText().toString());
        }
        else if (videoDomain.hasFocus()) {
            GDConfig.saveLiveStreamingDomain(preferences, videoDomain.getText().toString());
        }
        else if (videoAuthenticationName.hasFocus()) {
            GDConfig.saveLiveStreamingAuthenticationName(preferences, videoAuthenticationName.getText().toString());
        }
        else if (videoSipServer.hasFocus()) {
            GDConfig.saveLiveStreamingSipServer(preferences, videoSipServer.getText().toString());
        }
    }
}
