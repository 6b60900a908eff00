/*
 * Lets the user edit the audio codec, video codec, audio feature, resolution, device layer,
 * bitrate and volume settings held in the default SharedPreferences through GDConfig, and pushes
 * the changes to the PortSIP SDK when the screen closes. Each control's listener writes its new
 * value straight to preferences as soon as it changes, and marks the fragment dirty through shared
 * boolean flags. When the user leaves through the back key or the toolbar arrow, closeFragment
 * reads those flags and the current call state to decide whether the new settings are applied now
 * or deferred. The toolbar reset item restores defaults, rebuilds the views and applies the
 * settings immediately when no call is active.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * Registers itself as the click listener for every switch and as MainActivity's key-down handler,
 * so both back-key presses and switch clicks arrive here.
 */
public class VideoConfigurationSettingsFragment extends Fragment implements View.OnClickListener, MainActivity.OnKeyDownInterface {

    /**
     * Host activity, cast from getContext(); it supplies the toolbar, the key-down hook and the
     * PortSIP update calls.
     */
    private MainActivity _mainActivity;
    /**
     * Default shared preferences that every GDConfig getter and setter here reads from or writes
     * to.
     */
    private SharedPreferences preferences;

    /**
     * One switch per codec or audio feature, each paired with one GDConfig getter in updateViews
     * and one setter in onClick.
     */
    private SwitchCompat
            switchAudioG722,
            switchAudioG729,
            switchAudioAmr,
            switchAudioAmrWb,
            switchAudioGsm,
            switchAudioPcma,
            switchAudioPcmu,
            switchAudioSpeex,
            switchAudioSpeexWb,
            switchAudioIlbc,
            switchAudioIsacWb,
            switchAudioIsacSwb,
            switchAudioOpus,
            switchAudioDtmf,
            switchVideoH263,
            switchVideoH26398,
            switchVideoH264,
            switchVideoVP8,
            switchAudioFeatureAEC,
            switchAudioFeatureVAD,
            switchAudioFeatureCNG,
            switchAudioFeatureAGC,
            switchAudioFeatureANS;

    private Toolbar _toolbar;
    private MaterialBetterSpinner spinnerVideoResolution;
    private MaterialBetterSpinner spinnerAudioDeviceLayer;
    private SeekBarPreferenceView seekBarBitrate;
    private SeekBarPreferenceView seekBarDefaultSpeakerVolume;
    private SeekBarPreferenceView seekBarDefaultMicLevel;
    private LinearLayout linearLayoutResolution;
    /**
     * Set only by the audio device layer spinner; it tells closeFragment to request a full PortSIP
     * settings update and not just the A/V argument refresh.
     */
    private boolean audioDeviceLayerChanged = false;
    /**
     * Dirty flag raised by any listener; closeFragment applies nothing unless it is true.
     */
    private boolean settingsSaved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are wired in setupViews, which needs getView() and
        // therefore runs later, from onActivityCreated.
        return inflater.inflate(R.layout.fragment_video_configuration_settings, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.configuration);
        // Keeps this fragment instance across configuration changes, so the fields and dirty flags
        // survive a rotation.
        setRetainInstance(true);

        // Must be assigned before setupViews, because updateViews reads every value from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Assumes the host is MainActivity; any other host throws ClassCastException here.
        _mainActivity = ((MainActivity) VideoConfigurationSettingsFragment.this.getContext());
        // Taken before setupViews, which puts the close handler on this toolbar's navigation
        // button.
        _toolbar = _mainActivity.toolbar;

        // When the activity reports its memory was cleared, the back-stack handler is run to
        // restore the activity's state before the views are set up.
        if(_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }

