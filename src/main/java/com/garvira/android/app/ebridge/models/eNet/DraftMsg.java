/*
 * Keeps the message being drafted in the default SharedPreferences so it outlives any one
 * instance. Each setter writes its value under a Draft key and each getter reads it back,
 * refreshing a cached field. Subject, body, original body and destination names and ids are stored
 * through GdUtils.encryptStringV1 and read through GdUtils.decryptString. Attachments are saved as
 * a count plus one path key and one type key per index, and are rebuilt by readAttachmentList, or
 * by getAttachmentList, which also deletes the keys it reads. The selected action button, its
 * screen index, the insertion point and the focused field live only in memory.
 */
package com.garvira.android.app.ebridge.models.eNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.ActionButton;
import com.garvira.android.app.ebridge.database.entity.QuickMessageScreen;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;

import java.io.File;
import java.util.ArrayList;

public class DraftMsg {

    /**
     * Instance handed out by getSingleton. Instances made through the public constructor are
     * separate objects, but they use the same default preferences, so stored fields are shared
     * between them while in-memory fields are not.
     */
    private static DraftMsg draftMessage;

    /**
     * Key for the attachment count. The path and type keys get the index appended, so index 2 is
     * stored under DraftAttachmentListFilePath2 and DraftAttachmentListFileType2.
     */
    private static final String DRAFT_ATTACHMENT_LIST_COUNT = "DraftAttachmentListCount";
    private static final String DRAFT_ATTACHMENT_LIST_FILE_PATH = "DraftAttachmentListFilePath";
    private static final String DRAFT_ATTACHMENT_LIST_FILE_TYPE = "DraftAttachmentListFileType";
    private static final String DRAFT_REQUEST_ACKNOWLEDGE = "DraftReqAck";
    private static final String DRAFT_PRIORITY = "DraftPriority";
    private static final String DRAFT_ORIGINAL_BODY = "DraftOrignalBody";
    private static final String DRAFT_BODY = "DraftBody";
    private static final String DRAFT_SUBJECT = "DraftSubject";
    private static final String DRAFT_SELECTED_DESTINATION_LIST = "DraftSelectedDestinationList";
    private static final String DRAFT_REPLY_OR_FORWARD = "DraftReplyOrForward";
    private static final String DRAFT_SELECTED_DESTINATION_ID = "DraftSelectedDestinationId";
    private static final String DRAFT_CURRENT_ACTION_BUTTON_ACTIVE = "DraftCurrentActionButtonActive";
    private static final String DRAFT_TRACKING = "DraftTracking";

    /**
     * Plain public fields held only in memory; neither clearDraftMessage nor clearActionButton
     * resets them.
     */
    public boolean isVitalsAvailable  =false;
    public String spo2= "";
    public String pulse= "";

    private SharedPreferences preferences;

    /**
     * Names of the two editable fields; lastFocusedView starts as SUBJECT.
     */
    public static final String BODY = "entireBody";
    public static final String SUBJECT = "subject";

    // holds the entire body of the current message
    private String entireBody;

    /**
     * Like the other draft fields, this is only a cache of the last value read or written; the
     * getters always re-read the stored value.
     */
    private String messageSubject;
    private String fieldToInsertMessage;
    /**
     * May hold a negative value, but getPointToInsertMessageAt reports it as 0.
     */
    private int pointToInsertMessageAt;  // index in string
    private String lastFocusedView = SUBJECT;

    private int priority;
    private boolean requestAcknowledge;
    private ArrayList<ENET_ATTACHMENT> attachmentsList;
    private String originalBody;
    /**
     * Names and ids are each kept as one string and stored encrypted under separate keys.
     */
    private String selectedDestinationAliasNames = "";  // the eNet Alias Names
    private String selectedDestinationIds = ""; // the eNet Ids
    private boolean isMessageDiscarded = true;

    public com.garvira.android.app.ebridge.database.entity.ActionButton getSelectedActionButton() {
        return this.selectedActionButton;
    }

