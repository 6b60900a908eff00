/*
 * Shows one stored message read-only, lets the user open its encrypted attachments, and reports
 * opened and acknowledged status back to the server. setupViews runs from onActivityCreated, then
 * setupUI calls prepareMessageToOpen to load the message and attachments from the local database,
 * copies them into the working message m_pMsg, and fills the fields. Attachments are decrypted
 * into a temp folder and sent to a photo viewer, a video player, the form viewer or an external
 * app. onActivityResult then cleans up the decrypted files. The opened status is sent only once
 * both setupUI and setMessageMarkedAsOpened(true) have run, in either order.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.activities.PhotoViewerActivity;
import com.garvira.android.app.eNetMessenger.activities.VideoPlaybackActivity;
import com.garvira.android.app.eNetMessenger.adapter.AdapterAttachmentTypePickerDialog;
import com.garvira.android.app.eNetMessenger.adapter.AdapterAttachmentTypePickerIconTextRow;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.DeleteOldMessagesFromDatabase;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.ParseToOpenMessage;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.models.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.models.parcelable.ParcelableMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class ReadMsgFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code shared by every viewer started here, so each viewer's result reaches the same
     * cleanup branch in onActivityResult.
     */
    private static final int ACTIVITY_VIEW_ATTACHMENT = 1;
    private SwitchCompat switchRequestAcknowledge;
    /**
     * Row the user picked in the attachment dialog; it indexes m_pMsg's attachment list, whose
     * order matches the dialog rows.
     */
    private int m_nAttachmentIndex;
    private TextInputEditText editTextAttachmentList;
    private TextInputEditText editTextTo;
    private TextInputEditText editTextSubject;
    private TextInputEditText editTextBody;
    private TextInputEditText editTextDetailedMessageStatus;
    private TextInputLayout textInputLayout;
    private TextInputLayout readDestinationsHolder;
    private TextInputEditText spinnerPriority;
    private SharedPreferences preferences;
    private MainApplication _mainApplication;
    /**
     * Working copy of the message; it is rebuilt from parcelableMsg only until the fragment is
     * first paused, and the retained instance keeps it after that.
     */
    private GDEnetMsg m_pMsg;
    private ArrayList<ParcelableAttachment> parcelableAttachmentArrayList;
    private ParcelableMsg parcelableMsg;
    /**
     * Set in onPause so that a later setupUI keeps the existing m_pMsg instead of building a new
     * one.
     */
    private boolean wasActivityPaused = false;
    private LinearLayout linearLayoutRequestAcknowledge;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    /**
     * Stays false until setMessageMarkedAsOpened is called, which keeps sendOpenStatusToServer
     * from sending the opened status early.
     */
    private boolean messageMarkedAsOpened = false;

    public ReadMsgFragment() {
    }

    /**
     * Maps a priority label to its number: "Low" gives 0, "Medium" 1, "High" 2, and any other
     * label falls back to 1. A null label throws, because switch on a String dereferences it.
     */
    public int getPriority(String strPriority) {
        int n = 1;
        switch (strPriority) {
            case "Low":
                n = 0;
                break;
            case "Medium":
                n = 1;
                break;
            case "High":
                n = 2;
                break;
        }
        return n;
    }

    @Override
    public void onClick(View view) {
        // The attachment field opens the attachment picker; the status holder and the status field
        // both open a dialog listing all four status times.
        if (view == editTextAttachmentList) {
            launchViewAttachmentsDlg();
        } else if (view == textInputLayout || view == editTextDetailedMessageStatus) {
            // The sent time is dereferenced without a null check, so it must be non-null here. Any
            // time of the form "YYYY/MM/DD rest" is rearranged: the year is cut off, then "/YYYY"
            // is inserted at index 5, giving "MM/DD/YYYY rest". The remainder must be at least
            // five characters long, or insert throws.
            String tempTime = m_pMsg.getSentTime();
            if (tempTime.indexOf('/') == 4) {
                String temp = tempTime.substring(0, 4);
                tempTime = tempTime.substring(5);
                StringBuffer stringBuffer = new StringBuffer(tempTime);
                tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
            }
            String timeStats = "Sent:\n" + tempTime;
            // Missing or empty delivered, opened and acknowledged times are shown as "n/a";
            // present ones go through the same year move as the sent time.
            if (m_pMsg.getDeliveredTime() == null || m_pMsg.getDeliveredTime().length() == 0) {
                timeStats = timeStats + "\n\nDelivered:\nn/a";
            } else {
                tempTime = m_pMsg.getDeliveredTime();
                if (tempTime.indexOf('/') == 4) {
                    String temp = tempTime.substring(0, 4);
                    tempTime = tempTime.substring(5);
                    StringBuffer stringBuffer = new StringBuffer(tempTime);
                    tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                }
                timeStats = timeStats + "\n\nDelivered:\n" + tempTime;
            }

            if (m_pMsg.getOpenedTime() == null || m_pMsg.getOpenedTime().length() == 0) {
                timeStats = timeStats + "\n\nOpened:\nn/a";
            } else {
                tempTime = m_pMsg.getOpenedTime();
                if (tempTime.indexOf('/') == 4) {
                    String temp = tempTime.substring(0, 4);
                    tempTime = tempTime.substring(5);
                    StringBuffer stringBuffer = new StringBuffer(tempTime);
                    tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                }
                timeStats = timeStats + "\n\nOpened:\n" + tempTime;
            }

            if (m_pMsg.getAckTime() == null || m_pMsg.getAckTime().length() == 0) {
                timeStats = timeStats + "\n\nAcknowledged:\nn/a";
            } else {
                tempTime = m_pMsg.getAckTime();
                if (tempTime.indexOf('/') == 4) {
                    String temp = tempTime.substring(0, 4);
                    tempTime = tempTime.substring(5);
                    StringBuffer stringBuffer = new StringBuffer(tempTime);
                    tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                }

                timeStats = timeStats + "\n\nAcknowledged:\n" + tempTime;
            }

            String title = "Status Details";

            // Plain informational dialog; the OK button has a null listener, so it only closes the
            // dialog.
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getContext());
            dlgAlert.setTitle(title);
            dlgAlert.setMessage(timeStats);
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.create();
            dlgAlert.show();
        }

    }

    /**
     * Builds one row per attachment, showing the file name after the last '/' with "enc_" removed.
     * When the message has no attachment list, the dialog opens with no rows.
     */
    private void launchViewAttachmentsDlg() {
        ArrayList<AdapterAttachmentTypePickerIconTextRow> listItemData = new ArrayList<>();

        if (m_pMsg.getAttachmentList() != null) {
            // Streams need API 24 (N), so older devices build the same rows with a loop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (ENET_ATTACHMENT attachment : m_pMsg.getAttachmentList()) {
                    listItemData.add(new AdapterAttachmentTypePickerIconTextRow(
                            attachment.getFilePath().substring(attachment.getFilePath().lastIndexOf('/') + 1).replace("enc_", ""),
                            R.drawable.vector_ic_photo_library));
                }
            } else {
                listItemData.addAll(
                        m_pMsg.getAttachmentList().stream().map(attachment -> new AdapterAttachmentTypePickerIconTextRow(
                                attachment.getFilePath().substring(attachment.getFilePath().lastIndexOf('/') + 1).replace("enc_", ""),
                                R.drawable.vector_ic_photo_library)).collect(Collectors.toList())
                );
            }
        }


        AdapterAttachmentTypePickerDialog adapter = new AdapterAttachmentTypePickerDialog(getContext(), listItemData);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Attachments");
        builder.setAdapter(adapter, (dialog, which) -> {
            m_nAttachmentIndex = which;
            // Rejoining the directory part and the name gives back the stored path. The decrypted
            // copy goes into a fresh temp folder as "dec_" plus the name, with ".gdt" changed to
            // ".gdf", so that openAttachment sends it to the form viewer.
            String filePathPreDecrypt = m_pMsg.getAttachmentList().get(m_nAttachmentIndex).getFilePath();
            String fileName = filePathPreDecrypt.substring(filePathPreDecrypt.lastIndexOf('/') + 1);
            String filePathPostDecrypt;
            filePathPreDecrypt = filePathPreDecrypt.substring(0, filePathPreDecrypt.lastIndexOf('/') + 1) + fileName;
            filePathPostDecrypt = GdUtils.getRandomTempFolder(fileName) + "dec_" + fileName.replace(".gdt", ".gdf");

            File file = new File(filePathPreDecrypt);
            if (file.exists()) {
                // decrypt file
                if (Crypto.getSingletonInstance().decryptFile(filePathPreDecrypt, filePathPostDecrypt)) {
                    openAttachment(filePathPostDecrypt);
                } else {
                    // decryption failed open encrypted file.
                    openAttachment(filePathPreDecrypt);
                }
            } else {
                Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
            }

            dialog.dismiss();
        }).show();
    }

    /**
     * Chooses a viewer from the lowercased text after the last '.'; a name with no '.' uses the
     * whole name as its extension. The photo and video cases match the extension against regex
     * string resources. Viewers started for a result send it back to onActivityResult.
     */
    public void openAttachment(String attachmentPath) {
        String fileName = attachmentPath.substring(attachmentPath.lastIndexOf('/') + 1);
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (extension.matches(getString(R.string.supported_custom_photo_viewer_types))) {
            Intent i = new Intent(getContext(), PhotoViewerActivity.class);
            i.putExtra("FilePath", attachmentPath);
            startActivityForResult(i, ACTIVITY_VIEW_ATTACHMENT);
        } else if (extension.matches(getString(R.string.supported_custom_video_playback_types))) {
            Intent i = new Intent(getContext(), VideoPlaybackActivity.class);
            i.putExtra("FilePath", attachmentPath);
            startActivityForResult(i, ACTIVITY_VIEW_ATTACHMENT);
        } else if (extension.matches("gdf|gdt")) {
            FormTemplatesTable formTemplatesTable = new FormTemplatesTable();
            formTemplatesTable.formPath = attachmentPath;
            formTemplatesTable.originalFileName = fileName;
            // Form files open in the form viewer, and createNewMessage is passed as the callback
            // that receives a form file path.
            GdUtils.displayFormViewer(formTemplatesTable, true, getActivity().getSupportFragmentManager(), this::createNewMessage);
        } else {
            openAttachmentInExternalApp(attachmentPath);
        }
    }

    /**
     * Opens the compose screen for a form: it pops entries above "MESSAGE_LOG" (flag 0 keeps that
     * entry), marks the cached draft in preferences as "new", then shows the compose fragment.
     */
    private void createNewMessage(String gdFormFilePath) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // clear backstack
        fragmentManager.popBackStack("MESSAGE_LOG", 0);

        // clear saved cached message.
        PreferenceManager
                .getDefaultSharedPreferences(getContext().getApplicationContext())
                .edit()
                .putString("CreateMessage", "new")
                .apply();

        // The form path is passed as an argument only when a new compose fragment is created; an
        // existing one is just brought back by popping to its back stack entry.
        Fragment createMessageFragment = fragmentManager.findFragmentByTag("CREATE_MESSAGE");
        if (createMessageFragment == null) {
            // create new fragment
            createMessageFragment = new CreateMessageFragment();
            Bundle createMessageFragmentBundle = new Bundle();
            createMessageFragmentBundle.putString("DECRYPTED_GD_FORM_FILE_PATH", gdFormFilePath);
            createMessageFragment.setArguments(createMessageFragmentBundle);

            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .addToBackStack("CREATE_MESSAGE")
                    .replace(R.id.fragment_holder, createMessageFragment, "CREATE_MESSAGE")
                    .commit();
        } else {
            // fragment is already created reset it to state that it was created.
            fragmentManager.popBackStack("CREATE_MESSAGE", 0);
        }
    }

    /**
     * Hands the file to any app that handles ACTION_VIEW for its MIME type. The type comes from
     * the extension and can be null when the extension is unknown.
     */
    public void openAttachmentInExternalApp(String attachmentPath) {
        File attachmentFile = new File(attachmentPath);

        // does the file exist?
        if (!attachmentFile.exists()) {
            Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
        } else {
            // locate the mime-type.
            String strMimeType;
            strMimeType = MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension(attachmentFile.getName().substring(attachmentFile.getName().lastIndexOf(".") + 1));

            try {
                //prepare to open file.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri attachmentUri = FileProvider.getUriForFile(getContext(), "com.garvira.android.app.eNetMessenger.fileProvider", attachmentFile);
                    intent.setDataAndType(attachmentUri, strMimeType);
                } else {
                    Uri uri = Uri.fromFile(attachmentFile);
                    intent.setDataAndType(uri, strMimeType);
                }
                // The intent is started for a result so that onActivityResult deletes the
                // decrypted files once the external app returns.
                startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_VIEW_ATTACHMENT: {
                if (data != null) {
                    if (data.getBooleanExtra("WasFileOpened", false)) {
                        gdLog.debug("Finished previewing the attachment deleting decrypted file.");
                        //delete all the decrypted files.
                        CleanupApp.cleanupEmptyAndTempFolders();
                    } else if (!"".equals(data.getStringExtra("FilePath")) &&
                            data.getStringExtra("FilePath") != null) {
                        // open file in external app
                        openAttachmentInExternalApp(data.getStringExtra("FilePath"));
                    } else {
                        //delete all the decrypted files.
                        CleanupApp.cleanupEmptyAndTempFolders();
                    }
                } else {
                    gdLog.debug("Finished previewing the attachment deleting decrypted file.");
                    //delete all the decrypted files.
                    CleanupApp.cleanupEmptyAndTempFolders();
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_message, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.read_msg_screen);

        // Keeps this fragment instance across configuration changes, so m_pMsg, wasActivityPaused
        // and the loaded message survive.
        setRetainInstance(true);

        _mainApplication = (MainApplication) getContext().getApplicationContext();
        // Preferences must be set before setupViews, because prepareMessageToOpen reads the
        // fallback message id from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        setupViews();
    }

    /**
     * Binds the views and the click targets, then fills them through setupUI. A
     * NullPointerException from setupUI, for example when no message could be loaded, is logged,
     * and the fields stay partly filled.
     */
    public void setupViews() {
        assert getView() != null;
        editTextTo = getView().findViewById(R.id.rmeditTo);
        editTextAttachmentList = getView().findViewById(R.id.rmeditAttachment);
        editTextSubject = getView().findViewById(R.id.rmeditSubject);
        editTextBody = getView().findViewById(R.id.rmeditBody);
        editTextDetailedMessageStatus = getView().findViewById(R.id.rmtxtMsgStatus);
        spinnerPriority = getView().findViewById(R.id.editTextPriority);
        switchRequestAcknowledge = getView().findViewById(R.id.rmchkReqAck);
        textInputLayout = getView().findViewById(R.id.statusHolder);
        readDestinationsHolder = getView().findViewById(R.id.readDestinatinosHolder);
        linearLayoutRequestAcknowledge = getView().findViewById(R.id.linearLayoutRequestAcknowledge);

        editTextAttachmentList.setOnClickListener(this);
        textInputLayout.setOnClickListener(this);
        editTextDetailedMessageStatus.setOnClickListener(this);
        // Makes the clickable spans that addGpsCoordinateSpan adds to the body respond to taps.
        editTextBody.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            setupUI();
        } catch (NullPointerException e) {
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    /**
     * Fills every field from the loaded message. The status field and hint depend on direction:
     * direction 1 shows the sender and the sent time, and handles acknowledgement. Any other
     * direction shows the receiver and the most recent available time, in the order acknowledged,
     * opened, delivered, sent.
     */
    private void setupUI() {
        String strAttachmentList = "";

        // Loads parcelableMsg and parcelableAttachmentArrayList into the fields; the locals below
        // read them afterwards.
        prepareMessageToOpen();

        ParcelableMsg parcelableMsg = this.parcelableMsg;
        ArrayList<ParcelableAttachment> parcelableAttachmentArrayList = this.parcelableAttachmentArrayList;

        if (!wasActivityPaused) {
            // no need to refill the messages every time we revisit the screen
            m_pMsg = new GDEnetMsg();
            assert parcelableMsg != null;
            m_pMsg.setLocalDatabaseId(parcelableMsg.getLocalDatabaseId());
            m_pMsg.setTransactionId(parcelableMsg.getTransactionId());

            m_pMsg.setSubject(parcelableMsg.getSubject());
            m_pMsg.setBody(parcelableMsg.getBody());

            m_pMsg.setSenderDeviceName(parcelableMsg.getSenderDeviceName());
            m_pMsg.setSenderDeviceId(parcelableMsg.getSenderDeviceId());
            m_pMsg.setReceiverDeviceName(parcelableMsg.getReceiverDeviceName());
            m_pMsg.setReceiverDeviceId(parcelableMsg.getReceiverDeviceId());
            m_pMsg.setSentTime(parcelableMsg.getSentTime());
            m_pMsg.setDeliveredTime(parcelableMsg.getDeliveredTime());
            m_pMsg.setOpenedTime(parcelableMsg.getOpenedTime());
            m_pMsg.setAckTime(parcelableMsg.getAckTime());
            m_pMsg.setDirection(parcelableMsg.getDirection());
            m_pMsg.setSentStatus(parcelableMsg.getSentStatus());
            m_pMsg.setDeliveredStatus(parcelableMsg.getDeliveredStatus());
            m_pMsg.setOpenedStatus(parcelableMsg.getOpenedStatus());
            m_pMsg.setAckStatus(parcelableMsg.getAckStatus());
            m_pMsg.setPriority(parcelableMsg.getPriority());
            m_pMsg.setMsgAcknowledgedStatusInDatabase(parcelableMsg.getMsgAcknowledgedStatusInDatabase());
            m_pMsg.setRequestAcknowledge(parcelableMsg.getRequestAcknowlege());
        }

        // The attachment list is cleared before it is refilled, so repeated setupUI calls don't
        // duplicate entries. The joined names still contain "enc_" until refreshScreen strips it.
        // Row count is 1 plus the attachment count, for example 3 for two attachments.
        if (parcelableAttachmentArrayList != null) {
            if (m_pMsg.getAttachmentList() != null) {
                m_pMsg.getAttachmentList().clear();
            }

            for (ParcelableAttachment parcelableAttachment : parcelableAttachmentArrayList) {
                ENET_ATTACHMENT enet_attachment = new ENET_ATTACHMENT();
                enet_attachment.setFilePath(parcelableAttachment.getFilePath());
                enet_attachment.setFileType(parcelableAttachment.getFileType());
                m_pMsg.addAttachment(enet_attachment);
            }

            for (int nIndex = 0; nIndex < m_pMsg.getAttachmentList().size(); nIndex++) {
                String nameAttachment = m_pMsg.getAttachmentList().get(nIndex).getFilePath();
                nameAttachment = nameAttachment.substring(nameAttachment.lastIndexOf("/") + 1);
                strAttachmentList += nameAttachment;
                strAttachmentList += "; ";
            }

            m_pMsg.setNoOfRows(1 + m_pMsg.getAttachmentList().size());
        } else {
            m_pMsg.setNoOfRows(1);
        }

        // Sends the opened status here only if setMessageMarkedAsOpened(true) has already run;
        // otherwise that call sends it later.
        sendOpenStatusToServer();

        assert getView() != null;
        // The acknowledge row background is reset to transparent first; only the unacknowledged
        // branch below turns it red.
        GradientDrawable drawable = (GradientDrawable) linearLayoutRequestAcknowledge.getBackground();

        drawable.setColor(Color.TRANSPARENT);

        if (parcelableMsg != null) {
            if (parcelableMsg.getDirection() == 1) {
                readDestinationsHolder.setHint("From:");
                editTextTo.setText(parcelableMsg.getSenderDeviceName());

                String tempTime = parcelableMsg.getSentTime();
                if (tempTime.indexOf('/') == 4) {
                    String temp = tempTime.substring(0, 4);
                    tempTime = tempTime.substring(5);
                    StringBuffer stringBuffer = new StringBuffer(tempTime);
                    tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                }
                textInputLayout.setHint("Time Sent:");
                editTextDetailedMessageStatus.setText(tempTime);

                if (parcelableMsg.getRequestAcknowlege()) {
                    // Acknowledgement is still pending only when neither the database flag nor the
                    // message's ack status is set. In that case the row blinks red until the user
                    // taps the switch.
                    if (!m_pMsg.getMsgAcknowledgedStatusInDatabase() && !parcelableMsg.getAckStatus()) {
                        switchRequestAcknowledge.setChecked(false);
                        drawable.setColor(Color.RED);
                        switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledge));

                        linearLayoutRequestAcknowledge.startAnimation(GdUtils.getBlinkAnimation());

                        switchRequestAcknowledge.setOnClickListener(v -> {
                            ((SwitchCompat) v).setChecked(true);
                            ((SwitchCompat) v).setText(getResources().getString(R.string.acknowledged));
                            // Exceptions from cancelling are ignored, which covers the case where
                            // no animation is running.
                            try {
                                ((RelativeLayout) v.getParent()).findViewById(R.id.linearLayoutRequestAcknowledge).getAnimation().cancel();
                            } catch (Exception ex) {
                                // do nothing animation was stopped.
                            }

                            ((RelativeLayout) v.getParent()).findViewById(R.id.linearLayoutRequestAcknowledge).setVisibility(View.GONE);
                            drawable.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

                            // Updates the parcelable's flags before calling
                            // requestAcknowledgeButtonPressed, which sends the reviewed status
                            // only when m_pMsg has no ack time yet.
                            parcelableMsg.setRequestAcknowledge(true);
                            parcelableMsg.setMsgAcknowledgedStatusInDatabase(true);
                            requestAcknowledgeButtonPressed();
                        });
                    } else {
                        switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledged));
                        drawable.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                        switchRequestAcknowledge.setChecked(true);

                        // Already acknowledged locally; requestAcknowledgeButtonPressed still
                        // sends the reviewed status if m_pMsg has no ack time.
                        requestAcknowledgeButtonPressed();
                    }
                } else {
                    getView().findViewById(R.id.relativeLayoutRequestAcknowledge).setVisibility(View.GONE);
                }

            } else {
                switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledged));

                // For this direction the switch only mirrors the stored ack status.
                if (parcelableMsg.getRequestAcknowlege()) {
                    if (parcelableMsg.getAckStatus()) {
                        switchRequestAcknowledge.setChecked(true);
                    } else {
                        switchRequestAcknowledge.setChecked(false);
                    }
                } else {
                    getView().findViewById(R.id.relativeLayoutRequestAcknowledge).setVisibility(View.GONE);
                }

                String tempTime;
                readDestinationsHolder.setHint("To:");
                editTextTo.setText(parcelableMsg.getReceiverDeviceName());
                // Shows the latest status that has a non-empty time, falling back to the sent
                // time. The sent time is checked for length only, so it must be non-null.
                if (parcelableMsg.getAckTime() != null && parcelableMsg.getAckTime().length() != 0) {
                    tempTime = parcelableMsg.getAckTime();
                    if (tempTime.indexOf('/') == 4) {
                        String temp = tempTime.substring(0, 4);
                        tempTime = tempTime.substring(5);
                        StringBuffer stringBuffer = new StringBuffer(tempTime);
                        tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                    }

                    textInputLayout.setHint("Time Acknowledged:");
                    editTextDetailedMessageStatus.setText(tempTime);
                } else if (parcelableMsg.getOpenedTime() != null && parcelableMsg.getOpenedTime().length() != 0) {
                    tempTime = parcelableMsg.getOpenedTime();
                    if (tempTime.indexOf('/') == 4) {
                        String temp = tempTime.substring(0, 4);
                        tempTime = tempTime.substring(5);
                        StringBuffer stringBuffer = new StringBuffer(tempTime);
                        tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                    }

                    textInputLayout.setHint("Time Opened:");
                    editTextDetailedMessageStatus.setText(tempTime);
                } else if (parcelableMsg.getDeliveredTime() != null && parcelableMsg.getDeliveredTime().length() != 0) {
                    tempTime = parcelableMsg.getDeliveredTime();
                    if (tempTime.indexOf('/') == 4) {
                        String temp = tempTime.substring(0, 4);
                        tempTime = tempTime.substring(5);
                        StringBuffer stringBuffer = new StringBuffer(tempTime);
                        tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                    }

                    textInputLayout.setHint("Time Delivered:");
                    editTextDetailedMessageStatus.setText(tempTime);
                } else if (parcelableMsg.getSentTime().length() != 0) {
                    tempTime = parcelableMsg.getSentTime();
                    if (tempTime.indexOf('/') == 4) {
                        String temp = tempTime.substring(0, 4);
                        tempTime = tempTime.substring(5);
                        StringBuffer stringBuffer = new StringBuffer(tempTime);
                        tempTime = stringBuffer.insert(5, "/".concat(temp)).toString();
                    }

                    textInputLayout.setHint("Time Sent:");
                    editTextDetailedMessageStatus.setText(tempTime);
                }
            }
        }

        if (parcelableMsg != null) {
            // The body is HTML-escaped before conversion to plain text, so markup in the stored
            // body is shown as literal text rather than interpreted. GPS coordinate spans are then
            // added.
            String encodedHtmlBody = TextUtils.htmlEncode(parcelableMsg.getBody());
            String plainTextBody = GdUtils.convertHtmlToPlainText(encodedHtmlBody);
            editTextSubject.setText(parcelableMsg.getSubject());
            editTextBody.setText(GdUtils.addGpsCoordinateSpan(plainTextBody));
        }

        // When there are no attachments, the attachment section is hidden and the field is set to
        // the "none" string.
        if (GdUtils.isEmpty(strAttachmentList)) {
            ((TextInputLayout) getView().findViewById(R.id.textInputLayoutAttachment)).setVisibility(View.GONE);
            editTextAttachmentList.setText(R.string.none);
        } else {
            editTextAttachmentList.setText(strAttachmentList);
        }

        // The priority is shown as text through the getPriority overload that matches its type.
        spinnerPriority.setText(getPriority(m_pMsg.getPriority()));
    }

    /**
     * Sends the opened status only for direction-1 messages not yet marked opened, and only after
     * setMessageMarkedAsOpened(true). It is called from both setupUI and setMessageMarkedAsOpened,
     * so either call order ends with one send once both have run.
     */
    private void sendOpenStatusToServer() {
        if (m_pMsg != null) {
            if (m_pMsg.getDirection() == 1 && m_pMsg.getOpenedTime() == null && !m_pMsg.getOpenedStatus() && messageMarkedAsOpened) {
                // send open status to server
                dismissNotification();
                _mainApplication.sendSetOpenedStatusToServer(m_pMsg);
            }
        }
    }

    private void dismissNotification() {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the transaction id parsed as an int, so a non-numeric transaction
        // id throws NumberFormatException.
        notificationManager.cancel(Integer.parseInt(m_pMsg.getTransactionId()));

        // get new count of messages to show in group notification. since this message will be removed.
        MyDatabase myDatabase = MyDatabase.getSingletonInstance(getContext());
        // This message still counts as unread in this query, so a count of 1 means it is the last
        // one and the summary notification (id 0) can go too.
        Cursor cursorUnread = myDatabase.fetchMessagesForNotification();

        if (cursorUnread.getCount() == 1) {
            // this is the last message for summary notification remove summary notification
            notificationManager.cancel(0);
        }
        cursorUnread.close();

        // Resets the current row before starting the cleanup timer for old messages of this
        // direction.
        m_pMsg.setCurrentSentRowNumber(1);
        new DeleteOldMessagesFromDatabase(getContext())
                .startTimer(m_pMsg.getDirection());
    }

    /**
     * Called from outside the fragment once the message counts as opened; it retries the send,
     * which succeeds if setupUI has already built m_pMsg.
     */
    public void setMessageMarkedAsOpened(boolean bMessageOpened) {
        messageMarkedAsOpened = bMessageOpened;
        sendOpenStatusToServer();
    }

    /**
     * Reads the message id from the arguments; a missing key yields 0, not -1. The saved
     * preference id is used only when there are no arguments or the argument is -1. Ids of 0 or
     * below load nothing and leave the fields unchanged. Only a cursor with exactly one row is
     * parsed, and the cursor is closed either way.
     */
    private void prepareMessageToOpen() {
        Bundle arguments = getArguments();
        long openMessageLocalDatabaseId = -1;
        if (arguments != null) {
            openMessageLocalDatabaseId = arguments.getLong("OpenMessageLocalDatabaseId");
        }
        if (openMessageLocalDatabaseId == -1) {
            openMessageLocalDatabaseId = preferences.getLong("OpenMessageLocalDatabaseId", 0);
        }

        if (openMessageLocalDatabaseId > 0) {
            Cursor cursor;
            MyDatabase instance = MyDatabase.getSingletonInstance(getContext());
            cursor = instance.fetchMessageById(openMessageLocalDatabaseId);

            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    ParseToOpenMessage parseToOpenMessage = new ParseToOpenMessage(cursor, instance);
                    parcelableAttachmentArrayList = parseToOpenMessage.getParcelableAttachment();
                    parcelableMsg = parseToOpenMessage.getParcelableMessage();
                }
            }
            cursor.close();
        }
    }


    /**
     * Sends the reviewed status only for direction-1 messages that have no ack time yet, then
     * refreshes the fields.
     */
    private void requestAcknowledgeButtonPressed() {
        if (m_pMsg.getDirection() == 1) {
            if (m_pMsg.getAckTime() == null || GdUtils.isEmpty(m_pMsg.getAckTime())) {
                m_pMsg.setCurrentSentRowNumber(1);
                _mainApplication.sendSetReviewedStatusToServer(m_pMsg);
                refreshScreen();
            }
        }
    }

    /**
     * Maps a priority number to its label: 0 gives "Low", 1 "Medium", 2 "High", and any other
     * value falls back to "Medium".
     */
    public String getPriority(int priority) {
        String PriorityString = "Medium";
        switch (priority) {
            case 0:
                PriorityString = "Low";
                break;
            case 1:
                PriorityString = "Medium";
                break;
            case 2:
                PriorityString = "High";
                break;
        }
        return PriorityString;
    }

    /**
     * Sets each field to its own current text so the views redraw, and removes "enc_" from the
     * attachment list that setupUI built.
     */
    private void refreshScreen() {
        editTextTo.setText(this.editTextTo.getText().toString());
        editTextSubject.setText(this.editTextSubject.getText().toString());
        editTextAttachmentList.setText(this.editTextAttachmentList.getText().toString().replace("enc_", ""));
        spinnerPriority.setText(this.spinnerPriority.getText());
    }

    @Override
    public void onResume() {
        // Fields are redrawn before reSignOn is called on the application.
        refreshScreen();

        _mainApplication.reSignOn();

        super.onResume();
    }

    @Override
    public void onPause() {
        // From now on setupUI keeps the existing m_pMsg instead of rebuilding it.
        wasActivityPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Uses the application context, which stays valid after this fragment is gone.
        new CleanupApp(getContext().getApplicationContext());
        super.onDestroy();
    }
}
