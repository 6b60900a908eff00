/*
 * Shows a message log as a RecyclerView whose rows are read from a database cursor, each row being
 * a ViewPager whose page 0 counts as primary content and page 1 as secondary. The cursor, the
 * column-name array, the per-row swipe states, the list of bound pagers and the click listener are
 * all static, so the static ViewHolder's touch and button handlers read the same state the adapter
 * writes. The constructor must run first to set the cursor and size the swipe states; dataChanged
 * and messageDeleted swap in a new cursor before notifying the RecyclerView. resetViewPager
 * returns every tracked pager to page 0 and blocks further guarded resets for five seconds.
 */
package com.garvira.android.app.eNetMessenger.view.adapter;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.database.MsgDB;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.service.ForwardButtonPressedOnMessageLog;
import com.garvira.android.app.eNetMessenger.view.service.ReplyButtonPressedOnMessageLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields are static so the static ViewHolder can reach them; a second adapter instance
 * overwrites the cursor, columns, app and activity that every existing holder uses.
 */
public class AdapterMessageLog extends RecyclerView.Adapter<AdapterMessageLog.ViewHolder> {
    /**
     * Click listeners for Buttons in the Message Log
     */
    private static ClickListener messageLogRecyclerViewClickListener;
    /**
     * Do not use this Cursor object for anything else other than in this adapter!
     */
    private static Cursor m_pCursor;
    /**
     * Enum for ViewPager state which indicates the current screen swipe state for each View
     */
    public enum SwipedState {
        /**
         * Page index 0 of a row's ViewPager, the only state in which a tap on the row is passed to
         * the click listener.
         */
        SHOWING_PRIMARY_CONTENT,
        /**
         * Page index 1 of a row's ViewPager, recorded once a scroll settles on the second page.
         */
        SHOWING_SECONDARY_CONTENT
    }
    /**
     * Holds one entry per cursor row, indexed by adapter position. It stays null until
     * createSwipedStateArray first runs from the constructor, and it is the same list object from
     * then on.
     */
    public static List<SwipedState> mItemSwipedStates = null;
    /**
     * Current relevant database fields
     */
    private static String[] m_pFrom;
    /**
     * ViewPager ArrayList
     * Keeps track of a ViewPager for each row item
     */
    private static List<ViewPager> viewPagerList = new ArrayList<>();
    /**
     * Reference to the Application
     */
    private static eNetMessengerApp _eNetMessengerApp;
    /**
     * Reference to the MainActivity
     */
    private static MainActivity _mainActivity;
    /**
     * Boolean which identifies if resetViewPager() is in progress of executing
     */
    public static boolean isResetScreenViewPagerRunning = false;
    /**
     * ViewPager adapter used by each row item
     */
    public AdapterMessageLogViewPager viewPagerAdapter;
    /**
     * Private boolean indicating whether data set has changed or not
     */
    private boolean dataSetChanged = true;

    /**
     * Constructor
     */
    public AdapterMessageLog(Cursor c,
                             String[] from,
                             eNetMessengerApp theApp,
                             MainActivity mainActivity) {
        // The cursor must be non-null because its row count is read on the next line; every holder
        // then reads rows through this static reference.
        m_pCursor = c;
        // A cursor of 7 rows gives 7 entries, all SHOWING_PRIMARY_CONTENT.
        createSwipedStateArray(c.getCount());
        m_pFrom = from;
        _eNetMessengerApp = theApp;
        _mainActivity = mainActivity;
    }

