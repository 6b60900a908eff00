/*
 * Composes and sends a new, reply or forward message, keeping the shared DraftMsg in step with the
 * screen so the compose state survives trips to the destination list or quick-text settings. On
 * each start, a one-shot "CreateMessage" preference selects the kind of message, and
 * setupVariables records baseline values and copies them into the draft. Resume refills the views
 * from the draft and pause saves them back when they differ from the baseline. Sending builds an
 * EbridgeMessage from the fields, GPS data and the attachment list aList. Back either offers to
 * save or discard the draft or pops the screen.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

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
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.view.q;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.AttachmentBaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.ebridge.fragments.home.HomeFragment;
import com.garvira.android.app.ebridge.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.ebridge.helpers.CleanupApp;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.GenerateEnetMessageFromDatabase;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Touches on every field and on the root view go to onTouch, so a touch anywhere on the form first
 * closes an open attachment reveal card. The attachment adapter reports previews and deletions
 * back through the AttachmentListener methods.
 */
public class CreateMessageFragment extends AttachmentBaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterMessageAttachmentList.AttachmentListener {

    /**
     * Tag returned by getTagText, compared with the activity's current fragment on back, and
     * passed to the attachment adapter.
     */
    static final String CREATE_MESSAGE = "CREATE_MESSAGE";
    @BindView(R.id.switchRequestAcknowledge)
    SwitchCompat switchRequestAcknowledge;
    @BindView(R.id.switchEnableTracking)
    SwitchCompat switchEnableTracking;
    @BindView(R.id.editTextDestinations)
    TextInputEditText editTextDestinations;
    @BindView(R.id.editTextSubject)
    TextInputEditText editTextSubject;
    @BindView(R.id.editTextBody)
    TextInputEditText editTextBody;
    @BindView(R.id.spinPriority)
    MaterialBetterSpinner spinPriority;
    DataManager dataManager;
    UserManager userManager;
    @BindView(R.id.recycleViewAttachment)
    RecyclerView recycleViewAttachment;
    @BindView(R.id.attachments_view)
    View attachmentsView;
    private MainActivity mainActivity;
    private MainApplication mainApplication;
    private SharedPreferences preferences;
    /**
     * Process-wide singleton, so values written here outlive this fragment and are read again by
     * the next instance.
     */
    private DraftMsg draft;
    /**
     * Empty for a new message and the reply_or_forward string for replies and forwards; it chooses
     * the baseline in wereThereAnyChangesToTheFields and how quick text treats the quoted body.
     */
    private String frag = "";
    /**
     * Baseline values set by setupVariables, against which edits are measured when deciding
     * whether a draft needs saving.
     */
    private String origDestNames = "";
    private String origSubject = "";
    private String origBody = "";
    private String origEBody = "";
    private int origPriority;
    private int priority;
    private boolean origAckRequired;
    private boolean requestAcknowledge;
    private String origDestIds;
    /**
     * Semicolon-separated device ids of the chosen destinations, refreshed from the draft by
     * getDestinationsForToField on a background thread.
     */
    private String selectedDeviceIds;
    private ArrayList<ENET_ATTACHMENT> origArrArray;
    private boolean origEnableTracking;
    private boolean enableTracking;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Set once the screen is leaving through send, save or discard, so the onPause that follows
     * does not write the draft again.
     */
    private boolean destroying = false;
    /**
     * The reply/forward/new choice in initializeMessage is made only while this is true;
     * setupPriority clears it after the first start.
     */
    private boolean firstRun = true;
    /**
     * True while the attachment reveal card is hidden; animateAttachmentRevealView flips it.
     */
    private boolean hiddenRV = true;
    /**
     * When set, the title reads "summary" and leaving shows HomeFragment instead of popping the
     * back stack.
     */
    private boolean fromActionButton = false;
    /**
     * File names of the attachments joined together; compared with origAttachments to detect
     * changes and used to show or hide the attachment row.
     */
    private String attachments = "";
    private String origAttachments = "";
    private AdapterMessageAttachmentList adapterAttachments;
    /**
     * Working attachment list, shared by reference with the draft and the adapter.
     */
    private ArrayList<ENET_ATTACHMENT> aList;
    /**
     * Makes checkForFormFile attach the form file from the arguments once per instance.
     */
    private boolean argumentsRead = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException unless the host is a MainActivity inside a
        // MainApplication.
        mainApplication = (MainApplication) context.getApplicationContext();
        mainActivity = (MainActivity) getContext();

        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        draft = DraftMsg.getSingleton(context.getApplicationContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_message, container, false);
        ButterKnife.bind(this, rootView);

        // Setup attachments recycler view
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        recycleViewAttachment.setLayoutManager(mLayoutManager);

        // Turn tracking back off when GPS cannot be initialized
        switchEnableTracking.setOnCheckedChangeListener((compoundButton, b) -> {
            try {
                // Turning tracking on reverts the switch when GPS cannot be initialized; an
                // exception from the call leaves the switch as the user set it.
                if (b && !mainActivityInterface.initializeGps()) {
                    switchEnableTracking.setChecked(false);
                }
            } catch (Exception ignored) {

            }
        });

        // With no key listener the field cannot be typed into, so destinations change only through
        // the picker opened from onClick.
        editTextDestinations.setKeyListener(null);
        editTextDestinations.setOnClickListener(this);

        editTextSubject.setOnFocusChangeListener(this);
        editTextBody.setOnFocusChangeListener(this);