    public void setSelectedActionButton(com.garvira.android.app.ebridge.database.entity.ActionButton actionButton) {
        this.selectedActionButton = actionButton;
    }

    /**
     * Starts as an empty ActionButton rather than null, and clearActionButton replaces it with a
     * fresh one.
     */
    private com.garvira.android.app.ebridge.database.entity.ActionButton selectedActionButton = new com.garvira.android.app.ebridge.database.entity.ActionButton();

    public boolean isCurrentActionButtonActive() {

        // Reads the stored flag, so a value set through another instance is seen here; false when
        // the key is absent.
        isCurrentActionButtonActive = this.preferences.getBoolean(DRAFT_CURRENT_ACTION_BUTTON_ACTIVE, false);
        return isCurrentActionButtonActive;
    }

    public void setCurrentActionButtonActive(boolean currentActionButtonActive) {
        isCurrentActionButtonActive = currentActionButtonActive;
        this.preferences.edit().putBoolean(DRAFT_CURRENT_ACTION_BUTTON_ACTIVE, isCurrentActionButtonActive).apply();
    }

    public QuickMessageScreen getCurrentScreen() {
        QuickMessageScreen qm = null;
        // Any failure in the chain, such as a missing quick message or a screen index out of
        // range, is caught and yields null.
        try {
            qm = this.selectedActionButton.getQuickMessage().getQuickMessageScreens().get(currentActionButtonScreen);
        } catch (Exception e) {
            return qm;
        }
        return qm;
    }

    public int getCurrentActionButtonScreen() {
        return  currentActionButtonScreen;
    }

    public void setCurrentActionButtonScreen(int currentActionButtonScreen) {
        this.currentActionButtonScreen = currentActionButtonScreen;

    }

    /**
     * Only the active flag is persisted. The screen index starts at 0 in each new instance and is
     * reset by clearActionButton.
     */
    private boolean isCurrentActionButtonActive = false;
    private int currentActionButtonScreen = 0;

    private final DataManager dataManager;
    private boolean isTrackingEnabled;

    /**
     * Null entries are ignored. The list is created on first use, and the whole list is rewritten
     * to preferences after each add.
     */
    public void addAttachment(ENET_ATTACHMENT entry) {

        if (entry == null)
            return;
        if (attachmentsList == null) {
            attachmentsList = new ArrayList<>();
        }
        attachmentsList.add(entry);
        setAttachmentList(attachmentsList);
    }


    /**
     * Removes every stored draft key except the discarded flag, with one apply per key, and resets
     * the in-memory action-button state.
     */
    public void clearDraftMessage() {

        // clearActionButton sets attachmentsList to null, so the later clearAttachments call
        // removes only the per-index keys and skips the list.
        clearActionButton();
        this.preferences.edit().remove(DRAFT_TRACKING).apply();
        this.preferences.edit().remove(DRAFT_SELECTED_DESTINATION_LIST).apply();
        this.preferences.edit().remove(DRAFT_SELECTED_DESTINATION_ID).apply();
        this.preferences.edit().remove(DRAFT_SUBJECT).apply();
        this.preferences.edit().remove(DRAFT_BODY).apply();
        this.preferences.edit().remove(DRAFT_ORIGINAL_BODY).apply();
        this.preferences.edit().remove(DRAFT_PRIORITY).apply();
        this.preferences.edit().remove(DRAFT_REQUEST_ACKNOWLEDGE).apply();
        this.preferences.edit().remove(DRAFT_REPLY_OR_FORWARD).apply();
        this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_COUNT).apply();

