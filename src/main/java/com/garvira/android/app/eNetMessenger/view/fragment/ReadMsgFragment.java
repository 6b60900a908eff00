/*
 * Shows one stored message read-only and lets the user reply to it, forward it, acknowledge it and
 * open its attachments. newInstance stores the message, attachment list, app object and toolbar in
 * static fields. onActivityCreated then runs setupViews, which binds the widgets and calls setupUI
 * to copy the parcel into the working GDEnetMsg m_pMsg and fill the screen. Reply and forward pass
 * the prepared subject, quoted body and optional attachment to the static ReadMsgMessageListener,
 * so setMsgLogMessageListener must be called before either menu item is used. Opening an
 * attachment writes a "dec_" decrypted copy, and onDestroy deletes those copies.
 */
package com.garvira.android.app.eNetMessenger.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableMsg;
import com.garvira.android.app.eNetMessenger.model.timers.DeleteIncomingMsgTimerTask;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterAttachmentTypePickerDialog;
import com.garvira.android.app.eNetMessenger.view.adapter.AdapterAttachmentTypePickerIconTextRow;
import com.garvira.android.app.eNetMessenger.view.customUI.FloatingLabelSpinner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Also serves as the click listener for the attachment field and both status views.
 */
public class ReadMsgFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when an attachment viewer is launched;
     * onActivityResult only forwards to the superclass, so the result is not acted on.
     */
    public static final int ACTIVITY_VIEW_ATTACHMENT = 1;
    /**
     * Static, so one listener is shared by every instance; it is set through
     * setMsgLogMessageListener and called from both reply and forward.
     */
    static ReadMsgMessageListener _readMsgMessageListener;
    private static Toolbar _toolbar;
    /**
     * Filled by newInstance and read later in setupUI; being static, these values stay in place
     * across instances until the next newInstance call.
     */
    public static ParcelableMsg parcelableMsg;
    private static eNetMessengerApp _eNetMessengerApp;
    private static ArrayList<ParcelableAttachment> parcelableAttachmentArrayList;
    ArrayAdapter<String> adapter;
    private TextInputEditText edtTo;
    private TextInputEditText btnAttachmentList;
    private TextInputEditText edtSubject;
    private TextInputEditText txtDetailedMsgStatus;
    private ImageButton btnMsgStatus;
    private TextInputEditText edtBody;
    private FloatingLabelSpinner spinnerPriority;
    /**
     * Index of the row last picked in the attachment dialog.
     */
    private int m_nAttachmentIndex;
    /**
     * Working copy of the message built in setupUI; reply, forward, the attachment dialog, the
     * status dialog and cleanup all read it, so they depend on setupUI having run.
     */
    private GDEnetMsg m_pMsg;
    private CheckBox chkReqAck;
    private LinearLayout requestAcknowledge;
    private boolean whichColor = true;
    /**
     * Volatile because the blink thread polls these flags while the UI thread changes them.
     * Blinking stops when the acknowledge button is tapped, and the loop exits once onDestroy sets
     * fragmentDestroyed.
     */
    private volatile Boolean blinkingRequestAcknowledge = true;
    private volatile Boolean fragmentDestroyed = false;
    /**
     * Set in onPause; once true, later setupUI calls keep the existing m_pMsg instead of
     * rebuilding it from the parcel.
     */
    boolean wasActivityPaused = false;
    private TextInputLayout readDestinationsHolder;
    private TextInputLayout textInputLayout;

    /**
     * Stores every input in the static fields and leaves the argument Bundle empty, so these
     * values must be in place before the fragment's view is set up.
     */
    public static ReadMsgFragment newInstance(eNetMessengerApp netMessengerApp, ParcelableMsg pMsg, ArrayList<ParcelableAttachment> pAttachmentList, Toolbar toolbar) {
        _eNetMessengerApp = netMessengerApp;
        parcelableAttachmentArrayList = pAttachmentList;
        parcelableMsg = pMsg;
        _toolbar = toolbar;

        ReadMsgFragment readMsgFragment = new ReadMsgFragment();
        final Bundle args = new Bundle();
        readMsgFragment.setArguments(args);

        return readMsgFragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates the layout; widgets are bound later, in setupViews.
        return inflater.inflate(R.layout.fragment_read_message, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews needs both the view from onCreateView and the host activity's intent, and
        // both are available at this point.
        setupViews();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);

        // refreshScreen uses the widgets bound in setupViews, which already ran in
        // onActivityCreated; ReSignOn is then called on the app object each time the fragment
        // returns to the foreground.
        refreshScreen();
        _eNetMessengerApp.ReSignOn();
        super.onResume();
    }

    @Override
    public void onPause() {
        wasActivityPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        fragmentDestroyed = true;
        // Removes the "dec_" plaintext copies made by the attachment dialog; fragmentDestroyed is
        // set first, which also ends the blink loop and stops updateColor from reaching the
        // activity.
        deleteDecryptedAttachments();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_read_message_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean bReturn;

        // Reply and forward are handled here; any other item falls through to the superclass
        // result.
        final int id = item.getItemId();
        if (id == R.id.reply_button) {
            replyButtonPressed();
            bReturn = true;
        } else if (id == R.id.forward_button) {
            forwardButtonPressed();
            bReturn = true;
        } else
            bReturn = super.onOptionsItemSelected(item);

        return bReturn;
    }

    private void replyButtonPressed() {
        final String destinations = edtTo.getText().toString();
        Boolean canReply;

        // Replying is allowed when the message handler knows the sender device, or when the app
        // has no destination list at all; a non-null list without the sender shows a toast and
        // nothing is sent.
        final ENET_DEVICE pDevice = _eNetMessengerApp.getEnetMsgHandler().findDevice(m_pMsg.getSenderDeviceId());

        if (pDevice != null) {
            canReply = true;
        } else {
            if (_eNetMessengerApp.getDestinationList() != null) {
                canReply = false;
                Toast.makeText(getContext(), "Cannot reply to this destination", Toast.LENGTH_SHORT).show();
            } else {
                canReply = true;
            }
        }

        if (canReply) {

            // Strips every "RE: " and "FW: " before adding a single prefix, so "RE: FW: Hello"
            // becomes "Hello" and then "RE: Hello"; the text in the To/From field is reused as the
            // reply destinations.
            String strSubject = edtSubject.getText().toString().replaceAll("RE: ", "").trim();
            strSubject = strSubject.replaceAll("FW: ", "").trim();
            // place line at beginning of reply
            String body = "<br>----------------------------------------<br>" + Html.toHtml(edtBody.getText());
            // The original body is converted back to HTML and placed below a divider line, then
            // GDUtils trims extra line breaks; priority and the acknowledge request are copied
            // from the message.
            body = GDUtils.removeExtraLinesFromBody(body);
            _readMsgMessageListener.replyOrForwardMessage(getString(R.string.reply_or_forward), destinations, "RE: " + strSubject, body, m_pMsg.getPriority(), m_pMsg.getRequestAcknowledge(), null);
        }
    }

    /**
     * Builds a forward with an empty destination string and at most one attachment, the first in
     * the list; any further attachments are not carried over.
     */
    private void forwardButtonPressed() {
        String strSubject = edtSubject.getText().toString().replaceAll("RE: ", "").trim();
        strSubject = strSubject.replaceAll("FW: ", "").trim();

        ParcelableAttachment pAttachment = null;

        if (m_pMsg.getAttachmentList() != null && m_pMsg.getAttachmentList().size() > 0) {
            final ENET_ATTACHMENT lAttachment = m_pMsg.getAttachmentList().get(0);
            // The file name is the text after the last '/'; GDUtils supplies a unique name in the
            // outbox directory for the forwarded copy.
            final String strOriginalFileName = lAttachment.getFilePath().substring(lAttachment.getFilePath().lastIndexOf('/') + 1);
            final String strUniqueFileName = GDUtils.getUniqueFileName(eNetMessengerApp.HOME_OUTBOX_DIRECTORY, strOriginalFileName);
            String strEncryptedOutputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strUniqueFileName;
            String strEncryptedInputFilePath;

            // Paths containing "/.inbox/" are taken as received files, so their encrypted source
            // is looked up in the inbox directory; any other path uses the outbox.
            if (lAttachment.getFilePath().contains("/.inbox/"))
                strEncryptedInputFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + strOriginalFileName;
            else
                strEncryptedInputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strOriginalFileName;

            // A name starting with "enc_" (ignoring case) is treated as already encrypted and
            // copied as-is. If it is not found under its plain name, the same directory is tried
            // with an extra "enc_" prefix, and the output path gets that prefix too.
            if (strOriginalFileName.regionMatches(true, 0, "enc_", 0, 4)) {
                final File file = new File(strEncryptedInputFilePath);

                if (file.exists()) {
                    GDUtils.copyFileInBackground(strEncryptedInputFilePath, strEncryptedOutputFilePath, getContext());
                } else {
                    strEncryptedOutputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/enc_" + strUniqueFileName;

                    if (lAttachment.getFilePath().contains("/.inbox/"))
                        strEncryptedInputFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/enc_" + strOriginalFileName;
                    else
                        strEncryptedInputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/enc_" + strOriginalFileName;

                    final File file1 = new File(strEncryptedInputFilePath);

                    if (file1.exists())
                        GDUtils.copyFileInBackground(strEncryptedInputFilePath, strEncryptedOutputFilePath, getContext());
                }
            } else {
                // Otherwise the file at the stored path is first encrypted into the inbox or
                // outbox path, and that encrypted file is then copied into the outbox.
                final File file = new File(lAttachment.getFilePath());

                if (file.exists()) {
                    Crypto.getSingletonInstance().encryptFile(lAttachment.getFilePath(), strEncryptedInputFilePath);

                    GDUtils.copyFileInBackground(strEncryptedInputFilePath, strEncryptedOutputFilePath, getContext());
                } else {
                    Toast.makeText(getContext(), "Attachment does not exists!", Toast.LENGTH_LONG).show();
                }
            }

            // The record points at the outbox output path and keeps the original file type; it is
            // built whenever the message has an attachment, including the branches where no copy
            // was started.
            pAttachment = new ParcelableAttachment();
            pAttachment.setFilePath(strEncryptedOutputFilePath);
            pAttachment.setFileType(lAttachment.getFileType());
        }

        // place line at beginning of forward message
        String body = "<br>----------------------------------------<br>" + Html.toHtml(edtBody.getText());
        body = GDUtils.removeExtraLinesFromBody(body);

        // Forward leaves the destinations empty; the listener receives the same title resource as
        // for a reply.
        _readMsgMessageListener.replyOrForwardMessage(getString(R.string.reply_or_forward), "", "FW: " + strSubject, body, m_pMsg.getPriority(), m_pMsg.getRequestAcknowledge(), pAttachment);
    }

    public void setupViews() {
        assert getView() != null;
        edtTo = (TextInputEditText) getView().findViewById(R.id.rmeditTo);
        btnAttachmentList = (TextInputEditText) getView().findViewById(R.id.rmeditAttachment);
        edtSubject = (TextInputEditText) getView().findViewById(R.id.rmeditSubject);
        edtBody = (TextInputEditText) getView().findViewById(R.id.rmeditBody);
        txtDetailedMsgStatus = (TextInputEditText) getView().findViewById(R.id.rmtxtMsgStatus);
        btnMsgStatus = (ImageButton) getView().findViewById(R.id.rmbtnMsgStatus);

        spinnerPriority = (FloatingLabelSpinner) getView().findViewById(R.id.rmSpinnerPriority);
        chkReqAck = (CheckBox) getView().findViewById(R.id.rmchkReqAck);
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.statusHolder);
        readDestinationsHolder = (TextInputLayout) getView().findViewById(R.id.readDestinatinosHolder);

        // The attachment field, status icon and status text all send taps to this fragment's
        // onClick, which tells them apart by object identity.
        btnAttachmentList.setOnClickListener(this);
        btnMsgStatus.setOnClickListener(this);
        txtDetailedMsgStatus.setOnClickListener(this);
        // LinkMovementMethod makes links in the HTML body tappable.
        edtBody.setMovementMethod(LinkMovementMethod.getInstance());

        // The toolbar's back arrow reports RESULT_OK to the host activity before performing a
        // normal back press.
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });

        // Required for onCreateOptionsMenu to be called, which adds the reply and forward items.
        setHasOptionsMenu(true);

        setupUI();
    }

    void setupUI() {
        final Bundle bundle = getActivity().getIntent().getExtras();

        ParcelableMsg pMsg;
        ArrayList<ParcelableAttachment> pAttachmentList;

        // The activity's intent extras "msg" and "attachmentlist" are used only when newInstance
        // left both static fields null; if either is set, the static values are used instead.
        if (parcelableMsg == null && parcelableAttachmentArrayList == null) {
            pMsg = bundle.getParcelable("msg");
            pAttachmentList = bundle.getParcelableArrayList("attachmentlist");
        } else {
            pMsg = parcelableMsg;
            pAttachmentList = parcelableAttachmentArrayList;
        }

        // Copies the header, time and status fields from the parcel into a new GDEnetMsg, but only
        // on the first setup; after a pause the existing copy is kept.
        if (!wasActivityPaused) {
            m_pMsg = new GDEnetMsg();

            assert pMsg != null;
            m_pMsg.setLocalDatabaseId(pMsg.getLocalDatabaseId());
            m_pMsg.setTransactionId(pMsg.getTransactionId());
            m_pMsg.setSubject(pMsg.getSubject());
            m_pMsg.setBody(pMsg.getBody());
            m_pMsg.setSenderDeviceName(pMsg.getSenderDeviceName());
            m_pMsg.setSenderDeviceId(pMsg.getSenderDeviceId());
            m_pMsg.setReceiverDeviceName(pMsg.getReceiverDeviceName());
            m_pMsg.setReceiverDeviceId(pMsg.getReceiverDeviceId());
            m_pMsg.setSentTime(pMsg.getSentTime());
            m_pMsg.setDeliveredTime(pMsg.getDeliveredTime());
            m_pMsg.setOpenedTime(pMsg.getOpenedTime());
            m_pMsg.setAckTime(pMsg.getAckTime());
            m_pMsg.setDirection(pMsg.getDirection());
            m_pMsg.setSentStatus(pMsg.getSentStatus());
            m_pMsg.setDeliveredStatus(pMsg.getDeliveredStatus());
            m_pMsg.setOpenedStatus(pMsg.getOpenedStatus());
            m_pMsg.setAckStatus(pMsg.getAckStatus());
            m_pMsg.setPriority(pMsg.getPriority());
            m_pMsg.setMsgAcknowledgedStatusInDatabase(pMsg.getMsgAcknowledgedStatusInDatabase());
            m_pMsg.setRequestAcknowledge(pMsg.getRequestAcknowlege());
        }

        String strAttachmentList = "";
        if (pAttachmentList != null) {
            // Each parcel attachment is converted to an ENET_ATTACHMENT and appended to m_pMsg.
            for (final ParcelableAttachment pAttachment : pAttachmentList) {
                final ENET_ATTACHMENT lAttachment = new ENET_ATTACHMENT();
                lAttachment.setFilePath(pAttachment.getFilePath());
                lAttachment.setFileType(pAttachment.getFileType());
                m_pMsg.addAttachment(lAttachment);
            }

            // When the sender and receiver IDs match ignoring case, the loop runs size/2 times,
            // removing at index i, and each removal shifts later items left. With four entries it
            // removes the originals at positions 0 and 2, leaving those at 1 and 3.
            if (m_pMsg.getSenderDeviceId().equalsIgnoreCase(m_pMsg.getReceiverDeviceId())) {
                final int iNoOfAttachments = m_pMsg.getAttachmentList().size();

                for (int i = 0; i < iNoOfAttachments / 2; i++)
                    m_pMsg.getAttachmentList().remove(i);
            }

            // Builds the display text from file names only, each followed by "; ": "a.jpg" and
            // "b.pdf" give "a.jpg; b.pdf; ". An empty result means there are no attachments.
            for (int i = 0; i < m_pMsg.getAttachmentList().size(); i++) {
                final ENET_ATTACHMENT pAttachment = m_pMsg.getAttachmentList().get(i);
                final String strFilePath = pAttachment.getFilePath();
                strAttachmentList += strFilePath.substring(strFilePath.lastIndexOf("/") + 1) + "; ";
            }

            // The row count is the number of attachments plus one: two attachments give 3, and a
            // message without attachments gets 1.
            m_pMsg.setNoOfRows(m_pMsg.getAttachmentList().size() + 1);

        } else
            m_pMsg.setNoOfRows(1);

        // Direction 1 is handled as a received message; the opened status is sent to the server
        // only while no opened time is recorded and the opened flag is still false.
        if ((m_pMsg.getDirection() == 1) && m_pMsg.getOpenedTime() == null && !m_pMsg.getOpenedStatus())
            _eNetMessengerApp.sendSetOpenedStatusToServer(m_pMsg);

        // For a received message with no opened time, all of the app's notifications are cleared.
        // When the config enables it, a DeleteIncomingMsgTimerTask is scheduled on a new Timer;
        // the seconds value is multiplied by 1000L so the delay is a long in milliseconds, e.g. 30
        // gives 30000.
        if ((pMsg.getDirection() == 1) && pMsg.getOpenedTime() == null) {
            final NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            m_pMsg.setCurrentSentRowNumber(1);

            if (_eNetMessengerApp.getConfig().getDeleteIncomingMsgsStatus()) {
                final DeleteIncomingMsgTimerTask timerTask = new DeleteIncomingMsgTimerTask();
                timerTask.setEnetMessengerApp(_eNetMessengerApp);
                final Timer timer = new Timer();
                timer.schedule(timerTask, _eNetMessengerApp.getDeleteIncomingMsgsIntervalInSeconds() * 1000L);
            }
        }

        assert getView() != null;
        final TextView requestAcknowledgeTextView = (TextView) getView().findViewById(R.id.rmtxtReqAck);
        requestAcknowledge = (LinearLayout) getView().findViewById(R.id.requestAcknowledge);
        // The acknowledge button's background is cast to GradientDrawable so its colour can be
        // changed; the blink thread and updateColor work on this same background.
        final GradientDrawable bgShape = (GradientDrawable) requestAcknowledge.getBackground();

        // Received messages show the sender under "From:", together with the sent time.
        if (pMsg.getDirection() == 1) {
            readDestinationsHolder.setHint("From:");
            edtTo.setText(pMsg.getSenderDeviceName());
            String strSentTime = pMsg.getSentTime();

            // A time with '/' at index 4 is read as year-first and rewritten year-last. The year
            // and its slash are cut off, then "/" plus the year is inserted after the next five
            // characters, so "YYYY/MM/DD hh:mm" becomes "MM/DD/YYYY hh:mm". The same rewrite is
            // repeated for each time shown below and in onClick.
            if (strSentTime.indexOf('/') == 4) {
                final String strYear = strSentTime.substring(0, 4);
                strSentTime = strSentTime.substring(5);
                strSentTime = new StringBuffer(strSentTime).insert(5, '/' + strYear).toString();
            }

            textInputLayout.setHint("Time Sent:");
            txtDetailedMsgStatus.setText(strSentTime);

            // An acknowledgement that was requested but is not yet stored in the database turns
            // the button red, makes it clickable and starts it blinking; one already stored shows
            // black with the box checked.
            if (pMsg.getRequestAcknowlege()) {
                if (!m_pMsg.getMsgAcknowledgedStatusInDatabase()) {
                    chkReqAck.setChecked(false);

                    bgShape.setColor(Color.RED);

                    requestAcknowledgeTextView.setText(getResources().getString(R.string.acknowledge));
                    requestAcknowledge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Clearing the flag first tells the blink thread and updateColor to
                            // finish with an opaque black background.
                            blinkingRequestAcknowledge = false;
                            chkReqAck.setChecked(true);
                            requestAcknowledgeTextView.setText(getResources().getString(R.string.acknowledged));
                            requestAcknowledgeButtonPressed();
                        }
                    });

                    // make the acknowledge button blink until it is pressed
                    final Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Alpha steps by 40 every 100 ms between 255 and 50, clamping at each
                            // end. It falls 255, 215, 175, 135, 95, 55, then 15 is clamped to 50
                            // and the direction flips; it rises 90, 130, 170, 210, 250, and 290 is
                            // clamped to 255.
                            int alpha = 255;
                            final int INTERVAL = 100, alphaIncrement = 40;
                            Boolean subtracting = true;

                            while (blinkingRequestAcknowledge && !fragmentDestroyed) {
                                try {
                                    if (subtracting) {
                                        alpha -= alphaIncrement;

                                        if (alpha <= 50) {
                                            alpha = 50;
                                            subtracting = false;
                                        }

                                    } else {
                                        alpha += alphaIncrement;

                                        if (alpha >= 255) {
                                            alpha = 255;
                                            subtracting = true;
                                        }
                                    }

                                    Thread.sleep(INTERVAL);
                                } catch (final InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Applied through updateColor, which posts to the UI thread
                                // because views must not be changed from this worker thread.
                                updateColor(alpha);
                                whichColor = !whichColor;
                            }
                        }
                    });
                    t.start();
                } else {
                    requestAcknowledgeTextView.setText(getResources().getString(R.string.acknowledged));
                    bgShape.setColor(Color.BLACK);
                    chkReqAck.setChecked(true);
                    // Calls requestAcknowledgeButtonPressed so that a missing acknowledgement time
                    // is still reported to the server.
                    requestAcknowledgeButtonPressed();
                }
            } else {
                // Without an acknowledgement request, the button is removed from the layout.
                requestAcknowledge.setVisibility(View.GONE);
            }

        } else {
            // Title of Request Acknowledge button
            requestAcknowledgeTextView.setText(getResources().getString(R.string.acknowledged));
            bgShape.setColor(Color.BLACK);

            // Check requestAcknowledge check box
            if (pMsg.getRequestAcknowlege()) {
                // For sent messages, the checkbox shows whether the receiver has acknowledged.
                if (pMsg.getAckStatus()) {
                    chkReqAck.setChecked(true);
                } else {
                    chkReqAck.setChecked(false);
                }
            } else
                requestAcknowledge.setVisibility(View.GONE);

            // Sent messages show the receiver under "To:".
            readDestinationsHolder.setHint("To:");
            edtTo.setText(pMsg.getReceiverDeviceName());

            // Only the furthest stage reached is shown, checked in the order acknowledged, opened,
            // delivered, then sent. A null or empty string counts as not reached; the sent time is
            // checked only for length.
            if (pMsg.getAckTime() != null && pMsg.getAckTime().length() != 0) {
                String strAckTime = pMsg.getAckTime();

                if (strAckTime.indexOf('/') == 4) {
                    final String strYear = strAckTime.substring(0, 4);
                    strAckTime = strAckTime.substring(5);
                    strAckTime = new StringBuffer(strAckTime).insert(5, '/' + strYear).toString();
                }

                textInputLayout.setHint("Time Acknowledged:");
                txtDetailedMsgStatus.setText(strAckTime);
            } else if (pMsg.getOpenedTime() != null && pMsg.getOpenedTime().length() != 0) {
                String strOpenedTime = pMsg.getOpenedTime();

                if (strOpenedTime.indexOf('/') == 4) {
                    final String strYear = strOpenedTime.substring(0, 4);
                    strOpenedTime = strOpenedTime.substring(5);
                    strOpenedTime = new StringBuffer(strOpenedTime).insert(5, '/' + strYear).toString();
                }

                textInputLayout.setHint("Time Opened:");
                txtDetailedMsgStatus.setText(strOpenedTime);
            } else if (pMsg.getDeliveredTime() != null && pMsg.getDeliveredTime().length() != 0) {
                String strDeliveredTime = pMsg.getDeliveredTime();

                if (strDeliveredTime.indexOf('/') == 4) {
                    final String strYear = strDeliveredTime.substring(0, 4);
                    strDeliveredTime = strDeliveredTime.substring(5);
                    strDeliveredTime = new StringBuffer(strDeliveredTime).insert(5, '/' + strYear).toString();
                }

                textInputLayout.setHint("Time Delivered:");
                txtDetailedMsgStatus.setText(strDeliveredTime);
            } else if (pMsg.getSentTime().length() != 0) {
                String strSentTime = pMsg.getSentTime();

                if (strSentTime.indexOf('/') == 4) {
                    final String strYear = strSentTime.substring(0, 4);
                    strSentTime = strSentTime.substring(5);
                    strSentTime = new StringBuffer(strSentTime).insert(5, '/' + strYear).toString();
                }

                textInputLayout.setHint("Time Sent:");
                txtDetailedMsgStatus.setText(strSentTime);
            }
        }

        // The stored body is URL-decoded as UTF-8, which also turns '+' into spaces. GDUtils then
        // converts its line breaks to HTML, and Html.fromHtml renders the result. If the charset
        // is reported as unsupported, the undecoded body is used.
        String strBody = pMsg.getBody();

        try {
            strBody = URLDecoder.decode(strBody, "UTF-8");
        } catch (final UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        strBody = GDUtils.replaceLineBreaksWithHtmlFormat(strBody);

        edtSubject.setText(pMsg.getSubject());
        edtBody.setText(Html.fromHtml(strBody));

        // An empty list hides the attachment row and disables the field, so tapping it does not
        // open the dialog.
        if (GDUtils.isEmpty(strAttachmentList)) {
            final RelativeLayout layoutAttach = (RelativeLayout) getView().findViewById(R.id.layoutAttach);
            layoutAttach.setVisibility(View.GONE);
            btnAttachmentList.setEnabled(false);
            btnAttachmentList.setText("None");
        } else {
            btnAttachmentList.setEnabled(true);
            btnAttachmentList.setText(strAttachmentList);
        }

        // The priority value is used directly as the spinner index: 0 is Low, 1 Medium and 2 High.
        // The spinner is disabled because the message is read-only.
        final String[] pListPriority = {"Low", "Medium", "High"};

        adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner_item, pListPriority);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        spinnerPriority.getSpinner().setAdapter(adapter);
        spinnerPriority.getSpinner().setSelection(m_pMsg.getPriority());
        spinnerPriority.getSpinner().setEnabled(false);
    }

    /**
     * Lists the attachments by file name in a picker dialog; tapping a row resolves the file
     * through a fixed sequence of candidate paths and opens it.
     */
    public void launchViewAttachmentsDlg() {
        final ArrayList<AdapterAttachmentTypePickerIconTextRow> pListAttachmentType = new ArrayList<>();

        final ArrayList<ENET_ATTACHMENT> pAttachmentList = m_pMsg.getAttachmentList();

        if (pAttachmentList != null)
            for (final ENET_ATTACHMENT lAttachment : pAttachmentList)
                pListAttachmentType.add(new AdapterAttachmentTypePickerIconTextRow(lAttachment.getFilePath().substring(lAttachment.getFilePath().lastIndexOf('/') + 1), R.drawable.ic_collections_black_48dp));

        final AdapterAttachmentTypePickerDialog adapter = new AdapterAttachmentTypePickerDialog(getContext(), pListAttachmentType);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Attachments");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int item) {
                m_nAttachmentIndex = item;

                final ENET_ATTACHMENT pAttachment = m_pMsg.getAttachmentList().get(m_nAttachmentIndex);
                final String strOrignalFilePath = pAttachment.getFilePath();
                final String strFileName = strOrignalFilePath.substring(strOrignalFilePath.lastIndexOf('/') + 1);
                String strEncryptedFile;
                String strDecryptedFile;

                // Received messages are looked up in the inbox directory and sent ones in the
                // outbox; the decrypted copy is named "dec_" plus the file name, in that same
                // directory.
                if (m_pMsg.getDirection() == 1) {
                    strEncryptedFile = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + strFileName;
                    strDecryptedFile = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + "dec_" + strFileName;
                } else {
                    strEncryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + strFileName;
                    strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + "dec_" + strFileName;
                }

                File file = new File(strEncryptedFile);

                // First, the plain name is decrypted into the "dec_" copy, which is then opened;
                // if decryption fails, the encrypted file itself is opened. If the plain name is
                // absent, the same steps are tried with an "enc_" prefix. Failing that, the
                // original stored path is opened unchanged.
                if (file.exists()) {
                    if (Crypto.getSingletonInstance().decryptFile(strEncryptedFile, strDecryptedFile)) {
                        file = new File(strDecryptedFile);
                        openAttachment(file);
                    } else {
                        file = new File(strEncryptedFile);

                        if (file.exists())
                            openAttachment(file);
                        else
                            Toast.makeText(getContext(), "File not found!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (m_pMsg.getDirection() == 1) {
                        strEncryptedFile = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + "enc_" + strFileName;
                        strDecryptedFile = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + "dec_" + strFileName;
                    } else {
                        strEncryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + "enc_" + strFileName;
                        strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + "dec_" + strFileName;
                    }

                    file = new File(strEncryptedFile);

                    if (file.exists()) {
                        if (Crypto.getSingletonInstance().decryptFile(strEncryptedFile, strDecryptedFile)) {
                            file = new File(strDecryptedFile);
                            openAttachment(file);
                        } else {
                            file = new File(strEncryptedFile);

                            if (file.exists())
                                openAttachment(file);
                            else
                                Toast.makeText(getContext(), "File not found!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        file = new File(strOrignalFilePath);

                        if (file.exists())
                            openAttachment(file);
                        else
                            Toast.makeText(getContext(), "File does not exist.", Toast.LENGTH_LONG).show();
                    }
                }

                // The dialog is dismissed after each pick, whether or not a file was opened.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Reports the reviewed status only for received messages that have no acknowledgement time
     * yet, then refreshes the fields.
     */
    private void requestAcknowledgeButtonPressed() {
        if (m_pMsg.getDirection() == 1) {
            if (m_pMsg.getAckTime() == null || GDUtils.isEmpty(m_pMsg.getAckTime())) {
                m_pMsg.setCurrentSentRowNumber(1);
                _eNetMessengerApp.sendSetReviewedStatusToServer(m_pMsg);
                refreshScreen();
            }
        }
    }

    public void openAttachment(final File file) {
        String strType;
        // The extension is the text after the last '.'; with no dot, lastIndexOf returns -1 and
        // the whole name is used.
        final String strFileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        // GDUtils codes 1, 2 and 3 map to the image, video and audio wildcards. Any other code
        // asks MimeTypeMap for the extension's type, which is null for an extension it does not
        // know.
        if (GDUtils.identifyAttachmentType(strFileExtension) == 1)
            strType = "image/*";
        else if (GDUtils.identifyAttachmentType(strFileExtension) == 2)
            strType = "video/*";
        else if (GDUtils.identifyAttachmentType(strFileExtension) == 3)
            strType = "audio/*";
        else if (GDUtils.identifyAttachmentType(strFileExtension) == 4) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            strType = mime.getMimeTypeFromExtension(strFileExtension);
        } else if (GDUtils.identifyAttachmentType(strFileExtension) == 5) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            strType = mime.getMimeTypeFromExtension(strFileExtension);
        } else if (GDUtils.identifyAttachmentType(strFileExtension) == 6) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            strType = mime.getMimeTypeFromExtension(strFileExtension);
        } else if (GDUtils.identifyAttachmentType(strFileExtension) == 7) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            strType = mime.getMimeTypeFromExtension(strFileExtension);
        } else {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            strType = mime.getMimeTypeFromExtension(strFileExtension);
        }

        try {
            final Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), strType);
            startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);

        } catch (final ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Skips the update once the fragment is destroyed. On the UI thread it applies the alpha while
     * blinking; otherwise it resets the background to opaque black.
     */
    private void updateColor(final int alpha) {

        if (!fragmentDestroyed) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (blinkingRequestAcknowledge)
                        requestAcknowledge.getBackground().setAlpha(alpha);
                    else {
                        ((GradientDrawable) requestAcknowledge.getBackground()).setColor(Color.BLACK);
                        requestAcknowledge.getBackground().setAlpha(255);
                    }
                }
            });
        }
    }

    /**
     * Sets each field to its own current text and reselects the current priority, which makes the
     * widgets redraw without changing their content.
     */
    public void refreshScreen() {
        edtTo.setText(edtTo.getText().toString());
        edtSubject.setText(edtSubject.getText().toString());
        btnAttachmentList.setText(btnAttachmentList.getText().toString());
        spinnerPriority.getSpinner().setSelection(spinnerPriority.getSpinner().getSelectedItemPosition());
    }

    /**
     * A tap on the attachment field opens the picker; a tap on the status icon or status text
     * opens a dialog listing the sent, delivered, opened and acknowledged times.
     */
    public void onClick(final View v) {
        if (v == btnAttachmentList)
            launchViewAttachmentsDlg();
        else if (v == btnMsgStatus || v == txtDetailedMsgStatus) {
            String strSentTime;
            String strDeliveredTime;
            String strOpenedTime;
            String strAckTime;
            String strMsgStatus = "";

            strSentTime = m_pMsg.getSentTime();

            if (strSentTime.indexOf('/') == 4) {
                final String strYear = strSentTime.substring(0, 4);
                strSentTime = strSentTime.substring(5);
                strSentTime = new StringBuffer(strSentTime).insert(5, "/" + strYear).toString();
            }

            // Sections are separated by a blank line, and a missing or empty time is shown as
            // "n/a"; the sent section is always included.
            strMsgStatus += "Sent:\n" + strSentTime;

            if (m_pMsg.getDeliveredTime() != null && m_pMsg.getDeliveredTime().length() != 0) {
                strDeliveredTime = m_pMsg.getDeliveredTime();

                if (strDeliveredTime.indexOf('/') == 4) {
                    final String strYear = strDeliveredTime.substring(0, 4);
                    strDeliveredTime = strDeliveredTime.substring(5);
                    strDeliveredTime = new StringBuffer(strDeliveredTime).insert(5, "/" + strYear).toString();
                }

                strMsgStatus += "\n\nDelivered:\n" + strDeliveredTime;
            } else
                strMsgStatus += "\n\nDelivered:\n" + "n/a";

            if (m_pMsg.getOpenedTime() != null && m_pMsg.getOpenedTime().length() != 0) {
                strOpenedTime = m_pMsg.getOpenedTime();

                if (strOpenedTime.indexOf('/') == 4) {
                    final String strYear = strOpenedTime.substring(0, 4);
                    strOpenedTime = strOpenedTime.substring(5);
                    strOpenedTime = new StringBuffer(strOpenedTime).insert(5, "/" + strYear).toString();
                }

                strMsgStatus += "\n\nOpened:\n" + strOpenedTime;
            } else
                strMsgStatus += "\n\nOpened:\n" + "n/a";

            if (m_pMsg.getAckTime() != null && m_pMsg.getAckTime().length() != 0) {
                strAckTime = m_pMsg.getAckTime();

                if (strAckTime.indexOf('/') == 4) {
                    final String strYear = strAckTime.substring(0, 4);
                    strAckTime = strAckTime.substring(5);
                    strAckTime = new StringBuffer(strAckTime).insert(5, "/" + strYear).toString();
                }

                strMsgStatus += "\n\nAcknowledged:\n" + strAckTime;
            } else
                strMsgStatus += "\n\nAcknowledged:\n" + "n/a";

            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Status Details");
            alert.setMessage(strMsgStatus);
            alert.setPositiveButton("OK", null);
            alert.create();
            alert.show();
        }
    }

    /**
     * Stores the listener in the static field, so it is shared by every instance.
     */
    public void setMsgLogMessageListener(final ReadMsgMessageListener readMsgMessageListener) {
        _readMsgMessageListener = readMsgMessageListener;
    }

    /**
     * Deletes the "dec_" copies that launchViewAttachmentsDlg may have written, picking inbox or
     * outbox by direction as the dialog does; the exists check skips files that were never
     * decrypted.
     */
    public void deleteDecryptedAttachments() {
        final ArrayList<ENET_ATTACHMENT> pLocalAttachmentList = m_pMsg.getAttachmentList();

        if (pLocalAttachmentList != null) {
            for (final ENET_ATTACHMENT lAttachment : pLocalAttachmentList) {
                final String strOriginalFilePath = lAttachment.getFilePath();
                final String strFileName = strOriginalFilePath.substring(strOriginalFilePath.lastIndexOf('/') + 1);
                final String strDecryptedFile;

                if (m_pMsg.getDirection() == 1)
                    strDecryptedFile = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + "dec_" + strFileName;
                else
                    strDecryptedFile = eNetMessengerApp.HOME_OUTBOX_DIRECTORY + "/" + "dec_" + strFileName;

                final File file = new File(strDecryptedFile);

                if (file.exists())
                    file.delete();
            }
        }
    }

    /**
     * Implemented by the host to start a new message from the reply or forward values; attachment
     * is null for replies and for forwards of messages with no attachments.
     */
    public interface ReadMsgMessageListener {
        void replyOrForwardMessage(String title, String destinations, String subject, String body, int priority, Boolean requestAcknowledge, ParcelableAttachment attachment);
    }
}