        setOnTouchListener(editTextDestinations);
        setOnTouchListener(editTextSubject);
        setOnTouchListener(editTextBody);
        setOnTouchListener(spinPriority);
        setOnTouchListener(switchRequestAcknowledge);
        setOnTouchListener(switchEnableTracking);
        setOnTouchListener(rootView);

        GdUtils.disallowIntercept(editTextDestinations, false);

        View requestAcknowledgeLine = rootView.findViewById(R.id.requestAcknowledgeLine);

        // The cast requires the line's background to be a plain colour drawable.
        ColorDrawable colorDrawable = (ColorDrawable) requestAcknowledgeLine.getBackground();
        colorDrawable.setColor(androidx.core.content.a_2.m(mainApplication.getApplicationContext(),
                R.color.MaterialSecondaryText));

        displayNextActionInsteadOfEnterForSubjectEditText();
        updateAttachmentView();

        setHasOptionsMenu(true);
        // Fields such as firstRun and argumentsRead are kept across configuration changes, so
        // one-shot setup is not repeated.
        setRetainInstance(true);

        return rootView;

    }


    private void setOnTouchListener(View view) {
        view.setOnTouchListener(this);
    }


    private void displayNextActionInsteadOfEnterForSubjectEditText() {
        // Next on the keyboard moves to the body with the cursor at its start, above any quoted
        // text in a reply.
        editTextSubject.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editTextBody.requestFocus();
                editTextBody.setSelection(0);

                return true;
            }

            return false;
        });
    }


    private void updateAttachmentView() {
        // The attachment row is shown only when at least one attachment name is present.
        if (GdUtils.isEmpty(attachments)) {
            attachmentsView.setVisibility(View.GONE);
        } else {
            attachmentsView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // A failure to start GPS is ignored so the screen still loads.
        try {
            mainActivityInterface.startGps();
        } catch (Exception ignored) {
        }

        // Runs before super.onResume, which puts draft values into the views after onStart's
        // setupMessageView has filled them from the baselines.
        setFieldValues();
        super.onResume();
    }


    @Override
    public void onPause() {
        // The card is closed and the keyboard hidden first, then unsaved edits go to the draft
        // unless the screen is already leaving.
        hideAttachmentRevealView();
        hideKeyboard();
        if (!destroying) {
            if (wereThereAnyChangesToTheFields()) {
                saveDraftMessage();
            }
        }

        // Stores the focused field and cursor so setFieldValues can restore them on the next
        // resume.
        getFocusedFieldAndCursorPosition();
        mainActivityInterface.stopGps();

        super.onPause();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (fromActionButton) {
            mainActivity.setTitle(R.string.summary);
        } else {
            mainActivity.setTitle(R.string.create_msg_screen);
        }

        inflater.inflate(R.menu.menu_create_message_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        String destination = null;
        int id = item.getItemId();

        if (id == R.id.action_send) {

            if (editTextDestinations.getText() != null)
                destination = editTextDestinations.getText().toString();

            // Sending needs both visible destination text and a non-empty id list; otherwise a
            // toast is shown and the item is still consumed.
            if (destination == null || destination.length() == 0 || selectedDeviceIds.length() == 0) {
                Toast.makeText(mainApplication.getApplicationContext(), R.string.STR_ALERT_TEXT_NO_DESTINATION_SELECTED, Toast.LENGTH_SHORT).show();
            } else {
                sendMessage();
            }

            return true;
        } else if (id == R.id.action_attach) {
            launchAttachmentDialog();

            return true;
        } else if (id == R.id.action_quick_text) {
            startQuickTextSettings();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the outgoing message from the current fields. The quoted original body is cut out of
     * the typed text, GPS coordinates and an attachment note are appended, and the quoted part is
     * put back at the end. Example: body "Thanks\n---\nHi" with original "\n---\nHi" becomes
     * "Thanks" + coords + note + "\n---\nHi".
     */
    private void sendMessage() {

        EbridgeMessage eBridgeMessage;
        String selectedDestinationAlias = "", subjectString = "";
        boolean hasOriginalBody;
        StringBuilder messageBody = new StringBuilder();
        String latitude, longitude;
        String include = draft.getOriginalBody();

        if (editTextBody.getText() != null) {
            String com = editTextBody.getText().toString();
            // Records whether the quoted original is still present so it is re-added only if the
            // user kept it.
            hasOriginalBody = com.contains(include);

            com = com.replace(include, "");
            messageBody.append(com);
        } else {
            hasOriginalBody = false;
        }

        if (editTextDestinations.getText() != null)
            selectedDestinationAlias = editTextDestinations.getText().toString();

        if (editTextSubject.getText() != null)
            subjectString = editTextSubject.getText().toString();

        latitude = mainActivityInterface.getLatitude();
        longitude = mainActivityInterface.getLongitude();

        String coords = mainActivityInterface.getGpsCoordinates();
        messageBody.append(coords);

        if (aList != null && !aList.isEmpty()) {
            messageBody.append("\n" + "\n" + "<<See attached file(s)>>");
        }

        if (hasOriginalBody) {
            messageBody.append(include);
        }

        eBridgeMessage = new EbridgeMessage();
        eBridgeMessage.setSelectedDestinationAlias(selectedDestinationAlias);
        eBridgeMessage.setSelectedDestinationIds(selectedDeviceIds);
        eBridgeMessage.setSubject(subjectString);
        eBridgeMessage.setBody(messageBody.toString());
        // Maps the spinner text back to 0, 1 or 2, with unknown text treated as 0.
        eBridgeMessage.setPriority(getPriority(spinPriority.getText().toString()));
        eBridgeMessage.setRequestAcknowledge(switchRequestAcknowledge.isChecked() ? 1 : 0);
        eBridgeMessage.setEnableTracking(switchEnableTracking.isChecked() ? 1 : 0);
        eBridgeMessage.setAttachmentList(aList);
        eBridgeMessage.setLatitude(latitude);
        eBridgeMessage.setLongitude(longitude);

        // With tracking on, sending goes ahead only when the data manager reports tracking-capable
        // destinations among the selected ids; otherwise the user is asked.
        if (!switchEnableTracking.isChecked() || dataManager.trackingDestinationsAvailable(selectedDeviceIds)) {
            sendMessageAnyway(eBridgeMessage);
        } else {
            displayNoTrackingMessageFoundDialog(eBridgeMessage);
        }
    }


    private void launchAttachmentDialog() {
        // getTotalMessageSize divides bytes by 1,000,000, so the limit is 15 million bytes of
        // existing attachment files; at or under it the card opens, above it an error is reported.
        float aSize = getTotalMessageSize();
        if (aSize <= 15.0F) {
            animateAttachmentRevealView();
        } else {
            attachmentActivityInterface.maxMessageSizeReachedError();
        }
    }


    private void startQuickTextSettings() {
        // A QuickTextSettingsFragment is committed under the QUICK_TEXT tag only when the u call
        // with that tag returns null; otherwise the stack is popped back to the QUICK_TEXT entry,
        // and flag 0 keeps that entry.
        if (mainActivity.getSupportFragmentManager().u("QUICK_TEXT") == null) {
            QuickTextSettingsFragment fragment = new QuickTextSettingsFragment();
            mainActivity.getSupportFragmentManager()
                    .fT()
                    .f(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right)
                    .s("QUICK_TEXT")
                    .b(R.id.fragment_holder, fragment, "QUICK_TEXT")
                    .commit();
        } else {
            mainActivity.getSupportFragmentManager().popBackStack("QUICK_TEXT", 0);
        }
    }


    private void sendMessageAnyway(EbridgeMessage eBridgeMessage) {
        mainApplication.sendMessage(eBridgeMessage);
        // destroying is set before leaving so the onPause triggered by the pop does not re-save
        // the draft just sent.
        destroying = true;
        popBackStack();
    }


    private void displayNoTrackingMessageFoundDialog(EbridgeMessage eBridgeMessage) {
        // The first callback sends with tracking switched off; the second opens the destination
        // list so other destinations can be chosen.
        mainActivityInterface.displayNoTrackingMessageFoundDialog((dialog, which) -> {
            eBridgeMessage.setEnableTracking(0);
            sendMessageAnyway(eBridgeMessage);
        }, (dialog, which) -> {
            openDestination();
        });
    }


    private void popBackStack() {
        // Screens reached from the action button go back to HomeFragment rather than popping the
        // stack.
        if (fromActionButton) {
            hostActivityInterface.showBottomNavigationFragment(new HomeFragment());
        } else {
            hostActivityInterface.popBackStack();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == editTextDestinations) {
            // The cursor position is stored before leaving so it can be restored on return.
            getFocusedFieldAndCursorPosition();
            openDestination();
        }
    }


    private void openDestination() {
        // The current ids are handed to the data manager before the destination list opens.
        dataManager.saveSelectedDestinationIds(selectedDeviceIds);
        hostActivityInterface.addFragment(new DestinationListFragment(), true);
    }


    /**
     * Returns true only when it started closing an open card, letting back and touch handling
     * consume that event.
     */
    private boolean hideAttachmentRevealView() {
        boolean back = false;

        if (!hiddenRV) {
            animateAttachmentRevealView();
            back = true;
        }

        return back;
    }


    private void hideKeyboard() {
        View view = mainActivity.getCurrentFocus();

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Refills the views from the draft on every resume. The To field is loaded on a separate
     * thread, attachments and any pending quick text are applied, and the cursor goes back to the
     * stored field and offset.
     */
    private void setFieldValues() {
        new Thread(this::getDestinationsForToField, "update-to-field").start();
        priority = draft.getPriority();
        requestAcknowledge = draft.getRequestAcknowledge();
        enableTracking = draft.isTrackingEnabled();

        spinPriority.setText(getPriority(priority));
        switchRequestAcknowledge.setChecked(requestAcknowledge);
        switchEnableTracking.setChecked(enableTracking);
        editTextSubject.setText(draft.getSubject());
        editTextBody.setText(draft.getEntireBody());
        aList = draft.getAttachmentList();
        // Must run before saveAndUpdateAttachments so a newly attached form file is included in
        // the list shown.
        checkForFormFile();
        saveAndUpdateAttachments();

        getSelectedQuickText();

        if (draft.getFieldToInsertMessage().equals("entireBody")) {
            editTextBody.requestFocus();

            // A stored offset beyond the current text throws; the code then appends a space and
            // puts the cursor at the end. Example: offset 20 with a 10-character body gives an
            // 11-character body with the cursor at 11.
            try {
                editTextBody.setSelection(draft.getPointToInsertMessageAt());
            } catch (IndexOutOfBoundsException ioob) {
                editTextBody.getText().append(" ");
                editTextBody.setSelection(editTextBody.getText().length());
            }

        } else if (draft.getFieldToInsertMessage().equals("subject")) {
            editTextSubject.requestFocus();

            try {
                editTextSubject.setSelection(draft.getPointToInsertMessageAt());
            } catch (IndexOutOfBoundsException ioob) {
                editTextSubject.getText().append(" ");
                editTextSubject.setSelection(editTextSubject.getText().length());
            }
        }
    }


    /**
     * Checks whether a decrypted GD form file path was passed in the arguments.
     * If so and the file exists, it is encrypted and saved as an attachment.
     */
    private void checkForFormFile() {
        // Only do this the first time the arguments are read on this instance,
        // so the form is not added again every time we come here.
        Bundle bun = getArguments();
        // A missing key yields an empty path, which names no existing file, and the flag is still
        // set; a null value returns before the flag is set.
        if (bun != null && !argumentsRead) {
            String formFile;

            if (bun.containsKey("DECRYPTED_GD_FORM_FILE_PATH")) {
                formFile = bun.getString("DECRYPTED_GD_FORM_FILE_PATH");
            } else {
                formFile = "";
            }

            if (formFile == null) return;

            File file = new File(formFile);
            if (file.exists()) {
                // The encrypted copy is stored through the attachment interface, and aList is then
                // reloaded from the draft.
                attachmentActivityInterface.saveAttachment(GdUtils.encryptAttachment(formFile, 8, true));
                updateAttachmentFromDraft();
            }
            argumentsRead = true;
        }
    }


    /**
     * Offers the insert-mode dialog only when exactly one quick text is selected. The selection is
     * cleared afterwards whatever the count, so each selection is offered once.
     */
    private void getSelectedQuickText() {
        Cursor cursor = MyDatabase.getSingletonInstance(mainApplication.getApplicationContext()).getSelectedQuickTexts();
        cursor.moveToFirst();

        if (cursor.getCount() == 1) {
            ArrayList<String> list = new ArrayList<>();
            list.add("Overwrite");
            list.add("Append");
            list.add("Insert");
            String finalSubject = cursor.getString(cursor.getColumnIndex("subject"));
            String finalBody = cursor.getString(cursor.getColumnIndex("body"));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mainApplication.getApplicationContext(),
                    R.layout.view_simple_list_item_1, list);
            c.a_2 builder = new c.a_2(mainActivity);
            builder.a("Quick Text Mode");
            builder.a(adapter, new DialogInterface.OnClickListener() {
                // Captured when the dialog is built, so the target field and offset reflect the
                // state at resume, not later focus changes.
                String fieldToInsert = draft.getFieldToInsertMessage();
                int pointToInsert = draft.getPointToInsertMessageAt();

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String subject, body;
                    subject = GdUtils.decryptString(finalSubject);
                    body = GdUtils.decryptString(finalBody);
                    switch (which) {
                        case 0: //Overwrite
                            // In a reply or forward, overwrite keeps the quoted original after the
                            // quick text body.
                            if (!getString(R.string.reply_or_forward).equals(frag)) {
                                editTextSubject.setText(subject);
                                editTextBody.setText(body);
                            } else {
                                editTextSubject.setText(subject);
                                editTextBody.setText(String.format("%s%s", body, origBody));
                            }
                            break;
                        case 1: //Append
                            // Append adds a space and the quick subject to the subject. In a
                            // reply, the quoted original is removed, a newline is added if other
                            // text remains, and the quick body plus quote follow. Example:
                            // "Thanks" + quote with quick body "Soon" gives "Thanks\nSoon" +
                            // quote.
                            String appendedSubject = editTextSubject.getText() + " " + subject;
                            editTextSubject.setText(appendedSubject);
                            if (!getString(R.string.reply_or_forward).equals(frag)) {
                                String appendedBody = editTextBody.getText().toString() + "\n" + body;
                                editTextBody.setText(appendedBody);
                            } else {
                                String appendedBody = editTextBody.getText().toString();
                                if (origBody != null) {
                                    appendedBody = appendedBody.replace(origBody, "");
                                }
                                if (!appendedBody.trim().equals("")) {
                                    appendedBody += "\n";
                                }
                                appendedBody += body + origBody;
                                editTextBody.setText(appendedBody);
                            }
                            break;
                        case 2: //Insert
                            // Insert replaces the selection in the stored field with its quick
                            // text and puts the other quick text in front of the other field.
                            if (fieldToInsert.equals("entireBody")) {
                                insertQuickMessageText(subject, editTextSubject, body, editTextBody);
                            } else if (fieldToInsert.equals("subject")) {
                                insertQuickMessageText(body, editTextBody, subject, editTextSubject);
                            }
                            break;
                    }
                    // After overwrite, the cursor goes to the end of the inserted quick text;
                    // after append or insert, it goes back to the stored offset.
                    if (which == 0) { //check for which mode to set the cursor to proper position
                        if (fieldToInsert.equals("entireBody")) {
                            editTextBody.setSelection(body.length());
                        } else if (fieldToInsert.equals("subject")) {
                            editTextSubject.setSelection(subject.length());
                        }
                    } else if (which == 1 || which == 2) {
                        if (fieldToInsert.equals("entireBody")) {
                            editTextBody.setSelection(pointToInsert);
                        } else if (fieldToInsert.equals("subject")) {
                            editTextSubject.setSelection(pointToInsert);
                        }
                    }

                    dialog.dismiss();
                }


                private void insertQuickMessageText(String insertTextOn, EditText input, String textToInsert, EditText focusedField) {
                    insertTextOn += input.getText().toString();
                    input.setText(insertTextOn);
                    // getSelectionStart and getSelectionEnd return -1 without a cursor, so
                    // negatives are clamped to 0, and min/max handle a selection made backwards.
                    int start = Math.max(focusedField.getSelectionStart(), 0);
                    int end = Math.max(focusedField.getSelectionEnd(), 0);
                    focusedField.getText().replace(Math.min(start, end), Math.max(start, end),
                            textToInsert, 0, textToInsert.length());
                }

            });
            builder.F().show();
        }
        cursor.close();
        MyDatabase.getSingletonInstance(mainApplication.getApplicationContext()).clearSelectedQuickTexts();
    }


    private void setupPriority() {
        // Order must match getPriority(String): Low is 0, Medium 1, High 2.
        String[] languages = {"Low", "Medium", "High"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mainApplication.getApplicationContext(), R.layout.view_simple_dropdown_item_1line, languages);
        spinPriority.setAdapter(adapter);

        setupMessageView();

        View view = mainActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        // Cleared here so later starts skip the reply/forward/new choice but still run this setup.
        firstRun = false;
    }


    private void initializeMessage() {
        // Both keys are removed right after reading, so a reply or forward request is acted on
        // once; missing keys mean a new message.
        String whatKindOfMessageIsThis = preferences.getString("CreateMessage", "new");
        String inboxId = preferences.getString("CreateMessage_LocalDatabaseId", "0");

        preferences.edit().remove("CreateMessage").apply();
        preferences.edit().remove("CreateMessage_LocalDatabaseId").apply();

        if (firstRun) {
            switch (whatKindOfMessageIsThis) {
                case "reply":
                    draft.clearDraftMessage();
                    setupReplyMessage(inboxId);
                    break;
                case "forward":
                    draft.clearDraftMessage();
                    setupForwardMessage(inboxId);
                    break;
                case "new":
                default:
                    setupNewMessage();
                    break;
            }
        }

        // Runs on every start and fills the views from the baselines; onResume then overwrites
        // them from the draft, which setupVariables keeps equal to those baselines.
        setupPriority();
    }


    private void setupReplyMessage(String inboxId) {
        GenerateEnetMessageFromDatabase generatedGdEnetMsg = new GenerateEnetMessageFromDatabase(mainApplication.getApplicationContext(), inboxId);
        GDEnetMsg gdEnetMsg = generatedGdEnetMsg.getGdEnetMsg();

        if (gdEnetMsg == null) return;

        // Every "RE: " and then every "FW: " is removed before one prefix is added. Example: "RE:
        // FW: Status" becomes "RE: Status".
        String replyButtonSubject = gdEnetMsg.getSubject().replaceAll("RE: ", "").trim().replaceAll("FW: ", "").trim();
        // The separator line and the old body form the quoted text, used as both original and
        // entire body so typing starts above it.
        String entireMessage = "\n----------------------------------------\n" + gdEnetMsg.getBody();
        String newMessage = GdUtils.removeAttachedText(entireMessage);
        int priority = gdEnetMsg.getPriority();
        Destinations destinations = Destinations.getSingletonInstance(getContext());

        ENET_DEVICE enetDevice;
        // True when the message came from another device; then the reply goes to its sender,
        // otherwise to the receiver of a message this device sent.
        boolean isSender = !gdEnetMsg.getSenderDeviceId().equals(String.valueOf(userManager.getDeviceId()));

        if (isSender) {
            enetDevice = destinations.findDeviceById(gdEnetMsg.getSenderDeviceId());
        } else {
            enetDevice = destinations.findDeviceById(gdEnetMsg.getReceiverDeviceId());
        }

        // An unknown device stops setup, leaving the draft unchanged.
        if (enetDevice == null) return;

        // Names and ids come from the found device, with a trailing ";" on the id; replies carry
        // no attachments and start with tracking off.
        setupVariables(getString(R.string.reply_or_forward),
                enetDevice.getSecondaryDeviceId(),
                enetDevice.getDeviceId() + ";",
                "RE: " + replyButtonSubject,
                newMessage,
                newMessage,
                priority,
                SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences),
                null,
                false);
    }


    private void setupForwardMessage(String inboxId) {
        GenerateEnetMessageFromDatabase generatedGdEnetMsg = new GenerateEnetMessageFromDatabase(mainApplication.getApplicationContext(), inboxId);
        GDEnetMsg gdEnetMsg = generatedGdEnetMsg.getGdEnetMsg();

        if (gdEnetMsg == null) return;

        String forwardButtonSubject = gdEnetMsg.getSubject().replaceAll("RE: ", "").trim().replaceAll("FW: ", "").trim();
        String entireMessage = "\n----------------------------------------\n" + gdEnetMsg.getBody();
        String newMessage = GdUtils.removeAttachedText(entireMessage);
        int priority = gdEnetMsg.getPriority();
        ArrayList<ENET_ATTACHMENT> list = gdEnetMsg.getAttachmentList();

        // Forwards start with no destinations but keep the original message's attachments.
        setupVariables(getString(R.string.reply_or_forward),
                "",
                "",
                "FW: " + forwardButtonSubject,
                newMessage,
                newMessage,
                priority,
                SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences),
                list, false);
    }


    private void setupNewMessage() {
        // A discarded draft starts blank with the preference defaults; otherwise the saved draft
        // is restored.
        if (draft.getIsMessageDiscarded()) {
            setupVariables("",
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
            // OR keeps the flag set once true; the action flag is cleared after use.
            fromActionButton = fromActionButton | draft.isCurrentActionButtonActive();
            setupVariables("",
                    draft.getSelectedDestinationAliasNames(),
                    draft.getSelectedDestinationIds(),
                    draft.getSubject(),
                    draft.getOriginalBody(),
                    draft.getEntireBody(),
                    draft.getPriority(),
                    draft.getRequestAcknowledge(),
                    draft.getAttachmentList(),
                    draft.isTrackingEnabled());
            draft.clearActionButton();
        }
    }


    /**
     * Stores the baselines, copies them into the working values and the draft, and sets the insert
     * point: end of the subject for new messages, offset 0 of the body for replies and forwards.
     * It then starts threads for destinations and attachments.
     */
    private void setupVariables(String frag, String origString, String origDestIds, String origSubject, String origBody,
                                String origEBody, int origPriority, Boolean origAckReq, ArrayList<ENET_ATTACHMENT> arrArray, boolean origEnableTracking) {
        this.frag = frag;
        this.origDestNames = origString;
        this.origDestIds = origDestIds;
        this.origSubject = origSubject;
        this.origBody = origBody;
        this.origEBody = origEBody;
        this.origPriority = origPriority;
        this.origAckRequired = origAckReq;
        this.origArrArray = arrArray;
        this.origEnableTracking = origEnableTracking;

        this.priority = this.origPriority;
        this.requestAcknowledge = this.origAckRequired;
        this.enableTracking = this.origEnableTracking;

        origAttachments = getAttachmentsText(origArrArray);
        attachments = origAttachments;
        if (!GdUtils.isEmpty(attachments)) {
            attachmentsView.setVisibility(View.VISIBLE);
        }

        try {
            draft.setSubject(this.origSubject);
            draft.setSelectedDestinationAliasNames(this.origDestNames);
            draft.setSelectedDestinationIds(this.origDestIds);
            draft.setEntireBody(this.origEBody);
            draft.setOriginalBody(this.origBody);
            draft.setRequestAcknowledge(this.origAckRequired);
            draft.setTrackingEnabled(this.origEnableTracking);
            draft.setPriority(this.origPriority);
            draft.setAttachmentList(this.origArrArray);

            if ("".equals(this.frag)) {
                // editTextSubject.length() here is the view's current text length, not the new
                // subject's.
                draft.setFieldAndPointToInsertMessageAt(editTextSubject.length(), "subject");
                draft.setLastFocusedView("subject");
            } else {
                draft.setFieldAndPointToInsertMessageAt(0, "entireBody");
                draft.setLastFocusedView("entireBody");
            }

        } catch (NullPointerException ignored) {

        }

        updateDestinationsIntoDatabase();
        updateAttachmentsForNewMessage();
    }


    private void setupMessageView() {
        editTextSubject.setText(origSubject);
        editTextBody.setText(origEBody);
        spinPriority.setText(getPriority(priority));
        switchRequestAcknowledge.setChecked(requestAcknowledge);
        switchEnableTracking.setChecked(enableTracking);

        if (aList != null) {
            saveAndUpdateAttachments();
        }
    }


    private void updateDestinationsIntoDatabase() {

        // Runs off the main thread. When ids are known, selections are cleared and each id is
        // re-checked; the To field is refreshed either way. Example: "42;" splits to just "42",
        // since Java drops trailing empty strings.
        new Thread(() -> {
            if (origDestIds != null) {
                clearSelectedDestinations();
                String[] arrNames = origDestIds.split(";");

                for (String arrName : arrNames) {
                    Destinations.getSingletonInstance(getContext()).updateIsDestinationChecked(arrName, 1);
                }
            }

            getDestinationsForToField();
        }, "update-destinations-for-reply").start();
    }


    /**
     * Synchronized because both setFieldValues and updateDestinationsIntoDatabase call it from
     * their own threads; view text is set on the UI thread while the id field is assigned on the
     * caller's thread.
     */
    private synchronized void getDestinationsForToField() {
        Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");
        Destinations.getSingletonInstance(getContext()).getDestinations();
        mainActivity.runOnUiThread(() ->
                editTextDestinations.setText(draft.getSelectedDestinationAliasNames()));
        selectedDeviceIds = draft.getSelectedDestinationIds();
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        // Records which field was last focused, so getFocusedFieldAndCursorPosition knows whose
        // cursor to store.
        if (view == editTextBody && b) {
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editTextBody, InputMethodManager.SHOW_IMPLICIT);
            }

            draft.setLastFocusedView("entireBody");
        } else if (view == editTextSubject && b) {
            draft.setLastFocusedView("subject");
        }
    }


    private void getFocusedFieldAndCursorPosition() {
        // Only the two known field names store a position; any other value leaves the draft
        // untouched.
        if (draft.getLastFocusedView().equals("entireBody")) {
            draft.setFieldAndPointToInsertMessageAt(editTextBody.getSelectionStart(), "entireBody");
        } else if (draft.getLastFocusedView().equals("subject")) {
            draft.setFieldAndPointToInsertMessageAt(editTextSubject.getSelectionStart(), "subject");
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns true to consume the touch for the revealAttachments view or when the touch
        // closed an open card; other touches pass through.
        if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
            view.performClick();
        }

        return view.getId() == R.id.revealAttachments || hideAttachmentRevealView();
    }


    public String getPriority(int priority) {
        // Values outside 0 to 2 fall back to the DefaultPriority preference, or 1 when it is
        // unset. Example: 5 becomes the stored default.
        if (priority < 0 || priority > 2) {
            priority = preferences.getInt("DefaultPriority", 1);
        }
        return GdUtils.getPriorityString(priority);
    }


    public int getPriority(String priority) {
        switch (priority) {
            case "Low":
                return 0;
            case "Medium":
                return 1;
            case "High":
                return 2;
        }
        // Unrecognised text gives 0, the same as "Low".
        return 0;
    }


    private boolean wereThereAnyChangesToTheFields() {
        String originalNames;

        // Replies and forwards compare every field with its baseline; the To field shows names
        // with a trailing ";", so the baseline adds one. Example: "Unit 7" is compared as "Unit
        // 7;".
        if (getResources().getString(R.string.reply_or_forward).equals(frag)) {
            if ((!"".equals(origDestNames))) {
                originalNames = origDestNames + ";";
            } else {
                originalNames = "";
            }

            return !editTextSubject.getText().toString().equals(origSubject) ||
                    !origBody.equals(editTextBody.getText().toString()) ||
                    !originalNames.equals(editTextDestinations.getText().toString()) ||
                    origPriority != getPriority(spinPriority.getText().toString()) ||
                    origAckRequired != switchRequestAcknowledge.isChecked() ||
                    origEnableTracking != switchEnableTracking.isChecked() ||
                    !origAttachments.equals(attachments);
        } else {
            // New messages count as changed if any text or destination is present, the attachment
            // names differ, priority or acknowledge differ from the preference defaults, or
            // tracking is on.
            return !editTextSubject.getText().toString().equals("") ||
                    !origBody.equals(editTextBody.getText().toString()) ||
                    !editTextDestinations.getText().toString().equals("") ||
                    !attachments.equals(origAttachments) ||
                    getPriority(spinPriority.getText().toString()) != SharedPreferencesHelper.getSecureMessageDefaultPriority(preferences) ||
                    switchRequestAcknowledge.isChecked() != SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences) ||
                    switchEnableTracking.isChecked();
        }
    }


    private void saveDraftMessage() {
        try {
            // Marking the draft as not discarded makes setupNewMessage restore it next time.
            draft.setIsMessageDiscarded(false);
            draft.setSubject(editTextSubject.getText().toString());
            draft.setSelectedDestinationAliasNames(editTextDestinations.getText().toString());
            draft.setSelectedDestinationIds(selectedDeviceIds);
            draft.setEntireBody(editTextBody.getText().toString());
            draft.setOriginalBody(origBody);
            draft.setRequestAcknowledge(switchRequestAcknowledge.isChecked());
            draft.setTrackingEnabled(switchEnableTracking.isChecked());
            draft.setPriority(getPriority(spinPriority.getText().toString()));
            draft.setAttachmentList(aList);
        } catch (NullPointerException ignored) {
            // draft was null somehow, nothing to save
        }
    }


    @Override
    public boolean onBackPressed() {
        if (hideAttachmentRevealView()) {
            return true;
        } else {
            backButtonPressed();
            return true;
        }
    }


    private void backButtonPressed() {
        String currentRoot = mainActivity.getCurrentFragment();
        // When the activity reports this screen as current, the user is asked about the draft;
        // otherwise the destination search is reset and the screen pops.
        if (currentRoot.equals(CREATE_MESSAGE)) {
            discardMessage();
        } else {
            Destinations.getSingletonInstance(getContext()).setDestinationSearchText("");
            Destinations.getSingletonInstance(getContext()).getDestinations();
            popBackStack();
        }
    }


    private void discardMessage() {
        // The dialog appears when fields changed or a draft is still held; otherwise the draft is
        // cleared and the screen leaves silently.
        if (wereThereAnyChangesToTheFields() || !draft.getIsMessageDiscarded()) {
            c.a_2 builder = new c.a_2(mainActivity);
            builder.a("Save Draft?");
            // Save sets destroying first so the following onPause does not save again, then pops
            // and clears the action-button flag.
            builder.a("Save", (dialog, which) -> {
                destroying = true;
                saveDraftMessage();     // Backs out as usual.
                popBackStack();
                draft.clearActionButton();
            });
            // Discard unchecks every destination and device in memory and in the database before
            // clearing the draft, skipping the in-memory pass when the fragment is detached.
            builder.b("Discard", (dialog, which) -> {
                destroying = true;

                if (getContext() != null) {
                    List<ENET_DESTINATIONS> list;
                    list = Destinations.getSingletonInstance(getContext()).getDestinations();

                    for (ENET_DESTINATIONS allDestinations : list) {
                        allDestinations.setChecked(false);
                        if (allDestinations.getEnetDevice() != null) {
                            List<ENET_DEVICE> listDevice = allDestinations.getEnetDevice();
                            for (ENET_DEVICE device : listDevice) {
                                device.setChecked(Boolean.FALSE);
                            }
                        }
                    }
                    Destinations.getSingletonInstance(getContext()).clearSelectedDestinationsFromDatabase();
                }

                clearDraftMessage();
                popBackStack();
            });
            builder.F();
            builder.G();
        } else {
            destroying = true;
            clearDraftMessage();
            popBackStack();
        }
    }


    /**
     * Clears stored destination selections, marks the draft discarded and empties it, so the next
     * new message starts blank.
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


    @Override
    public void onDeleted(String filePath) {
        attachments = getAttachmentsText(aList);
        updateAttachmentView();
    }


    private String getAttachmentsText(List<ENET_ATTACHMENT> attachmentsList) {
        // Joins the GdUtils.getFileName result of each path with no separator; an empty or null
        // list gives "".
        StringBuilder stringBuilder = new StringBuilder();

        if (attachmentsList != null && !attachmentsList.isEmpty()) {
            for (ENET_ATTACHMENT eachAttachment : attachmentsList) {
                stringBuilder.append(GdUtils.getFileName(eachAttachment.getFilePath()));
            }

            return stringBuilder.toString();
        } else {
            return stringBuilder.toString();
        }
    }


    private void updateAttachmentsForNewMessage() {
        // Runs off the main thread and refills aList in place with copies holding only path and
        // type. The adapter refresh is posted to the main looper; with no baseline list, aList is
        // just emptied.
        new Thread(() -> {
            Handler handler = new Handler(Looper.getMainLooper());

            if (origArrArray != null) {
                if (aList == null) {
                    aList = new ArrayList<>();
                } else {
                    aList.clear();
                }

                for (ENET_ATTACHMENT eachAttachment : origArrArray) {
                    ENET_ATTACHMENT enetAttachment = new ENET_ATTACHMENT();
                    enetAttachment.setFilePath(eachAttachment.getFilePath());
                    enetAttachment.setFileType(eachAttachment.getFileType());
                    aList.add(enetAttachment);
                }

                handler.post(this::saveAndUpdateAttachments);
            } else if (aList != null) {
                aList.clear();
            }
        }, "update-attachment").start();
    }


    @Override
    public void updateAttachmentFromDraft() {
        aList = draft.getAttachmentList();
        saveAndUpdateAttachments();
        updateAttachmentView();
    }


    @Override
    public float getTotalMessageSize() {
        long length = 0;
        float size;

        if (aList != null && aList.size() > 0) {
            for (ENET_ATTACHMENT eachAttachment : aList) {
                File file = new File(eachAttachment.getFilePath());

                if (file.exists()) {
                    length += file.length();
                }
            }
        }
        size = length / 1000000F;

        return size;
    }


    @Override
    public void animateAttachmentRevealView() {
        // Toggles the activity's attachment card with a circular reveal centred under the attach
        // toolbar item at the card's top.
        final CardView cv = mainActivity.attachmentRevealView;

        setOnTouchListener(cv);
        hideKeyboard();

        int[] cl = new int[2];
        int cx;
        try {
            mainActivity.toolbar.findViewById(R.id.action_attach).getLocationOnScreen(cl);
            // The reveal centre is the attach action's screen x plus half its width. If the
            // toolbar item cannot be found, the card's right edge is used.
            cx = (cl[0] + mainActivity.toolbar.findViewById(R.id.action_attach).getWidth() / 2);
        } catch (NullPointerException npe) {
            cx = cv.getRight();
        }
        int cy = cv.getTop();

        // The radius reaches the farthest corner. Example: a 1080 by 600 card with cx 980 and cy 0
        // gives hypot(980, 600), about 1149.
        int finalRadius = Math.max(cx, cv.getWidth() - cx);
        int finalRadius2 = Math.max(cy, cv.getHeight() - cy);
        float r = (float) Math.hypot(finalRadius, finalRadius2);

        AppBarLayout appBarLayout = mainActivity.findViewById(R.id.appBarLayout);

        // Opening shows the card before the animation starts; closing hides it and sets hiddenRV
        // only when the animation ends.
        if (hiddenRV) {
            q.a(appBarLayout, 0.0F);

            Animator animator = io.codetail.a.b.createCircularReveal(cv, cx, cy, 0.0F, r);
            cv.setVisibility(View.VISIBLE);
            animator.start();
            hiddenRV = false;
        } else {
            Animator animator = io.codetail.a.b.createCircularReveal(cv, cx, cy, r, 0.0F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    cv.setVisibility(View.GONE);
                    hiddenRV = true;

                    try {
                        // getResources throws once the fragment is detached, so that failure is
                        // ignored here.
                        q.a(appBarLayout, GdUtils.dpToPx(8, getResources()));
                    } catch (Exception ignored) {
                    }
                }
            });

            animator.start();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Sets up the message before GPS, which starts only when coordinates are enabled in
        // preferences.
        initializeMessage();

        if (SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus(preferences)) {
            mainActivityInterface.initializeGps();
        }
    }


    /**
     * Synchronized because it is called from the main thread and posted from the attachment
     * thread. The draft is given the list, a new adapter over the same list is installed on the UI
     * thread, and the name string is recomputed at once.
     */
    private synchronized void saveAndUpdateAttachments() {
        draft.setAttachmentList(aList);

        if (mainActivity != null) {
            mainActivity.runOnUiThread(() -> {
                adapterAttachments = new AdapterMessageAttachmentList(aList, CREATE_MESSAGE);
                adapterAttachments.notifyDataSetChanged();
                adapterAttachments.setAttachmentListener(this);
                recycleViewAttachment.setAdapter(adapterAttachments);
            });
        }

        attachments = getAttachmentsText(aList);
    }


    @Override
    public String getTagText() {
        return CREATE_MESSAGE;
    }
}