        clearAttachments();
    }


    /**
     * Drops the attachment list reference but leaves the stored attachment keys, count included,
     * so readAttachmentList can still rebuild the list.
     */
    public void clearActionButton() {
        this.preferences.edit().remove(DRAFT_CURRENT_ACTION_BUTTON_ACTIVE).apply();
        isCurrentActionButtonActive = false;
        currentActionButtonScreen = 0;
        selectedActionButton = new com.garvira.android.app.ebridge.database.entity.ActionButton();
        attachmentsList = null;

    }

    /**
     * Removes path and type keys for indexes 0 to 19 whatever count was saved; the count key
     * itself is left in place.
     */
    public void clearAttachments() {
        for (int i = 0; i < MAX_ATTACHEMENTS; i++) {
            try {
                this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_FILE_PATH + String.valueOf(i)).apply();
                this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_FILE_TYPE + String.valueOf(i)).apply();
            } catch (Exception e) {}

        }
        if (attachmentsList != null)
            attachmentsList.clear();
    }


    /**
     * Reads the stored tracking flag, false when the key is absent.
     */
    public boolean isTrackingEnabled() {
        isTrackingEnabled = this.preferences.getBoolean(DRAFT_TRACKING, false);
        return isTrackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        isTrackingEnabled = trackingEnabled;
        this.preferences.edit().putBoolean(DRAFT_TRACKING ,isTrackingEnabled).apply();

    }

    /**
     * After removal the list is written back with later items shifted down, so removing index 0 of
     * three stores the old index 2 under key 1. An out-of-range index throws
     * IndexOutOfBoundsException. Nothing happens while the list is null.
     */
    public void removeAttachmentFromList(int index) {
        if (attachmentsList != null) {
            attachmentsList.remove(index);
            setAttachmentList(attachmentsList);
        }
    }


    /**
     * Called only by getSingleton; dataManager stays null for this instance.
     */
    private DraftMsg(Context context) {
        this.dataManager = null;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Uses the default preferences of the DataManager's application context.
     */
    public DraftMsg(DataManager dataManager) {

        this.dataManager = dataManager;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(dataManager.getApplicationContext());
    }

    /**
     * Records the target field and the index in its text, and makes that field the last focused
     * view too.
     */
    public void setFieldAndPointToInsertMessageAt(int point, String field) {

        lastFocusedView = field;
        fieldToInsertMessage = lastFocusedView;
        pointToInsertMessageAt = point;
    }

    /**
     * Creates the shared instance lazily on the first call, built from the application context
     * rather than from the context passed in.
     */
    public static DraftMsg getSingleton(Context appContext) {
        if (draftMessage == null)
            draftMessage = new DraftMsg(appContext.getApplicationContext());
        return draftMessage;
    }

    /**
     * Rebuilds the list from the stored count and per-index keys without deleting them, and keeps
     * only entries whose file still exists. With a count of 0, the current in-memory list is
     * returned as it is, possibly null. Any exception is swallowed, and the entries gathered so
     * far are returned.
     */
    public ArrayList<ENET_ATTACHMENT> readAttachmentList() {


        try {
            final int attachSize = this.preferences.getInt(DRAFT_ATTACHMENT_LIST_COUNT, 0);

            if (attachSize == 0) {
                return attachmentsList;
            }

            if (attachmentsList != null) {
                attachmentsList.clear();
            }
            else
                attachmentsList = new ArrayList<>();

            for (int i = 0; i < attachSize; i++) {
                ENET_ATTACHMENT at = new ENET_ATTACHMENT();
                // Missing keys give an empty path and type 0.
                at.setFilePath(this.preferences.getString(DRAFT_ATTACHMENT_LIST_FILE_PATH + String.valueOf(i), ""));
                at.setFileType(this.preferences.getInt(DRAFT_ATTACHMENT_LIST_FILE_TYPE + String.valueOf(i), 0));
                File tempFile = new File(at.getFilePath());
                if (tempFile.exists()) // just in case the file has since been removed.
                    attachmentsList.add(at);
            }

        } catch (Exception e) {}

        return attachmentsList;
    }


    /**
     * Each call decrypts the stored value and refreshes the cached field.
     */
    public String getSelectedDestinationAliasNames() {
        // Accesses from Secure Draft Msg Storage
        selectedDestinationAliasNames = GdUtils.decryptString(this.preferences.getString(DRAFT_SELECTED_DESTINATION_LIST, ""));
        return selectedDestinationAliasNames;
    }

    /**
     * Only the encrypted form is stored; the cache keeps the plain text.
     */
    public void setSelectedDestinationAliasNames(String selectedDestinationAliasNames) {
        // Accesses from Secure Draft Msg Storage
        this.preferences.edit().putString(DRAFT_SELECTED_DESTINATION_LIST, GdUtils.encryptStringV1(selectedDestinationAliasNames)).apply();
        this.selectedDestinationAliasNames = selectedDestinationAliasNames;
    }

    public boolean getIsMessageDiscarded() {
        // Defaults to true when the key is absent, and clearDraftMessage does not remove this key.
        isMessageDiscarded = this.preferences.getBoolean("DraftWasMessageDiscarded", true);
        return isMessageDiscarded;
    }

    public void setIsMessageDiscarded(boolean messageDiscarded) {
        this.preferences.edit().putBoolean("DraftWasMessageDiscarded", messageDiscarded).apply();
        isMessageDiscarded = messageDiscarded;
    }

    /**
     * Decrypts the stored subject on each call.
     */
    public String getSubject() {
        // Accesses from Secure Draft Msg Storage
        messageSubject = GdUtils.decryptString(this.preferences.getString(DRAFT_SUBJECT, ""));
        return messageSubject;
    }

    public void setSubject(String subject) {
        // Accesses from Secure Draft Msg Storage
        this.preferences.edit().putString(DRAFT_SUBJECT, GdUtils.encryptStringV1(subject)).apply();
        messageSubject = subject;
    }

    /**
     * Decrypts the stored body on each call; the in-memory entireBody is overwritten.
     */
    public String getEntireBody() {
        // Accesses from Secure Draft Msg Storage
        entireBody = GdUtils.decryptString(this.preferences.getString(DRAFT_BODY, ""));
        return entireBody;
    }

    public void setEntireBody(String body) {
        // Accesses from Secure Draft Msg Storage
        this.preferences.edit().putString(DRAFT_BODY, GdUtils.encryptStringV1(body)).apply();
        entireBody = body;
    }

    /**
     * The original body has its own key, separate from the editable body.
     */
    public String getOriginalBody() {
        // Accesses from Secure Draft Msg Storage
        originalBody = GdUtils.decryptString(this.preferences.getString(DRAFT_ORIGINAL_BODY, ""));
        return originalBody;
    }

    public void setOriginalBody(String orgBody) {
        // Accesses from Secure Draft Msg Storage
        this.preferences.edit().putString(DRAFT_ORIGINAL_BODY, GdUtils.encryptStringV1(orgBody)).apply();
        originalBody = orgBody;
    }

    /**
     * Works like readAttachmentList but consumes the stored copy: the count and each path and type
     * key it reads are removed. With a count of 2 where the second file was deleted, both key
     * pairs are removed and the list holds only the first entry. A second call finds a count of 0
     * and returns the in-memory list.
     */
    public ArrayList<ENET_ATTACHMENT> getAttachmentList() {


        try {
            final int attachSize = this.preferences.getInt(DRAFT_ATTACHMENT_LIST_COUNT, 0);

            // The count is removed before the entries are read, so if the loop throws partway the
            // count is already gone.
            this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_COUNT).apply();
            if (attachSize == 0)
                return attachmentsList;

            if (attachmentsList != null) {
                attachmentsList.clear();
            }
            else
                attachmentsList = new ArrayList<>();

            for (int i = 0; i < attachSize; i++) {
                ENET_ATTACHMENT at = new ENET_ATTACHMENT();
                at.setFilePath(this.preferences.getString(DRAFT_ATTACHMENT_LIST_FILE_PATH + String.valueOf(i), ""));
                at.setFileType(this.preferences.getInt(DRAFT_ATTACHMENT_LIST_FILE_TYPE + String.valueOf(i), 0));
                this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_FILE_PATH + String.valueOf(i)).apply();
                this.preferences.edit().remove(DRAFT_ATTACHMENT_LIST_FILE_TYPE + String.valueOf(i)).apply();
                File tempFile = new File(at.getFilePath());
                if (tempFile.exists()) // just in case the file has since been removed.
                    attachmentsList.add(at);
            }

        } catch (Exception e) {}

        return attachmentsList;
    }

    /**
     * Writes the count, then one path and type pair per index, each through its own apply. A null
     * list stores nothing but still sets the in-memory list to null. Keys at indexes past the new
     * size are left in place, and readers stop at the stored count.
     */
    public void setAttachmentList(ArrayList<ENET_ATTACHMENT> attachmentList) {
        int i;
        if (attachmentList != null) {

            this.preferences.edit().putInt(DRAFT_ATTACHMENT_LIST_COUNT, attachmentList.size()).apply();  // count of actual saved attachments
            for (i = 0; i < attachmentList.size(); i++) {
                this.preferences.edit().putString(DRAFT_ATTACHMENT_LIST_FILE_PATH + String.valueOf(i), attachmentList.get(i).getFilePath()).apply();
                this.preferences.edit().putInt(DRAFT_ATTACHMENT_LIST_FILE_TYPE + String.valueOf(i), attachmentList.get(i).getFileType()).apply();
            }
        }
        // Keeps the caller's list object itself, so later changes to it also change the draft's
        // in-memory list.
        this.attachmentsList = attachmentList;
    }

    /**
     * Highest index plus one that clearAttachments removes keys for.
     */
    private final static int MAX_ATTACHEMENTS = 20;

    /**
     * Defaults to 1 when no priority is stored.
     */
    public int getPriority() {
        priority = this.preferences.getInt(DRAFT_PRIORITY, 1);
        return priority;
    }

    /**
     * The argument is unboxed, so null throws NullPointerException before anything is stored.
     */
    public void setPriority(Integer priority) {
        this.preferences.edit().putInt(DRAFT_PRIORITY, priority).apply();
        this.priority = priority;

    }

    /**
     * Defaults to false when the key is absent.
     */
    public boolean getRequestAcknowledge() {
        requestAcknowledge = this.preferences.getBoolean(DRAFT_REQUEST_ACKNOWLEDGE, false);
        return requestAcknowledge;
    }

    /**
     * Unboxed like setPriority, so null throws before anything is stored.
     */
    public void setRequestAcknowledge(Boolean requestAcknowledge) {
        this.preferences.edit().putBoolean(DRAFT_REQUEST_ACKNOWLEDGE, requestAcknowledge).apply();
        this.requestAcknowledge = requestAcknowledge;

    }

    /**
     * Kept only in memory and not reset by clearDraftMessage.
     */
    public String getLastFocusedView() { return lastFocusedView; }

    public void setLastFocusedView(String lastFocusedViewName) {   lastFocusedView = lastFocusedViewName; }

    public String getFieldToInsertMessage() {
        return fieldToInsertMessage;
    }

    /**
     * Clamps negatives to 0, so -1 is reported as 0; values past the text length are returned
     * unchanged.
     */
    public int getPointToInsertMessageAt() {
        if (pointToInsertMessageAt < 0)
            return 0;
        return pointToInsertMessageAt;
    }

    /**
     * Decrypts the stored id string on each call.
     */
    public String getSelectedDestinationIds() {
        // Accesses from Secure Draft Msg Storage
        selectedDestinationIds = GdUtils.decryptString(this.preferences.getString(DRAFT_SELECTED_DESTINATION_ID, ""));
        return selectedDestinationIds;
    }

    /**
     * Stored encrypted, under a key separate from the alias names.
     */
    public void setSelectedDestinationIds(String ids) {
        // Accesses from Secure Draft Msg Storage
        this.preferences.edit().putString(DRAFT_SELECTED_DESTINATION_ID, GdUtils.encryptStringV1(ids)).apply();
        selectedDestinationIds = ids;
    }
}