    public void dataChanged(Cursor cursor) {
        // Update the database cursor object
        m_pCursor = cursor;
        // Runs before the swipe states are rebuilt so the pager indexes still match the old list.
        // If a reset ran within the last five seconds it is skipped here, and the states keep
        // whatever they held.
        resetScreenViewPager();
        // Swipe states are rebuilt whenever their count differs from the row count.
        if (mItemSwipedStates.size() != cursor.getCount()) {
            // With 5 old states and a 6-row cursor the list is cleared and refilled with 6 primary
            // entries; an equal count leaves it as it is.
            createSwipedStateArray(cursor.getCount());
        }
        // Makes the next onBindViewHolder clear viewPagerList, so pagers bound for the old data
        // are dropped from the reset list.
        dataSetChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Static method which is called to reset ViewPager objects on the screen.
     * If no reset is currently in progress then
     * the swipe states of the current ViewPager objects is reset to SwipedState.SHOWING_PRIMARY_CONTENT
     */
    public static void resetScreenViewPager() {
        // The flag is set by resetViewPager and cleared only by its timer, so a delete click
        // followed by dataChanged within five seconds performs a single reset.
        if (!isResetScreenViewPagerRunning) {
            Log.d("resetScreenViewPager", "resetting screen view pager");
            resetViewPager();
        }
    }

    /**
     * Resets every tracked ViewPager to SHOWING_PRIMARY_CONTENT, then starts a timer
     * which clears isResetScreenViewPagerRunning after 5 seconds.
     */
    public static void resetViewPager() {
        // Set before the loop and left true for a full five seconds, however quickly the loop
        // finishes.
        isResetScreenViewPagerRunning = true;
        for (int i = 0; i < viewPagerList.size(); i++) {
            try {
                // The pager at index i is in bind order rather than adapter position, so the state
                // written on the next line can belong to a different row; the fill below
                // overwrites every entry anyway.
                viewPagerList.get(i).setCurrentItem(0, true);
                mItemSwipedStates.set(i, SwipedState.SHOWING_PRIMARY_CONTENT);
            } catch (IndexOutOfBoundsException e) {
                // No swipe state for this pager; skip it
            }
        }
        if (mItemSwipedStates != null) {
            // Covers rows whose pagers are not in viewPagerList, so after this call every row
            // counts as showing primary content.
            Collections.fill(mItemSwipedStates, SwipedState.SHOWING_PRIMARY_CONTENT);
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isResetScreenViewPagerRunning = false;
            }
        };

        // java.util.Timer runs the task on its own background thread, and each call here creates a
        // new Timer.
        new Timer().schedule(timerTask, 5000);
    }

    /**
     * Clears and refills the shared list in place rather than replacing it, so code holding the
     * list sees the new entries; a count of 0 leaves it empty.
     */
    public void createSwipedStateArray(int count) {
        if (mItemSwipedStates == null) {
            mItemSwipedStates = new ArrayList<>();
        }
        mItemSwipedStates.clear();
        for (int i = 0; i < count; i++) {
            mItemSwipedStates.add(i, SwipedState.SHOWING_PRIMARY_CONTENT);
        }
    }

