/*
 * Runs the compose screen: it fills a message form, lets the user pick destinations, priority,
 * acknowledgement, tracking and attachments, and hands the finished EbridgeMessage to
 * MainApplication.sendMessage. onStart calls initializeMessage, which reads a one-shot request
 * from preferences and sets up a reply, forward or new message through setupVariables; that method
 * records the starting values and writes them into the shared DraftMsg singleton. onResume then
 * runs setFieldValues, which reloads every widget from that draft, and onPause writes the widgets
 * back to the draft when they differ from the starting values. Background threads rebuild the
 * destinations text from the Destinations singleton and post the result to the UI thread. The back
 * key first closes the attachment panel, then offers Save or Discard.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.a_2;
import android.support.v4.view.s;
import android.support.v7.app.c;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragment;
import com.garvira.android.app.eNetMessenger.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.GenerateEnetMessageFromDatabase;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateMessageFragment extends AttachmentBaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterMessageAttachmentList.AttachmentListener {

    /**
     * Tag returned by getTagText and passed to the attachment adapter; backButtonPressed compares
     * MainActivity.currentFragment with it to decide whether to run the discard prompt.
     */
    static final String CREATE_MESSAGE = "CREATE_MESSAGE";

    /**
     * Holds the reply_or_forward string resource while composing a reply or forward, and "" for a
     * new message; the change check and the quick-text dialog branch on it.
     */
    private String replyOrForward = "";

    /**
     * Snapshot fields written only by setupVariables, so the change check can compare live widget
     * state against what the form started with.
     */
    private String originalDestinationAliasNames = "";
    /**
     * Semicolon-terminated device id list, for example "A;B;" for two devices;
     * updateDestinationsIntoDatabase splits it on ";" to mark each device as checked.
     */
    private String originalSelectedDestinationIds;
    private String originalSubject = "";
    private String originalBody = "";
    /**
     * Full starting body including any quoted text, whereas originalBody holds only the quoted
     * part that sendMessage and the quick-text handlers separate from the user's own text.
     */
    private String originalEntireBody = "";

    private boolean originalRequestAcknowledge;
    private int originalPriority;
    private boolean originalEnableTracking;
    private ArrayList<ENET_ATTACHMENT> originalAttachmentArrayList;

    /**
     * Working copies of priority, acknowledgement and tracking, set from the originals in
     * setupVariables and from the draft in setFieldValues, then pushed into the widgets.
     */
    private int priority;
    private boolean requestAcknowledge;
    private boolean enableTracking;
    /**
     * Checked device ids ending in ";", rebuilt by getDestinationsForToField; sending is refused
     * while this is empty.
     */
    private String selectedDeviceIds;
    private AdapterMessageAttachmentList adapterAttachments;

    /**
     * Shared draft singleton that holds field values, focused field and cursor position between
     * visits to this screen.
     */
    private DraftMsg draft;

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    private MainActivity mainActivity;

    private SharedPreferences preferences;

    private MainApplication mainApplication;

    /**
     * Attachments shown in the recycler view and sent with the message; replaced by copies in
     * updateAttachmentsForNewMessage or by the draft's list in setFieldValues and
     * updateAttachmentFromDraft.
     */
    private ArrayList<ENET_ATTACHMENT> attachmentsList;

    /**
     * Set just before leaving through send, Save or Discard, so onPause does not write a draft
     * again; after Discard this keeps the cleared draft cleared.
     */
    private boolean destroyingFragmentWithBackButton = false;

    /**
     * True until setupPriority first runs; initializeMessage sets up reply, forward or new content
     * only while it is true, so later onStart calls on this retained instance leave the form
     * alone.
     */
    private boolean firstRun = true;

    /**
     * Tracks whether the activity's attachment reveal view is hidden; it turns false as soon as
     * the panel opens but turns true only when the closing animation ends.
     */
    private boolean isAttachmentViewHidden = true;

    /**
     * When true the title reads "summary" and popBackStack shows a HomeFragment instead of
     * popping; setupNewMessage ORs in the draft's action-button flag.
     */
    private boolean isFromActionButton = false;

    /**
     * Attachment file names joined with no separator, used as a cheap signature for change
     * detection and card visibility; files a.txt and b.pdf give "a.txtb.pdf".
     */
    private String attachmentsText = "";
    private String originalAttachmentsText = "";

    /**
     * Keeps the form file from the fragment arguments from being attached more than once, since
     * checkForFormFile runs on every resume.
     */
    private boolean argumentsRead = false;

    @BindView(R.id.destinationsEditText)
        TextInputEditText editTextDestinations;

    @BindView(R.id.subjectEditText)
        TextInputEditText editTextSubject;

    @BindView(R.id.messageForEditText)
        TextInputEditText editTextBody;

    @BindView(R.id.spinnerPriority)
        MaterialBetterSpinner spinPriority;

    @BindView(R.id.requestAcknowledgeSwitch)
        SwitchCompat switchRequestAcknowledge;

    @BindView(R.id.enableTracking)
    SwitchCompat switchEnableTracking;

    @BindView(R.id.ATTACHMENTS_CARD_VIEW)
        View attachmentsView;

    @BindView(R.id.ATTACHMENTS_RECYCLE_VIEW)
        RecyclerView recycleViewAttachment;

    /**
     * Used to test whether the selected destinations support tracking and to store the selected
     * ids before the destination list opens.
     */
    DataManager dataManager;

    @Override
    public void onAttach(Context context) {
        // Caches the application, host activity, default preferences and draft singleton; later
        // methods use these without null checks.
        super.onAttach(context);

        mainApplication = (MainApplication) context.getApplicationContext();
        // Casting getContext() to MainActivity throws ClassCastException if the host is any other
        // activity.
        mainActivity = (MainActivity) getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        draft = DraftMsg.getSingleton(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_create_message, container, false);

        // Binds the @BindView fields, so it must run before any of those views is touched below.
        ButterKnife.bind(this, view);

        // Attachments are laid out in one horizontal, non-reversed row.
        LinearLayoutManager layoutManagerAttachments = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleViewAttachment.setLayoutManager(layoutManagerAttachments);

        final CreateMessageFragment fragment = this;


        // Turning tracking on asks the activity to initialize GPS; when that reports false the
        // switch is turned back off. Any exception is swallowed and leaves the switch as the user
        // set it.
        switchEnableTracking.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            try {
                if (isChecked) {
                    if (!fragment.mainActivityInterface.initializeGps()) {
                        fragment.switchEnableTracking.setChecked(false);
                    }
                }
            }
            catch (Exception e) {

            }
        });

        // With no key listener the destinations field cannot be typed into; a click instead
        // reaches onClick, which opens the destination list.
        editTextDestinations.setKeyListener(null);

        editTextDestinations.setOnClickListener(this);

        // Focus changes record in the draft which of subject or body was last focused, which
        // decides where the cursor and quick text go later.
        editTextSubject.setOnFocusChangeListener(this);
        editTextBody.setOnFocusChangeListener(this);

        // Every form widget and the root view send touches to onTouch, so a touch anywhere on the
        // form closes an open attachment panel.
        setOnTouchListener(editTextDestinations);
        setOnTouchListener(editTextSubject);
        setOnTouchListener(editTextBody);

        setOnTouchListener(spinPriority);
        setOnTouchListener(switchRequestAcknowledge);

        setOnTouchListener(switchEnableTracking);

        setOnTouchListener(view);

        GdUtils.disallowIntercept(editTextDestinations);

        // The background of requestAcknowledgeLine is cast to ColorDrawable before recoloring; any
        // other drawable type there would throw ClassCastException.
        int localColor = a_2.e(mainApplication.getApplicationContext(), R.color.MaterialSecondaryText);
        ((ColorDrawable) view.findViewById(R.id.requestAcknowledgeLine).getBackground()).setColor(localColor);

        displayNextActionInsteadOfEnterForSubjectEditText();

        // On a fresh view attachmentsText is still "", so the card starts hidden; setupVariables
        // and onDeleted change its visibility later.
        updateAttachmentView();

        setHasOptionsMenu(true);

        // Retaining the instance keeps firstRun, the original* snapshot and the flags across
        // activity re-creation.
        setRetainInstance(true);

        return view;
    }

    private void setOnTouchListener(final View view) {
        view.setOnTouchListener(this);
    }

    /**
     * When the subject keyboard action is Next, focus moves to the start of the body and the event
     * is consumed; other actions return false and get default handling.
     */
    private void displayNextActionInsteadOfEnterForSubjectEditText() {
        final CreateMessageFragment fragment = this;
        editTextSubject.setOnEditorActionListener((TextView pview, int action, KeyEvent keyEv) -> {
            if (action == EditorInfo.IME_ACTION_NEXT) {
                fragment.editTextBody.requestFocus();
                fragment.editTextBody.setSelection(0);
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the attachment card only when attachmentsText is non-empty, so deleting the last
     * attachment hides it.
     */
    private void updateAttachmentView() {
        if (GdUtils.isEmpty(attachmentsText)) {
            attachmentsView.setVisibility(View.GONE);
        }
        else {
            attachmentsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // GPS start failures are ignored so that loading the form still happens.
        try {
            mainActivityInterface.startGps();
        }
        catch (Exception e) {

        }

        // Reloads every widget from the draft on each resume, so a draft saved in onPause or a
        // selection made on another screen shows here.
        setFieldValues();

        super.onResume();
    }

    @Override
    public void onPause() {
        // Closes the panel and keyboard first, then saves the draft only when the user is not
        // deliberately leaving and something changed, then stores the cursor position that
        // setFieldValues restores.
        hideAttachmentRevealView();

        hideKeyboard();

        if (!destroyingFragmentWithBackButton && wereThereAnyChangesToTheFields()) {
            saveDraftMessage();
        }

        getFocusedFieldAndCursorPosition();

        mainActivityInterface.stopGps();

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Launching from the action button shows the summary title; otherwise the create-message
        // title is used.
        if (isFromActionButton) {
            mainActivity.setTitle(R.string.summary);
        } else {
            mainActivity.setTitle(R.string.create_msg_screen);
        }

        inflater.inflate(R.menu.menu_create_message_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Send needs non-empty destination text and non-empty selectedDeviceIds; otherwise a toast
        // is shown. The item counts as handled either way.
        if (itemId == R.id.action_send) {

            String selectedDestinationText = null;
            if (editTextDestinations.getText() != null) {
                selectedDestinationText = editTextDestinations.getText().toString();
            }

            if (selectedDestinationText == null || selectedDestinationText.length() == 0 || selectedDeviceIds.length() == 0) {
                Toast.makeText(mainApplication.getApplicationContext(), R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED, Toast.LENGTH_SHORT).show();
            }
            else {
                sendMessage();
            }

            return true;
        }
        else if (itemId == R.id.action_attach) {
            launchAttachmentDialog();

            return true;
        }
        else if (itemId == R.id.action_quick_text) {
            startQuickTextSettings();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the outgoing body in this order: the user's text with the quoted original removed,
     * the GPS text, an attachment note when there are attachments, and finally the quoted original
     * again if the user left it in. For example an edit box with "Hi" followed by quote Q becomes
     * "Hi" + gps + "\n\n<<See attached file(s)>>" + Q.
     */
    private void sendMessage() {
        String draftOriginalBody = draft.getOriginalBody();

        boolean replyMessageExists = false;

        String selectedDestinationText = "";
        String subject = "";

        StringBuilder body = new StringBuilder();

        if (editTextBody.getText() != null) {
            String completeEditTextString = editTextBody.getText().toString();
            // If the user deleted the quoted text, replyMessageExists is false and the quote is
            // not appended back.
            replyMessageExists = completeEditTextString.contains(draftOriginalBody);
            completeEditTextString = completeEditTextString.replace(draftOriginalBody, "");
            body.append(completeEditTextString);
        }

        if (editTextDestinations.getText() != null) {
            selectedDestinationText = editTextDestinations.getText().toString();
        }

        if (editTextSubject.getText() != null) {
            subject = editTextSubject.getText().toString();
        }

        // Coordinates come from the activity at send time and go both into the body text and into
        // separate latitude and longitude fields.
        String latitude = this.mainActivityInterface.getLatitude();
        String longitude = this.mainActivityInterface.getLongitude();
        String gps = this.mainActivityInterface.getGpsCoordinates();

        body.append(gps);

        if (attachmentsList != null && !attachmentsList.isEmpty()) {
            body.append("\n\n<<See attached file(s)>>");
        }

        if (replyMessageExists) {
            body.append(draftOriginalBody);
        }

        EbridgeMessage ebm = new EbridgeMessage();
        ebm.setSelectedDestinationAlias(selectedDestinationText);
        ebm.setSelectedDestinationIds(selectedDeviceIds);
        ebm.setSubject(subject);
        ebm.setBody(body.toString());

        // The spinner label is mapped back to 0 to 2 through getPriority(String).
        int priorityValue = getPriority(spinPriority.getText().toString());

        ebm.setPriority(priorityValue);

        // The message stores both flags as integers, 1 for checked and 0 otherwise.
        int requestAcknowledgeBooleanAsInteger = switchRequestAcknowledge.isChecked() ? 1 : 0;

        ebm.setRequestAcknowledge(requestAcknowledgeBooleanAsInteger);

        int enableTrackingBooleanAsInteger = switchEnableTracking.isChecked() ? 1 : 0;

        ebm.setEnableTracking(enableTrackingBooleanAsInteger);

        ebm.setAttachmentList(attachmentsList);

        ebm.setLatitude(latitude);
        ebm.setLongitude(longitude);

        // With tracking on, the message is held back until the user answers a dialog when
        // dataManager reports no tracking-capable destination among the selected ids; otherwise it
        // is sent at once.
        if (switchEnableTracking.isChecked() && !dataManager.trackingDestinationsAvailable(this.selectedDeviceIds)) {
            displayNoTrackingMessageFoundDialog(ebm);
        }
        else {
            sendMessageAnyway(ebm);
        }
    }

    /**
     * The attachment panel opens only while attachments total at most 15 decimal megabytes as
     * computed by getTotalMessageSize; 15.2 MB, for example, triggers the size error instead.
     */
    private void launchAttachmentDialog() {
        if (getTotalMessageSize() <= 15) {
            animateAttachmentRevealView();
        }
        else {
            attachmentActivityInterface.maxMessageSizeReachedError();
        }
    }

    /**
     * When the lookup for tag "QUICK_TEXT" returns null, a new QuickTextSettingsFragment is
     * committed into fragment_holder under that tag with slide animations; otherwise popBackStack
     * with flag 0 returns to the existing "QUICK_TEXT" entry and keeps it. A quick text chosen
     * there is picked up by getSelectedQuickText on the next resume.
     */
    private void startQuickTextSettings() {
        if (mainActivity.getSupportFragmentManager().q("QUICK_TEXT") == null) {
            QuickTextSettingsFragment f = new QuickTextSettingsFragment();

            mainActivity.getSupportFragmentManager()
                    .gJ()
                    .f(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right)
                    .o("QUICK_TEXT")
                    .b(R.id.fragment_holder, f, "QUICK_TEXT")
                    .commit();
        }
        else {
            mainActivity.getSupportFragmentManager().popBackStack("QUICK_TEXT", 0);
        }
    }

    /**
     * Marks the exit as deliberate before leaving, so onPause does not save the sent message as a
     * draft.
     */
    private void sendMessageAnyway(final EbridgeMessage ebm) {
        mainApplication.sendMessage(ebm);

        destroyingFragmentWithBackButton = true;
        popBackStack();
    }

    /**
     * The first callback clears the tracking flag and sends anyway; the second opens the
     * destination list so other recipients can be chosen.
     */
    private void displayNoTrackingMessageFoundDialog(final EbridgeMessage ebm) {
        final CreateMessageFragment fragment = this;
        mainActivityInterface.displayNoTrackingMessageFoundDialog((DialogInterface dialog, int id) -> {
            ebm.setEnableTracking(0);
            fragment.sendMessageAnyway(ebm);
        }, (DialogInterface dialog, int id) -> {
            fragment.openDestination();
        });
    }

    /**
     * Launched from the action button, leaving shows a new HomeFragment; otherwise the host pops
     * its back stack.
     */
    private void popBackStack() {
        if (isFromActionButton) {
            hostActivityInterface.showBottomNavigationFragment(new HomeFragment());
        } else {
            hostActivityInterface.popBackStack();
        }
    }

    /**
     * Stores the current selected ids before DestinationListFragment is added, so the stored value
     * matches the field.
     */
    private void openDestination() {
        this.dataManager.saveSelectedDestinationIds(this.selectedDeviceIds);

        hostActivityInterface.addFragment(new DestinationListFragment(), true);
    }

    /**
     * Returns true only when it started closing an open panel, which lets onTouch and
     * onBackPressed consume that event.
     */
    private boolean hideAttachmentRevealView() {
        if (!isAttachmentViewHidden) {
            animateAttachmentRevealView();

            return true;
        }

        return false;
    }

    /**
     * Does nothing when no view has focus or no input method service is available.
     */
    private void hideKeyboard() {
        View currentFocusedView = mainActivity.getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * In reply or forward mode every field is compared with the snapshot from setupVariables; the
     * expected To text is the alias plus ";", for example alias X gives "X;", matching the format
     * built by getDestinationsForToField, and a forward expects an empty field. In new-message
     * mode the fields are compared with blanks and with the preference defaults, and tracking
     * being on counts as a change by itself.
     */
    private boolean wereThereAnyChangesToTheFields() {
        String notEmpty = "";
        if (this.getResources().getString(R.string.reply_or_forward).equals(replyOrForward)) {
            if (!"".equals(originalDestinationAliasNames)) {
                notEmpty = originalDestinationAliasNames + ";";
            }

            return (!editTextSubject.getText().toString().equals(originalSubject) ||
                    !originalBody.equals(editTextBody.getText().toString()) ||
                    !notEmpty.equals(editTextDestinations.getText().toString()) ||
                    originalPriority != getPriority(spinPriority.getText().toString()) ||
                    originalRequestAcknowledge != switchRequestAcknowledge.isChecked() ||
                    originalEnableTracking != switchEnableTracking.isChecked() ||
                    !originalAttachmentsText.equals(attachmentsText)
            );
        }
        else {
            return (!editTextSubject.getText().toString().equals("") ||
                    !originalBody.equals(editTextBody.getText().toString()) ||
                    !editTextDestinations.getText().toString().equals("") ||
                    !attachmentsText.equals(originalAttachmentsText) ||
                    getPriority(spinPriority.getText().toString()) != SharedPreferencesHelper.getSecureMessageDefaultPriority(preferences) ||
                    switchRequestAcknowledge.isChecked() != SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences) ||
                    switchEnableTracking.isChecked()
            );
        }
    }

    /**
     * Copies every widget into the draft and clears its discarded flag, so the next
     * setupNewMessage restores this draft instead of starting blank. A NullPointerException, for
     * example from a null getText(), stops the copy at that point and is ignored.
     */
    private void saveDraftMessage() {
        try {
            draft.setIsMessageDiscarded(false);
            draft.setSubject(editTextSubject.getText().toString());
            draft.setSelectedDestinationAliasNames(editTextDestinations.getText().toString());
            draft.setSelectedDestinationIds(selectedDeviceIds);
            draft.setEntireBody(editTextBody.getText().toString());
            draft.setOriginalBody(originalBody);
            draft.setRequestAcknowledge(switchRequestAcknowledge.isChecked());
            draft.setTrackingEnabled(switchEnableTracking.isChecked());
            int priorityValue = getPriority(spinPriority.getText().toString());
            draft.setPriority(priorityValue);
            draft.setAttachmentList(attachmentsList);

        } catch (NullPointerException e) {

        }
    }

    /**
     * Saves the selection start of whichever of body or subject had focus last; when neither is
     * recorded, nothing is stored.
     */
    private void getFocusedFieldAndCursorPosition() {
        if (draft.getLastFocusedView().equals(DraftMsg.BODY)) {
            draft.setFieldAndPointToInsertMessageAt(editTextBody.getSelectionStart(), DraftMsg.BODY);
        } else if (draft.getLastFocusedView().equals(DraftMsg.SUBJECT)) {
            draft.setFieldAndPointToInsertMessageAt(editTextSubject.getSelectionStart(), DraftMsg.SUBJECT);
        }
    }

    /**
     * Maps the three spinner labels to 0, 1 and 2; any other text, including an empty spinner,
     * gives 0.
     */
    public int getPriority(String priorityString) {
        switch(priorityString) {
            case "Low":
                return 0;
            case "Medium":
                return 1;
            case "High":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The action ("reply", "forward", default "new") and record index are read and then removed
     * straight away, so a later start does not repeat a reply or forward setup.
     */
    private void initializeMessage() {
        String action = preferences.getString("CreateMessage", "new");
        String index = preferences.getString("CreateMessage_LocalDatabaseId", "0");

        preferences.edit().remove("CreateMessage").apply();
        preferences.edit().remove("CreateMessage_LocalDatabaseId").apply();

        if (firstRun) {
            switch (action) {
                case "reply":
                    // Reply and forward clear the old draft first, because setupVariables refills
                    // it from the source message.
                    draft.clearDraftMessage();
                    setupReplyMessage(index);
                    break;
                case "forward":
                    draft.clearDraftMessage();
                    setupForwardMessage(index);
                    break;
                default:
                    setupNewMessage();
                    break;
            }
        }

        // Runs on every start; it also fills the widgets and clears firstRun.
        setupPriority();
    }

    @Override
    public void onClick(View view) {
        // Stores the cursor position before opening the destination list, so it can be restored on
        // return.
        if (view == editTextDestinations) {
            getFocusedFieldAndCursorPosition();

            openDestination();
        }
    }

    /**
     * The To field is rebuilt on a background thread that posts its text to the UI thread, while
     * the remaining fields are copied from the draft here. Attachments are taken from the draft,
     * the form file may add one, and then the adapter is rebuilt.
     */
    private void setFieldValues() {
        final CreateMessageFragment fragment = this;
        new Thread(() -> {
            fragment.getDestinationsForToField();
        }, "update-to-field").start();

        priority = draft.getPriority();
        requestAcknowledge = draft.getRequestAcknowledge();
        enableTracking = draft.isTrackingEnabled();

        // A draft priority outside 0 to 2 falls back to the DefaultPriority preference through
        // getPriority(int).
        spinPriority.setText(getPriority(priority));

        switchRequestAcknowledge.setChecked(requestAcknowledge);
        switchEnableTracking.setChecked(enableTracking);

        editTextSubject.setText(draft.getSubject());
        editTextBody.setText(draft.getEntireBody());

        mainApplication.reSignOn();

        attachmentsList = draft.getAttachmentList();

        checkForFormFile();

        saveAndUpdateAttachments();

        // Shows the quick-text dialog only when exactly one quick text is marked as selected.
        getSelectedQuickText();

        if (draft.getFieldToInsertMessage().equals(DraftMsg.BODY)) {
            editTextBody.requestFocus();

            // The stored position can exceed the current text length, and then setSelection
            // throws; the fallback adds a space and moves to the end. A stored 20 with body
            // "Hello" gives "Hello " with the cursor at 6.
            try {
                editTextBody.setSelection(draft.getPointToInsertMessageAt());
            }
            catch (IndexOutOfBoundsException e) {
                editTextBody.getText().append(" ");
                editTextBody.setSelection(editTextBody.getText().length());
            }
        }
        else if (draft.getFieldToInsertMessage().equals(DraftMsg.SUBJECT)) {
            editTextSubject.requestFocus();

            try {
                editTextSubject.setSelection(draft.getPointToInsertMessageAt());
            }
            catch (IndexOutOfBoundsException e) {
                editTextSubject.getText().append(" ");
                editTextSubject.setSelection(editTextSubject.getText().length());
            }
        }
    }

    /**
     * Out-of-range values use the DefaultPriority preference, 1 when unset, before conversion to a
     * label; -1 therefore becomes that preference's label.
     */
    public String getPriority(int priority)  {
        if (priority < 0 || priority > 2) {
            priority = preferences.getInt("DefaultPriority", 1);
        }

        return GdUtils.getPriorityString(priority);
    }

    /**
     * A null path returns without setting argumentsRead, so later resumes check again. When the
     * file exists its encrypted copy is saved as an attachment and the list is reloaded from the
     * draft. argumentsRead is set even when the file is missing.
     */
    private void checkForFormFile() {
        Bundle bundle = getArguments();
        if (bundle != null && !argumentsRead) {

            String formFilePath = "";
            if (bundle.containsKey("DECRYPTED_GD_FORM_FILE_PATH")) {
                formFilePath = bundle.getString("DECRYPTED_GD_FORM_FILE_PATH");
            }

            if (formFilePath == null) {
                return;
            }

            File file = new File(formFilePath);

            if (file.exists()) {
                attachmentActivityInterface.saveAttachment(GdUtils.encryptAttachment(formFilePath, 8, true));

                updateAttachmentFromDraft();
            }

            argumentsRead = true;
        }
    }

    /**
     * Reads the selected quick text into final strings before building the dialog, so the cursor
     * can be closed right away. The selection is cleared afterwards whether or not a dialog
     * appeared, so each selection is offered only once.
     */
    private void getSelectedQuickText() {
        Cursor cursor = MyDatabase.getSingletonInstance(mainApplication.getApplicationContext()).getSelectedQuickTexts();
        cursor.moveToFirst();

        if (cursor.getCount() == 1) {
            ArrayList<String> listOfSubjectAndBodyOptions = new ArrayList<>();
            listOfSubjectAndBodyOptions.add("Overwrite");
            listOfSubjectAndBodyOptions.add("Append");
            listOfSubjectAndBodyOptions.add("Insert");

            final String finalSubject = cursor.getString(cursor.getColumnIndex("subject"));
            final String finalBody = cursor.getString(cursor.getColumnIndex("body"));

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mainApplication.getApplicationContext(), R.layout.view_simple_list_item_1, listOfSubjectAndBodyOptions);

            c.a dialogBuilder = new c.a(mainActivity);

            dialogBuilder.w("Quick Text Mode");



            dialogBuilder.a(arrayAdapter, new DialogInterface.OnClickListener() {
                // Captures the target field and position when the dialog is built, because the
                // setText calls in the handler move the selection.
                String insertTheTextOn = draft.getFieldToInsertMessage();
                int insertTheTextAt = draft.getPointToInsertMessageAt();

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String finalSubjectDecrypt = GdUtils.decryptString(finalSubject);
                    String finalBodyDecrypt = GdUtils.decryptString(finalBody);

                    switch (which) {
                        // Overwrite replaces subject and body; for a reply or forward the quoted
                        // originalBody is kept after the new body.
                        case 0:
                            if (!getString(R.string.reply_or_forward).equals(replyOrForward)) {
                                editTextSubject.setText(finalSubjectDecrypt);
                                editTextBody.setText(finalBodyDecrypt);
                            } else {
                                editTextSubject.setText(finalSubjectDecrypt);
                                editTextBody.setText(String.format("%s%s", finalBodyDecrypt, originalBody));
                            }

                            break;

                        // Append adds a space and the quick subject to the subject. For reply or
                        // forward the quote is stripped, a newline is added only if the user's
                        // remaining text is not blank, then the quick body and the quote follow:
                        // "Hi" + Q with quick text "OK" becomes "Hi\nOK" + Q.
                        case 1:
                            String editTextSubjectFinalText = editTextSubject.getText() + " " + finalSubjectDecrypt;

                            editTextSubject.setText(editTextSubjectFinalText);

                            if (!getString(R.string.reply_or_forward).equals(replyOrForward)) {
                                String editTextBodyFinalText = editTextBody.getText().toString() + "\n" + finalBodyDecrypt;

                                editTextBody.setText(editTextBodyFinalText);
                            } else {
                                String editTextBodyFinalText = editTextBody.getText().toString();

                                if (originalBody != null) {
                                    editTextBodyFinalText = editTextBodyFinalText.replace(originalBody, "");
                                }

                                if (!editTextBodyFinalText.trim().equals("")) {
                                    editTextBodyFinalText += "\n";
                                }

                                editTextBodyFinalText += finalBodyDecrypt;

                                editTextBodyFinalText += originalBody;

                                editTextBody.setText(editTextBodyFinalText);
                            }

                            break;

                        // Insert puts the quick text at the selection of the field that had focus
                        // and prefixes the other field with its part of the quick text.
                        case 2:
                            if (insertTheTextOn.equals(DraftMsg.BODY)) {
                                insertQuickMessageText(finalSubjectDecrypt, editTextSubject, finalBodyDecrypt, editTextBody);
                            } else if (insertTheTextOn.equals(DraftMsg.SUBJECT)) {
                                insertQuickMessageText(finalBodyDecrypt, editTextBody, finalSubjectDecrypt, editTextSubject);
                            }

                            break;

                    }

                    // After Overwrite the cursor goes to the end of the inserted text; after
                    // Append or Insert it returns to the position captured when the dialog opened.
                    if (which == 0) {
                        if (insertTheTextOn.equals(DraftMsg.BODY)) {
                            editTextBody.setSelection(finalBodyDecrypt.length());
                        } else if (insertTheTextOn.equals(DraftMsg.SUBJECT)) {
                            editTextSubject.setSelection(finalSubjectDecrypt.length());
                        }
                    } else if (which == 1 || which == 2) {
                        if (insertTheTextOn.equals(DraftMsg.BODY)) {
                            editTextBody.setSelection(insertTheTextAt);
                        } else if (insertTheTextOn.equals(DraftMsg.SUBJECT)) {
                            editTextSubject.setSelection(insertTheTextAt);
                        }
                    }

                    dialog.dismiss();
                }

                // Prepends currentText to currentField, then replaces editText's selection with
                // insertedText. Negative selection values are raised to 0 and min/max put start
                // and end in order, so a backward selection works too.
                private void insertQuickMessageText (String currentText, EditText currentField, String insertedText, EditText editText) {
                    String originalSubjectText = currentField.getText().toString();

                    currentField.setText(currentText + originalSubjectText);

                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);

                    editText.getText().replace(Math.min(start, end), Math.max(start, end),
                            insertedText, 0, insertedText.length());
                }
            });
            dialogBuilder.kj().show();
        }

        cursor.close();

        MyDatabase.getSingletonInstance(mainApplication.getApplicationContext()).clearSelectedQuickTexts();
    }

    /**
     * The three labels are exactly those getPriority(String) recognizes. After the adapter is set
     * the widgets are filled, the keyboard is offered for the focused view, and firstRun becomes
     * false.
     */
    private void setupPriority() {
        String[] priorityList = { "Low", "Medium", "High" };
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mainApplication.getApplicationContext(), R.layout.view_simple_dropdown_item_1line, priorityList);
        spinPriority.setAdapter(arrayAdapter);

        setupMessageView();

        //show the keyboard for the focused field
        View currentFocusedView = mainActivity.getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(currentFocusedView, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        firstRun = false;
    }

    /**
     * Loads the stored message by key and does nothing if it is missing. Every "RE: " and "FW: "
     * is removed before one "RE: " is added, so "RE: FW: Status" becomes "RE: Status"; the body
     * gets a separator line before attached text is removed.
     */
    private void setupReplyMessage(String stringKey) {
        GenerateEnetMessageFromDatabase enet = new GenerateEnetMessageFromDatabase(mainApplication.getApplicationContext(), stringKey);

        GDEnetMsg gdEnet = enet.getGdEnetMsg();

        if (gdEnet == null) {
            return;
        }

        String cleanSubject = gdEnet.getSubject().replaceAll("RE: ", "");
        cleanSubject = cleanSubject.trim();

        cleanSubject = cleanSubject.replaceAll("FW: ", "");
        cleanSubject = cleanSubject.trim();

        String cleanBody = GdUtils.removeAttachedText("\n----------------------------------------\n" + gdEnet.getBody());

        ENET_DEVICE device;
        // The recipient is the original sender, unless this device sent the original, in which
        // case it is the original receiver; if no device is found, setupVariables is skipped.
        if (!gdEnet.getSenderDeviceId().equals(SharedPreferencesHelper.getSecureMessageDeviceId())) {
            device = Destinations.getSingletonInstance(getContext()).findDeviceById(gdEnet.getSenderDeviceId());
        } else {
            device = Destinations.getSingletonInstance(getContext()).findDeviceById(gdEnet.getReceiverDeviceId());
        }

        if (device != null) {
            setupVariables(
                    getString(R.string.reply_or_forward),
                    device.getSecondaryDeviceId(), device.getDeviceId() + ";",
                    "RE: " + cleanSubject,
                    cleanBody,
                    cleanBody,
                    gdEnet.getPriority(),
                    SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences),
                    null,
                    false
            );
        }
    }

    /**
     * Forwarding starts with no destinations, keeps the original attachment list and cleans the
     * subject the same way as a reply.
     */
    private void setupForwardMessage(String stringKey) {
        GenerateEnetMessageFromDatabase enet = new GenerateEnetMessageFromDatabase(mainApplication.getApplicationContext(), stringKey);

        GDEnetMsg gdEnet = enet.getGdEnetMsg();

        if (gdEnet == null) {
            return;
        }

        String cleanSubject = gdEnet.getSubject().replaceAll("RE: ", "");
        cleanSubject = cleanSubject.trim();

        cleanSubject = cleanSubject.replaceAll("FW: ", "");
        cleanSubject = cleanSubject.trim();

        //lets remove all attached text in body when formwarding or replying
        String cleanBody = GdUtils.removeAttachedText("\n----------------------------------------\n" + gdEnet.getBody());

        setupVariables(
                getString(R.string.reply_or_forward),
                "",
                "",
                "FW: " + cleanSubject,
                cleanBody,
                cleanBody,
                gdEnet.getPriority(),
                SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences),
                gdEnet.getAttachmentList(),
                false);
    }

    /**
     * A discarded draft starts a blank message with preference defaults; otherwise the saved draft
     * is restored, and its action-button flag is folded into isFromActionButton and then cleared.
     */
    private void setupNewMessage() {
        if (draft.getIsMessageDiscarded()) {
            setupVariables(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    SharedPreferencesHelper.getSecureMessageDefaultPriority(preferences),
                    SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences),
                    null,
                    false
            );
        } else {
            isFromActionButton = isFromActionButton | draft.isCurrentActionButtonActive();

            setupVariables(
                    "",
                    draft.getSelectedDestinationAliasNames(),
                    draft.getSelectedDestinationIds(),
                    draft.getSubject(),
                    draft.getOriginalBody(),
                    draft.getEntireBody(),
                    draft.getPriority(),
                    draft.getRequestAcknowledge(),
                    draft.getAttachmentList(),
                    draft.isTrackingEnabled()
            );

            draft.clearActionButton();
        }
    }

    /**
     * Records the snapshot, copies it into the working values and the draft, starts background
     * refreshes of destinations and attachments, and sets the insert point: the end of the subject
     * for a new message, the start of the body (ahead of the quote) for a reply or forward.
     */
    private void setupVariables(
        String replyOrForward,
        String originalDestinationAliasNames,
        String originalSelectedDestinationIds,
        String subject,
        String originalBody,
        String entireBody,
        int priority,
        Boolean requestAcknowledge,
        ArrayList<ENET_ATTACHMENT> attachments,
        boolean enableTracking) {

        this.replyOrForward = replyOrForward;
        this.originalDestinationAliasNames = originalDestinationAliasNames;
        this.originalSelectedDestinationIds = originalSelectedDestinationIds;
        this.originalSubject = subject;
        this.originalBody = originalBody;
        this.originalEntireBody = entireBody;
        this.originalPriority = priority;
        this.originalRequestAcknowledge = requestAcknowledge;
        this.originalAttachmentArrayList = attachments;
        this.originalEnableTracking = enableTracking;

        this.priority = this.originalPriority;
        this.requestAcknowledge = this.originalRequestAcknowledge;
        this.enableTracking = this.originalEnableTracking;

        // Attachment text is computed from the incoming list so the change check can compare it
        // against later edits.
        this.originalAttachmentsText = getAttachmentsText(attachments);
        this.attachmentsText = this.originalAttachmentsText;

        if (!GdUtils.isEmpty(this.originalAttachmentsText)) {
            attachmentsView.setVisibility(View.VISIBLE);
        }

        updateDestinationsIntoDatabase();

        updateAttachmentsForNewMessage();

        // A NullPointerException while writing the draft stops the remaining writes and is
        // ignored.
        try {
            draft.setSubject(this.originalSubject);
            draft.setSelectedDestinationAliasNames(this.originalDestinationAliasNames);
            draft.setSelectedDestinationIds(this.originalSelectedDestinationIds);
            draft.setEntireBody(this.originalEntireBody);
            draft.setOriginalBody(this.originalBody);
            draft.setRequestAcknowledge(this.originalRequestAcknowledge);
            draft.setTrackingEnabled(this.originalEnableTracking);
            draft.setPriority(this.originalPriority);
            draft.setAttachmentList(this.originalAttachmentArrayList);

            if ("".equals(replyOrForward)) {
                draft.setFieldAndPointToInsertMessageAt(editTextSubject.length(), DraftMsg.SUBJECT);
                draft.setLastFocusedView(DraftMsg.SUBJECT);
            } else {
                draft.setFieldAndPointToInsertMessageAt(0, DraftMsg.BODY);
                draft.setLastFocusedView(DraftMsg.BODY);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Pushes the snapshot and working values into the widgets and rebuilds the attachment adapter
     * when a list is present.
     */
    private void setupMessageView() {
        editTextSubject.setText(this.originalSubject);
        editTextBody.setText(this.originalEntireBody);
        spinPriority.setText(getPriority(this.priority));
        switchRequestAcknowledge.setChecked(this.requestAcknowledge);
        switchEnableTracking.setChecked(this.enableTracking);

        if (attachmentsList != null) {
            saveAndUpdateAttachments();
        }
    }

    /**
     * When ids are present, the earlier selection is cleared and each id is marked checked;
     * "A;B;".split(";") gives A and B because trailing empty parts are dropped. The To field is
     * rebuilt afterwards on the same thread.
     */
    private void updateDestinationsIntoDatabase() {
        final CreateMessageFragment fragment = this;
        new Thread(() -> {
            if (fragment.originalSelectedDestinationIds != null) {
                fragment.clearSelectedDestinations();

                for (String deviceId : fragment.originalSelectedDestinationIds.split(";")) {
                    Destinations.getSingletonInstance(fragment.getContext()).updateIsDestinationChecked(deviceId, 1);
                }
            }

            fragment.getDestinationsForToField();
        }, "update-destinations-for-reply").start();
    }

    /**
     * Synchronized because setFieldValues and updateDestinationsIntoDatabase can both call it from
     * their own threads, and both write selectedDeviceIds. The "Favorites" group is skipped, and
     * checked devices add "secondaryId;" to the text and "deviceId;" to the ids.
     */
    private synchronized void getDestinationsForToField() {
        StringBuilder sBuilder = new StringBuilder();
        StringBuilder sbDeviceIds = new StringBuilder();

        Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");

        selectedDeviceIds = "";

        try {
            for (ENET_DESTINATIONS enetFacility : Destinations.getSingletonInstance(getContext()).getDestinations()) {
                if (enetFacility.getFacilityName().equals("Favorites")) {
                    continue;
                }

                for (ENET_DEVICE destination : enetFacility.getEnetDevice()) {
                    if (destination.getChecked()) {
                        sBuilder.append(destination.getSecondaryDeviceId());
                        sBuilder.append(";");

                        sbDeviceIds.append(destination.getDeviceId());
                        sbDeviceIds.append(";");
                    }
                }
            }

            selectedDeviceIds = sbDeviceIds.toString();
        } catch (NullPointerException e) {
            // If destinations are not loaded yet, selectedDeviceIds stays "" and the field gets
            // whatever was built before the exception.
            gdLog.error("Destinations have not been downloaded yet.");
        }

        if (mainActivity != null) {
            final String newSelectedText = sBuilder.toString();
            final CreateMessageFragment fragment = this;
            // Widgets may only be changed on the UI thread, so the text is posted there.
            mainActivity.runOnUiThread(() -> {
                fragment.editTextDestinations.setText(newSelectedText);
            });
        }
    }

    //On focus changed for subject or body edittext
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == editTextBody && hasFocus) {
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editTextBody, InputMethodManager.SHOW_IMPLICIT);
            }

            draft.setLastFocusedView(DraftMsg.BODY);
        }
        else if (v == editTextSubject && hasFocus) {
            draft.setLastFocusedView(DraftMsg.SUBJECT);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A button press is turned into a click. Touches on revealAttachments are consumed; any
        // other touch is consumed only when it closes the panel, otherwise it passes through.
        if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
            view.performClick();
        }

        return (view.getId() == R.id.revealAttachments || hideAttachmentRevealView());
    }

    /**
     * Closes the panel if open, otherwise runs the back logic; it returns true in both cases, so
     * the activity never handles this back press itself.
     */
    @Override
    public boolean onBackPressed() {
        if (!hideAttachmentRevealView()) {
            backButtonPressed();
        }

        return true;
    }

    /**
     * On the compose screen the discard prompt runs; otherwise the destination search is reset,
     * destinations are reloaded and the screen is left.
     */
    private void backButtonPressed() {
        if (MainActivity.currentFragment.equals(CREATE_MESSAGE)) {
            discardMessage();
        } else {
            Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");
            Destinations.getSingletonInstance(getContext()).getDestinations();

            popBackStack();
        }
    }

    /**
     * Prompts when fields changed or a draft is still live. Save stores the draft and leaves;
     * Discard unchecks every facility and device in memory, clears the stored selection and the
     * draft, and leaves. With nothing to keep, the draft is cleared silently.
     */
    private void discardMessage() {
        if (wereThereAnyChangesToTheFields() || !draft.getIsMessageDiscarded()) {
            c.a dialogBuilder = new c.a(mainActivity);
            dialogBuilder.w("Save Draft?");
            final CreateMessageFragment fragment = this;
            dialogBuilder.a("Save", (DialogInterface dialog, int which) -> {
                fragment.destroyingFragmentWithBackButton = true;
                fragment.saveDraftMessage();
                fragment.popBackStack();
                fragment.draft.clearActionButton();
            });
            dialogBuilder.b("Discard", (DialogInterface dialog, int which) -> {
                fragment.destroyingFragmentWithBackButton = true;
                for (ENET_DESTINATIONS enetFacility : Destinations.getSingletonInstance(fragment.getContext()).getDestinations()) {

                    enetFacility.setChecked(false);

                    if (enetFacility.getEnetDevice() != null) {
                        for (ENET_DEVICE destination : enetFacility.getEnetDevice()) {
                            destination.setChecked(false);
                        }
                    }
                }

                Destinations.getSingletonInstance(fragment.getContext()).clearSelectedDestinationsFromDatabase();

                fragment.clearDraftMessage();

                fragment.popBackStack();
            });
            dialogBuilder.kj();
            dialogBuilder.kk();
        } else {
            destroyingFragmentWithBackButton = true;
            clearDraftMessage();

            popBackStack();
        }
    }

    /**
     * Marks the draft discarded so the next setupNewMessage starts blank, then clears it.
     */
    private void clearDraftMessage() {
        clearSelectedDestinations();

        draft.setIsMessageDiscarded(true);
        draft.clearDraftMessage();

        new CleanupApp(mainApplication.getApplicationContext());
    }

    private void clearSelectedDestinations() {
        Destinations.getSingletonInstance(getContext()).clearSelectedDestinationsFromDatabase();
    }

    @Override
    public void onSelected(String filePath) {
        getAttachmentActivityInterface().previewAttachment(filePath);
    }

    /**
     * Recomputes the names from attachmentsList so the card hides once the list is empty.
     */
    @Override
    public void onDeleted(String filePath) {
        attachmentsText = getAttachmentsText(attachmentsList);

        updateAttachmentView();
    }

    /**
     * Returns "" for a null or empty list, which updateAttachmentView treats as no attachments.
     */
    private String getAttachmentsText(List<ENET_ATTACHMENT> attachmentsList) {
        StringBuilder sb = new StringBuilder();

        if (attachmentsList != null && !attachmentsList.isEmpty()) {
            for (ENET_ATTACHMENT attachment : attachmentsList) {
                sb.append(GdUtils.getFileName(attachment.getFilePath()));
            }
        }

        return sb.toString();
    }

    /**
     * Copies each attachment's path and type into new objects on a background thread, so later
     * edits leave the source list unchanged. The assignment is posted to the main looper because
     * saveAndUpdateAttachments and the adapter run there.
     */
    private void updateAttachmentsForNewMessage() {
        final CreateMessageFragment fragment = this;
        new Thread(() -> {
            Handler handler = new Handler(Looper.getMainLooper());

            if (fragment.originalAttachmentArrayList != null) {
                final ArrayList<ENET_ATTACHMENT> copiedList = new ArrayList<>();

                for (ENET_ATTACHMENT attachment : fragment.originalAttachmentArrayList) {
                    ENET_ATTACHMENT enetAttachment = new ENET_ATTACHMENT();
                    enetAttachment.setFilePath(attachment.getFilePath());
                    enetAttachment.setFileType(attachment.getFileType());
                    copiedList.add(enetAttachment);
                }

                handler.post(() -> {
                    fragment.attachmentsList = copiedList;
                    fragment.saveAndUpdateAttachments();
                });
            } else {
                // With no source list, the current list is emptied on the main thread instead of
                // being replaced.
                handler.post(() -> {
                    if (fragment.attachmentsList != null) {
                        fragment.attachmentsList.clear();
                    }
                });
            }
        }, "update-attachment").start();
    }

    /**
     * Reloads attachments from the draft after another component saved one, rebuilds the adapter
     * and updates card visibility.
     */
    @Override
    public void updateAttachmentFromDraft() {
        this.attachmentsList = draft.getAttachmentList();

        saveAndUpdateAttachments();

        updateAttachmentView();
    }

    /**
     * Sums the sizes of existing files and divides by 1,000,000; files of 2,500,000 and 1,000,000
     * bytes give 3.5, and missing files add 0.
     */
    @Override
    public float getTotalMessageSize() {
        long totalAttachmentSize = 0;
        float totalAttachmentSizeInMegaBytes;
        if (attachmentsList != null && attachmentsList.size() > 0) {
            for (ENET_ATTACHMENT attachment : attachmentsList) {
                File file = new File(attachment.getFilePath());
                if (file.exists()) {
                    totalAttachmentSize += file.length();
                }
            }
        }
        totalAttachmentSizeInMegaBytes = totalAttachmentSize / 1000000F;

        return totalAttachmentSizeInMegaBytes;
    }

    /**
     * The circle's centre x is the middle of the attach action on screen, or the view's right edge
     * when it cannot be found; y is the view's top. The radius reaches the farthest corner, for
     * example centre 900 and top 0 on a 1080 by 1600 view gives hypot(900, 1600), about 1836.
     */
    @Override
    public void animateAttachmentRevealView() {
        final CardView view = mainActivity.attachmentRevealView;

        setOnTouchListener(view);

        hideKeyboard();

        int rightCircleWithNoToolbar;

        try {
            int[] toolbarLocation = new int[2];

            mainActivity.toolbar.findViewById(R.id.action_attach).getLocationOnScreen(toolbarLocation);

            rightCircleWithNoToolbar = toolbarLocation[0] + mainActivity.toolbar.findViewById(R.id.action_attach).getWidth() / 2;
        } catch (NullPointerException e) {
            rightCircleWithNoToolbar = view.getRight();
        }

        int topCircleWithNoToolbar = view.getTop();

        float finalRadius = (float) Math.hypot(
                Math.max(rightCircleWithNoToolbar, view.getWidth() - rightCircleWithNoToolbar),
                Math.max(topCircleWithNoToolbar, view.getHeight() - topCircleWithNoToolbar));

        final AppBarLayout appBarLayout = (AppBarLayout) mainActivity.findViewById(R.id.appBarLayout);

        // Opening shows the view before starting the animator grown from radius 0; closing shrinks
        // it to 0 and hides the view only in onAnimationEnd.
        if (isAttachmentViewHidden) {
            s.f(appBarLayout, 0);

            Animator animator = io.codetail.a.b.createCircularReveal(view, rightCircleWithNoToolbar, topCircleWithNoToolbar, 0, finalRadius);
            view.setVisibility(View.VISIBLE);
            animator.start();

            isAttachmentViewHidden = false;
        } else {
            Animator animator = io.codetail.a.b.createCircularReveal(view, rightCircleWithNoToolbar, topCircleWithNoToolbar, finalRadius, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                    isAttachmentViewHidden = true;

                    // Failures here, for example after the fragment is detached and getResources
                    // throws, are ignored.
                    try {
                        s.f(appBarLayout, GdUtils.dpToPx(8, getResources()));
                    }
                    catch (Exception e) {
                    }
                }
            });

            animator.start();
        }
    }

    /**
     * Runs before onResume, so initializeMessage fills the draft before setFieldValues reads it;
     * GPS is initialized only when the coordinate preference is on.
     */
    @Override
    public void onStart() {
        super.onStart();

        initializeMessage();

        if (SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus(preferences)) {
            mainActivityInterface.initializeGps();
        }
    }

    /**
     * Stores the list in the draft, rebuilds the adapter on the UI thread and refreshes
     * attachmentsText; it is synchronized because it is reached from both the main thread and
     * posted callbacks.
     */
    private synchronized void saveAndUpdateAttachments() {
        draft.setAttachmentList(attachmentsList);

        if (mainActivity != null) {
            final CreateMessageFragment fragment = this;
            mainActivity.runOnUiThread(() -> {
                fragment.adapterAttachments = new AdapterMessageAttachmentList(fragment.attachmentsList, CREATE_MESSAGE);
                fragment.adapterAttachments.notifyDataSetChanged();
                fragment.adapterAttachments.setAttachmentListener(fragment);
                fragment.recycleViewAttachment.setAdapter(fragment.adapterAttachments);
            });
        }

        attachmentsText = getAttachmentsText(attachmentsList);
    }

    /**
     * Returns the same tag that backButtonPressed compares against.
     */
    @Override
    public String getTagText() {
        return CREATE_MESSAGE;
    }
}