        setupViews();

    }

    /**
     * Fills the resolution dropdown from a string array resource; updateViews then shows the
     * stored value as the spinner's text.
     */
    private void setupResolutionSpinner() {
        String[] values = getResources().getStringArray(R.array.video_resolution);
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, values);
        spinnerVideoResolution.setAdapter(adapter);
    }

    /**
     * Same as the resolution spinner, using the audio device layer array.
     */
    private void setupAudioDeviceLayerSpinner() {
        String[] values = getResources().getStringArray(R.array.audio_device_layer);
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, values);
        spinnerAudioDeviceLayer.setAdapter(adapter);
    }

    /**
     * Copies every stored value from preferences into its control. It only sets values and adds no
     * listeners, so calling it again just refreshes the screen.
     */
    public void updateViews() {
        switchAudioG722.setChecked(GDConfig.getLiveStreamingAudioG722(preferences));
        switchAudioG729.setChecked(GDConfig.getLiveStreamingAudioG729(preferences));
        switchAudioAmr.setChecked(GDConfig.getLiveStreamingAudioAmr(preferences));
        switchAudioAmrWb.setChecked(GDConfig.getLiveStreamingAudioAmrWb(preferences));
        switchAudioGsm.setChecked(GDConfig.getLiveStreamingAudioGsm(preferences));
        switchAudioPcma.setChecked(GDConfig.getLiveStreamingAudioPcma(preferences));
        switchAudioPcmu.setChecked(GDConfig.getLiveStreamingAudioPcmu(preferences));
        switchAudioSpeex.setChecked(GDConfig.getLiveStreamingAudioSpeex(preferences));
        switchAudioSpeexWb.setChecked(GDConfig.getLiveStreamingAudioSpeexWb(preferences));
        switchAudioIlbc.setChecked(GDConfig.getLiveStreamingAudioIlbc(preferences));
        switchAudioIsacWb.setChecked(GDConfig.getLiveStreamingAudioIsacWb(preferences));
        switchAudioIsacSwb.setChecked(GDConfig.getLiveStreamingAudioIsacSwb(preferences));
        switchAudioOpus.setChecked(GDConfig.getLiveStreamingAudioOpus(preferences));
        switchAudioDtmf.setChecked(GDConfig.getLiveStreamingAudioDtmf(preferences));
        switchVideoH263.setChecked(GDConfig.getLiveStreamingH263(preferences));
        switchVideoH26398.setChecked(GDConfig.getLiveStreamingH26398(preferences));
        switchVideoH264.setChecked(GDConfig.getLiveStreamingH264(preferences));
        switchVideoVP8.setChecked(GDConfig.getLiveStreamingVP8(preferences));
        switchAudioFeatureAEC.setChecked(GDConfig.getLiveStreamingAudioFeatureAEC(preferences));
        switchAudioFeatureVAD.setChecked(GDConfig.getLiveStreamingAudioFeatureVAD(preferences));
        switchAudioFeatureCNG.setChecked(GDConfig.getLiveStreamingAudioFeatureCNG(preferences));
        switchAudioFeatureAGC.setChecked(GDConfig.getLiveStreamingAudioFeatureAGC(preferences));
        switchAudioFeatureANS.setChecked(GDConfig.getLiveStreamingAudioFeatureANS(preferences));
        // The spinners show the stored string as plain text, so a stored value missing from the
        // array still appears but matches no dropdown row.
        spinnerVideoResolution.setText(GDConfig.getLiveStreamingVideoResolution(preferences));
        spinnerAudioDeviceLayer.setText(GDConfig.getLiveStreamingAudioDeviceLayer(preferences));
        seekBarBitrate.setCurrentValue(GDConfig.getLiveStreamingVideoBitrate(preferences));
        seekBarDefaultSpeakerVolume.setCurrentValue(GDConfig.getLiveStreamingSpeakerVolume(preferences));
        seekBarDefaultMicLevel.setCurrentValue(GDConfig.getLiveStreamingMicLevel(preferences));

        // Writes each seek bar's own maximum back to it, leaving the limits as they were after the
        // current values are set.
        seekBarBitrate.setMaxValue(seekBarBitrate.getMaxValue());
        seekBarDefaultSpeakerVolume.setMaxValue(seekBarDefaultSpeakerVolume.getMaxValue());
        seekBarDefaultMicLevel.setMaxValue(seekBarDefaultMicLevel.getMaxValue());

        // The resolution row is hidden unless the ForceCIF preference is explicitly false, since a
        // missing key counts as true. Nothing here makes the row visible again.
        if(preferences.getBoolean("ForceCIF", true)) {
            linearLayoutResolution.setVisibility(View.GONE);
        }
    }

    /**
     * Becomes MainActivity's key-down handler each time it resumes, so back presses reach
     * onKeyDown while this screen is showing.
     */
    @Override
    public void onResume() {
        _mainActivity.setOnKeyDownListener(VideoConfigurationSettingsFragment.this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops the key-down hook so the activity stops calling into this fragment after it is
        // destroyed.
        _mainActivity.clearOnKeyDownListener();

        // Hides the soft keyboard only if some view still has focus, because the window token
        // comes from that view.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * Adds this screen's menu, which holds the reset item. It only shows because setupViews calls
     * setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_video_configuration_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the reset item is handled; every item, reset included, is still passed to the
     * superclass for its return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.reset_button: {
                // Writes the defaults to preferences first, so the setupViews call after it reads
                // the reset values into the controls.
                GDConfig.resetVideoConfiguration(preferences);
                // Runs setupViews again: it looks up the views, re-attaches the listeners, which
                // replaces the old ones, and ends in updateViews to show the defaults.
                setupViews();
                // Reset applies or flags the configuration below, so the pending-apply flag is cleared.
                settingsSaved = false;
                PortSipApplication context = (PortSipApplication) getContext().getApplicationContext();
                Session currentSession = context.getCurrentSession();
                // Flags the configuration as changed even when it cannot be applied now, so a
                // later update can pick it up.
                _mainActivity.setPortSipConfigurationSettingsUpdated(true);
                // Applies the settings at once only when the SDK exists and no session is active,
                // meaning the current session is null or its state is false. During a call only
                // the flag above remains set.
                if(context.getPortSIPSDK() != null &&
                        (currentSession == null || !currentSession.getSessionState()))
                    _mainActivity.portSipSettingsUpdate();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles only the back key, and only while MainActivity records this screen as current;
     * returning false lets the activity treat every other key normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares the constant string against currentFragment, so a null currentFragment throws
        // here and does not return false.
        if( (keyCode == KeyEvent.KEYCODE_BACK) &&
                MainActivity.currentFragment.equals("VIDEO_CONFIGURATION_SETTINGS")) {
            closeFragment();
            return true;
        }
        return false;
    }

    /**
     * Shared exit path for the back key and the toolbar arrow. It applies or defers pending
     * settings, then sets RESULT_OK and pops the screen through onBackPressed.
     */
    public void closeFragment() {
        // If nothing changed, the screen closes without touching the SDK.
        if(settingsSaved) {
            PortSipApplication context = (PortSipApplication) getContext().getApplicationContext();
            Session currentSession = context.getCurrentSession();
            boolean updateCall = false;
            // With an SDK and no active session, the A/V arguments are pushed on a named
            // background thread so the UI thread does not wait for the SDK call.
            if(context.getPortSIPSDK() != null &&
                    (currentSession == null || !currentSession.getSessionState())) {
                Thread thread = new Thread(()-> {
                    _mainActivity.setAVArguments(context.getPortSIPSDK());
                }, "update-port-sip-settings");
                thread.start();
            } else {
                // The else branch runs both during an active call and when the SDK is null. Either
                // way the update is only flagged and the toast below is shown.
                updateCall = true;
                _mainActivity.setPortSipConfigurationSettingsUpdated(true);
            }
            // A device layer change needs a full update. With no active session it runs now, for
            // example when the current session is null, whether or not the SDK exists. Otherwise
            // it is only flagged for later.
            if(audioDeviceLayerChanged &&
                    (currentSession == null || !currentSession.getSessionState())) {
                _mainActivity.setPortSipConfigurationSettingsUpdated(true);
                _mainActivity.portSipSettingsUpdate();
            } else if (audioDeviceLayerChanged)
                _mainActivity.setPortSipConfigurationSettingsUpdated(true);
            // Shown only when the A/V update was deferred by the branch above; a deferred device
            // layer change alone shows no toast.
            if (updateCall)
                Toast.makeText(getContext(),
                        "Call in progress! Settings will take effect for the next call.", Toast.LENGTH_SHORT)
                        .show();
        }
        // The result is RESULT_OK whether or not anything was saved or applied.
        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().onBackPressed();
    }

    /**
     * Builds the whole screen. It looks up the views, attaches the listeners, hides the seek bar
     * labels, fills both spinners, enables the menu and the toolbar close action, then loads
     * values through updateViews. Reset calls it again.
     */
    public void setupViews() {
        // getView() must be non-null, so this only works after onCreateView has returned. A Java
        // assert only checks this when assertions are enabled, and otherwise the next line throws.
        assert getView() != null;

        // Each lookup must be done before the listener and updateViews calls below, which use
        // these fields.
        switchAudioG722 = (SwitchCompat) getView().findViewById(R.id.switch_g722);
        switchAudioG729 = (SwitchCompat) getView().findViewById(R.id.switch_g729);
        switchAudioAmr = (SwitchCompat) getView().findViewById(R.id.switch_amr);
        switchAudioAmrWb = (SwitchCompat) getView().findViewById(R.id.switch_amrwb);
        switchAudioGsm = (SwitchCompat) getView().findViewById(R.id.switch_gsm);
        switchAudioPcma = (SwitchCompat) getView().findViewById(R.id.switch_pcma);
        switchAudioPcmu = (SwitchCompat) getView().findViewById(R.id.switch_pcmu);
        switchAudioSpeex = (SwitchCompat) getView().findViewById(R.id.switch_speex);
        switchAudioSpeexWb = (SwitchCompat) getView().findViewById(R.id.switch_speexwb);
        switchAudioIlbc = (SwitchCompat) getView().findViewById(R.id.switch_ilbc);
        switchAudioIsacWb = (SwitchCompat) getView().findViewById(R.id.switch_isacwb);
        switchAudioIsacSwb = (SwitchCompat) getView().findViewById(R.id.switch_isacswb);
        switchAudioOpus = (SwitchCompat) getView().findViewById(R.id.switch_opus);
        switchAudioDtmf = (SwitchCompat) getView().findViewById(R.id.switch_dtmf);
        switchVideoH263 = (SwitchCompat) getView().findViewById(R.id.switch_h263);
        switchVideoH26398 = (SwitchCompat) getView().findViewById(R.id.switch_h26398);
        switchVideoH264 = (SwitchCompat) getView().findViewById(R.id.switch_h264);
        switchVideoVP8 = (SwitchCompat) getView().findViewById(R.id.switch_vp8);
        switchAudioFeatureAEC = (SwitchCompat) getView().findViewById(R.id.switch_aec);
        switchAudioFeatureVAD = (SwitchCompat) getView().findViewById(R.id.switch_vad);
        switchAudioFeatureCNG = (SwitchCompat) getView().findViewById(R.id.switch_cng);
        switchAudioFeatureAGC = (SwitchCompat) getView().findViewById(R.id.switch_agc);
        switchAudioFeatureANS = (SwitchCompat) getView().findViewById(R.id.switch_ans);
        spinnerVideoResolution = (MaterialBetterSpinner) getView().findViewById(R.id.spinnerResolution);
        spinnerAudioDeviceLayer = (MaterialBetterSpinner) getView().findViewById(R.id.spinnerAudioDeviceLayer);
        seekBarBitrate = (SeekBarPreferenceView) getView().findViewById(R.id.seekBarBitrate);
        seekBarDefaultSpeakerVolume = (SeekBarPreferenceView) getView().findViewById(R.id.seekBarDefaultSpeakerVolume);
        seekBarDefaultMicLevel = (SeekBarPreferenceView) getView().findViewById(R.id.seekBarDefaultMicLevel);

        // All switches share one listener, and onClick tells them apart by reference.
        switchAudioG722.setOnClickListener(this);
        switchAudioG729.setOnClickListener(this);
        switchAudioAmr.setOnClickListener(this);
        switchAudioAmrWb.setOnClickListener(this);
        switchAudioGsm.setOnClickListener(this);
        switchAudioPcma.setOnClickListener(this);
        switchAudioPcmu.setOnClickListener(this);
        switchAudioSpeex.setOnClickListener(this);
        switchAudioSpeexWb.setOnClickListener(this);
        switchAudioIlbc.setOnClickListener(this);
        switchAudioIsacWb.setOnClickListener(this);
        switchAudioIsacSwb.setOnClickListener(this);
        switchAudioOpus.setOnClickListener(this);
        switchAudioDtmf.setOnClickListener(this);
        switchVideoH263.setOnClickListener(this);
        switchVideoH26398.setOnClickListener(this);
        switchVideoH264.setOnClickListener(this);
        switchVideoVP8.setOnClickListener(this);
        switchAudioFeatureAEC.setOnClickListener(this);
        switchAudioFeatureVAD.setOnClickListener(this);
        switchAudioFeatureCNG.setOnClickListener(this);
        switchAudioFeatureAGC.setOnClickListener(this);
        switchAudioFeatureANS.setOnClickListener(this);
        // Saves the spinner's text as it stands after the selection, and not the position, so
        // preferences hold the displayed string.
        spinnerVideoResolution.setOnItemClickListener((parent, view, position, id) -> {
            GDConfig.saveLiveStreamingVideoResolution(preferences, spinnerVideoResolution.getText().toString());
            settingsSaved = true;
        });
        // Also raises audioDeviceLayerChanged, which makes closeFragment request a full PortSIP
        // settings update.
        spinnerAudioDeviceLayer.setOnItemClickListener((parent, view, position, id) -> {
            GDConfig.saveLiveStreamingAudioDeviceLayer(preferences, spinnerAudioDeviceLayer.getText().toString());
            audioDeviceLayerChanged = true;
            settingsSaved = true;
        });
        // Saves the seek bar's current value rather than the callback argument; each of the three
        // seek bars marks the screen dirty the same way.
        seekBarBitrate.setOnValueSelectedListener(value -> {
            GDConfig.saveLiveStreamingVideoBitrate(preferences, seekBarBitrate.getCurrentValue());
            settingsSaved = true;
            return false;
        });
        seekBarDefaultSpeakerVolume.setOnValueSelectedListener(value -> {
            GDConfig.saveLiveStreamingSpeakerVolume(preferences, seekBarDefaultSpeakerVolume.getCurrentValue());
            settingsSaved = true;
            return false;
        });
        seekBarDefaultMicLevel.setOnValueSelectedListener(value -> {
            GDConfig.saveLiveStreamingMicLevel(preferences, seekBarDefaultMicLevel.getCurrentValue());
            settingsSaved = true;
            return false;
        });

        // Looked up after the listeners and before updateViews, which may hide this row.
        linearLayoutResolution = (LinearLayout) getView().findViewById(R.id.linearLayoutResolution);


        // Hides the built-in title and summary of each seek bar. If one of them is absent,
        // findViewById returns null, the NullPointerException is swallowed, and any hides after it
        // are skipped.
        try {
            seekBarBitrate.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarDefaultMicLevel.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarBitrate.findViewById(android.R.id.summary).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.summary).setVisibility(View.GONE);
            seekBarDefaultMicLevel.findViewById(android.R.id.summary).setVisibility(View.GONE);
        } catch(NullPointerException e) {/*NoOp*/}

            // Adapters are set only after the listeners, so filling the spinners saves nothing.
            setupResolutionSpinner();
        setupAudioDeviceLayerSpinner();
        // Enables onCreateOptionsMenu, so the reset item appears in the toolbar.
        setHasOptionsMenu(true);
        // Overrides the shared toolbar's navigation action so the up arrow closes through the same
        // path as the back key.
        _toolbar.setNavigationOnClickListener(view -> {
            closeFragment();
        });
        // Runs last, so every control and label change above is already in place when the stored
        // values are shown.
        updateViews();
    }

    /**
     * Saves the clicked switch's new checked state under its own GDConfig key.
     */
    @Override
    public void onClick(View v) {
        // Raised before the type check, so a click from any view registered here marks the screen
        // dirty, even one that matches no branch.
        settingsSaved = true;
        // Compares view references, so each switch field must already hold the view from
        // setupViews for the matching branch to run.
        if(v == switchAudioG722)
            GDConfig.saveLiveStreamingAudioG722(preferences, switchAudioG722.isChecked());
        else if (v == switchAudioG729)
            GDConfig.saveLiveStreamingAudioG729(preferences, switchAudioG729.isChecked());
        else if (v == switchAudioAmr)
            GDConfig.saveLiveStreamingAudioAmr(preferences, switchAudioAmr.isChecked());
        else if (v == switchAudioAmrWb)
            GDConfig.saveLiveStreamingAudioAmrWb(preferences, switchAudioAmrWb.isChecked());
        else if (v == switchAudioGsm)
            GDConfig.saveLiveStreamingAudioGsm(preferences, switchAudioGsm.isChecked());
        else if (v == switchAudioPcma)
            GDConfig.saveLiveStreamingAudioPcma(preferences, switchAudioPcma.isChecked());
        else if (v == switchAudioPcmu)
            GDConfig.saveLiveStreamingAudioPcmu(preferences, switchAudioPcmu.isChecked());
        else if (v == switchAudioSpeex)
            GDConfig.saveLiveStreamingAudioSpeex(preferences, switchAudioSpeex.isChecked());
        else if (v == switchAudioSpeexWb)
            GDConfig.saveLiveStreamingAudioSpeexWb(preferences, switchAudioSpeexWb.isChecked());
        else if (v == switchAudioIlbc)
            GDConfig.saveLiveStreamingAudioIlbc(preferences, switchAudioIlbc.isChecked());
        else if (v == switchAudioIsacWb)
            GDConfig.saveLiveStreamingAudioIsacWb(preferences, switchAudioIsacWb.isChecked());
        else if (v == switchAudioIsacSwb)
            GDConfig.saveLiveStreamingAudioIsacSwb(preferences, switchAudioIsacSwb.isChecked());
        else if (v == switchAudioOpus)
            GDConfig.saveLiveStreamingAudioOpus(preferences, switchAudioOpus.isChecked());
        else if (v == switchAudioDtmf)
            GDConfig.saveLiveStreamingAudioDtmf(preferences, switchAudioDtmf.isChecked());
        else if (v == switchVideoH263)
            GDConfig.saveLiveStreamingH263(preferences, switchVideoH263.isChecked());
        else if (v == switchVideoH26398)
            GDConfig.saveLiveStreamingH26398(preferences, switchVideoH26398.isChecked());
        else if (v == switchVideoH264)
            GDConfig.saveLiveStreamingH264(preferences, switchVideoH264.isChecked());
        else if (v == switchVideoVP8)
            GDConfig.saveLiveStreamingVP8(preferences, switchVideoVP8.isChecked());
        else if (v == switchAudioFeatureAEC)
            GDConfig.saveLiveStreamingAudioFeatureAEC(preferences, switchAudioFeatureAEC.isChecked());
        else if (v == switchAudioFeatureVAD)
            GDConfig.saveLiveStreamingAudioFeatureVAD(preferences, switchAudioFeatureVAD.isChecked());
        else if (v == switchAudioFeatureCNG)
            GDConfig.saveLiveStreamingAudioFeatureCNG(preferences, switchAudioFeatureCNG.isChecked());
        else if (v == switchAudioFeatureAGC)
            GDConfig.saveLiveStreamingAudioFeatureAGC(preferences, switchAudioFeatureAGC.isChecked());
        else if (v == switchAudioFeatureANS)
            GDConfig.saveLiveStreamingAudioFeatureANS(preferences, switchAudioFeatureANS.isChecked());

    }

}
