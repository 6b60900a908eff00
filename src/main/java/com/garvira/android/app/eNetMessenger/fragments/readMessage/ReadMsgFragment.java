/*
 * Shows one stored message on a read-only screen and reports its opened and acknowledged states
 * through MainApplication. onActivityCreated calls setupViews, which calls setupUI, which calls
 * prepareMessageToOpen to load the message and its attachments from MyDatabase by a local id.
 * setupUI then copies that data into m_pMsg, the shared GDEnetMsg that onClick, the status senders
 * and dismissNotification all read. For an incoming message the acknowledge switch can send an
 * acknowledgement. For an outgoing one it only mirrors the stored state, and the status field
 * shows the latest recorded time.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.a_2;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.fragments.createMessage.AdapterMessageAttachmentList;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.DeleteOldMessagesFromDatabase;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.ParseToOpenMessage;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.models.parcelable.ParcelableMsg;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the click listener for the status field and its holder, and as the attachment adapter's
 * listener, so tapping an attachment opens a preview.
 */
public class ReadMsgFragment extends AttachmentBaseFragment implements View.OnClickListener,
        AdapterMessageAttachmentList.AttachmentListener {

    private MainApplication _mainApplication;
    private TextInputEditText editTextSubject;
    private TextInputEditText editTextBody;
    private TextInputEditText editTextTo;
    private TextInputEditText spinnerPriority;
    private SwitchCompat switchRequestAcknowledge;
    private TextInputEditText editTextDetailedMessageStatus;
    private LinearLayout linearLayoutRequestAcknowledge;
    private RecyclerView mRl_readattachlist;
    private View linearLayoutAttachments;
    private ParcelableMsg parcelableMsg;
    private GDEnetMsg m_pMsg;
    private SharedPreferences preferences;
    private TextInputLayout readDestinationsHolder;
    private TextInputLayout textInputLayout;
    /**
     * Set in onPause and never cleared, so a later setupUI keeps the existing m_pMsg instead of
     * rebuilding it from the database copy.
     */
    private boolean wasActivityPaused = false;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Only setMessageMarkedAsOpened changes this; while it is false, sendOpenStatusToServer sends
     * nothing.
     */
    private boolean messageMarkedAsOpened = false;
    private ArrayList<ParcelableAttachment> parcelableAttachmentArrayList;
    /**
     * Replaced in setupUI by m_pMsg's own attachment list, so preview positions match the
     * adapter's rows.
     */
    private ArrayList<ENET_ATTACHMENT> enetArrayList = new ArrayList<>();
    /**
     * Filled by ReadMsgFragment_MembersInjector and read in dismissNotification to count pending
     * notification messages.
     */
    DataManager dataManager;
    /**
     * Tag passed to the attachment adapter and returned by getTagText.
     */
    public static final String READ_MESSAGE = "READ_MESSAGE";

    public ReadMsgFragment() {
    }

    /**
     * Maps a priority label to its number: "High" gives 2, "Medium" 1 and "Low" 0. Any other text
     * also gives 1, and a null argument throws because a string switch calls hashCode.
     */
    public int getPriority(String priorityFromSpinner) {
        switch (priorityFromSpinner) {
            case "High": {
                return 2;
            }
            case "Medium": {
                return 1;
            }
            case "Low": {
                return 0;
            }
            default:
                return 1;
        }
    }

    @Override
    public void onClick(View view) {

        // Builds a four-part status text (Sent, Delivered, Opened, Acknowledged) from m_pMsg. Each
        // missing or empty time except the sent time shows "n/a".
        if (view == textInputLayout || view == editTextDetailedMessageStatus) {
            String sentTime = m_pMsg.getSentTime(),
                    status;

            // Times stored year-first are moved to year-last, for example "YYYY/MM/DD hh:mm"
            // becomes "MM/DD/YYYY hh:mm": the text after the first slash is kept and "/YYYY" is
            // inserted at index 5. Times without a slash at index 4 are shown unchanged.
            if ((sentTime.indexOf('/')) == 4) {
                String year = sentTime.substring(0, 4),
                        monthDateTime = sentTime.substring(5);
                sentTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
            }
            status = "Sent:" +
                    "\n" + sentTime;

            if (m_pMsg.getDeliveredTime() != null &&
                    m_pMsg.getDeliveredTime().length() != 0) {
                String deliveryTime = m_pMsg.getDeliveredTime();

                if ((deliveryTime.indexOf('/')) == 4) {
                    String year = deliveryTime.substring(0, 4),
                            monthDateTime = deliveryTime.substring(5);
                    deliveryTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                }

                status += "\n\nDelivered:" +
                        "\n" + deliveryTime;
            } else {
                status += "\n\nDelivered:" +
                        "\nn/a";
            }

            if (m_pMsg.getOpenedTime() != null &&
                    m_pMsg.getOpenedTime().length() != 0) {
                String openedTime = m_pMsg.getOpenedTime();

                if ((openedTime.indexOf('/')) == 4) {
                    String year = openedTime.substring(0, 4),
                            monthDateTime = openedTime.substring(5);
                    openedTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                }

                status += "\n\nOpened:" +
                        "\n" + openedTime;
            } else {
                status += "\n\nOpened:" +
                        "\nn/a";
            }

            if (m_pMsg.getAckTime() != null &&
                    m_pMsg.getAckTime().length() != 0) {
                String ackTime = m_pMsg.getAckTime();

                if ((ackTime.indexOf('/')) == 4) {
                    String year = ackTime.substring(0, 4),
                            monthDateTime = ackTime.substring(5);
                    ackTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                }

                status += "\n\nAcknowledged:" +
                        "\n" + ackTime;
            } else {
                status += "\n\nAcknowledged:" +
                        "\nn/a";
            }
            // Presents the assembled status text with the title "Status Details" and a single "OK"
            // button.
            c.a builder = new c.a(getActivity());
            builder.r("Status Details");
            builder.s(status);
            builder.a("OK", null);
            builder.hO();
            builder.hP();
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
        // Keeping the instance across configuration changes preserves m_pMsg and
        // wasActivityPaused, so a rotation does not rebuild the message.
        setRetainInstance(true);
        _mainApplication = (MainApplication) getContext().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        setupViews();
    }

    /**
     * Looks up every view before setupUI fills them; all fields are display-only.
     */
    public void setupViews() {
        editTextTo = (TextInputEditText) getView().findViewById(R.id.rmeditTo);
        editTextSubject = (TextInputEditText) getView().findViewById(R.id.rmeditSubject);
        editTextBody = (TextInputEditText) getView().findViewById(R.id.rmeditBody);
        editTextDetailedMessageStatus = (TextInputEditText) getView().findViewById(R.id.rmtxtMsgStatus);
        spinnerPriority = (android.support.design.widget.TextInputEditText) getView().findViewById(R.id.editTextPriority);
        switchRequestAcknowledge = (SwitchCompat) getView().findViewById(R.id.rmchkReqAck);
        textInputLayout = (android.support.design.widget.TextInputLayout) getView().findViewById(R.id.statusHolder);
        readDestinationsHolder = (android.support.design.widget.TextInputLayout) getView().findViewById(R.id.readDestinatinosHolder);
        linearLayoutRequestAcknowledge = (LinearLayout) getView().findViewById(R.id.linearLayoutRequestAcknowledge);
        mRl_readattachlist = (RecyclerView) getView().findViewById(R.id.rl_readattachlist);
        linearLayoutAttachments = getView().findViewById(R.id.linearLayoutAttachments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRl_readattachlist.setLayoutManager(linearLayoutManager);

        textInputLayout.setOnClickListener(this);
        editTextDetailedMessageStatus.setOnClickListener(this);
        // Lets links in the body text, such as GPS coordinate spans, respond to taps.
        editTextBody.setMovementMethod(LinkMovementMethod.getInstance());
        // setShowSoftInputOnFocus exists only from API 21, so on older devices the keyboard may
        // still appear on focus.
        if (Build.VERSION.SDK_INT >= 21) {
            editTextSubject.setShowSoftInputOnFocus(false);
            editTextBody.setShowSoftInputOnFocus(false);
        }
        // Pasting is removed from the selection menu so the read-only subject and body cannot be
        // changed.
        editTextSubject.setCustomSelectionActionModeCallback(GdUtils.removePaste);
        editTextBody.setCustomSelectionActionModeCallback(GdUtils.removePaste);
        // A NullPointerException while filling the screen, for example when no message could be
        // loaded, is logged instead of crashing the fragment.
        try {
            setupUI();
        } catch (NullPointerException e) {
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    /**
     * Loads the message, mirrors it into m_pMsg, fills the attachment strip and then configures
     * the header, status and acknowledgement views according to the message direction.
     */
    private void setupUI() {
        prepareMessageToOpen();
        final ParcelableMsg msg = parcelableMsg;
        final ArrayList<ParcelableAttachment> attachmentArrayList = parcelableAttachmentArrayList;
        // The message is only rebuilt if the fragment has not been paused before.
        if (!wasActivityPaused) {
            // Rebuilt only on the first setup, so state changed later, such as the
            // acknowledgement, survives a return from pause.
            m_pMsg = new GDEnetMsg();

            m_pMsg.setMessageId(msg.getLocalDatabaseId());
            m_pMsg.setTransactionId(msg.getTransactionId());
            m_pMsg.setSubject(msg.getSubject());
            m_pMsg.setBody(msg.getBody());
            m_pMsg.setSenderDeviceName(msg.getSenderDeviceName());
            m_pMsg.setSenderDeviceId(msg.getSenderDeviceId());
            m_pMsg.setReceiverDeviceName(msg.getReceiverDeviceName());
            m_pMsg.setReceiverDeviceId(msg.getReceiverDeviceId());
            m_pMsg.setSentTime(msg.getSentTime());
            m_pMsg.setDeliveredTime(msg.getDeliveredTime());
            m_pMsg.setOpenedTime(msg.getOpenedTime());
            m_pMsg.setAckTime(msg.getAckTime());
            m_pMsg.setDirection(msg.getDirection());
            m_pMsg.setSentStatus(msg.getSentStatus());
            m_pMsg.setDeliveredStatus(msg.getDeliveredStatus());
            m_pMsg.setOpenedStatus(msg.getOpenedStatus());
            m_pMsg.setAckStatus(msg.getAckStatus());
            m_pMsg.setPriority(msg.getPriority());
            m_pMsg.setMsgAcknowledgedStatusInDatabase(msg.getMsgAcknowledgedStatusInDatabase());
            m_pMsg.setRequestAcknowledge(msg.getRequestAcknowlege());
        }

        // ############################--Attachments--#######################################
        String attachments = "";
        // A null list leaves the attachment strip hidden and the row count at 1.
        if (attachmentArrayList != null) {
            // Clearing first stops attachments from being added twice when setupUI runs again on
            // the same m_pMsg.
            if (m_pMsg.getAttachmentList() != null)
                m_pMsg.getAttachmentList().clear();
            for (ParcelableAttachment attachment : attachmentArrayList) {
                ENET_ATTACHMENT attach = new ENET_ATTACHMENT();
                attach.setFilePath(attachment.getFilePath());
                attach.setFileType(attachment.getFileType());
                m_pMsg.addAttachment(attach);
            }
            for (int i = 0; i < m_pMsg.getAttachmentList().size(); i++) {
                String location = m_pMsg.getAttachmentList().get(i).getFilePath();
                // Takes only the file name after the last slash; "/dir/photo.jpg" contributes
                // "photo.jpg; ".
                attachments += location.substring(location.lastIndexOf("/") + 1) + "; ";//append each attachment's name to the string
            }

            // The row count is one plus the attachment count, so two attachments give 3 rows and
            // none gives 1.
            m_pMsg.setNoOfRows(m_pMsg.getAttachmentList().size() + 1);
            enetArrayList = m_pMsg.getAttachmentList();
            AdapterMessageAttachmentList adapterMessageAttachmentList = new AdapterMessageAttachmentList
                    (getActivity(), enetArrayList, READ_MESSAGE);
            adapterMessageAttachmentList.notifyDataSetChanged();
            adapterMessageAttachmentList.setAttachmentListener(ReadMsgFragment.this);
            mRl_readattachlist.setAdapter(adapterMessageAttachmentList);
            linearLayoutAttachments.setVisibility(View.VISIBLE);
        } else {
            m_pMsg.setNoOfRows(1);
        }
        // Runs after m_pMsg exists, but sends only if setMessageMarkedAsOpened(true) was called
        // earlier; otherwise that setter's own call sends it.
        sendOpenStatusToServer();


        // ############################--Attachments--#######################################

        //RequestAcknowledge if necessary
        final GradientDrawable drawable = (GradientDrawable) linearLayoutRequestAcknowledge.getBackground();
        // Starts transparent; only an unacknowledged incoming request turns it red.
        drawable.setColor(Color.TRANSPARENT);
        if (msg != null) {
            // If message is incoming, show who sent it to you, and when it was sent.
            if (msg.getDirection() == 1) {

                readDestinationsHolder.setHint("From:");
                editTextTo.setText(msg.getSenderDeviceName());

                //for presenting the date and time of message
                String sentTime = msg.getSentTime();
                if ((sentTime.indexOf('/')) == 4) {
                    String year = sentTime.substring(0, 4),
                            monthDateTime = sentTime.substring(5);
                    sentTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                }
                textInputLayout.setHint("Time Sent:");
                editTextDetailedMessageStatus.setText(sentTime);
                // If the sender asked for an acknowledgement, the switch is checked when either
                // the database flag or the message's ack status is set. The
                // requestAcknowledgeButtonPressed call then sends only if no ack time is recorded
                // yet.
                if (msg.getRequestAcknowlege()) {
                    if (m_pMsg.getMsgAcknowledgedStatusInDatabase() ||
                            msg.getAckStatus()) {
                        switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledged));
                        drawable.setColor(a_2.d(getContext(), android.R.color.transparent));
                        switchRequestAcknowledge.setChecked(true);
                        requestAcknowledgeButtonPressed();
                    } else {
                        // A pending acknowledgement is shown as an unchecked switch on a blinking
                        // red background until the user taps it.
                        switchRequestAcknowledge.setChecked(false);
                        drawable.setColor(Color.RED);
                        switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledge));

                        final Animation blinkAnim = GdUtils.getBlinkAnimation();
                        linearLayoutRequestAcknowledge.startAnimation(blinkAnim);

                        switchRequestAcknowledge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping checks the switch, stops the blink and hides the
                                // acknowledge row, so the tap cannot be repeated. The failure of
                                // cancel, when no animation is attached, is ignored.
                                SwitchCompat view = (SwitchCompat) v;
                                view.setChecked(true);
                                view.setText(getResources().getString(R.string.acknowledged));
                                try {
                                    ((RelativeLayout) view.getParent()).findViewById(R.id
                                            .linearLayoutRequestAcknowledge).getAnimation().cancel();
                                } catch (Exception e){}
                                ((RelativeLayout) view.getParent()).findViewById(R.id
                                        .linearLayoutRequestAcknowledge).setVisibility(View.GONE);

                                drawable.setColor(a_2.d(getContext(), android.R.color.transparent));
                                // Updates the cached parcel so a later setupUI without a reload
                                // sees the acknowledgement. The server call reads m_pMsg instead.
                                msg.setRequestAcknowledge(true);
                                msg.setMsgAcknowledgedStatusInDatabase(true);
                                requestAcknowledgeButtonPressed();

                            }
                        });
                    }
                } else {
                    // No acknowledgement was requested, so the whole acknowledge area is removed.
                    getView().findViewById(R.id.relativeLayoutRequestAcknowledge).setVisibility(View.GONE);
                }
            } else {
                // For outgoing messages the switch only reflects whether the recipient has
                // acknowledged, and it has no click handler.
                switchRequestAcknowledge.setText(getResources().getString(R.string.acknowledged));
                if (msg.getRequestAcknowlege()) {
                    if (msg.getAckStatus()) {
                        switchRequestAcknowledge.setChecked(true);
                    } else {
                        switchRequestAcknowledge.setChecked(false);
                    }
                } else {
                    getView().findViewById(R.id.relativeLayoutRequestAcknowledge).setVisibility(View.GONE);
                }
                readDestinationsHolder.setHint("To:");
                editTextTo.setText(msg.getReceiverDeviceName());


                // Show the latest status time that is available.
                if (msg.getAckTime() != null &&
                        msg.getAckTime().length() != 0) {
                    String ackTime = msg.getAckTime();
                    if ((ackTime.indexOf('/')) == 4) {
                        String year = ackTime.substring(0, 4),
                                monthDateTime = ackTime.substring(5);
                        ackTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                    }
                    textInputLayout.setHint("Time Acknowledged:");
                    editTextDetailedMessageStatus.setText(ackTime);
                } else if (msg.getOpenedTime() != null &&
                        msg.getOpenedTime().length() != 0) {
                    String openedTime = msg.getOpenedTime();
                    if ((openedTime.indexOf('/')) == 4) {
                        String year = openedTime.substring(0, 4),
                                monthDateTime = openedTime.substring(5);
                        openedTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                    }
                    textInputLayout.setHint("Time Opened:");
                    editTextDetailedMessageStatus.setText(openedTime);
                } else if (msg.getDeliveredTime() != null &&
                        msg.getDeliveredTime().length() != 0) {
                    String deliveredTime = msg.getDeliveredTime();
                    if ((deliveredTime.indexOf('/')) == 4) {
                        String year = deliveredTime.substring(0, 4),
                                monthDateTime = deliveredTime.substring(5);
                        deliveredTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                    }
                    textInputLayout.setHint("Time Delivered:");
                    editTextDetailedMessageStatus.setText(deliveredTime);
                } else if (msg.getSentTime().length() != 0) {
                    String sentTime = msg.getSentTime();
                    if ((sentTime.indexOf('/')) == 4) {
                        String year = sentTime.substring(0, 4),
                                monthDateTime = sentTime.substring(5);
                        sentTime = new StringBuffer(monthDateTime).insert(5, "/" + year).toString();
                    }
                    textInputLayout.setHint("Time Sent:");
                    editTextDetailedMessageStatus.setText(sentTime);
                }
            }
        }
        if (msg != null) {
            editTextSubject.setText(msg.getSubject());
            // The body goes through GdUtils.addGpsCoordinateSpan, so coordinates become the spans
            // that the link movement method makes tappable.
            editTextBody.setText(GdUtils.addGpsCoordinateSpan(msg.getBody()));
        }
        // Uses m_pMsg rather than msg, so it still runs when msg is null as long as m_pMsg exists
        // from an earlier setup.
        spinnerPriority.setText(GdUtils.getPriorityString(m_pMsg.getPriority()));
    }

    /**
     *
     * This method extracts the sent/received message from the database
     * according to the LocalDatabaseId and parses it to create
     * the required message objects from the cursor position.
     *
     */
    private void prepareMessageToOpen() {
        // The id comes from the arguments first. Bundle.getLong returns 0 for a missing key, so -1
        // remains only when there is no bundle, and then the stored preference (default 0) is
        // used.
        long id = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong("OpenMessageLocalDatabaseId");
        }
        if (id == -1) {
            id = preferences.getLong("OpenMessageLocalDatabaseId", 0L);
        }

        // Ids of 0 or below, or a detached fragment, leave parcelableMsg and the attachment list
        // unchanged.
        if (id > 0 && getContext() != null) {
            MyDatabase myDatabase = MyDatabase.getSingletonInstance(getContext());
            Cursor cursor = myDatabase.fetchMessageById(id);
            // There should only be one message in the cursor,
            if (cursor.getCount() == 1) {
                // Anything other than exactly one matching row is ignored; the cursor is closed in
                // every case once it has been fetched.
                if(cursor.moveToFirst()){
                    ParseToOpenMessage parseToOpenMessage =
                            new ParseToOpenMessage(cursor, myDatabase);
                    parcelableAttachmentArrayList = parseToOpenMessage.getParcelableAttachment();
                    parcelableMsg = parseToOpenMessage.getParcelableMessage();
                }
            }
            cursor.close();
        }
    }

    /**
     * Lets the host mark the message as opened once it has really been viewed; the flag is stored
     * first because sendOpenStatusToServer requires it.
     */
    public void setMessageMarkedAsOpened(boolean state) {
        messageMarkedAsOpened = state;
        sendOpenStatusToServer();
    }


    /**
     * Sends a reviewed (acknowledged) status only for incoming messages that have no ack time yet,
     * so an already acknowledged message is not sent again.
     */
    private void requestAcknowledgeButtonPressed() {
        if (m_pMsg.getDirection() == 1) {
            if (m_pMsg.getAckTime() == null || GdUtils.isEmpty(m_pMsg.getAckTime())) {
                // Row number 1 is set before the server call, which receives m_pMsg.
                m_pMsg.setCurrentSentRowNumber(1);
                _mainApplication.sendSetReviewedStatusToServer(m_pMsg);
                refreshScreen();
            }
        }
    }

    /**
     * Reports "opened" only once per message: incoming, no opened time, opened status false and
     * marked as opened by the host. The matching notification is cleared before the report is
     * sent.
     */
    private void sendOpenStatusToServer() {
        if (m_pMsg != null &&
                (m_pMsg.getDirection() == 1) &&
                (m_pMsg.getOpenedTime() == null) &&
                !m_pMsg.getOpenedStatus() && messageMarkedAsOpened) {
            dismissNotification();
            _mainApplication.sendSetOpenedStatusToServer(m_pMsg);
        }
    }

    /**
     * Writes each field's current text back into itself to redraw the three fields; no data is
     * reloaded.
     */
    private void refreshScreen() {
        editTextTo.setText(editTextTo.getText().toString());
        editTextSubject.setText(editTextSubject.getText().toString());
        spinnerPriority.setText(spinnerPriority.getText());
    }

    @Override
    public void onResume() {
        refreshScreen();
        // Calls reSignOn on the application each time the screen returns to the foreground.
        _mainApplication.reSignOn();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Makes the next setupUI keep m_pMsg instead of rebuilding it.
        wasActivityPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Constructing CleanupApp with the application context is the whole cleanup step; no
        // reference is kept.
        new CleanupApp(getContext().getApplicationContext());
        super.onDestroy();
    }

    private void dismissNotification() {
        NotificationManager notifyMgr = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the transaction id parsed as an int. A non-numeric id makes
        // Integer.parseInt throw a NumberFormatException.
        notifyMgr.cancel(Integer.parseInt(m_pMsg.getTransactionId()));
        // When this is the only pending notification message, id 0 is also cancelled, which also
        // clears the notification with that id.
        if (dataManager.getNotificationMessages().size() == 1) {
            notifyMgr.cancel(0);
        }

        // after cancelling, call delete
        m_pMsg.setCurrentSentRowNumber(1);
        DeleteOldMessagesFromDatabase deleteOldMessagesFromDatabase = new DeleteOldMessagesFromDatabase
                (getContext());
        // Starts the timer that removes old messages, passing the message direction.
        deleteOldMessagesFromDatabase.startTimer(m_pMsg.getDirection());

    }

    /**
     * Nothing is revealed or deleted on this screen, so these attachment callbacks have no body.
     */
    @Override
    public void animateAttachmentRevealView() {

    }

    @Override
    public void attachmentDeleted() {

    }

    @Override
    public String getTagText() {
        return READ_MESSAGE;
    }

    /**
     * Reports zero because nothing is being composed or sent from this screen.
     */
    @Override
    public float getTotalMessageSize() {
        return 0;
    }

    /**
     * Handles back by popping the host's back stack and returns true.
     */
    @Override
    public boolean onBackPressed() {
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public void attachmentSelected(int position) {
        previewAttachment(position);
    }


    /**
     * The position is an index into enetArrayList, the same list the adapter shows.
     */
    private void previewAttachment(int position) {
        getAttachmentActivityInterface().previewAttachment(enetArrayList, position);
    }

    @Override
    public void updateAttachmentFromDraft() {
    }
}
