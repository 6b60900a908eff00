/*
 * Holds the message being composed and mirrors most of it into the default SharedPreferences, so
 * each getter reloads its value from storage and each setter writes it before updating the cached
 * field. Subject, body and original body are stored through GdUtils.encryptStringV1 and read back
 * through GdUtils.decryptString. Attachments are kept as a count key plus indexed path and type
 * keys, which setAttachmentList writes, readAttachmentList reads and getAttachmentList reads and
 * then deletes. Only the instance from getSingleton has preferences; insertion point, focused
 * view, destination IDs and the selected action button live in memory alone.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;
import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageScreen;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;

import java.io.File;
import java.util.ArrayList;

public class DraftMsg {
    //region Fields
    public static String BODY = "entireBody";
    public static String SUBJECT = "subject";

    /**
     * Created lazily by getSingleton and then reused, so the Context passed on any later call is
     * ignored.
     */
    private static DraftMsg draftMessage;

    /**
     * Null for the singleton and not read anywhere in this class.
     */
    private final DataManager dataManager;
    /**
     * Set only by the Context constructor; instances made with a DataManager leave it null, so any
     * preference-backed method on them throws NullPointerException.
     */
    private SharedPreferences preferences;

    private boolean isTrackingEnabled = false;
    private String selectedDestinationAliasNames = "";
    private String selectedDestinationIds = "";
    /**
     * Starts true, and the getter also falls back to true when the key was never written.
     */
    private boolean isMessageDiscarded = true;
    private boolean requestAcknowledge;

    private String subject;
    private String originalBody;
    /**
     * The vitals fields are public and never persisted, and clearDraftMessage does not reset them.
     */
    public boolean isVitalsAvailable = false;
    public String spo2 = "";
    public String pulse = "";
    private String entireBody;
    private int priority;
    private ArrayList<ENET_ATTACHMENT> attachmentsList;
    private String fieldToInsertMessage;
    private int pointToInsertMessageAt;
    private String lastFocusedView = SUBJECT;
    /**
     * Starts as an empty ActionButton rather than null, and clearActionButton restores that state.
     */
    private ActionButton selectedActionButton = new ActionButton();
    private boolean isCurrentActionButtonActive = false;
    /**
     * Index into the selected button's quick message screens, read by getCurrentScreen.
     */
    private int currentActionButtonScreen = 0;
    //endregion

    //region Constructors
    private DraftMsg(Context context) {
        dataManager = null;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public DraftMsg(DataManager dataManager) {
        this.dataManager = dataManager;
    }
    //endregion

    public static DraftMsg getSingleton(Context context) {
        if (draftMessage == null)
            draftMessage = new DraftMsg(context);
        return draftMessage;
    }

    public ActionButton getSelectedActionButton() {
        return selectedActionButton;
    }

    public void setSelectedActionButton(ActionButton selectedActionButton) {
        this.selectedActionButton = selectedActionButton;
    }

    public boolean isCurrentActionButtonActive() {
        // Reloads from preferences on every call, so the cached field matters only between calls.
        isCurrentActionButtonActive = preferences.getBoolean("DraftCurrentActionButtonActive", false);
        return isCurrentActionButtonActive;
    }

    public void setCurrentActionButtonActive(boolean currentActionButtonActive) {
        preferences.edit().putBoolean("DraftCurrentActionButtonActive", currentActionButtonActive).apply();
        isCurrentActionButtonActive = currentActionButtonActive;
    }

    public QuickMessageScreen getCurrentScreen() {
        // Any exception in this chain yields null, for example a missing quick message, or
        // currentActionButtonScreen 3 when only 2 screens exist.
        try {
            return selectedActionButton.getQuickMessage()
                    .getQuickMessageScreens()
                    .get(currentActionButtonScreen);
        } catch (Exception e) {
            return null;
        }
    }

    public int getCurrentActionButtonScreen() {
        return currentActionButtonScreen;
    }

    public void setCurrentActionButtonScreen(int currentActionButtonScreen) {
        this.currentActionButtonScreen = currentActionButtonScreen;
    }

    public void addAttachment(ENET_ATTACHMENT attachment) {
        if (attachment == null) return;
        if (attachmentsList == null)
            attachmentsList = new ArrayList<>();
        attachmentsList.add(attachment);
        // Rewrites the count and every indexed key each time, so adding one attachment costs a
        // full rewrite of the list.
        setAttachmentList(attachmentsList);
    }

    public void clearDraftMessage() {
        // Runs first and sets attachmentsList to null, so the clear() inside clearAttachments
        // finds no list to clear. DraftWasMessageDiscarded is not among the keys removed below.
        clearActionButton();
        preferences.edit().remove("DraftTracking").apply();
        preferences.edit().remove("DraftSelectedDestinationList").apply();
        preferences.edit().remove("DraftSubject").apply();
        preferences.edit().remove("DraftBody").apply();
        preferences.edit().remove("DraftOrignalBody").apply();
        preferences.edit().remove("DraftPriority").apply();
        preferences.edit().remove("DraftReqAck").apply();
        preferences.edit().remove("DraftReplyOrForward").apply();
        preferences.edit().remove("DraftAttachmentListCount").apply();
        clearAttachments();
    }

    public void clearAttachments() {
        // Removes path and type keys for indices 0 to 19 only; with 25 stored attachments, the
        // keys for indices 20 to 24 remain.
        for (int i = 0; i < 20; i++)
            try {
                preferences.edit().remove("DraftAttachmentListFilePath" + i).apply();
                preferences.edit().remove("DraftAttachmentListFileType" + i).apply();
            } catch (Exception e) {
            }
        if (attachmentsList != null)
            attachmentsList.clear();
    }

    public void clearActionButton() {
        preferences.edit().remove("DraftCurrentActionButtonActive").apply();
        isCurrentActionButtonActive = false;
        currentActionButtonScreen = 0;
        selectedActionButton = new ActionButton();
        // Only the in-memory list is dropped; the DraftAttachmentListCount key is left alone, so
        // readAttachmentList can rebuild the list afterwards.
        attachmentsList = null;
    }

    public boolean isTrackingEnabled() {
        isTrackingEnabled = preferences.getBoolean("DraftTracking", false);
        return isTrackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        preferences.edit().putBoolean("DraftTracking", trackingEnabled).apply();
        isTrackingEnabled = trackingEnabled;
    }

    public void removeAttachmentFromList(int index) {
        if (attachmentsList != null) {
            // An index outside the list throws IndexOutOfBoundsException. The rewrite lowers the
            // count, so trailing keys left from the longer list are no longer read; removing index
            // 0 of 3 writes count 2 and rewrites keys 0 and 1.
            attachmentsList.remove(index);
            setAttachmentList(attachmentsList);
        }
    }

    /**
     * Sets both the focused view and the insertion field to the same viewId.
     */
    public void setFieldAndPointToInsertMessageAt(int pointToInsertMessageAt, String viewId) {
        lastFocusedView = viewId;
        fieldToInsertMessage = viewId;
        this.pointToInsertMessageAt = pointToInsertMessageAt;
    }

    public ArrayList<ENET_ATTACHMENT> readAttachmentList() {
        try {
            int listCount = preferences.getInt("DraftAttachmentListCount", 0);
            // With no stored count, the in-memory list comes back unchanged and may be null.
            if (listCount == 0) return attachmentsList;
            if (attachmentsList != null)
                attachmentsList.clear();
            else
                attachmentsList = new ArrayList<>();
            for (int i = 0; i < listCount; i++) {
                ENET_ATTACHMENT enetAttachment = new ENET_ATTACHMENT();
                enetAttachment.setFilePath(preferences.getString("DraftAttachmentListFilePath" + i, ""));
                enetAttachment.setFileType(preferences.getInt("DraftAttachmentListFileType" + i, 0));
                // Entries whose file no longer exists are dropped, so the returned list can be
                // shorter than the stored count; unlike getAttachmentList, this leaves the keys in
                // place.
                if (new File(enetAttachment.getFilePath()).exists())
                    attachmentsList.add(enetAttachment);
            }
        } catch (Exception e) {
        }
        // Any exception during rebuilding is swallowed, returning whatever was collected up to
        // that point.
        return attachmentsList;
    }

    public String getSelectedDestinationAliasNames() {
        selectedDestinationAliasNames = preferences.getString("DraftSelectedDestinationList", "");
        return selectedDestinationAliasNames;
    }

    public void setSelectedDestinationAliasNames(String selectedDestinationAliasNames) {
        preferences.edit().putString("DraftSelectedDestinationList", selectedDestinationAliasNames).apply();
        this.selectedDestinationAliasNames = selectedDestinationAliasNames;
    }

    public boolean getIsMessageDiscarded() {
        isMessageDiscarded = preferences.getBoolean("DraftWasMessageDiscarded", true);
        return isMessageDiscarded;
    }

    public void setIsMessageDiscarded(boolean isMessageDiscarded) {
        preferences.edit().putBoolean("DraftWasMessageDiscarded", isMessageDiscarded).apply();
        this.isMessageDiscarded = isMessageDiscarded;
    }

    public String getSubject() {
        // Decrypted on every call; the plain text is cached only in the field.
        subject = GdUtils.decryptString(preferences.getString("DraftSubject", ""));
        return subject;
    }

    public void setSubject(String subject) {
        // Written with encryptStringV1 and read back with decryptString, so these two helpers must
        // stay compatible.
        preferences.edit().putString("DraftSubject", GdUtils.encryptStringV1(subject)).apply();
        this.subject = subject;
    }

    public String getEntireBody() {
        entireBody = GdUtils.decryptString(preferences.getString("DraftBody", ""));
        return entireBody;
    }

    public void setEntireBody(String entireBody) {
        preferences.edit().putString("DraftBody", GdUtils.encryptStringV1(entireBody)).apply();
        this.entireBody = entireBody;
    }

    public String getOriginalBody() {
        // The key "DraftOrignalBody" must stay identical to the one removed in clearDraftMessage.
        originalBody = GdUtils.decryptString(preferences.getString("DraftOrignalBody", ""));
        return originalBody;
    }

    public void setOriginalBody(String originalBody) {
        preferences.edit().putString("DraftOrignalBody", GdUtils.encryptStringV1(originalBody)).apply();
        this.originalBody = originalBody;
    }

    public ArrayList<ENET_ATTACHMENT> getAttachmentList() {
        try {
            int listCount = preferences.getInt("DraftAttachmentListCount", 0);
            // Consumes the stored list: the count key is removed before reading and each indexed
            // pair right after it is read, so a second call finds count 0 and returns only the
            // in-memory list.
            preferences.edit().remove("DraftAttachmentListCount").apply();
            if (listCount == 0) return attachmentsList;
            if (attachmentsList != null) {
                attachmentsList.clear();
            } else {
                attachmentsList = new ArrayList<>();
            }
            for (int i = 0; i < listCount; i++) {
                ENET_ATTACHMENT enetAttachment = new ENET_ATTACHMENT();
                enetAttachment.setFilePath(preferences.getString("DraftAttachmentListFilePath" + i, ""));
                enetAttachment.setFileType(preferences.getInt("DraftAttachmentListFileType" + i, 0));
                preferences.edit().remove("DraftAttachmentListFilePath" + i).apply();
                preferences.edit().remove("DraftAttachmentListFileType" + i).apply();
                // As in readAttachmentList, attachments whose files are gone are skipped.
                if (new File(enetAttachment.getFilePath()).exists())
                    attachmentsList.add(enetAttachment);
            }
        } catch (Exception e) {
        }
        return attachmentsList;
    }

    public void setAttachmentList(ArrayList<ENET_ATTACHMENT> attachmentsList) {
        if (attachmentsList != null) {
            // A null list writes nothing and leaves old keys in storage, yet still sets the field
            // to null. A non-null list writes keys 0 to size-1 and removes no higher ones.
            preferences.edit().putInt("DraftAttachmentListCount", attachmentsList.size()).apply();
            for (int i = 0; i < attachmentsList.size(); i++) {
                preferences.edit().putString("DraftAttachmentListFilePath" + i, attachmentsList.get(i).getFilePath()).apply();
                preferences.edit().putInt("DraftAttachmentListFileType" + i, attachmentsList.get(i).getFileType()).apply();
            }
        }
        // Keeps the caller's list object itself, so later changes through addAttachment or
        // removeAttachmentFromList also change the caller's list.
        this.attachmentsList = attachmentsList;
    }

    public int getPriority() {
        // Defaults to 1 when the key was never written.
        priority = preferences.getInt("DraftPriority", 1);
        return priority;
    }

    public void setPriority(Integer priority) {
        // The Integer is unboxed for putInt, so passing null throws NullPointerException;
        // setRequestAcknowledge behaves the same way with a null Boolean.
        preferences.edit().putInt("DraftPriority", priority).apply();
        this.priority = priority;
    }

    public boolean getRequestAcknowledge() {
        requestAcknowledge = preferences.getBoolean("DraftReqAck", false);
        return requestAcknowledge;
    }

    public void setRequestAcknowledge(Boolean requestAcknowledge) {
        preferences.edit().putBoolean("DraftReqAck", requestAcknowledge).apply();
        this.requestAcknowledge = requestAcknowledge;
    }

    public String getLastFocusedView() {
        return lastFocusedView;
    }

    public void setLastFocusedView(String viewSelected) {
        lastFocusedView = viewSelected;
    }

    public String getFieldToInsertMessage() {
        return fieldToInsertMessage;
    }

    public int getPointToInsertMessageAt() {
        // Negative positions are clamped, so -1 is returned as 0.
        if (pointToInsertMessageAt < 0)
            return 0;
        return pointToInsertMessageAt;
    }

    /**
     * Memory only, unlike the alias names, and clearDraftMessage does not reset it.
     */
    public String getSelectedDestinationIds() {
        return selectedDestinationIds;
    }

    public void setSelectedDestinationIds(String param) {
        this.selectedDestinationIds = param;
    }
}
