/*
 * Shows switches for audio codecs, video codecs and audio features, plus resolution, SRTP policy,
 * bitrate and speaker-volume controls, and saves each change to storage as soon as it is made.
 * Most values go through SharedPreferencesHelper on preferences, while VP9 and I420 are read and
 * saved through dataManager. setupViews attaches listeners and fills the spinners, then calls
 * updateViews, which loads stored values into the widgets and clears settingsSaved. Every control
 * listener sets settingsSaved, and closeFragment calls callManager.reRegister only when the flag
 * is set before it pops the back stack.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * Fragment to display the live streaming settings enabling/disabling
 * codecs.
 */
public class VideoConfigurationSettingsFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Returned by getTagText as this fragment's tag.
     */
    public static final String VIDEO_CONFIGURATION_SETTINGS = "VIDEO_CONFIGURATION_SETTINGS";

    @BindView(R.id.seek_bar_bitrate)
    SeekBarPreferenceView seekBarBitrate;
    @BindView(R.id.seekbar_default_speaker_volume)
    SeekBarPreferenceView seekBarDefaultSpeakerVolume;
    @BindView(R.id.switch_audio_g722)
    SwitchCompat switchAudioG722;
    @BindView(R.id.switch_audio_g729)
    SwitchCompat switchAudioG729;
    @BindView(R.id.switch_audio_amr)
    SwitchCompat switchAudioAmr;
    @BindView(R.id.switch_audio_amr_wb)
    SwitchCompat switchAudioAmrWb;
    @BindView(R.id.switch_audio_gsm)
    SwitchCompat switchAudioGsm;
    @BindView(R.id.switch_audio_pcma)
    SwitchCompat switchAudioPcma;
    @BindView(R.id.switch_audio_pcmu)
    SwitchCompat switchAudioPcmu;
    @BindView(R.id.switch_audio_speex)
    SwitchCompat switchAudioSpeex;
    @BindView(R.id.switch_audio_speex_wb)
    SwitchCompat switchAudioSpeexWb;
    @BindView(R.id.switch_audio_ilbc)
    SwitchCompat switchAudioIlbc;
    @BindView(R.id.switch_audio_isacwb)
    SwitchCompat switchAudioIsacWb;
    @BindView(R.id.switch_audio_isacswb)
    SwitchCompat switchAudioIsacSwb;
    @BindView(R.id.switch_audio_opus)
    SwitchCompat switchAudioOpus;
    @BindView(R.id.switch_video_vp9)
    SwitchCompat switchVideoVP9;
    @BindView(R.id.switch_video_i420)
    SwitchCompat switchVideoI420;
    @BindView(R.id.switch_video_h264)
    SwitchCompat switchVideoH264;
    @BindView(R.id.switch_video_vp8)
    SwitchCompat switchVideoVP8;
    @BindView(R.id.switch_audio_featureAEC)
    SwitchCompat switchAudioFeatureAEC;
    @BindView(R.id.switch_audio_featureVAD)
    SwitchCompat switchAudioFeatureVAD;
    @BindView(R.id.switch_audio_featureCNG)
    SwitchCompat switchAudioFeatureCNG;
    @BindView(R.id.switch_audio_featureAGC)
    SwitchCompat switchAudioFeatureAGC;
    @BindView(R.id.switch_audio_featureANS)
    SwitchCompat switchAudioFeatureANS;
    @BindView(R.id.spinner_video_resolution)
    MaterialBetterSpinner spinnerVideoResolution;
    /**
     * Holds the resolution spinner; updateViews hides it when the ForceCIF preference is true or
     * missing.
     */
    @BindView(R.id.linear_layout_resolution)
    LinearLayout linearLayoutResolution;
    @BindView(R.id.spinner_srtp_policy)
    MaterialBetterSpinner spinnerSrtpPolicy;
    /**
     * Source and store for the VP9 and I420 switches. updateViews dereferences it, so it must be
     * assigned before onCreateView runs.
     */
    DataManager dataManager;

    /**
     * Asked to re-register on reset, and on close when a setting changed.
     */
    CallManager callManager;
    /**
     * The store that SharedPreferencesHelper reads and writes for every other setting. It must be
     * assigned before onCreateView, because updateViews reads from it.
     */
    SharedPreferences preferences;
    /**
     * True once any control has written a value since the last updateViews. closeFragment uses it
     * to skip re-registering when nothing changed.
     */
    private boolean settingsSaved = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a MainActivity.
        MainActivity activity = (MainActivity) context;
        activity.setTitle(R.string.configuration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind the widgets in the view to the annotated fields.
        View view = inflater.inflate(R.layout.fragment_video_configuration_settings, container, false);
        // Binding has to happen before setupViews, which touches every bound field.
        ButterKnife.bind(this, view);

        setupViews();
        // The retained instance keeps settingsSaved and the injected fields across configuration
        // changes, but the view is rebuilt and setupViews runs again each time.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onDestroy() {

        // Hides the soft keyboard if a view in the host still has focus. Each step is skipped when
        // the activity, the focused view or the input service is missing.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the reset item handled in onOptionsItemSelected; the menu appears only because
        // setupViews calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_video_configuration_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.reset_button) {

            // Order matters: stored values are reset first, then setupViews reloads the widgets
            // from them and clears settingsSaved. reRegister then runs regardless of the flag, so
            // a later back press without further changes does not re-register a second time.
            SharedPreferencesHelper.resetVideoConfiguration(preferences);
            setupViews();
            callManager.reRegister(getContext());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs from onCreateView and again on reset. Each run replaces the earlier click listeners
     * rather than stacking new ones.
     */
    public void setupViews() {
        // link the click listeners to the codecs buttons.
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
        switchVideoVP9.setOnClickListener(this);
        switchVideoI420.setOnClickListener(this);
        switchVideoH264.setOnClickListener(this);
        switchVideoVP8.setOnClickListener(this);
        switchAudioFeatureAEC.setOnClickListener(this);
        switchAudioFeatureVAD.setOnClickListener(this);
        switchAudioFeatureCNG.setOnClickListener(this);
        switchAudioFeatureAGC.setOnClickListener(this);
        switchAudioFeatureANS.setOnClickListener(this);
        // Saves the spinner's displayed text, not its position, so the stored value is the
        // R.array.video_resolution string itself.
        spinnerVideoResolution.setOnItemClickListener((adapterView, view, i, l) -> {
            SharedPreferencesHelper.saveLiveStreamingVideoResolution(preferences, spinnerVideoResolution.getText().toString());
            settingsSaved = true;
        });

        // Reads the bar's current value rather than the newValue argument.
        seekBarBitrate.setOnValueSelectedListener(newValue -> {
            SharedPreferencesHelper.saveLiveStreamingVideoBitrate(preferences, seekBarBitrate.getCurrentValue());
            settingsSaved = true;
            return false;
        });

        seekBarDefaultSpeakerVolume.setOnValueSelectedListener(newValue -> {
            SharedPreferencesHelper.saveLiveStreamingSpeakerVolume(preferences, seekBarDefaultSpeakerVolume.getCurrentValue());
            settingsSaved = true;
            return false;
        });

        // If any bar lacks a title or summary child, findViewById returns null and the
        // NullPointerException is swallowed. This also skips the hiding calls after the failing
        // one; for example, a missing title in seekBarBitrate leaves all four visible.
        try {
            seekBarBitrate.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarBitrate.findViewById(android.R.id.summary).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.summary).setVisibility(View.GONE);
        } catch (NullPointerException ignored) {
        }

        setupSrtpPolicyView();
        setupResolutionSpinner();
        setHasOptionsMenu(true);
        // Runs last and ends by clearing settingsSaved, so loading stored values never counts as a
        // change.
        updateViews();
    }

    private void setupSrtpPolicyView() {
        // Skipped when the fragment has no context, which leaves the spinner without entries.
        if (getContext() == null) return;
        String[] entries = getResources().getStringArray(R.array.srtp_policy);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, entries);
        spinnerSrtpPolicy.setAdapter(adapter);
        // Saves the spinner text, so the stored values are the R.array.srtp_policy strings
        // themselves.
        spinnerSrtpPolicy.setOnItemClickListener((parent, v, position, id) -> {
            settingsSaved = true;
            SharedPreferencesHelper.saveLiveStreamingSrtpPolicy(preferences, spinnerSrtpPolicy.getText().toString());
        });
    }

    /**
     * This spinner gets its item listener in setupViews, not here.
     */
    private void setupResolutionSpinner() {
        if (getContext() == null) return;
        String[] entries = getResources().getStringArray(R.array.video_resolution);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, entries);
        spinnerVideoResolution.setAdapter(adapter);
    }

    /**
     * Copies each stored setting into its widget. Calling setChecked and setText from code does
     * not fire the click listeners, so loading does not write anything back to storage.
     */
    public void updateViews() {

        switchAudioG729.setChecked(SharedPreferencesHelper.getLiveStreamingAudioG729(preferences));
        switchAudioPcma.setChecked(SharedPreferencesHelper.getLiveStreamingAudioPcma(preferences));
        switchAudioPcmu.setChecked(SharedPreferencesHelper.getLiveStreamingAudioPcmu(preferences));
        switchAudioGsm.setChecked(SharedPreferencesHelper.getLiveStreamingAudioGsm(preferences));
        switchAudioG722.setChecked(SharedPreferencesHelper.getLiveStreamingAudioG722(preferences));
        switchAudioIlbc.setChecked(SharedPreferencesHelper.getLiveStreamingAudioIlbc(preferences));
        switchAudioAmr.setChecked(SharedPreferencesHelper.getLiveStreamingAudioAmr(preferences));
        switchAudioAmrWb.setChecked(SharedPreferencesHelper.getLiveStreamingAudioAmrWb(preferences));
        switchAudioSpeex.setChecked(SharedPreferencesHelper.getLiveStreamingAudioSpeex(preferences));
        switchAudioSpeexWb.setChecked(SharedPreferencesHelper.getLiveStreamingAudioSpeexWb(preferences));
        switchAudioIsacWb.setChecked(SharedPreferencesHelper.getLiveStreamingAudioIsacWb(preferences));
        switchAudioIsacSwb.setChecked(SharedPreferencesHelper.getLiveStreamingAudioIsacSwb(preferences));
        switchAudioOpus.setChecked(SharedPreferencesHelper.getLiveStreamingAudioOpus(preferences));
        switchVideoH264.setChecked(SharedPreferencesHelper.getLiveStreamingH264(preferences));
        switchVideoVP8.setChecked(SharedPreferencesHelper.getLiveStreamingVP8(preferences));
        // These two are read through dataManager, the same path onClick saves them to.
        switchVideoVP9.setChecked(dataManager.getLiveStreamingVP9());
        switchVideoI420.setChecked(dataManager.getLiveStreamingI420());
        switchAudioFeatureAEC.setChecked(SharedPreferencesHelper.getLiveStreamingAudioFeatureAEC(preferences));
        switchAudioFeatureVAD.setChecked(SharedPreferencesHelper.getLiveStreamingAudioFeatureVAD(preferences));
        switchAudioFeatureCNG.setChecked(SharedPreferencesHelper.getLiveStreamingAudioFeatureCNG(preferences));
        switchAudioFeatureAGC.setChecked(SharedPreferencesHelper.getLiveStreamingAudioFeatureAGC(preferences));
        switchAudioFeatureANS.setChecked(SharedPreferencesHelper.getLiveStreamingAudioFeatureANS(preferences));
        spinnerVideoResolution.setText(SharedPreferencesHelper.getLiveStreamingVideoResolution(preferences));
        seekBarBitrate.setCurrentValue(SharedPreferencesHelper.getLiveStreamingVideoBitrate(preferences));
        seekBarDefaultSpeakerVolume.setCurrentValue(SharedPreferencesHelper.getLiveStreamingSpeakerVolume(preferences));
        seekBarBitrate.setMaxValue(seekBarBitrate.getMaxValue());
        seekBarDefaultSpeakerVolume.setMaxValue(seekBarDefaultSpeakerVolume.getMaxValue());

        // Because the default is true, the resolution row is hidden unless ForceCIF is stored as
        // false. Nothing here shows the row again once it is hidden.
        if (preferences.getBoolean("ForceCIF", true)) {
            linearLayoutResolution.setVisibility(View.GONE);
        }

        spinnerSrtpPolicy.setText(SharedPreferencesHelper.getLiveStreamingSrtpPolicy(preferences));
        this.settingsSaved = false;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before any match, so a click routed here counts as a change even when no
        // branch matches.
        settingsSaved = true;
        if (v == switchAudioG722) {
            // The switch has already toggled when the click listener runs, so isChecked gives the
            // new state to save.
            SharedPreferencesHelper.saveLiveStreamingAudioG722(preferences, switchAudioG722.isChecked());
        } else if (v == switchAudioG729) {
            SharedPreferencesHelper.saveLiveStreamingAudioG729(preferences, switchAudioG729.isChecked());
        } else if (v == switchAudioAmr) {
            SharedPreferencesHelper.saveLiveStreamingAudioAmr(preferences, switchAudioAmr.isChecked());
        } else if (v == switchAudioAmrWb) {
            SharedPreferencesHelper.saveLiveStreamingAudioAmrWb(preferences, switchAudioAmrWb.isChecked());
        } else if (v == switchAudioGsm) {
            SharedPreferencesHelper.saveLiveStreamingAudioGsm(preferences, switchAudioGsm.isChecked());
        } else if (v == switchAudioPcma) {
            SharedPreferencesHelper.saveLiveStreamingAudioPcma(preferences, switchAudioPcma.isChecked());
        } else if (v == switchAudioPcmu) {
            SharedPreferencesHelper.saveLiveStreamingAudioPcmu(preferences, switchAudioPcmu.isChecked());
        } else if (v == switchAudioSpeex) {
            SharedPreferencesHelper.saveLiveStreamingAudioSpeex(preferences, switchAudioSpeex.isChecked());
        } else if (v == switchAudioSpeexWb) {
            SharedPreferencesHelper.saveLiveStreamingAudioSpeexWb(preferences, switchAudioSpeexWb.isChecked());
        } else if (v == switchAudioIlbc) {
            SharedPreferencesHelper.saveLiveStreamingAudioIlbc(preferences, switchAudioIlbc.isChecked());
        } else if (v == switchAudioIsacWb) {
            SharedPreferencesHelper.saveLiveStreamingAudioIsacWb(preferences, switchAudioIsacWb.isChecked());
        } else if (v == switchAudioIsacSwb) {
            SharedPreferencesHelper.saveLiveStreamingAudioIsacSwb(preferences, switchAudioIsacSwb.isChecked());
        } else if (v == switchAudioOpus) {
            SharedPreferencesHelper.saveLiveStreamingAudioOpus(preferences, switchAudioOpus.isChecked());
        } else if (v == switchVideoVP9) {
            // VP9 and I420 bypass SharedPreferencesHelper and are saved through dataManager.
            dataManager.saveLiveStreamingVP9(switchVideoVP9.isChecked());
        } else if (v == switchVideoI420) {
            dataManager.saveLiveStreamingI420(switchVideoI420.isChecked());
        } else if (v == switchVideoH264) {
            SharedPreferencesHelper.saveLiveStreamingH264(preferences, switchVideoH264.isChecked());
        } else if (v == switchVideoVP8) {
            SharedPreferencesHelper.saveLiveStreamingVP8(preferences, switchVideoVP8.isChecked());
        } else if (v == switchAudioFeatureAEC) {
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureAEC(preferences, switchAudioFeatureAEC.isChecked());
        } else if (v == switchAudioFeatureVAD) {
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureVAD(preferences, switchAudioFeatureVAD.isChecked());
        } else if (v == switchAudioFeatureCNG) {
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureCNG(preferences, switchAudioFeatureCNG.isChecked());
        } else if (v == switchAudioFeatureAGC) {
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureAGC(preferences, switchAudioFeatureAGC.isChecked());
        } else if (v == switchAudioFeatureANS) {
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureANS(preferences, switchAudioFeatureANS.isChecked());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed here; closeFragment does the popping.
        closeFragment();
        return true;
    }

    public void closeFragment() {
        // For example, toggling Opus and then pressing back re-registers once, while opening the
        // screen and leaving without changes does not.
        if (settingsSaved)
            callManager.reRegister(getContext());
        // The back stack is popped only after any re-register call.
        hostActivityInterface.popBackStack();
    }

    @Override
    public String getTagText() {
        return VIDEO_CONFIGURATION_SETTINGS;
    }
}
