/*
 * Shows and edits stored server addresses, a log level and four switches held in the settings
 * object of AppSettings. onCreateView binds the views, and setUpViews wires listeners, fills every
 * view from settings and snapshots the four addresses into the last* fields. Switch clicks write
 * to settings at once, while applySettings commits and saves, compares each edited address with
 * its snapshot and clears tokens, data or sessions for whatever changed. When something changed
 * outside the login flow, it also resets the service clients, reinitialises AppConfig and signs
 * out, and it always navigates back.
 */
package com.gd.ebridge.fragments.factorysettings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.gd.ebridge.activities.login.LoginActivity;
import com.gd.ebridge.base.BaseFragment;
import com.gd.ebridge.config.AppConfig;
import com.gd.ebridge.data.DataManager;
import com.gd.ebridge.retrofitapi.ServiceGenerator;
import com.gd.ebridge.retrofitapi.SignOnManager;
import com.gd.ebridge.retrofitapi.UserManager;
import com.gd.ebridge.ui.factorysettings.DeleteCasesClickListener;
import com.gd.ebridge.ui.factorysettings.DeleteMessagesClickListener;
import com.gd.ebridge.ui.factorysettings.EbridgeAddressWatcher;
import com.gd.ebridge.ui.factorysettings.LogLevelSelectedListener;
import com.gd.ebridge.ui.factorysettings.PresetSelectedListener;
import com.gd.ebridge.ui.factorysettings.ServerAddressWatcher;
import com.gd.ebridge.ui.factorysettings.TrackingAddressWatcher;
import com.gd.ebridge.ui.factorysettings.WorkflowAddressWatcher;
import com.gd.remote.caseservice.CaseServiceGenerator;
import com.gd.remote.ebridgeservice.EbridgeServiceGenerator;
import com.gd.utils.ServerUrlBuilder;
import com.gd.utils.sharedpreferences.AppSettings;
import com.gd.utils.sharedpreferences.SettingsData;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import d.b.a.j;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import w.p.c.q;
import w.p.c.w_2;
import w.t.i;
import w.v.l;

/**
 * App factory settings Fragment.
 */
