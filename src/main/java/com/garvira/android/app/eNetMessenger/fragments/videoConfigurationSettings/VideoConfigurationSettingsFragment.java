/*
 * Shows and edits live-streaming media settings: audio codec, video codec and audio feature
 * switches, a resolution dropdown, an SRTP policy dropdown, and bitrate and speaker volume
 * sliders. onCreateView binds the views; setupViews then attaches listeners and fills the
 * dropdowns, and updateViews loads each control from SharedPreferences or the DataManager. Every
 * listener stores its value immediately and sets settingsSaved. closeFragment asks CallManager to
 * re-register only when settingsSaved is true, while the reset menu item restores the defaults and
 * re-registers straight away.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.CallManager;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import javax.inject.Inject;

public class VideoConfigurationSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag returned by getTagText.
     */
    public static final String VIDEO_CONFIGURATION_SETTINGS = "VIDEO_CONFIGURATION_SETTINGS";

    /**
     * Each switch below is stored in onClick and loaded in updateViews; adding a switch needs a
     * listener in setupViews, a branch in onClick and a line in updateViews.
     */
    @BindView(R.id.switch_audio_g722)
    SwitchCompat switchAudioG722;
    @BindView(R.id.switch_audio_g729)
    SwitchCompat switchAudioG729;
    @BindView(R.id.switch_audio_amr)
    SwitchCompat switchAudioAmr;
    @BindView(R.id.switch_audio_amrwb)
    SwitchCompat switchAudioAmrWb;
    @BindView(R.id.switch_audio_gsm)
    SwitchCompat switchAudioGsm;
    @BindView(R.id.switch_audio_pcma)
    SwitchCompat switchAudioPcma;
    @BindView(R.id.switch_audio_pcmu)
    SwitchCompat switchAudioPcmu;
    @BindView(R.id.switch_audio_speex)
    SwitchCompat switchAudioSpeex;
    @BindView(R.id.switch_audio_speexwb)
    SwitchCompat switchAudioSpeexWb;
    @BindView(R.id.switch_audio_ilbc)
    SwitchCompat switchAudioIlbc;
    @BindView(R.id.switch_audio_isac_wb)
    SwitchCompat switchAudioIsacWb;
    @BindView(R.id.switch_audio_isac_swb)
    SwitchCompat switchAudioIsacSwb;
    @BindView(R.id.switch_audio_opus)
    SwitchCompat switchAudioOpus;

    /**
     * VP9 and I420 are stored through the DataManager; the other switches go through
     * SharedPreferencesHelper.
     */
    @BindView(R.id.switch_video_vp9)
    SwitchCompat switchVideoVP9;
    @BindView(R.id.switch_video_i420)
    SwitchCompat switchVideoI420;
    @BindView(R.id.switch_video_h264)
    SwitchCompat switchVideoH264;
    @BindView(R.id.switch_video_vp8)
    SwitchCompat switchVideoVP8;

    @BindView(R.id.switch_audio_feature_aec)
    SwitchCompat switchAudioFeatureAEC;
    @BindView(R.id.switch_audio_feature_vad)
    SwitchCompat switchAudioFeatureVAD;
    @BindView(R.id.switch_audio_feature_cng)
    SwitchCompat switchAudioFeatureCNG;
    @BindView(R.id.switch_audio_feature_agc)
    SwitchCompat switchAudioFeatureAGC;
    @BindView(R.id.switch_audio_feature_ans)
    SwitchCompat switchAudioFeatureANS;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.spinner_video_resolution)
    MaterialBetterSpinner spinnerVideoResolution;

    @BindView(R.id.seekbar_bitrate)
    SeekBarPreferenceView seekBarBitrate;
    @BindView(R.id.seekbar_speaker_volume)
    SeekBarPreferenceView seekBarDefaultSpeakerVolume;
    /**
     * Filled from R.array.srtp_policy; the picked text is stored as it appears.
     */
    @BindView(R.id.spinner_srtp_policy)
    MaterialBetterSpinner spinnerSrtpPolicy;
    /**
     * Wraps the resolution dropdown; it is hidden when the ForceCIF preference is true or unset.
     */
    @BindView(R.id.linearLayoutResolution)
    LinearLayout linearLayoutResolution;

    /**
     * Set by injection before use; only the VP9 and I420 switches read or write through it.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject
    DataManager dataManager;
    /**
     * Store for every setting except VP9 and I420, read and written through
     * SharedPreferencesHelper.
     */
    @Inject
    SharedPreferences preferences;

    /**
     * True once any control has stored a value since the views were last loaded; closeFragment
     * re-registers only when it is true, and updateViews resets it to false.
     */
    private boolean settingsSaved = false;

    /*
    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////
     */

    @Override
    public void onAttach(Context context) {
        // After the base attach, the title is set by casting the context to MainActivity, so any
        // other host throws ClassCastException.
        super.onAttach(context);
        ((MainActivity) context).setTitle(R.string.configuration);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the framework adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_video_configuration_settings, container, false);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because setupViews touches every bound field.
        // A retained instance keeps edits made before the view was rebuilt.
        boolean pendingChanges = settingsSaved;
        // setupViews ends in updateViews, which clears settingsSaved; the saved value is put back
        // on the next line.
        setupViews();
        settingsSaved = pendingChanges;
        // Keeps this instance, and with it settingsSaved, across configuration changes; the view
        // and its bindings are still rebuilt here each time.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Hide keyboard
        if (this.getActivity() != null) {
            // Uses whichever view holds focus in the activity, not only this fragment's views; if
            // nothing has focus, the keyboard is left as it is.
            View myFragmentView = this.getActivity().getCurrentFocus();
            if (myFragmentView != null) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, in which case nothing is hidden.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
                }
            }
        }
        super.onDestroy();
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // Setup methods
    ///////////////////////////////////////////////////////////////////////////
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu appears only because setupViews calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_video_configuration_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.reset_button) {
            // Writes the default video configuration into preferences; setupViews then reloads
            // every control from them.
            SharedPreferencesHelper.resetVideoConfiguration(preferences);
            // setupViews also clears settingsSaved, so a later back press does not re-register
            // again unless something else changes.
            setupViews();
            // Re-registers immediately rather than waiting for closeFragment.
            CallManager.Companion.instance().reRegister(getContext());
        }
        // The reset item is handled here, but the base result is still returned for every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches listeners and adapters and then loads the values, so it needs the bound fields and
     * must run after ButterKnife.bind. Calling it again, as the reset item does, replaces the
     * listeners and adapters with new ones.
     */
    public void setupViews() {

        // Set on-click listeners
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

        // The text shown in the dropdown after a pick is what gets stored, not the position.
        spinnerVideoResolution.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferencesHelper.saveLiveStreamingVideoResolution(preferences,
                    spinnerVideoResolution.getText().toString());
            settingsSaved = true;
        });

        // getCurrentValue is read instead of matchingIndex, so the stored number is the slider's
        // value at the moment the selection fires.
        seekBarBitrate.setOnValueSelectedListener(matchingIndex -> {
            SharedPreferencesHelper.saveLiveStreamingVideoBitrate(preferences,
                    seekBarBitrate.getCurrentValue());
            settingsSaved = true;
            return false;
        });
        // Same pattern as the bitrate slider, applied to the default speaker volume.
        seekBarDefaultSpeakerVolume.setOnValueSelectedListener(matchingIndex -> {
            SharedPreferencesHelper.saveLiveStreamingSpeakerVolume(preferences,
                    seekBarDefaultSpeakerVolume.getCurrentValue());
            settingsSaved = true;
            return false;
        });
        // Hides the built-in title and summary of both sliders; if a findViewById call returns
        // null, the NullPointerException skips the remaining hides and is ignored.
        try {
            seekBarBitrate.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.title).setVisibility(View.GONE);

            seekBarBitrate.findViewById(android.R.id.summary).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.summary).setVisibility(View.GONE);
        } catch (NullPointerException npe) {
            // Do nothing
        }

        // Both methods return early when there is no Context, leaving that dropdown without items.
        setupSrtpPolicyView();
        setupResolutionSpinner();

        // Enables the menu that holds the reset item.
        setHasOptionsMenu(true);

        // Loads every control from storage and clears settingsSaved as its last step.
        updateViews();

    }

    private void setupSrtpPolicyView() {
        // Without a Context the adapter cannot be built, so the dropdown is left without items.
        if (getContext() == null) {
            return;
        }
        String[] items = getResources().getStringArray(R.array.srtp_policy);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, items);

        spinnerSrtpPolicy.setAdapter(adapter);
        // Unlike the resolution listener, this one is attached here rather than in setupViews; it
        // marks the change before storing the picked text.
        spinnerSrtpPolicy.setOnItemClickListener((parent, view, position, id) -> {
            settingsSaved = true;
            SharedPreferencesHelper.saveLiveStreamingSrtpPolicy(preferences,
                    spinnerSrtpPolicy.getText().toString());
        });
    }

    private void setupResolutionSpinner() {
        if (getContext() == null) {
            return;
        }
        // Only the items are set here; the resolution dropdown's click listener is attached in
        // setupViews.
        String[] items = getResources().getStringArray(R.array.video_resolution);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, items);

        spinnerVideoResolution.setAdapter(adapter);
    }

    /**
     * Copies each stored value into its control, so it must run only after binding. It ends by
     * clearing settingsSaved, which is why onCreateView saves the flag before setupViews and
     * restores it afterwards.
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
        // These two are read from the DataManager, matching where onClick stores them.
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

        // A missing ForceCIF key counts as true, so the resolution row is hidden unless the
        // preference is stored as false.
        if (preferences.getBoolean("ForceCIF", true)) {
            linearLayoutResolution.setVisibility(View.GONE);
        }

        spinnerSrtpPolicy.setText(SharedPreferencesHelper.getLiveStreamingSrtpPolicy(preferences));

        // Cleared last, so loading the values never counts as a user change.
        settingsSaved = false;
    }

    @Override
    public void onClick(View v) {
        // Set before the matching, so every click marks the settings as changed.
        settingsSaved = true;
        // Compares the clicked view by identity against each bound switch and stores that switch's
        // checked state; a CompoundButton toggles before its click listener runs, so isChecked
        // already holds the new value.
        if (v == switchAudioG722) {
            SharedPreferencesHelper.saveLiveStreamingAudioG722(preferences, switchAudioG722.isChecked());
        } else if (v == switchAudioG729){
            SharedPreferencesHelper.saveLiveStreamingAudioG729(preferences, switchAudioG729.isChecked());
        } else if (v == switchAudioAmr){
            SharedPreferencesHelper.saveLiveStreamingAudioAmr(preferences, switchAudioAmr.isChecked());
        } else if (v == switchAudioAmrWb){
            SharedPreferencesHelper.saveLiveStreamingAudioAmrWb(preferences, switchAudioAmrWb.isChecked());
        } else if (v == switchAudioGsm){
            SharedPreferencesHelper.saveLiveStreamingAudioGsm(preferences, switchAudioGsm.isChecked());
        } else if (v == switchAudioPcma){
            SharedPreferencesHelper.saveLiveStreamingAudioPcma(preferences, switchAudioPcma.isChecked());
        } else if (v == switchAudioPcmu){
            SharedPreferencesHelper.saveLiveStreamingAudioPcmu(preferences, switchAudioPcmu.isChecked());
        } else if (v == switchAudioSpeex){
            SharedPreferencesHelper.saveLiveStreamingAudioSpeex(preferences, switchAudioSpeex.isChecked());
        } else if (v == switchAudioSpeexWb){
            SharedPreferencesHelper.saveLiveStreamingAudioSpeexWb(preferences, switchAudioSpeexWb.isChecked());
        } else if (v == switchAudioIlbc){
            SharedPreferencesHelper.saveLiveStreamingAudioIlbc(preferences, switchAudioIlbc.isChecked());
        } else if (v == switchAudioIsacWb){
            SharedPreferencesHelper.saveLiveStreamingAudioIsacWb(preferences, switchAudioIsacWb.isChecked());
        } else if (v == switchAudioIsacSwb){
            SharedPreferencesHelper.saveLiveStreamingAudioIsacSwb(preferences, switchAudioIsacSwb.isChecked());
        } else if (v == switchAudioOpus){
            SharedPreferencesHelper.saveLiveStreamingAudioOpus(preferences, switchAudioOpus.isChecked());
        } else if (v == switchVideoVP9){
            // Stored through the DataManager, so updateViews reads it back from the same place.
            dataManager.saveLiveStreamingVP9(switchVideoVP9.isChecked());
        } else if(v == switchVideoI420){
            dataManager.saveLiveStreamingI420(switchVideoI420.isChecked());
        } else if (v == switchVideoH264){
            SharedPreferencesHelper.saveLiveStreamingH264(preferences, switchVideoH264.isChecked());
        } else if (v == switchVideoVP8){
            SharedPreferencesHelper.saveLiveStreamingVP8(preferences, switchVideoVP8.isChecked());
        } else if (v == switchAudioFeatureAEC){
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureAEC(preferences, switchAudioFeatureAEC.isChecked());
        } else if (v == switchAudioFeatureVAD){
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureVAD(preferences, switchAudioFeatureVAD.isChecked());
        } else if (v == switchAudioFeatureCNG){
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureCNG(preferences, switchAudioFeatureCNG.isChecked());
        } else if (v == switchAudioFeatureAGC){
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureAGC(preferences, switchAudioFeatureAGC.isChecked());
        } else if (v == switchAudioFeatureANS){
            SharedPreferencesHelper.saveLiveStreamingAudioFeatureANS(preferences, switchAudioFeatureANS.isChecked());
        }
    }


    /*
    ///////////////////////////////////////////////////////////////////////////
    // Navigation methods
    ///////////////////////////////////////////////////////////////////////////
     */

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press; navigation happens in closeFragment.
        closeFragment();
        return true;
    }

    public void closeFragment() {
        // Re-registers only if something changed since the views were last loaded; for example,
        // open the screen, toggle Opus and press back: onClick set the flag, so reRegister runs
        // once.
        if (settingsSaved) {
            CallManager.Companion.instance().reRegister(getContext());
        }
        // Pops the back stack through hostActivityInterface from BaseFragment, whether or not
        // anything was saved.
        hostActivityInterface.popBackStack();
    }

    /*
    ///////////////////////////////////////////////////////////////////////////
    // Misc methods
    ///////////////////////////////////////////////////////////////////////////
     */

    @Override
    public String getTagText() {
        return VIDEO_CONFIGURATION_SETTINGS;
    }
}
