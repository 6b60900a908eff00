/*
 * Binds a database cursor of messages into a RecyclerView where each row is a two-page ViewPager.
 * Each row shows the sender or recipient with a facility name, the decrypted text, the latest
 * status date, text colors, a status icon and an attachment icon, and has delete, reply and
 * forward buttons that report through ClickListener. The adapter remembers the pager and position
 * of the row swiped past page 0 and closes it when another row is swiped; it forgets it on reloads
 * and deletions. A download runs displayProgressBar, then setCurrentProgressRowsDownloaded and
 * updateProgressBars repeatedly, then progressCompleted, which reloads through getNewData.
 * dataChanged ignores new cursors while that download flag is set, and getNewData does nothing
 * while the multiSelector is selectable.
 */
package com.garvira.android.app.eNetMessenger.adapter;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.a.a.a.e;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.customUI.CustomViewPager;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_FACILITY;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdapterMessageLog extends RecyclerView.a_2<AdapterMessageLog.ViewHolder> {

    /**
     * Cursor read by every bind and button handler; each of them moves it with moveToPosition
     * before reading, because one position is shared by all rows.
     */
    private Cursor m_pCursor;
    /**
     * Last cursor that getNewData fetched and the adapter adopted; dataChanged closes the current
     * cursor only when it is this one, so cursors passed in from outside stay open.
     */
    private Cursor fetchedCursor = null;
    /**
     * Column names read by fixed index in onBindViewHolder: 0 destination, 1 message text, 2 time
     * sent, 3 sender name, 4 sent-or-received flag, 5 opened date, 6 opened flag, 7 delivered
     * date, 8 acknowledged date, 9 last error, 10 complete flag, 11 priority; the array needs at
     * least twelve entries.
     */
    private String[] m_pFrom;
    private ClickListener messageLogRecyclerViewClickListener;
    private final MyDatabase database;
    private final Destinations destinations;
    private final a_2 multiSelector;
    /**
     * Default text colors of the three lines, captured from the first bound row; -1 marks them as
     * not yet captured.
     */
    private int[] colorSet = {-1, -1, -1};
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Pager of the row currently swiped to its second page, with its adapter position below; null
     * and -1 mean no row is open. onBindViewHolder uses the position to reopen that row after a
     * rebind.
     */
    private ViewPager previousViewPager = null;
    private int previousViewPagerPosition = -1;

    /**
     * Download state: the bar and message id being updated, and a flag that makes dataChanged
     * ignore new cursors until progressCompleted clears it.
     */
    private MaterialProgressBar currentProgressBarInDownload = null;
    private String currentProgressBarLocalDatabaseId = "";
    private boolean isDownloadingInProgress = false;
    /**
     * Progress bar of the holder last bound to each local message id, keyed by the id as text, so
     * the download methods can find a bar by message id.
     */
    private HashMap<String, MaterialProgressBar> progressBarList = new HashMap<String, MaterialProgressBar>();

    /**
     * Progress in units of 1000 per part: currentProgressRows parts in total and
     * currentProgressRowsDownloaded parts finished before the current one.
     */
    private int currentProgress = 0;
    private int currentProgressRows = 0;
    private int currentProgressRowsDownloaded = 0;

    public AdapterMessageLog(Cursor c, String[] from, MyDatabase db, Destinations dest, a_2 multiSelector) {
        m_pCursor = c;
        m_pFrom = from;
        database = db;
        destinations = dest;
        this.multiSelector = multiSelector;
    }

    /**
     * The bar found here may be null if that row has not been bound yet; onBindViewHolder then
     * picks it up when the row with this id is bound.
     */
    public void displayProgressBar(String messageId, int rows) {
        isDownloadingInProgress = true;
        currentProgressBarLocalDatabaseId = messageId;
        currentProgressRows = rows;
        currentProgressBarInDownload = progressBarList.get(currentProgressBarLocalDatabaseId);
    }

    public void setCurrentProgressRowsDownloaded(int rows) {
        // Stores one less than given, so passing 2 credits one finished part (1000 units) before
        // updateProgressBars adds the fraction of the current part.
        currentProgressRowsDownloaded = rows - 1;
    }

    /**
     * Example: with 3 parts and setCurrentProgressRowsDownloaded(2), updateProgressBars(5, 10)
     * gives 1000 + 500 = 1500 out of a maximum of 3000, shown as determinate progress.
     */
    public void updateProgressBars(int row, int rows) {
        currentProgress = currentProgressRowsDownloaded * 1000;
        currentProgress += (int) ((float) row / (float) rows * 1000);
        if (currentProgressBarInDownload != null) {
            currentProgressBarInDownload.setVisibility(View.VISIBLE);
            currentProgressBarInDownload.setIndeterminate(false);
            currentProgressBarInDownload.setMax(currentProgressRows * 1000);
            currentProgressBarInDownload.setProgress(currentProgress);
        }
    }

    /**
     * Clears the flag first so the getNewData call at the end is not ignored by dataChanged, hides
     * the finished row's bar, and zeroes all progress counters for the next download.
     */
    public void progressCompleted(String messageId) {
        isDownloadingInProgress = false;
        currentProgressBarLocalDatabaseId = messageId;
        currentProgressBarInDownload = progressBarList.get(currentProgressBarLocalDatabaseId);
        if (currentProgressBarInDownload != null) {
            currentProgressBarInDownload.setVisibility(View.GONE);
        }
        currentProgressBarLocalDatabaseId = "";
        currentProgressBarInDownload = null;
        currentProgress = 0;
        currentProgressRows = 0;
        currentProgressRowsDownloaded = 0;
        getNewData();
    }

    /**
     * Reloads all messages unless the multiSelector is selectable; the new cursor goes through
     * dataChanged, which refuses it while a download is running.
     */
    public void getNewData() {
        if (!multiSelector.isSelectable()) {
            Cursor c = database.fetchAllMessagesFromDatabase();
            dataChanged(c);
            // This cursor is the adapter's own: closed now if dropped, else when it is replaced.
            if (m_pCursor == c)
                fetchedCursor = c;
            else
                c.close();
        }
    }

    public void dataChanged(Cursor c) {
        if (!isDownloadingInProgress) {
            // Example: a row open at position 3 and a new cursor with two more rows moves the
            // remembered position to 5, which follows that message when the new rows come before
            // it; a cursor with the same count or fewer rows leaves the position unchanged.
            int difference = c.getCount() - m_pCursor.getCount();

            if (difference > 0 && previousViewPagerPosition != -1) {
                previousViewPagerPosition += difference;
            }

            // Only a cursor that getNewData fetched is closed here; the fragment still reads the
            // cursors it passes in.
            if (m_pCursor == fetchedCursor && m_pCursor != c)
                m_pCursor.close();
            m_pCursor = c;
            // The pager reference is dropped because rebinding may hand that view to another row;
            // the position alone reopens the row in onBindViewHolder.
            previousViewPager = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Adopts the given cursor, forgets the open row and notifies only the removal at position, so
     * the other rows animate into place instead of all being rebound.
     */
    public void messageDeleted(Cursor c, int position) {
        previousViewPagerPosition = -1;
        m_pCursor = c;
        previousViewPager = null;
        notifyItemRemoved(position);
    }

    /**
     * Forgets the open row without rebinding; each row shows page 0 on its next bind.
     */
    public void resetViewPager() {
        previousViewPagerPosition = -1;
        previousViewPager = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflated root is the ViewPager itself; onBindViewHolder casts the holder's mView to
        // CustomViewPager, so the layout root must be that type.
        ViewPager v = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_message_log, parent, false);

        // Each row gets its own two-page adapter, which shows the row's existing card and
        // secondary content views as its pages.
        AdapterMessageLogViewPager adapterMessageLogViewPager = new AdapterMessageLogViewPager();
        ViewPager mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        mViewPager.setAdapter(adapterMessageLogViewPager);

        // The pager's width is forced to the full screen width from the system display metrics, so
        // the row spans the screen.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        ViewGroup.LayoutParams vgLayoutParams = v.getLayoutParams();
        vgLayoutParams.width = metrics.widthPixels;
        v.requestLayout();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CustomViewPager viewPager = (CustomViewPager) holder.mView;

        // Paging is off in selectable mode so a swipe cannot open a row's second page while rows
        // are being selected.
        if (multiSelector.isSelectable())
            viewPager.setPagingEnabled(false);
        else
            viewPager.setPagingEnabled(true);

        // Holders are recycled, so the listener from an earlier bind is removed first; otherwise
        // old listeners would keep acting for a row that has moved.
        if (holder.pageChangeListener != null)
            viewPager.removeOnPageChangeListener(holder.pageChangeListener);
        holder.pageChangeListener = new ViewPager.e() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetp) {
                // When the open row scrolls back toward page 0 with a nonzero offset, it is no
                // longer tracked.
                if (previousViewPager == viewPager) {
                    if (position == 0 && positionOffset != 0 && positionOffsetp != 0) {
                        previousViewPagerPosition = -1;
                        previousViewPager = null;
                    }
                } else {
                    // Any other pager scrolling beyond page 0 closes the previously open pager if
                    // it still shows page 1, then becomes the tracked open row, so swiping one row
                    // closes the last one.
                    if (position != 0) {
                        if (previousViewPager != null && previousViewPager.getCurrentItem() == 1) {
                            previousViewPager.setCurrentItem(0, true);
                        }
                        previousViewPagerPosition = holder.getAdapterPosition();
                        previousViewPager = viewPager;
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(holder.pageChangeListener);

        // Recycled views may still show page 1, so every row is reset to page 0 without animation
        // except the one at the remembered position, which reopens on page 1.
        if (previousViewPagerPosition != position)
            viewPager.setCurrentItem(0, false);
        else
            viewPager.setCurrentItem(1, false);

        // The shared cursor is repositioned here because the button handlers move it too.
        m_pCursor.moveToPosition(position);

        int nDestination = m_pCursor.getColumnIndex(m_pFrom[0]);
        String strDestination = m_pCursor.getString(nDestination);

        int nMessage = m_pCursor.getColumnIndex(m_pFrom[1]);
        String strMessage = m_pCursor.getString(nMessage);
        strMessage = GdUtils.decryptString(strMessage);

        long id = m_pCursor.getLong(m_pCursor.getColumnIndex("id"));

        int nTimeSent = m_pCursor.getColumnIndex(m_pFrom[2]);
        String strTimeSent = m_pCursor.getString(nTimeSent);

        int nSenderName = m_pCursor.getColumnIndex(m_pFrom[3]);
        String strSenderName = m_pCursor.getString(nSenderName);

        int nSentOrReceived = m_pCursor.getColumnIndex(m_pFrom[4]);
        int bSentReceived = m_pCursor.getInt(nSentOrReceived);

        int nOpenedDate = m_pCursor.getColumnIndex(m_pFrom[5]);
        String strOpenedDate = m_pCursor.getString(nOpenedDate);

        int nOpenedStatus = m_pCursor.getColumnIndex(m_pFrom[6]);
        int bOpened = m_pCursor.getInt(nOpenedStatus);

        int nDeliveredDate = m_pCursor.getColumnIndex(m_pFrom[7]);
        String strDeliveredDate = m_pCursor.getString(nDeliveredDate);

        int nAcknowledgedDate = m_pCursor.getColumnIndex(m_pFrom[8]);
        String strAcknowledgedDate = m_pCursor.getString(nAcknowledgedDate);

        int nLastError = m_pCursor.getColumnIndex(m_pFrom[9]);
        String strLastError = m_pCursor.getString(nLastError);

        // A missing error becomes "-", which the color choice below turns red for outgoing rows.
        if (strLastError == null)
            strLastError = "-";

        int nComplete = m_pCursor.getColumnIndex(m_pFrom[10]);
        int bComplete = m_pCursor.getInt(nComplete);

        int nPriority = m_pCursor.getColumnIndex(m_pFrom[11]);
        int nPriorityValue = m_pCursor.getInt(nPriority);

        // The status defaults to "Done", which keeps the progress bar hidden below; a null value
        // falls back to it as well.
        String strLastStatus = "Done";
        try {
            nPriority = m_pCursor.getColumnIndex("sendingMessageLastStatus");
            strLastStatus = m_pCursor.getString(nPriority);
            if (strLastStatus == null)
                strLastStatus = "Done";
        } catch (Exception ex) {
            // The status column may be missing; keep the default status
        }

        // Dates starting with a four-digit year get the year moved behind month and day
        if (bSentReceived == 0) {
            // Flag 0 is an outgoing row: "To:" with the recipient and, when the receiver device
            // belongs to a known facility, its name in parentheses.
            String strDestinationDeviceId = m_pCursor.getString(m_pCursor.getColumnIndex("strReceiverDeviceId"));
            ENET_FACILITY facility = destinations.findFacilityForDevice(strDestinationDeviceId);

            String fullLine;
            if (facility != null) {
                fullLine = "To: " + strDestination + " (" + facility.getFacilityName() + ")";
            } else {
                fullLine = "To: " + strDestination;
            }

            holder.txtFirstLine.setText(fullLine);
            holder.txtSecondLine.setText(strMessage);

            // The third line shows the latest date that is set: acknowledged, else opened, else
            // delivered, else the time sent. Example of the reordering: "YYYY/MM/DD hh:mm" loses
            // "YYYY/" and gets "/YYYY" inserted at index 5, giving "MM/DD/YYYY hh:mm"; the text
            // after the year must be at least five characters.
            if (strAcknowledgedDate != null && strAcknowledgedDate.length() != 0) {
                if (strAcknowledgedDate.indexOf('/') == 4) {
                    String startString = strAcknowledgedDate.substring(0, 4);
                    String leftoverString = strAcknowledgedDate.substring(5);
                    strAcknowledgedDate = new StringBuffer(leftoverString).insert(5, "/" + startString).toString();
                }
                fullLine = "Acknowledged: " + strAcknowledgedDate;
                holder.txtThirdLine.setText(fullLine);
            } else if (strOpenedDate != null && strOpenedDate.length() != 0) {
                if (strOpenedDate.indexOf('/') == 4) {
                    String startString = strOpenedDate.substring(0, 4);
                    String leftoverString = strOpenedDate.substring(5);
                    strOpenedDate = new StringBuffer(leftoverString).insert(5, "/" + startString).toString();
                }
                fullLine = "Opened: " + strOpenedDate;
                holder.txtThirdLine.setText(fullLine);
            } else if (strDeliveredDate != null && strDeliveredDate.length() != 0) {
                if (strDeliveredDate.indexOf('/') == 4) {
                    String startString = strDeliveredDate.substring(0, 4);
                    String leftoverString = strDeliveredDate.substring(5);
                    strDeliveredDate = new StringBuffer(leftoverString).insert(5, "/" + startString).toString();
                }
                fullLine = "Delivered: " + strDeliveredDate;
                holder.txtThirdLine.setText(fullLine);
            } else {
                if (strTimeSent.indexOf('/') == 4) {
                    String startString = strTimeSent.substring(0, 4);
                    String leftoverString = strTimeSent.substring(5);
                    strTimeSent = new StringBuffer(leftoverString).insert(5, "/" + startString).toString();
                }
                fullLine = "Sent: " + strTimeSent;
                holder.txtThirdLine.setText(fullLine);
            }

        } else {

            // Incoming rows show the sent time, with "From:", the sender name, and the facility of
            // the sender device when one is found.
            if (strTimeSent.indexOf('/') == 4) {
                String startString = strTimeSent.substring(0, 4);
                String leftoverString = strTimeSent.substring(5);
                strTimeSent = new StringBuffer(leftoverString).insert(5, "/" + startString).toString();
            }

            String strDeviceId = m_pCursor.getString(m_pCursor.getColumnIndex("strSenderDeviceId"));
            ENET_FACILITY facility = destinations.findFacilityForDevice(strDeviceId);

            String fullLine;
            if (facility != null) {
                fullLine = "From: " + strSenderName + " (" + facility.getFacilityName() + ")";
            } else {
                fullLine = "From: " + strSenderName;
            }

            holder.txtFirstLine.setText(fullLine);
            holder.txtSecondLine.setText(strMessage);
            fullLine = "Sent: " + strTimeSent;
            holder.txtThirdLine.setText(fullLine);
        }

        // Captured once, from a row whose colors have not yet been changed by this method; -1 is
        // also opaque white, so a white default would be captured again on later binds.
        if (colorSet[0] == -1) {
            colorSet[0] = holder.txtFirstLine.getCurrentTextColor();
            colorSet[1] = holder.txtSecondLine.getCurrentTextColor();
            colorSet[2] = holder.txtThirdLine.getCurrentTextColor();
        }

        // Incoming rows with opened flag 0 or no opened date are unread and shown black and bold;
        // the rest use the captured colors in regular weight.
        if (bSentReceived == 1) {
            if (bOpened == 0 || strOpenedDate == null) {
                holder.txtFirstLine.setTextColor(Color.BLACK);
                holder.txtSecondLine.setTextColor(Color.BLACK);
                holder.txtThirdLine.setTextColor(Color.BLACK);
                holder.txtFirstLine.setTypeface(Typeface.DEFAULT_BOLD);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT_BOLD);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.txtFirstLine.setTextColor(colorSet[0]);
                holder.txtSecondLine.setTextColor(colorSet[1]);
                holder.txtThirdLine.setTextColor(colorSet[2]);
                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            }
        } else {
            // Outgoing rows: an error of "-" (also used for a null error), any error beginning
            // with '-', or status "transactionId" turns the text red; other outgoing rows use the
            // captured colors.
            if (strLastError.indexOf('-') != 0 && !strLastError.equals("-") && !strLastStatus.equals("transactionId")) {

                holder.txtFirstLine.setTextColor(colorSet[0]);
                holder.txtSecondLine.setTextColor(colorSet[1]);
                holder.txtThirdLine.setTextColor(colorSet[2]);
                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            } else {

                holder.txtFirstLine.setTextColor(Color.RED);
                holder.txtSecondLine.setTextColor(Color.RED);
                holder.txtThirdLine.setTextColor(Color.RED);
                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            }
        }

        // Status icon: complete rows count as done when an acknowledged date is set, incomplete
        // rows when an opened date is set; priority 2 picks the priority variant and any other
        // value the plain one.
        if (bComplete == 1) {
            if (strAcknowledgedDate != null && strAcknowledgedDate.trim().length() > 0) {
                switch (nPriorityValue) {
                    case 2: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_complete_priority);
                        break;
                    }
                    default: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_complete_no_priority);
                        break;
                    }
                }
            } else {
                switch (nPriorityValue) {
                    case 2: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_incomplete_priority);
                        break;
                    }
                    default: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_incomplete_no_priority);
                        break;
                    }
                }
            }
        } else {
            if (strOpenedDate != null && strOpenedDate.trim().length() > 0) {
                switch (nPriorityValue) {
                    case 2: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_complete_priority);
                        break;
                    }
                    default: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_complete_no_priority);
                        break;
                    }
                }
            } else {
                switch (nPriorityValue) {
                    case 2: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_incomplete_priority);
                        break;
                    }
                    default: {
                        holder.imgViewStatus.setImageResource(R.drawable.vector_ic_status_incomplete_no_priority);
                        break;
                    }
                }
            }
        }

        // Registered on every bind so the download methods can reach whichever bar now shows this
        // message id.
        progressBarList.put(String.valueOf(id), holder.progressBar);

        // The bar shows for rows with nDirection 1 whose status is not "done" in any letter case;
        // if this is the message being downloaded, later updates go to this holder's bar, since
        // recycling may have moved the row to a new view.
        if (m_pCursor.getInt(m_pCursor.getColumnIndex("nDirection")) == 1 && !strLastStatus.equalsIgnoreCase("done")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            if (currentProgressBarLocalDatabaseId.equals(String.valueOf(id))) {
                currentProgressBarInDownload = holder.progressBar;
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // One attachment query per bind; the cursor is closed once its count has decided the icon,
        // and a null cursor hides the icon.
        Cursor cAttachment = null;
        if ((cAttachment = database.fetchAllAttachmentsForMsg(id)) != null) {
            if (cAttachment.getCount() > 0) {
                holder.imgViewAttachmentIcon.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewAttachmentIcon.setVisibility(View.GONE);
            }

            cAttachment.close();
        } else {
            holder.imgViewAttachmentIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the current cursor, which must be non-null from
        // construction on.
        return m_pCursor.getCount();
    }

    /**
     * Every call site checks this listener for null, so rows still work without one.
     */
    public void setClickListener(ClickListener clickListener) {
        messageLogRecyclerViewClickListener = clickListener;
    }

    /**
     * Callbacks to the host; positions are adapter positions and ids come from the row's "id"
     * column.
     */
    public interface ClickListener {
        void messageLogRecyclerViewItemClicked(View view, int adapterPosition);

        void messageLogRecyclerViewMultiSelectionItemSelected(a_2 multiSelector);

        void messageLogRecyclerViewMultiSelectionBegin(a_2 multiSelector);

        void messageLogRecyclerViewMultiSelectionEnded();

        void deleteMessageFromDatabase(long localDbId, int position);

        void replyMessage(String strDeviceId, long localDbId);

        void forwardMessage(long localDbId);
    }

    class ViewHolder extends e {
        ConstraintLayout constraintLayout;
        TextView txtFirstLine;
        TextView txtSecondLine;
        TextView txtThirdLine;
        ImageView imgViewStatus;
        MaterialProgressBar progressBar;
        ImageView imgViewAttachmentIcon;
        Button deleteButton;
        Button replyButton;
        Button forwardButton;
        View mView;
        ViewPager.e pageChangeListener;

        /**
         * Passes the adapter's multiSelector to the base holder and looks up the row's views, all
         * inside the ViewPager root.
         */
        ViewHolder(View v) {
            super(v, multiSelector);
            constraintLayout = (ConstraintLayout) v.findViewById(R.id.card_view);
            txtFirstLine = (TextView) v.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = (TextView) v.findViewById(R.id.txtViewSecondLine);
            txtThirdLine = (TextView) v.findViewById(R.id.txtViewThirdLine);
            imgViewStatus = (ImageView) v.findViewById(R.id.imgViewStatus);
            progressBar = (MaterialProgressBar) v.findViewById(R.id.downloadProgressBar);
            imgViewAttachmentIcon = (ImageView) v.findViewById(R.id.imgViewAttachmentIcon);
            deleteButton = (Button) v.findViewById(R.id.deleteButton);
            replyButton = (Button) v.findViewById(R.id.replyButton);
            forwardButton = (Button) v.findViewById(R.id.forwardButton);
            mView = v;

            // When multiSelector.a(this) returns false, the host gets a normal item click with the
            // adapter position. Otherwise it gets a selection update, and if the collection from
            // qJ() is then empty, selectable mode is switched off, the host is told, and all rows
            // are rebound so paging comes back.
            constraintLayout.setOnClickListener((view) -> {
                if (!multiSelector.a(this))
                {
                    int pos = getAdapterPosition();
                    gdLog.info("Message first page pressed.");
                    if (messageLogRecyclerViewClickListener != null) {
                        gdLog.info("Message first page event triggered.");
                        messageLogRecyclerViewClickListener.messageLogRecyclerViewItemClicked(v, pos);
                    }
                }
                else
                {
                    if(messageLogRecyclerViewClickListener != null)
                    {
                        messageLogRecyclerViewClickListener.messageLogRecyclerViewMultiSelectionItemSelected(multiSelector);
                    }
                    if(multiSelector.qJ().size() == 0)
                    {
                        multiSelector.setSelectable(false);
                        if(messageLogRecyclerViewClickListener != null)
                        {
                            messageLogRecyclerViewClickListener.messageLogRecyclerViewMultiSelectionEnded();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // A long press enters selectable mode only once and marks this row. Returning true
            // consumes it, so no click follows that would unselect the row again.
            constraintLayout.setOnLongClickListener((View view) -> {
                if(!multiSelector.isSelectable())
                {
                    multiSelector.setSelectable(true);
                    if(messageLogRecyclerViewClickListener != null)
                    {
                        messageLogRecyclerViewClickListener.messageLogRecyclerViewMultiSelectionBegin(multiSelector);
                    }
                    multiSelector.a(this, true);
                    notifyDataSetChanged();
                }
                return true;
            });

            // The button handlers reposition the shared cursor to this holder's adapter position
            // before reading the row, since binding leaves the cursor on another row.
            deleteButton.setOnClickListener((view) -> {
                if (messageLogRecyclerViewClickListener != null) {
                    int pos = getAdapterPosition();
                    long localDbId;
                    m_pCursor.moveToPosition(pos);
                    localDbId = m_pCursor.getInt(m_pCursor.getColumnIndex("id"));
                    messageLogRecyclerViewClickListener.deleteMessageFromDatabase(localDbId, pos);
                }
            });

            // Reply passes the sender device id and the row's local id to the host.
            replyButton.setOnClickListener((view) -> {
                int pos = getAdapterPosition();
                String strDeviceId;
                long localDbId;
                m_pCursor.moveToPosition(pos);

                if (messageLogRecyclerViewClickListener != null) {
                    strDeviceId = m_pCursor.getString(m_pCursor.getColumnIndex("strSenderDeviceId"));
                    localDbId = m_pCursor.getLong(m_pCursor.getColumnIndex("id"));
                    messageLogRecyclerViewClickListener.replyMessage(strDeviceId, localDbId);
                }
            });

            forwardButton.setOnClickListener((view) -> {
                int pos = getAdapterPosition();
                long localDbId;
                m_pCursor.moveToPosition(pos);

                if (messageLogRecyclerViewClickListener != null) {
                    localDbId = m_pCursor.getLong(m_pCursor.getColumnIndex("id"));
                    messageLogRecyclerViewClickListener.forwardMessage(localDbId);
                }
            });

        }


    }
}