public final class FactorySettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to true in onAttach only when the host context is a LoginActivity, and never set back;
     * since setRetainInstance(true) keeps this instance, the value lasts across activity
     * recreation. When true, applySettings still clears tokens for changed addresses but skips the
     * client reset, AppConfig reinitialisation and sign-out.
     */
    public boolean openedFromLogin;

    /**
     * Lists seven log level names from Off to All; setUpViews shows the stored settings.logLevel
     * as its text and hands selection to a LogLevelSelectedListener built with this fragment.
     */
    public MaterialBetterSpinner spinnerLogLevel;

    /**
     * Offers the four serverPresets entries; its text is not stored but derived in setUpViews from
     * the saved server address, and picks go to a PresetSelectedListener built with this fragment.
     */
    public MaterialBetterSpinner spinServerPresets;

    /**
     * Static accessor returning the same DataManager as getDataManager4, by reading getValue()
     * from the dataManager field of the fragment passed in.
     */
    public static final DataManager dataManagerOf(FactorySettingsFragment factorySettingsFragment) {
        w.c dataManagerLazy = factorySettingsFragment.dataManager;
        i dataManagerProperty = propertyReferences[0];
        return (DataManager) dataManagerLazy.getValue();
    }

    /**
     * Workflow server address; applySettings compares its trimmed text with lastWorkflowAddress
     * and, on a difference, clears the workflow token and the case service auth token.
     */
    public TextInputEditText editTextWorkflowServerAddress;

    /**
     * Both delete buttons get their click listeners, DeleteCasesClickListener and
     * DeleteMessagesClickListener built with this fragment, at the end of setUpViews.
     */
    public AppCompatButton deleteCasesButton;
    public AppCompatButton deleteMessagesButton;
    /**
     * Main server address; a trimmed difference from lastServerAddress in applySettings clears
     * DataManager data, the UserManager session and the ServiceGenerator auth token.
     */
    public TextInputEditText editServerAddress;
    /**
     * Tracking address; applySettings treats a change here the same as a workflow change, clearing
     * the workflow token and the case service token.
     */
    public TextInputEditText editTextTrackingServerAddress;
    /**
     * Ebridge address; a change is logged and only clears the EbridgeServiceGenerator auth token.
     */
    public TextInputEditText editTextEbridgeServerAddress;
    /**
     * The four switches mirror matching booleans of settings: onClick writes isChecked() on each
     * click, and setUpViews sets the checked state back from settings.
     */
    public SwitchCompat checkboxUploadFileToServer;
    public SwitchCompat checkboxForceCamera1;
    public SwitchCompat checkboxForceCIF;
    public SwitchCompat checkboxEnableVideoSwap;

    /**
     * Each collaborator field holds what j.a returns for a provider built with this fragment as
     * its ComponentCallbacks and null qualifier and parameters; the getters below read getValue()
     * and cast. The field order matches indexes 0 to 6 of propertyReferences that each getter
     * reads.
     */
    public final w.c dataManager = j.a(new DataManagerProvider(this, null, null));
    public final w.c userManager = j.a(new UserManagerProvider(this, null, null));
    public final w.c signOnManager = j.a(new SignOnManagerProvider(this, null, null));
    public final w.c serviceGenerator = j.a(new ServiceGeneratorProvider(this, null, null));
    public final w.c caseServiceGenerator = j.a(new CaseServiceGeneratorProvider(this, null, null));
    public final w.c ebridgeServiceGenerator = j.a(new EbridgeServiceGeneratorProvider(this, null, null));
    public final w.c appSettings = j.a(new AppSettingsProvider(this, null, null));
    /**
     * Snapshots of the four addresses taken from settings at the end of each setUpViews run, empty
     * strings until then; applySettings compares them, trimmed, with the edited text to decide
     * what changed.
     */
    public String lastServerAddress = "";
    public String lastTrackingAddress = "";
    public String lastEbridgeAddress = "";
    public String lastWorkflowAddress = "";
    /**
     * Records each server or ebridge address change in applySettings with the old snapshot and the
     * new text.
     */
    public final Logger logger = LoggerFactory.getLogger(FactorySettingsFragment.class);
    /**
     * One watcher instance per address field, each built with this fragment; setUpViews removes
     * the same instance before adding it again, so repeated runs from onConfigurationChanged leave
     * each field with a single copy instead of one per run.
     */
    private final ServerAddressWatcher serverAddressWatcher = new ServerAddressWatcher(this);
    private final TrackingAddressWatcher trackingAddressWatcher = new TrackingAddressWatcher(this);
    private final WorkflowAddressWatcher workflowAddressWatcher = new WorkflowAddressWatcher(this);
    private final EbridgeAddressWatcher ebridgeAddressWatcher = new EbridgeAddressWatcher(this);
    /**
     * Cleared by clearViewCache whenever the view is destroyed; when it is null the clear is
     * skipped.
     */
    public HashMap viewCache;

    /**
     * Used by updateServerUrl and applySettings; returns whatever the serviceGenerator field's
     * getValue() yields, reading index 3 of propertyReferences.
     */
    public final ServiceGenerator getServiceGenerator2() {
        w.c serviceGeneratorLazy = this.serviceGenerator;
        i serviceGeneratorProperty = propertyReferences[3];
        return (ServiceGenerator) serviceGeneratorLazy.getValue();
    }

    /**
     * Index 4; applySettings clears its auth token when the tracking or workflow address changed,
     * and later points its base URL at the stored workflow address.
     */
    public final CaseServiceGenerator getCaseServiceGenerator2() {
        w.c caseServiceGeneratorLazy = this.caseServiceGenerator;
        i caseServiceGeneratorProperty = propertyReferences[4];
        return (CaseServiceGenerator) caseServiceGeneratorLazy.getValue();
    }

    /**
     * Index 5; its auth token is cleared on an ebridge address change, and its base URL is set
     * from the stored ebridge address.
     */
    public final EbridgeServiceGenerator getEbridgeServiceGenerator2() {
        w.c ebridgeServiceGeneratorLazy = this.ebridgeServiceGenerator;
        i ebridgeServiceGeneratorProperty = propertyReferences[5];
        return (EbridgeServiceGenerator) ebridgeServiceGeneratorLazy.getValue();
    }

    /**
     * Instance form of dataManagerOf, index 0; applySettings calls clearData on it when the main
     * server address changed.
     */
    public final DataManager getDataManager4() {
        w.c dataManagerLazy = this.dataManager;
        i dataManagerProperty = propertyReferences[0];
        return (DataManager) dataManagerLazy.getValue();
    }

    /**
     * Index 1; applySettings clears either its workflowToken or its whole session, depending on
     * which address changed.
     */
    public final UserManager getUserManager3() {
        w.c userManagerLazy = this.userManager;
        i userManagerProperty = propertyReferences[1];
        return (UserManager) userManagerLazy.getValue();
    }

    /**
     * Index 6; every read and write of the settings object in this class goes through this getter.
     */
    public final AppSettings getAppSettings2() {
        w.c appSettingsLazy = this.appSettings;
        i appSettingsProperty = propertyReferences[6];
        return (AppSettings) appSettingsLazy.getValue();
    }

    /**
     * Builds the full URL from str and AppConfig's API path with ServerUrlBuilder, stores it as
     * settings.serverAddress and then calls rebuildService. It touches neither lastServerAddress
     * nor the editServerAddress text, so applySettings still compares the field with the earlier
     * snapshot.
     */
    public final void updateServerUrl(String str) {
        String serverUrl = new ServerUrlBuilder().build(str, AppConfig.Companion.getApiPath());
        getAppSettings2().settings.setServerAddress(serverUrl);
        getServiceGenerator2().rebuildService();
    }

    /**
     * Sets the host activity's title to the factory settings string once the activity exists; the
     * inner null branch repeats the outer check and ends in throw null, which raises
     * NullPointerException if reached.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getActivity() != null) {
            Activity activity2 = getActivity();
            if (activity2 == null) {
                w.p.c.i.b();
                throw null;
            }
            activity2.setTitle(R.string.factory_settings_screen);
        }
    }

    /**
     * A null context goes to w.p.c.i.a with the parameter name, followed by throw null. For a real
     * context it calls super first, records whether the host is a LoginActivity, and keeps this
     * instance across activity recreation, so openedFromLogin and the last* snapshots survive
     * while the views are rebuilt.
     */
    @Override
    public void onAttach(Context context) {
        if (context != null) {
            super.onAttach(context);
            if (context instanceof LoginActivity) {
                this.openedFromLogin = true;
            }
            setRetainInstance(true);
            return;
        }
        w.p.c.i.a("context");
        throw null;
    }

    /**
     * Routes a click by comparing the view's identity with each switch in turn and writes that
     * switch's isChecked() into its settings boolean; committing and saving wait for
     * applySettings. Every switch tested before the match must be bound, so a click on
     * checkboxForceCIF also needs checkboxUploadFileToServer and checkboxForceCamera1 non-null. A
     * null view throws.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            SwitchCompat compoundButton2 = this.checkboxUploadFileToServer;
            if (compoundButton2 != null) {
                if (view == compoundButton2) {
                    SettingsData settings = getAppSettings2().settings;
                    CompoundButton compoundButton3 = this.checkboxUploadFileToServer;
                    if (compoundButton3 != null) {
                        settings.uploadFileToServer = compoundButton3.isChecked();
                        return;
                    } else {
                        w.p.c.i.b("checkboxUploadFileToServer");
                        throw null;
                    }
                } else {
                    SwitchCompat compoundButton4 = this.checkboxForceCamera1;
                    if (compoundButton4 != null) {
                        if (view == compoundButton4) {
                            SettingsData settings2 = getAppSettings2().settings;
                            CompoundButton compoundButton5 = this.checkboxForceCamera1;
                            if (compoundButton5 != null) {
                                settings2.forceCamera1 = compoundButton5.isChecked();
                                return;
                            } else {
                                w.p.c.i.b("checkboxForceCamera1");
                                throw null;
                            }
                        } else {
                            SwitchCompat compoundButton6 = this.checkboxForceCIF;
                            if (compoundButton6 != null) {
                                if (view == compoundButton6) {
                                    SettingsData settings3 = getAppSettings2().settings;
                                    CompoundButton compoundButton7 = this.checkboxForceCIF;
                                    if (compoundButton7 != null) {
                                        settings3.forceCIF = compoundButton7.isChecked();
                                        return;
                                    } else {
                                        w.p.c.i.b("checkboxForceCIF");
                                        throw null;
                                    }
                                } else {
                                    SwitchCompat compoundButton8 = this.checkboxEnableVideoSwap;
                                    if (compoundButton8 != null) {
                                        if (view == compoundButton8) {
                                            SettingsData settings4 = getAppSettings2().settings;
                                            CompoundButton compoundButton9 = this.checkboxEnableVideoSwap;
                                            if (compoundButton9 != null) {
                                                settings4.enableVideoSwap = compoundButton9.isChecked();
                                                return;
                                            } else {
                                                w.p.c.i.b("checkboxEnableVideoSwap");
                                                throw null;
                                            }
                                        } else {
                                            // A view that is none of the four switches leaves
                                            // settings unchanged.
                                            return;
                                        }
                                    } else {
                                        w.p.c.i.b("checkboxEnableVideoSwap");
                                        throw null;
                                    }
                                }
                            } else {
                                w.p.c.i.b("checkboxForceCIF");
                                throw null;
                            }
                        }
                    } else {
                        w.p.c.i.b("checkboxForceCamera1");
                        throw null;
                    }
                }
            } else {
                w.p.c.i.b("checkboxUploadFileToServer");
                throw null;
            }
        } else {
            w.p.c.i.a("view");
            throw null;
        }
    }

    /**
     * Runs setUpViews again, which refills every view from settings and retakes the last*
     * snapshots, so applySettings compares against settings as they stood at the latest run rather
     * than the first. Text typed into the address fields is replaced by the stored values unless
     * settings already hold it.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration != null) {
            super.onConfigurationChanged(configuration);
            setUpViews();
            return;
        }
        w.p.c.i.a("newConfig");
        throw null;
    }

    /**
     * Inflates without attaching to the parent, binds the view fields with ButterKnife, then calls
     * setUpViews; the bind has to come first because setUpViews throws at the first view field
     * that is still null.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_factory_settings, viewGroup, false);
            ButterKnife.bind(this, inflate);
            setUpViews();
            return inflate;
        }
        w.p.c.i.a("inflater");
        throw null;
    }

    /**
     * Hides the soft keyboard using the window token of whatever view has focus in the activity.
     * If nothing has focus, or the service is not an InputMethodManager, it goes straight to
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        Activity requireActivity = requireActivity();
        w.p.c.i.a(requireActivity, "requireActivity()");
        View currentFocus = requireActivity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = null;
            Object systemService = requireActivity().getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        super.onDestroy();
    }

    /**
     * Wires and fills the screen in a fixed order: switch listeners, log level spinner, preset
     * spinner, text watchers, address texts and preset, last* snapshots, switch states, then the
     * two delete buttons. Each view field is checked when reached, and the first null one ends the
     * run with an error naming it, leaving later steps undone. It runs from onCreateView and
     * onConfigurationChanged, so every step has to hold up when repeated.
     */
    public final void setUpViews() {
        SwitchCompat switchCompat = this.checkboxUploadFileToServer;
        if (switchCompat != null) {
            // setOnClickListener replaces any earlier listener, so rerunning adds no duplicates;
            // onClick then tells the four switches apart by identity.
            switchCompat.setOnClickListener(this);
            SwitchCompat switchCompat2 = this.checkboxForceCamera1;
            if (switchCompat2 != null) {
                switchCompat2.setOnClickListener(this);
                SwitchCompat switchCompat3 = this.checkboxForceCIF;
                if (switchCompat3 != null) {
                    switchCompat3.setOnClickListener(this);
                    SwitchCompat switchCompat4 = this.checkboxEnableVideoSwap;
                    if (switchCompat4 != null) {
                        switchCompat4.setOnClickListener(this);
                        // Display names for the log level spinner; applySettings later tests
                        // settings.logLevel against the names ALL, TRACE and DEBUG written in
                        // upper case.
                        String[] strArr = {"Off", "Error", "Warn", "Info", "Debug", "Trace", "All"};
                        // Built from requireContext(), which throws when the fragment has no
                        // context.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), 17367043, strArr);
                        MaterialBetterSpinner materialBetterSpinner = this.spinnerLogLevel;
                        if (materialBetterSpinner != null) {
                            materialBetterSpinner.setAdapter(arrayAdapter);
                            MaterialBetterSpinner materialBetterSpinner2 = this.spinnerLogLevel;
                            if (materialBetterSpinner2 != null) {
                                // Shows the stored level string as it is, without matching it
                                // against strArr, so whatever value is stored appears in the
                                // spinner.
                                materialBetterSpinner2.setText(getAppSettings2().settings.logLevel);
                                MaterialBetterSpinner materialBetterSpinner3 = this.spinnerLogLevel;
                                if (materialBetterSpinner3 != null) {
                                    materialBetterSpinner3.setOnItemClickListener(new LogLevelSelectedListener(this));
                                    // Preset adapter over serverPresets; indexes 0 to 3 of that
                                    // array are the ones the address match below writes into the
                                    // spinner.
                                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(requireContext(), 17367043, serverPresets);
                                    MaterialBetterSpinner materialBetterSpinner4 = this.spinServerPresets;
                                    if (materialBetterSpinner4 != null) {
                                        materialBetterSpinner4.setAdapter(arrayAdapter2);
                                        MaterialBetterSpinner materialBetterSpinner5 = this.spinServerPresets;
                                        if (materialBetterSpinner5 != null) {
                                            materialBetterSpinner5.setOnItemClickListener(new PresetSelectedListener(this));
                                            TextInputEditText textInputEditText = this.editServerAddress;
                                            if (textInputEditText != null) {
                                                // Each watcher is removed before being added because
                                                // this method can run again on the same field; they
                                                // are attached before the setText calls further
                                                // down, so filling the fields from settings also
                                                // reaches them.
                                                textInputEditText.removeTextChangedListener(this.serverAddressWatcher);
                                                textInputEditText.addTextChangedListener(this.serverAddressWatcher);
                                                TextInputEditText textInputEditText2 = this.editTextTrackingServerAddress;
                                                if (textInputEditText2 != null) {
                                                    textInputEditText2.removeTextChangedListener(this.trackingAddressWatcher);
                                                    textInputEditText2.addTextChangedListener(this.trackingAddressWatcher);
                                                    TextInputEditText textInputEditText3 = this.editTextWorkflowServerAddress;
                                                    if (textInputEditText3 != null) {
                                                        textInputEditText3.removeTextChangedListener(this.workflowAddressWatcher);
                                                        textInputEditText3.addTextChangedListener(this.workflowAddressWatcher);
                                                        TextInputEditText textInputEditText4 = this.editTextEbridgeServerAddress;
                                                        if (textInputEditText4 != null) {
                                                            textInputEditText4.removeTextChangedListener(this.ebridgeAddressWatcher);
                                                            textInputEditText4.addTextChangedListener(this.ebridgeAddressWatcher);
                                                            // Stored server address, used three ways: as the
                                                            // field text, to pick the preset, and as
                                                            // lastServerAddress.
                                                            String str = getAppSettings2().settings.serverAddress;
                                                            TextInputEditText textInputEditText5 = this.editServerAddress;
                                                            if (textInputEditText5 != null) {
                                                                textInputEditText5.setText(str);
                                                                // Field name passed to the error call in every
                                                                // preset branch. The branches try three literals in
                                                                // order and the first one l.a accepts picks the
                                                                // preset: the first literal selects serverPresets[1]
                                                                // Staging, the second [0] Production, the one in
                                                                // str3 [2] Development, and no match [3] Other.
                                                                String str2 = "spinServerPresets";
                                                                // Select the preset that matches the stored server address
                                                                if (l.a((CharSequence) str, (CharSequence) "test.backend.example", false, 2)) {
                                                                    MaterialBetterSpinner presetSpinner = this.spinServerPresets;
                                                                    if (presetSpinner != null) {
                                                                        presetSpinner.setText(serverPresets[1]);
                                                                    } else {
                                                                        w.p.c.i.b(str2);
                                                                        throw null;
                                                                    }
                                                                } else if (l.a((CharSequence) str, (CharSequence) "backend.example", false, 2)) {
                                                                    MaterialBetterSpinner presetSpinner = this.spinServerPresets;
                                                                    if (presetSpinner != null) {
                                                                        presetSpinner.setText(serverPresets[0]);
                                                                    } else {
                                                                        w.p.c.i.b(str2);
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    String str3 = "10.10.3.19";
                                                                    if (l.a((CharSequence) str, (CharSequence) str3, false, 2)) {
                                                                        MaterialBetterSpinner presetSpinner = this.spinServerPresets;
                                                                        if (presetSpinner != null) {
                                                                            presetSpinner.setText(serverPresets[2]);
                                                                        } else {
                                                                            w.p.c.i.b(str2);
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        MaterialBetterSpinner materialBetterSpinner6 = this.spinServerPresets;
                                                                        if (materialBetterSpinner6 != null) {
                                                                            materialBetterSpinner6.setText(serverPresets[3]);
                                                                        } else {
                                                                            w.p.c.i.b(str2);
                                                                            throw null;
                                                                        }
                                                                    }
                                                                }
                                                                // The other three addresses are filled from settings
                                                                // after the preset choice; each setText also goes
                                                                // through that field's watcher attached above.
                                                                TextInputEditText textInputEditText6 = this.editTextTrackingServerAddress;
                                                                if (textInputEditText6 != null) {
                                                                    textInputEditText6.setText(getAppSettings2().settings.trackingServerAddress);
                                                                    TextInputEditText textInputEditText7 = this.editTextEbridgeServerAddress;
                                                                    if (textInputEditText7 != null) {
                                                                        textInputEditText7.setText(getAppSettings2().settings.ebridgeServerAddress);
                                                                        TextInputEditText textInputEditText8 = this.editTextWorkflowServerAddress;
                                                                        if (textInputEditText8 != null) {
                                                                            textInputEditText8.setText(getAppSettings2().settings.workflowServerAddress);
                                                                            // lastServerAddress uses str, read before
                                                                            // editServerAddress was filled, while the other
                                                                            // three snapshots are read from settings again after
                                                                            // all the setText calls.
                                                                            this.lastServerAddress = str;
                                                                            this.lastTrackingAddress = getAppSettings2().settings.trackingServerAddress;
                                                                            this.lastEbridgeAddress = getAppSettings2().settings.ebridgeServerAddress;
                                                                            this.lastWorkflowAddress = getAppSettings2().settings.workflowServerAddress;
                                                                            SwitchCompat switchCompat5 = this.checkboxUploadFileToServer;
                                                                            if (switchCompat5 != null) {
                                                                                // setChecked does not invoke an OnClickListener, so
                                                                                // restoring the four states here writes nothing back
                                                                                // through onClick.
                                                                                switchCompat5.setChecked(getAppSettings2().settings.uploadFileToServer);
                                                                                SwitchCompat switchCompat6 = this.checkboxForceCamera1;
                                                                                if (switchCompat6 != null) {
                                                                                    switchCompat6.setChecked(getAppSettings2().settings.forceCamera1);
                                                                                    SwitchCompat switchCompat7 = this.checkboxForceCIF;
                                                                                    if (switchCompat7 != null) {
                                                                                        switchCompat7.setChecked(getAppSettings2().settings.forceCIF);
                                                                                        SwitchCompat switchCompat8 = this.checkboxEnableVideoSwap;
                                                                                        if (switchCompat8 != null) {
                                                                                            switchCompat8.setChecked(getAppSettings2().settings.enableVideoSwap);
                                                                                            Button button = this.deleteCasesButton;
                                                                                            if (button != null) {
                                                                                                // New listener objects are made on every run;
                                                                                                // setOnClickListener replaces the previous one on
                                                                                                // each button.
                                                                                                button.setOnClickListener(new DeleteCasesClickListener(this));
                                                                                                Button button2 = this.deleteMessagesButton;
                                                                                                if (button2 != null) {
                                                                                                    button2.setOnClickListener(new DeleteMessagesClickListener(this));
                                                                                                    return;
                                                                                                }
                                                                                                // From here outward each else branch names the view
                                                                                                // field found null and ends in throw null, so setup
                                                                                                // stops at the first unbound view with nothing after
                                                                                                // it applied.
                                                                                                w.p.c.i.b("deleteMessagesButton");
                                                                                                throw null;
                                                                                            }
                                                                                            w.p.c.i.b("deleteCasesButton");
                                                                                            throw null;
                                                                                        }
                                                                                        w.p.c.i.b("checkboxEnableVideoSwap");
                                                                                        throw null;
                                                                                    }
                                                                                    w.p.c.i.b("checkboxForceCIF");
                                                                                    throw null;
                                                                                }
                                                                                w.p.c.i.b("checkboxForceCamera1");
                                                                                throw null;
                                                                            }
                                                                            w.p.c.i.b("checkboxUploadFileToServer");
                                                                            throw null;
                                                                        }
                                                                        w.p.c.i.b("editTextWorkflowServerAddress");
                                                                        throw null;
                                                                    } else {
                                                                        w.p.c.i.b("editTextEbridgeServerAddress");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    w.p.c.i.b("editTextTrackingServerAddress");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                w.p.c.i.b("editServerAddress");
                                                                throw null;
                                                            }
                                                        } else {
                                                            w.p.c.i.b("editTextEbridgeServerAddress");
                                                            throw null;
                                                        }
                                                    } else {
                                                        w.p.c.i.b("editTextWorkflowServerAddress");
                                                        throw null;
                                                    }
                                                } else {
                                                    w.p.c.i.b("editTextTrackingServerAddress");
                                                    throw null;
                                                }
                                            } else {
                                                w.p.c.i.b("editServerAddress");
                                                throw null;
                                            }
                                        } else {
                                            w.p.c.i.b("spinServerPresets");
                                            throw null;
                                        }
                                    } else {
                                        w.p.c.i.b("spinServerPresets");
                                        throw null;
                                    }
                                } else {
                                    w.p.c.i.b("spinnerLogLevel");
                                    throw null;
                                }
                            } else {
                                w.p.c.i.b("spinnerLogLevel");
                                throw null;
                            }
                        } else {
                            w.p.c.i.b("spinnerLogLevel");
                            throw null;
                        }
                    } else {
                        w.p.c.i.b("checkboxEnableVideoSwap");
                        throw null;
                    }
                } else {
                    w.p.c.i.b("checkboxForceCIF");
                    throw null;
                }
            } else {
                w.p.c.i.b("checkboxForceCamera1");
                throw null;
            }
        } else {
            w.p.c.i.b("checkboxUploadFileToServer");
            throw null;
        }
    }

    /**
     * Fixed identifier for this screen.
     */
    @Override
    public String getScreenName() {
        return "FACTORY_SETTINGS";
    }

    /**
     * Saves settings, then reacts to address changes in a set order: tracking and workflow,
     * server, then ebridge, each compared with its snapshot and clearing the related tokens or
     * data when it differs. z becomes true when any of the four differs; only then, and only
     * outside the login flow, are service clients reset, AppConfig reinitialised and the user
     * signed out. It always navigates back and returns true.
     */
    @Override
    public boolean applySettings() {
        boolean z;
        // Commits the settings object, sets the auth token to an empty string, then saves, so
        // every call replaces the stored auth token whether or not an address changed.
        getAppSettings2().settings.commit();
        getAppSettings2().setAuthToken("");
        getAppSettings2().save();
        // Addresses are compared without leading and trailing whitespace
        Editable workflowText = this.editTextWorkflowServerAddress.getText();
        // The view fields are read directly, so this needs the views bound by setUpViews; a null
        // Editable goes to w.p.c.i.b and throw null.
        if (workflowText == null) {
            w.p.c.i.b();
            throw null;
        }
        Editable trackingText = this.editTextTrackingServerAddress.getText();
        if (trackingText == null) {
            w.p.c.i.b();
            throw null;
        }
        // Tracking and workflow share one check: a difference in either, after trim, clears the
        // UserManager workflow token and the case service auth token. For example a snapshot of
        // "srv " against typed "srv" trims to the same string and counts as unchanged. This is the
        // only place z is set false; the later checks can only set it true.
        if (!w.p.c.i.a((Object) this.lastTrackingAddress.trim(), (Object) trackingText.toString().trim())
                || !w.p.c.i.a((Object) this.lastWorkflowAddress.trim(), (Object) workflowText.toString().trim())) {
            getUserManager3().workflowToken = null;
            getCaseServiceGenerator2().setAuthToken((String) null);
            z = true;
        } else {
            z = false;
        }
        Editable serverText = this.editServerAddress.getText();
        if (serverText == null) {
            w.p.c.i.b();
            throw null;
        }
        // A changed main server address clears DataManager data and the user session, sets the
        // ServiceGenerator auth token to null and logs the old snapshot with the new text.
        if (!w.p.c.i.a((Object) this.lastServerAddress.trim(), (Object) serverText.toString().trim())) {
            getDataManager4().clearData();
            getUserManager3().clearSession();
            getServiceGenerator2().setAuthToken((String) null);
            // The Editable is formatted with %s, which uses its toString(), so the log shows the
            // typed text.
            this.logger.info(String.format("Changed the server from: %s to %s", Arrays.copyOf(new Object[]{this.lastServerAddress, this.editServerAddress.getText()}, 2)));
            z = true;
        }
        Editable ebridgeText = this.editTextEbridgeServerAddress.getText();
        if (ebridgeText == null) {
            w.p.c.i.b();
            throw null;
        }
        // Only the ebridge token is cleared here; unlike the server case, data and session are
        // left as they are.
        if (!w.p.c.i.a((Object) this.lastEbridgeAddress.trim(), (Object) ebridgeText.toString().trim())) {
            this.logger.info(String.format("Changed the server from: %s to %s", Arrays.copyOf(new Object[]{this.lastEbridgeAddress, this.editTextEbridgeServerAddress.getText()}, 2)));
            getEbridgeServiceGenerator2().setAuthToken((String) null);
            z = true;
        }
        // The reset block needs both z true and a screen not opened from LoginActivity. Base URLs
        // come from settings, committed above, not from the edit fields.
        if (z && !this.openedFromLogin) {
            getCaseServiceGenerator2().setBaseUrl(getAppSettings2().settings.workflowServerAddress);
            getEbridgeServiceGenerator2().setBaseUrl(getAppSettings2().settings.ebridgeServerAddress);
            String logLevel = getAppSettings2().settings.logLevel;
            // Log HTTP bodies only at verbose log levels
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
            // For example a logLevel of "TRACE" selects BODY, while one of "WARN" keeps NONE.
            if (w.p.c.i.a((Object) logLevel, (Object) "ALL") || w.p.c.i.a((Object) logLevel, (Object) "TRACE") || w.p.c.i.a((Object) logLevel, (Object) "DEBUG")) {
                level = HttpLoggingInterceptor.Level.BODY;
            }
            // The main generator has resetClient called before setLogLevel, while the case and
            // ebridge generators get setLogLevel before resetClient; all three receive the same
            // level.
            getServiceGenerator2().resetClient();
            getServiceGenerator2().setLogLevel(level);
            getCaseServiceGenerator2().setLogLevel(level);
            getCaseServiceGenerator2().resetClient();
            getEbridgeServiceGenerator2().setLogLevel(level);
            getEbridgeServiceGenerator2().resetClient();
            AppConfig.Companion companion = AppConfig.Companion;
            Context requireContext = requireContext();
            w.p.c.i.a(requireContext, "requireContext()");
            Context applicationContext = requireContext.getApplicationContext();
            w.p.c.i.a(applicationContext, "requireContext().applicationContext");
            // Reinitialises AppConfig with the application context, which outlives this fragment
            // and its activity.
            companion.reinitialize(applicationContext);
            // signOnManager is read only here, straight from its field, with index 2 of
            // propertyReferences, and signOut is called with null.
            w.c signOnManagerLazy = this.signOnManager;
            i signOnManagerProperty = propertyReferences[2];
            ((SignOnManager) signOnManagerLazy.getValue()).signOut(null);
        }
        // Runs on every path, so applySettings always leaves the screen, even when no address
        // changed.
        getScreenNavigator().goBack();
        return true;
    }

    /**
     * Clears the cache map when one exists and does nothing when it is null.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Runs each time the view is torn down, including when a retained instance loses its view
     * during activity recreation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Seven property descriptors in the order dataManager, userManager, signOnManager,
     * serviceGenerator, caseServiceGenerator, ebridgeServiceGenerator, appSettings; each getter
     * reads a fixed index, so changing this order or the array length shifts what every getter
     * reads.
     */
    public static final i[] propertyReferences;

    static {
        // Each descriptor is built with q from this class, a property name and a getter signature,
        // then passed to w_2.a.a before it goes into the array.
        q dataManagerProperty = new q(w_2.a(FactorySettingsFragment.class), "dataManager", "getDataManager()Lcom/gd/ebridge/data/DataManager;");
        w_2.a.a(dataManagerProperty);
        q userManagerProperty = new q(w_2.a(FactorySettingsFragment.class), "userManager", "getUserManager()Lcom/gd/ebridge/retrofitapi/UserManager;");
        w_2.a.a(userManagerProperty);
        q signOnManagerProperty = new q(w_2.a(FactorySettingsFragment.class), "signOnManager", "getSignOnManager()Lcom/gd/ebridge/retrofitapi/SignOnManager;");
        w_2.a.a(signOnManagerProperty);
        q serviceGeneratorProperty = new q(w_2.a(FactorySettingsFragment.class), "serviceGenerator", "getServiceGenerator()Lcom/gd/ebridge/retrofitapi/ServiceGenerator;");
        w_2.a.a(serviceGeneratorProperty);
        q caseServiceGeneratorProperty = new q(w_2.a(FactorySettingsFragment.class), "caseServiceGenerator", "getCaseServiceGenerator()Lcom/gd/remote/caseservice/CaseServiceGenerator;");
        w_2.a.a(caseServiceGeneratorProperty);
        q ebridgeServiceGeneratorProperty = new q(w_2.a(FactorySettingsFragment.class), "ebridgeServiceGenerator", "getEbridgeServiceGenerator()Lcom/gd/remote/ebridgeservice/EbridgeServiceGenerator;");
        w_2.a.a(ebridgeServiceGeneratorProperty);
        q appSettingsProperty = new q(w_2.a(FactorySettingsFragment.class), "appSettings", "getAppSettings()Lcom/gd/utils/sharedpreferences/AppSettings;");
        w_2.a.a(appSettingsProperty);
        propertyReferences = new i[]{dataManagerProperty, userManagerProperty, signOnManagerProperty, serviceGeneratorProperty, caseServiceGeneratorProperty, ebridgeServiceGeneratorProperty, appSettingsProperty};
    }

    /**
     * Preset names whose indexes setUpViews writes: 0 Production, 1 Staging, 2 Development, 3
     * Other. It is declared after the static block; Java runs static initializers in textual
     * order, and that block does not read this array.
     */
    public static final String[] serverPresets = {"Production", "Staging", "Development", "Other"};
}