    /**
     * Removing the deleted row's state shifts later entries down to match the cursor's new
     * positions. For example, states [P, S, P] with position 1 deleted become [P, P]. An
     * out-of-range position leaves the list unchanged but is still passed to notifyItemRemoved.
     */
    public void messageDeleted(Cursor cursor, int position) {
        // Update the database cursor object
        m_pCursor = cursor;
        if (position >= 0 && position < mItemSwipedStates.size()) {
            mItemSwipedStates.remove(position);
        }
        // This rebuilds only when the list has become empty while the cursor still has rows; for
        // example, an empty list and a 3-row cursor give 3 primary entries.
        if (mItemSwipedStates.isEmpty() && cursor.getCount() != 0) {
            createSwipedStateArray(cursor.getCount());
        }
        dataSetChanged = true;
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The root of the inflated layout is cast to ViewPager, so that layout's root must be a
        // ViewPager.
        ViewPager v = (ViewPager) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_pager_message_log, viewGroup, false);
        // Each holder gets its own pager adapter; this field keeps only the most recently created
        // one.
        viewPagerAdapter = new AdapterMessageLogViewPager();
        ((ViewPager) v.findViewById(R.id.viewPager)).setAdapter(viewPagerAdapter);
        // Set the width of the ViewPager
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Sets the row to the full screen width in pixels, taken from the system display metrics
        // rather than the parent's context.
        v.getLayoutParams().width = displayMetrics.widthPixels;
        v.requestLayout();
        // Return the viewpager as its the view located in the ViewHolder
        return new ViewHolder(v);
    }

    /**
     * Registers this row's page listener, records its pager for resets, and then reads row
     * "position" from the shared cursor. It fills the three text lines, colours them by direction
     * and status, and picks the status and attachment icons.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Track the swipe state of this row's ViewPager
        final ViewPager viewPager = (ViewPager) holder.mView;
        // The listener reads the holder's current adapter position. It writes that row's swipe state only when
        // the page index changes, and each listener keeps its own previousPagePosition.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each fresh listener starts at 0, so a scroll reporting page 0 just after binding
            // writes nothing.
            int previousPagePosition = 0;

            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the left-most visible page here. Dragging from page 0 toward
                // page 1 keeps reporting 0 until page 1 settles, which then records SECONDARY.
                // Dragging back from page 1 reports 0 at once, which records PRIMARY.
                if (pagePosition != previousPagePosition && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    switch (pagePosition) {
                        case 0:
                            mItemSwipedStates.set(holder.getAdapterPosition(), SwipedState.SHOWING_PRIMARY_CONTENT);
                            break;
                        case 1:
                            try {
                                mItemSwipedStates.set(holder.getAdapterPosition(), SwipedState.SHOWING_SECONDARY_CONTENT);
                            } catch (IndexOutOfBoundsException e) {
                                // Only the page-1 write is guarded; an out-of-range position is
                                // logged and the swipe state is not recorded.
                                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "IndexOutOfBoundsException when swiping");
                            }
                            break;
                    }
                    previousPagePosition = pagePosition;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // && binds tighter than ||, so the list is cleared either on the first bind of position 0
        // with an empty list or after any data change.
        if (position == 0 && viewPagerList.size() == 0 || dataSetChanged) {
            viewPagerList.clear();
            dataSetChanged = false;
        }

        // Pagers are appended in bind order, not by adapter position, and each pager only once.
        // resetViewPager() resets every swipe state, so the order does not matter.
        if (!viewPagerList.contains(viewPager)) {
            viewPagerList.add(viewPager);
        }

        // Every read below depends on this move, and the delete button also moves this same shared
        // cursor.
        m_pCursor.moveToPosition(position);

        // m_pFrom must hold at least 12 column names, used in order as to, subject, sent time,
        // from, direction, opened time, opened status, delivered time, ack time, transaction id,
        // request-ack and priority.
        int iToIndex = m_pCursor.getColumnIndex(m_pFrom[0]);
        String strTo = m_pCursor.getString(iToIndex);
        int iSubjectIndex = m_pCursor.getColumnIndex(m_pFrom[1]);

        String strSubject;
        try {
            // Any exception from decryption falls back to the stored text, so a subject that fails
            // to decrypt is shown as stored.
            strSubject = Crypto.getSingletonInstance().decrypt(m_pCursor.getString(iSubjectIndex), Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception e) {
            strSubject = m_pCursor.getString(iSubjectIndex);
        }

        // Read by the fixed column name "id" rather than through m_pFrom; it keys the attachment
        // lookup at the end.
        long localDatabaseId = m_pCursor.getLong(m_pCursor.getColumnIndex("id"));
        int iSentTimeIndex = m_pCursor.getColumnIndex(m_pFrom[2]);
        String strSentTime = m_pCursor.getString(iSentTimeIndex);
        int iFromIndex = m_pCursor.getColumnIndex(m_pFrom[3]);
        String strFrom = m_pCursor.getString(iFromIndex);
        int iDirectionIndex = m_pCursor.getColumnIndex(m_pFrom[4]);
        int nDirection = m_pCursor.getInt(iDirectionIndex);
        int iOpenedTimeIndex = m_pCursor.getColumnIndex(m_pFrom[5]);
        String strOpenedTime = m_pCursor.getString(iOpenedTimeIndex);
        int iOpenedStatusIndex = m_pCursor.getColumnIndex(m_pFrom[6]);
        int nOpenedStatus = m_pCursor.getInt(iOpenedStatusIndex);
        int iDeliveredTimeIndex = m_pCursor.getColumnIndex(m_pFrom[7]);
        String strDeliveredTime = m_pCursor.getString(iDeliveredTimeIndex);
        int iAckTimeIndex = m_pCursor.getColumnIndex(m_pFrom[8]);
        String strAckTime = m_pCursor.getString(iAckTimeIndex);
        int iTransactionId = m_pCursor.getColumnIndex(m_pFrom[9]);
        String strTransactionId = m_pCursor.getString(iTransactionId);
        // A null id becomes "-" so the indexOf and equals calls in the colour check cannot fail,
        // and that exact value is excluded from the red case.
        if (strTransactionId == null)
            strTransactionId = "-";
        int iReqAckIndex = m_pCursor.getColumnIndex(m_pFrom[10]);
        int iReqAck = m_pCursor.getInt(iReqAckIndex);
        int iPriorityIndex = m_pCursor.getColumnIndex(m_pFrom[11]);
        int iPriority = m_pCursor.getInt(iPriorityIndex);
        String sendMessageLastStatus;
        try {
            // A null value, or any exception while reading this column, is treated as "Done",
            // which never matches the red-status constant unless that constant equals "Done".
            sendMessageLastStatus = m_pCursor.getString(m_pCursor.getColumnIndex("sendingMessageLastStatus"));
            if (sendMessageLastStatus == null) {
                sendMessageLastStatus = "Done";
            }
        } catch (Exception e) {
            sendMessageLastStatus = "Done";
        }

        // The text branch treats 0 as sent and any other value as received, while the colouring
        // below treats 1 as received and any other value as sent.
        if (nDirection == 0) {
            // Sent message
            String stringPlaceHolder = "To: " + strTo;
            holder.txtFirstLine.setText(stringPlaceHolder);
            holder.txtSecondLine.setText(strSubject);

            // The third line shows the furthest status reached, checked in the order acknowledged,
            // opened, delivered, then sent.
            if (strAckTime != null && strAckTime.length() != 0) {
                // This is the Ack time (yyyy/MM/dd HH:mm:ss)

                // Parse and format it as MM/dd/yyyy HH:mm:ss
                if (strAckTime.indexOf('/') == 4) {
                    // For a value in yyyy/MM/dd HH:mm:ss form, dropping the first 5 characters
                    // leaves MM/dd HH:mm:ss, and inserting "/" plus the year at index 5 gives
                    // MM/dd/yyyy HH:mm:ss. Values without '/' at index 4 are shown unchanged.
                    String strYear = strAckTime.substring(0, 4);
                    strAckTime = strAckTime.substring(5);
                    strAckTime = new StringBuffer(strAckTime).insert(5, "/" + strYear).toString();
                }
                stringPlaceHolder = "Acknowledged: " + strAckTime;
                holder.txtThirdLine.setText(stringPlaceHolder);
            } else {
                // We have no status for this message at the Ack level,
                // check the lower levels....
                if (strOpenedTime != null && strOpenedTime.length() != 0) {
                    // This is the Opened time (yyyy/MM/dd HH:mm:ss)

                    // Parse and format it as MM/dd/yyyy HH:mm:ss
                    if (strOpenedTime.indexOf('/') == 4) {
                        String strYear = strOpenedTime.substring(0, 4);
                        strOpenedTime = strOpenedTime.substring(5);
                        strOpenedTime = new StringBuffer(strOpenedTime).insert(5, "/" + strYear).toString();
                    }
                    stringPlaceHolder = "Opened: " + strOpenedTime;
                    holder.txtThirdLine.setText(stringPlaceHolder);
                } else {
                    if (strDeliveredTime != null && strDeliveredTime.length() != 0) {
                        // This is the Delivered time (yyyy/MM/dd HH:mm:ss)

                        // Parse and format it as MM/dd/yyyy HH:mm:ss
                        if (strDeliveredTime.indexOf('/') == 4) {
                            String strYear = strDeliveredTime.substring(0, 4);
                            strDeliveredTime = strDeliveredTime.substring(5);
                            strDeliveredTime = new StringBuffer(strDeliveredTime).insert(5, "/" + strYear).toString();
                        }
                        stringPlaceHolder = "Delivered: " + strDeliveredTime;
                        holder.txtThirdLine.setText(stringPlaceHolder);
                    } else {
                        // Reached only when ack, opened and delivered times are all null or empty;
                        // the same year move is applied to the sent time.
                        if (strSentTime.indexOf('/') == 4) {
                            String strYear = strSentTime.substring(0, 4);
                            strSentTime = strSentTime.substring(5);
                            strSentTime = new StringBuffer(strSentTime).insert(5, "/" + strYear).toString();
                        }
                        stringPlaceHolder = "Sent: " + strSentTime;
                        holder.txtThirdLine.setText(stringPlaceHolder);
                    }
                }
            }
        } else {
            // Received message
            if (strSentTime.indexOf('/') == 4) {
                String strYear = strSentTime.substring(0, 4);
                strSentTime = strSentTime.substring(5);
                strSentTime = new StringBuffer(strSentTime).insert(5, "/" + strYear).toString();
            }

            String stringPlaceHolder = "From: " + strFrom;
            holder.txtFirstLine.setText(stringPlaceHolder);
            holder.txtSecondLine.setText(strSubject);
            stringPlaceHolder = "Sent: " + strSentTime;
            holder.txtThirdLine.setText(stringPlaceHolder);
        }

        // Set color of message items
        if (nDirection == 1) {
            // Inbox
            if (nOpenedStatus != 0 && strOpenedTime != null) {
                // Message has been opened
                holder.txtFirstLine.setTextColor(Color.GRAY);
                holder.txtSecondLine.setTextColor(Color.GRAY);
                holder.txtThirdLine.setTextColor(Color.GRAY);

                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            } else {
                // Message is unread
                holder.txtFirstLine.setTextColor(Color.BLACK);
                holder.txtSecondLine.setTextColor(Color.BLACK);
                holder.txtThirdLine.setTextColor(Color.BLACK);

                holder.txtFirstLine.setTypeface(Typeface.DEFAULT_BOLD);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT_BOLD);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            // Sent
            if ((strTransactionId.indexOf('-') == 0) && !strTransactionId.equals("-")
                    || sendMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_TRANSACTION_ID)) {
                // Show in red: the transaction id starts with '-' or sending stopped
                // at the transaction-id stage
                holder.txtFirstLine.setTextColor(Color.RED);
                holder.txtSecondLine.setTextColor(Color.RED);
                holder.txtThirdLine.setTextColor(Color.RED);

                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            } else {
                // Otherwise show in grey
                holder.txtFirstLine.setTextColor(Color.GRAY);
                holder.txtSecondLine.setTextColor(Color.GRAY);
                holder.txtThirdLine.setTextColor(Color.GRAY);

                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            }
        }
        //==============================================================================================
        //==============================================================================================
        // Show status of message....
        // Priority 2 uses the priority variant of the status icon
        if (iReqAck == 1) {
            // Request ACK
            if (strAckTime != null && strAckTime.trim().length() > 0) {
                // Message has been acknowledged. lock been closed
                switch (iPriority) {
                    case 2:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_complete_priority);
                        break;
                    default:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_complete_no_priority);
                        break;
                }
            } else {
                // Message has not been acknowledged. lock been open
                switch (iPriority) {
                    case 2:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_incomplete_priority);
                        break;
                    default:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_incomplete_no_priority);
                        break;
                }
            }
        } else {
            // NOT request ACK
            if (strOpenedTime != null && strOpenedTime.trim().length() > 0) {
                // Message has been read. lock been closed
                switch (iPriority) {
                    case 2:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_complete_priority);
                        break;
                    default:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_complete_no_priority);
                        break;
                }
            } else {
                // Message has not been read. lock been open
                switch (iPriority) {
                    case 2:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_incomplete_priority);
                        break;
                    default:
                        holder.imgViewStatus.setImageResource(R.drawable.ml_status_incomplete_no_priority);
                        break;
                }
            }
        }
        // Check if message has any attachments
        Cursor cursorAttachment = _eNetMessengerApp.getMsgDBInstance().fetchAllAttachmentsForMsg(localDatabaseId);
        if (cursorAttachment != null) {
            if (cursorAttachment.getCount() > 0) {
                holder.imgViewAttachmentIcon.setImageResource(R.drawable.cm_attach_button);
            } else {
                holder.imgViewAttachmentIcon.setImageResource(android.R.color.transparent);
            }
            cursorAttachment.close();
        } else {
            holder.imgViewAttachmentIcon.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared static cursor, so the count changes as soon as dataChanged or
        // messageDeleted replace it.
        return m_pCursor.getCount();
    }

    /**
     * Tells taps from horizontal swipes through its own touch listener, and wires the delete,
     * reply and forward buttons found in the row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        /**
         * Both thresholds are compared with MotionEvent coordinates, so they are in raw pixels: a
         * move under 10 counts as a tap, and more than 150 as a swipe.
         */
        private int CLICK_ACTION_THRESHOLD = 10;
        private float startX, startY, endX, endY;
        private boolean bClick;
        private int MIN_DISTANCE = 150;
        private float differenceX, differenceY;
        protected TextView txtFirstLine;
        protected TextView txtSecondLine;
        protected TextView txtThirdLine;
        protected ImageView imgViewStatus;
        protected ImageView imgViewAttachmentIcon;
        protected Button deleteButton;
        protected Button replyButton;
        protected Button forwardButton;
        public View mView;

        public ViewHolder(View v) {
            super(v);
            v.setOnTouchListener(this);
            txtFirstLine = (TextView) v.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = (TextView) v.findViewById(R.id.txtViewSecondLine);
            txtThirdLine = (TextView) v.findViewById(R.id.txtViewThirdLine);
            imgViewStatus = (ImageView) v.findViewById(R.id.imgViewStatus);
            imgViewAttachmentIcon = (ImageView) v.findViewById(R.id.imgViewAttachmentIcon);
            deleteButton = (Button) v.findViewById(R.id.deleteButton);
            replyButton = (Button) v.findViewById(R.id.replyButton);
            forwardButton = (Button) v.findViewById(R.id.forwardButton);
            mView = v;

            // Moves the shared cursor to this holder's position, resets the pagers and passes the
            // row's "id", widened from int to long, with the position to the listener.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageLogRecyclerViewClickListener != null) {
                        int position = getAdapterPosition();
                        m_pCursor.moveToPosition(position);
                        resetScreenViewPager();
                        messageLogRecyclerViewClickListener.deleteMessageFromDatabase(m_pCursor.getInt(m_pCursor.getColumnIndex("id")), position);
                    }
                }
            });

            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reply receives the shared cursor while forward receives only the position;
                    // both act through the app and activity references.
                    new ReplyButtonPressedOnMessageLog(getAdapterPosition(), m_pCursor, _eNetMessengerApp, _mainActivity);
                }
            });

            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ForwardButtonPressedOnMessageLog(getAdapterPosition(), _eNetMessengerApp, _mainActivity);
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN returns true so this view keeps receiving the rest of the gesture; UP then
            // measures how far the pointer travelled from the recorded start.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startX = event.getX();
                    startY = event.getY();
                    bClick = true;
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    endX = event.getX();
                    endY = event.getY();

                    differenceX = Math.abs(startX - endX);
                    differenceY = Math.abs(startY - endY);

                    // A leftward move of more than 150 px calls resetViewPager directly, which
                    // skips the five-second guard in resetScreenViewPager.
                    if (differenceX > MIN_DISTANCE) {
                        // Swipe gesture detected....
                        if (startX - endX > 0) {
                            // Right to left
                            resetViewPager();
                        }
                    }

                    // For example, moves of 4 px across and 3 px down count as a tap, but the
                    // click is passed on only if that row's swipe state is primary.
                    if ((differenceX < CLICK_ACTION_THRESHOLD) && (differenceY < CLICK_ACTION_THRESHOLD) && bClick) {
                        try {
                            int messageClickedPosition = getAdapterPosition();
                            // getAdapterPosition can return NO_POSITION (-1), which makes the list
                            // lookup throw; that exception is caught and the tap is dropped.
                            if (messageLogRecyclerViewClickListener != null && mItemSwipedStates.get(messageClickedPosition) == SwipedState.SHOWING_PRIMARY_CONTENT) {
                                messageLogRecyclerViewClickListener.messageLogRecyclerViewItemClicked(v, messageClickedPosition);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            bClick = false;
                        }
                        bClick = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Consume vertical moves beyond MIN_DISTANCE
                    if (Math.abs(startY - event.getY()) >= MIN_DISTANCE) {
                        return true;
                    }
                    return false;
                }
                default: {
                    // Other actions, such as cancel, ask the parent not to intercept later events,
                    // then fall through to return false.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return false;
        }
    }

    /**
     * Callback interface for row clicks and message deletion
     */
    public interface ClickListener {
        /**
         * Receives the row view and its adapter position; it is called only for taps on rows
         * showing primary content.
         */
        void messageLogRecyclerViewItemClicked(View v, int message_row_item_clicked);

        /**
         * Receives the row's "id" column value and its adapter position, after the pagers have
         * been reset.
         */
        void deleteMessageFromDatabase(long message_id_to_delete, int message_row_item_position);
    }

    /**
     * Set callback listeners...
     *
     * @param clickListener listener notified of row clicks and deletions
     */
    public void setClickListener(ClickListener clickListener) {
        // Stored in a static field, so one listener serves every adapter instance and every
        // holder.
        messageLogRecyclerViewClickListener = clickListener;
    }
}
