/*
 * Presents a settings screen of audio codec, video codec and audio-processing switches, plus video
 * resolution, SRTP policy, bitrate and speaker-volume controls, and stores each change as soon as
 * the user makes it. onCreateView binds the views and calls initSettings, which registers
 * listeners, fills the spinner adapters, loads the current values and then clears the
 * settingsChanged flag. The click handler and the spinner and seek bar listeners write the
 * matching preference key and set settingsChanged. onBackPressed reads that flag to decide whether
 * to call the call manager's applySettings. The reset menu item removes the stored keys, reloads
 * every control through initSettings and applies the settings at once.
 */
package com.gd.ebridge.fragments.videoConfigurationSettings;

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

import butterknife.ButterKnife;

import app.client.core.fragments.BaseFragment;
import app.client.core.services.calls.manager.CallManager;
import app.client.core.settings.AudioVideoPrefs;
import app.client.core.settings.DataManager;

import com.gd.ebridge.activities.main.MainActivity;
import com.pavelsikun.seekbarpreference.SeekBarPreferenceView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import x.a.f.b;

/**
 * The fragment registers itself as the one click listener for every switch, so onClick must tell
 * the switches apart by view identity.
 */
public class VideoConfigurationSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These view fields are read by initSettings right after ButterKnife.bind in onCreateView, and
     * nothing else in the class assigns them, so they must be bound before initSettings runs.
     */
    public SwitchCompat switchAudioG722;
    public SwitchCompat switchAudioG729;
    public SwitchCompat switchAudioAmr;
    public SwitchCompat switchAudioAmrWb;
    public SwitchCompat switchAudioGsm;
    public SwitchCompat switchAudioPcma;
    public SwitchCompat switchAudioPcmu;
    public SwitchCompat switchAudioSpeex;
    public SwitchCompat switchAudioSpeexWb;
    public SwitchCompat switchAudioIlbc;
    public SwitchCompat switchAudioIsacWb;
    public SwitchCompat switchAudioIsacSwb;
    public SwitchCompat switchAudioOpus;
    public SwitchCompat switchVideoVP9;
    public SwitchCompat switchVideoI420;
    public SwitchCompat switchVideoH264;
    public SwitchCompat switchVideoVP8;
    public SwitchCompat switchAudioFeatureAEC;
    public SwitchCompat switchAudioFeatureVAD;
    public SwitchCompat switchAudioFeatureCNG;
    public SwitchCompat switchAudioFeatureAGC;
    public SwitchCompat switchAudioFeatureANS;
    public MaterialBetterSpinner spinnerVideoResolution;
    public MaterialBetterSpinner spinnerSrtpPolicy;
    public SeekBarPreferenceView seekBarBitrate;
    public SeekBarPreferenceView seekBarDefaultSpeakerVolume;
    public LinearLayout linearLayoutResolution;

    /**
     * Store read and written for most settings, fetched once when the fragment is constructed; the
     * listeners skip their write when it is null.
     */
    public SharedPreferences preferences = (SharedPreferences) ((u.e) b.a(SharedPreferences.class)).a();
    /**
     * Supplies the VP9 and I420 live-streaming flags, which onClick writes into this object's own
     * preferenceStore rather than into preferences.
     */
    public DataManager codecSettings = (DataManager) ((u.e) b.a(DataManager.class)).a();

    /**
     * Set to true by every listener and cleared at the end of initSettings; onBackPressed uses it
     * to decide whether applySettings is called.
     */
    public boolean settingsChanged = false;
    /**
     * Used by onBackPressed and by the reset item to push the stored settings through
     * applySettings.
     */
    public CallManager navigator = (CallManager) ((u.e) b.a(CallManager.class)).a();

    /**
     * Registers listeners before loading values; programmatic setChecked and setText do not fire
     * click or item-click listeners, so the loading below writes nothing back.
     */
    public void initSettings() {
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

        // Reads the spinner text after the selection, so the stored "VideoResolution" value is the
        // displayed entry string; commit writes synchronously before the flag is set.
        spinnerVideoResolution.setOnItemClickListener((adapterView, view, i, l) -> {
            String resolution = spinnerVideoResolution.getText().toString();
            if (preferences != null) {
                preferences.edit().putString("VideoResolution", resolution).commit();
            }
            settingsChanged = true;
        });

        // The lambda ignores newValue and reads getCurrentValue instead, storing it under
        // "VideoBitrate".
        seekBarBitrate.setOnValueSelectedListener((newValue) -> {
            int bitrate = seekBarBitrate.getCurrentValue();
            if (preferences != null) {
                preferences.edit().putInt("VideoBitrate", bitrate).commit();
            }
            settingsChanged = true;
            return false;
        });

        // Same pattern as the bitrate listener, storing the selected value under
        // "DefaultSpeakerVolume".
        seekBarDefaultSpeakerVolume.setOnValueSelectedListener((newValue) -> {
            int volume = seekBarDefaultSpeakerVolume.getCurrentValue();
            if (preferences != null) {
                preferences.edit().putInt("DefaultSpeakerVolume", volume).commit();
            }
            settingsChanged = true;
            return false;
        });

        // Hides the seek bars' built-in title and summary views; findViewById returns null when a
        // view is absent, and the catch turns that null dereference into a no-op.
        try {
            seekBarBitrate.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.title).setVisibility(View.GONE);
            seekBarBitrate.findViewById(android.R.id.summary).setVisibility(View.GONE);
            seekBarDefaultSpeakerVolume.findViewById(android.R.id.summary).setVisibility(View.GONE);
        } catch (NullPointerException e) {
            // the seek bar views may lack a title or summary view
        }

        // l() is passed as the adapter's Context, so the SRTP adapter and its listener are set up
        // only when it returns non-null; otherwise this step is skipped.
        if (l() != null) {
            String[] objects = getResources().getStringArray(com.garvira.android.app.eNetMessenger.R.array.srtp_policy);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(l(), android.R.layout.simple_dropdown_item_1line, objects);
            spinnerSrtpPolicy.setAdapter(adapter);

            // Unlike the other listeners, this one sets the flag before writing the "SrtpPolicy"
            // string.
            spinnerSrtpPolicy.setOnItemClickListener((adapterView, view, i, l) -> {
                settingsChanged = true;
                String policy = spinnerSrtpPolicy.getText().toString();
                if (preferences != null) {
                    preferences.edit().putString("SrtpPolicy", policy).commit();
                }
            });
        }

        // Only the adapter depends on l() here; the resolution listener was registered earlier
        // regardless.
        if (l() != null) {
            String[] objects = getResources().getStringArray(com.garvira.android.app.eNetMessenger.R.array.video_resolution);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(l(), android.R.layout.simple_dropdown_item_1line, objects);
            spinnerVideoResolution.setAdapter(adapter);
        }

        c(true);

        // Each switch takes its state from an AudioVideoPrefs getter over preferences, except VP9
        // and I420, which come from codecSettings.
        switchAudioG729.setChecked(AudioVideoPrefs.isAudioG729Enabled(preferences));
        switchAudioPcma.setChecked(AudioVideoPrefs.isAudioPcmaEnabled(preferences));
        switchAudioPcmu.setChecked(AudioVideoPrefs.isAudioPcmuEnabled(preferences));
        switchAudioGsm.setChecked(AudioVideoPrefs.isAudioGsmEnabled(preferences));
        switchAudioG722.setChecked(AudioVideoPrefs.isAudioG722Enabled(preferences));
        switchAudioIlbc.setChecked(AudioVideoPrefs.isAudioIlbcEnabled(preferences));
        switchAudioAmr.setChecked(AudioVideoPrefs.isAudioAmrEnabled(preferences));
        switchAudioAmrWb.setChecked(AudioVideoPrefs.isAudioAmrWbEnabled(preferences));
        switchAudioSpeex.setChecked(AudioVideoPrefs.isAudioSpeexEnabled(preferences));
        switchAudioSpeexWb.setChecked(AudioVideoPrefs.isAudioSpeexWbEnabled(preferences));
        switchAudioIsacWb.setChecked(AudioVideoPrefs.isAudioIsacWbEnabled(preferences));
        switchAudioIsacSwb.setChecked(AudioVideoPrefs.isAudioIsacSwbEnabled(preferences));
        switchAudioOpus.setChecked(AudioVideoPrefs.isAudioOpusEnabled(preferences));
        switchVideoH264.setChecked(AudioVideoPrefs.isVideoH264Enabled(preferences));
        switchVideoVP8.setChecked(AudioVideoPrefs.isVideoVP8Enabled(preferences));
        switchVideoVP9.setChecked(codecSettings.isLiveStreamingVp9());
        switchVideoI420.setChecked(codecSettings.isLiveStreamingI420());
        switchAudioFeatureAEC.setChecked(AudioVideoPrefs.isAudioFeatureAECEnabled(preferences));
        switchAudioFeatureVAD.setChecked(AudioVideoPrefs.isAudioFeatureVADEnabled(preferences));
        switchAudioFeatureCNG.setChecked(AudioVideoPrefs.isAudioFeatureCNGEnabled(preferences));
        switchAudioFeatureAGC.setChecked(AudioVideoPrefs.isAudioFeatureAGCEnabled(preferences));
        switchAudioFeatureANS.setChecked(AudioVideoPrefs.isAudioFeatureANSEnabled(preferences));
        // Setting the spinner text directly bypasses its item-click listener, so no preference is
        // written.
        spinnerVideoResolution.setText(AudioVideoPrefs.getVideoResolution(preferences));
        seekBarBitrate.setCurrentValue(AudioVideoPrefs.getVideoBitrate(preferences));
        seekBarDefaultSpeakerVolume.setCurrentValue(AudioVideoPrefs.getDefaultSpeakerVolume(preferences));

        // Reapplies each seek bar's current maximum to itself after its value has been set.
        seekBarBitrate.setMaxValue(seekBarBitrate.getMaxValue());
        seekBarDefaultSpeakerVolume.setMaxValue(seekBarDefaultSpeakerVolume.getMaxValue());

        // ForceCIF is read with a default of true, so the resolution row is hidden unless the key
        // is stored as false; for example, a fresh install with no key hides it.
        if (preferences.getBoolean("ForceCIF", true)) {
            linearLayoutResolution.setVisibility(View.GONE);
        }

        // The SRTP text is restored last, after the adapter has been attached.
        spinnerSrtpPolicy.setText(AudioVideoPrefs.getSrtpPolicy(preferences));

        // Clearing the flag here keeps the loading above, and the reload after a reset, from
        // counting as a user change; the reset path calls applySettings itself.
        settingsChanged = false;
    }

    /**
     * Before delegating to the base implementation, hides the soft keyboard from whichever view
     * has focus in the window returned by e(); each lookup that yields null ends this quietly.
     */
    @Override
    public void V() {
        if (e() != null) {
            View currentFocus = e().getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) e().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        super.V();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitle(com.garvira.android.app.eNetMessenger.R.string.configuration);
    }

    /**
     * The flag is set before matching, so any click reaching here counts as a change. A switch
     * toggles its state before its click listener runs, so each branch stores the new checked
     * state.
     */
    @Override
    public void onClick(View view) {
        settingsChanged = true;
        if (view == switchAudioG722) {
            boolean checked = switchAudioG722.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioG722", checked).commit();
            }
        } else if (view == switchAudioG729) {
            boolean checked = switchAudioG729.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioG729", checked).commit();
            }
        } else if (view == switchAudioAmr) {
            boolean checked = switchAudioAmr.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioAmr", checked).commit();
            }
        } else if (view == switchAudioAmrWb) {
            boolean checked = switchAudioAmrWb.isChecked();
            if (preferences != null) {
                // The key is spelled "AudiAmrWb" here and in the reset path; both must use the
                // same spelling for the reset to clear what this branch writes.
                preferences.edit().putBoolean("AudiAmrWb", checked).commit();
            }
        } else if (view == switchAudioGsm) {
            boolean checked = switchAudioGsm.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioGsm", checked).commit();
            }
        } else if (view == switchAudioPcma) {
            boolean checked = switchAudioPcma.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioPcma", checked).commit();
            }
        } else if (view == switchAudioPcmu) {
            boolean checked = switchAudioPcmu.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioPcmu", checked).commit();
            }
        } else if (view == switchAudioSpeex) {
            boolean checked = switchAudioSpeex.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioSpeex", checked).commit();
            }
        } else if (view == switchAudioSpeexWb) {
            boolean checked = switchAudioSpeexWb.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioSpeexWb", checked).commit();
            }
        } else if (view == switchAudioIlbc) {
            boolean checked = switchAudioIlbc.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioIlbc", checked).commit();
            }
        } else if (view == switchAudioIsacWb) {
            boolean checked = switchAudioIsacWb.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioIsacWb", checked).commit();
            }
        } else if (view == switchAudioIsacSwb) {
            boolean checked = switchAudioIsacSwb.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioIsacSwb", checked).commit();
            }
        } else if (view == switchAudioOpus) {
            boolean checked = switchAudioOpus.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioOpus", checked).commit();
            }
        } else if (view == switchVideoVP9) {
            boolean checked = switchVideoVP9.isChecked();
            // VP9 and I420 go to the DataManager's own preferences with asynchronous apply and no
            // null check, unlike the synchronous commit used for the other keys.
            codecSettings.preferenceStore.preferences.edit().putBoolean("LIVE_STREAMING_VP9", checked).apply();
        } else if (view == switchVideoI420) {
            boolean checked = switchVideoI420.isChecked();
            codecSettings.preferenceStore.preferences.edit().putBoolean("LIVE_STREAMING_I420", checked).apply();
        } else if (view == switchVideoH264) {
            boolean checked = switchVideoH264.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("VideoH264", checked).commit();
            }
        } else if (view == switchVideoVP8) {
            boolean checked = switchVideoVP8.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("VideoVP8", checked).commit();
            }
        } else if (view == switchAudioFeatureAEC) {
            boolean checked = switchAudioFeatureAEC.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioFeatureAEC", checked).commit();
            }
        } else if (view == switchAudioFeatureVAD) {
            boolean checked = switchAudioFeatureVAD.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioFeatureVAD", checked).commit();
            }
        } else if (view == switchAudioFeatureCNG) {
            boolean checked = switchAudioFeatureCNG.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioFeatureCNG", checked).commit();
            }
        } else if (view == switchAudioFeatureAGC) {
            boolean checked = switchAudioFeatureAGC.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioFeatureAGC", checked).commit();
            }
        } else if (view == switchAudioFeatureANS) {
            boolean checked = switchAudioFeatureANS.isChecked();
            if (preferences != null) {
                preferences.edit().putBoolean("AudioFeatureANS", checked).commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the returned view is added to the container by
        // the fragment framework, not here.
        View view = inflater.inflate(com.garvira.android.app.eNetMessenger.R.layout.fragment_video_configuration_settings,
                container,
                false);
        ButterKnife.bind(this, view);
        // initSettings must follow bind, since it dereferences every bound view field.
        initSettings();
        G = true;
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Settings are pushed to the call manager only when a listener set the flag since the last
        // initSettings; untouched screens skip applySettings.
        if (settingsChanged) {
            navigator.applySettings(l(), null);
        }
        c0_2.t();
        return true;
    }


    /**
     * Fixed identifier returned for this screen.
     */
    @Override
    public String getScreenName() {
        return "VIDEO_CONFIGURATION_SETTINGS";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater1) {
        // The inflated menu supplies the reset_button item handled in a(MenuItem).
        inflater1.inflate(com.garvira.android.app.eNetMessenger.R.menu.menu_video_configuration_settings_fragment, menu);
    }

    @Override
    public boolean a(MenuItem item) {
        // On reset, the stored codec, feature, resolution, bitrate, volume and AudioDeviceLayer
        // keys are removed across several edits, each saved with asynchronous apply, so later
        // reads find them absent.
        if (item.getItemId() == com.garvira.android.app.eNetMessenger.R.id.reset_button) {
            preferences.edit().remove("AudioG722").apply();
            preferences.edit().remove("AudioG729").apply();
            preferences.edit().remove("AudioAmr").apply();
            preferences.edit().remove("AudiAmrWb").apply();
            preferences
                    .edit()
                    .remove("AudioGsm")
                    .remove("AudioPcma")
                    .remove("AudioPcmu")
                    .remove("AudioSpeex")
                    .remove("AudioSpeexWb")
                    .remove("AudioIlbc")
                    .remove("AudioIsacWb")
                    .remove("AudioIsacSwb")
                    .remove("AudioOpus")
                    .remove("VideoH264")
                    .remove("VideoVP8")
                    .remove("AudioFeatureAEC")
                    .remove("AudioFeatureVAD")
                    .remove("AudioFeatureCNG")
                    .remove("AudioFeatureAGC")
                    .remove("AudioFeatureANS")
                    .remove("VideoResolution")
                    .remove("VideoBitrate")
                    .remove("DefaultSpeakerVolume")
                    .remove("AudioDeviceLayer")
                    .apply();
            preferences
                    .edit()
                    .remove("LIVE_STREAMING_VP9")
                    .apply();
            preferences
                    .edit()
                    .remove("LIVE_STREAMING_I420")
                    .apply();
            // Reloads every control from the now-cleared store, which also re-registers the
            // listeners and clears settingsChanged, then applies the settings at once instead of
            // waiting for the back press.
            initSettings();
            navigator.applySettings(l(), null);
        }
        // Returns false for every item, including reset_button.
        return false;
    }
}
