/*
 * Shows the message log as a scrolling list in which each row is a two-page horizontal pager: page
 * 0 is the message card and page 1 holds the delete, reply and forward buttons. onBindViewHolder
 * fills a row from an EbridgeMessage and picks its page using the shared previousViewPager and
 * previousViewPagerPosition, so opening one row closes the one opened before it. Taps, long
 * presses and button presses go to the MessageLogView, and long presses switch into a selection
 * mode held by multiSelector. A download is shown through displayProgressBar,
 * setCurrentProgressRowsDownloaded, updateProgressBars and finally progressCompleted.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.content.res.Resources;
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

import com.a.a.a.a;
import com.a.a.a.e;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.custom.CustomViewPager;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.Utils;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdapterMessageLog extends RecyclerView.a<AdapterMessageLog.ViewHolder> {
    /**
     * Default text colours of the three lines, captured from the first bound row; -1 marks them as
     * not yet captured.
     */
    private int[] colorSet = new int[] {-1, -1, -1};
    private List<EbridgeMessage> messages;
    /**
     * While isSelectable() is true, rows are in selection mode: paging is turned off and list
     * reloads are skipped.
     */
    private final a multiSelector;
    private final MessageLogMvp.MessageLogView view;

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * The pager currently swiped to page 1 and its adapter position, where -1 means none. Data
     * changes clear the pager reference but can keep the position, so the next bind reopens that
     * row by position.
     */
    private ViewPager previousViewPager = null;
    private int previousViewPagerPosition = -1;

    /**
     * State of the single download being shown: the bar in use, the message id it belongs to, and
     * the row counts that updateProgressBars turns into progress.
     */
    private MaterialProgressBar currentProgressBarInDownload = null;
    private String currentProgressBarLocalDatabaseId = "";
    /**
     * While this is true, dataChanged drops incoming lists; progressCompleted clears it and then
     * requests fresh data.
     */
    private boolean isDownloadingInProgress = false;
    /**
     * Maps a message id, as a string, to the progress bar of the row currently bound to it; each
     * bar sits under at most one id.
     */
    private HashMap<String, MaterialProgressBar> progressBarList = new HashMap<>();
    private int currentProgress = 0;
    private int currentProgressRows = 0;
    private int currentProgressRowsDownloaded = 0;

    /**
     * Holds one row's views and wires its listeners once, at creation. The listeners read the
     * adapter position when they fire, so they stay correct as the holder is recycled.
     */
    class ViewHolder extends e {
        ConstraintLayout constraintLayout;
        TextView txtFirstLine, txtSecondLine, txtThirdLine;
        ImageView imgViewStatus;
        ImageView imgViewAttachmentIcon;
        MaterialProgressBar progressBar;
        Button deleteButton, replyButton, forwardButton;

        /**
         * The row root, which is the pager itself.
         */
        View mView;
        /**
         * The listener attached by the last bind, kept so the next bind can remove it.
         */
        ViewPager.e pageChangeListener;

        ViewHolder(View view) {
            super(view, multiSelector);
            constraintLayout = view.findViewById(R.id.card_view);
            txtFirstLine = view.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = view.findViewById(R.id.txtViewSecondLine);
            txtThirdLine = view.findViewById(R.id.txtViewThirdLine);
            imgViewStatus = view.findViewById(R.id.imgViewStatus);
            progressBar = view.findViewById(R.id.downloadProgressBar);
            imgViewAttachmentIcon = view.findViewById(R.id.imgViewAttachmentIcon);
            deleteButton = view.findViewById(R.id.deleteButton);
            replyButton = view.findViewById(R.id.replyButton);
            forwardButton = view.findViewById(R.id.forwardButton);
            mView = view;

            ViewHolder holder = this;

            // When multiSelector.a(holder) returns false, the tap is passed on with the row
            // position. Otherwise the selection is reported, and if multiSelector.uC() is empty,
            // selection mode is switched off, the view is told it ended, and every row is rebound
            // so paging is enabled again.
            constraintLayout.setOnClickListener(v -> {
                if (!getAdapter().multiSelector.a(holder)) {
                    int position = getAdapterPosition();
                    getAdapter().gdLog.info("Message first page pressed.");

                    getAdapter().gdLog.info("Message first page event triggered.");
                    getAdapter().view.messageLogRecyclerViewItemClicked(view, position);
                } else {
                    getAdapter().view.messageLogRecyclerViewMultiSelectionItemSelected(getAdapter().multiSelector);
                    if (getAdapter().multiSelector.uC().isEmpty()) {
                        getAdapter().multiSelector.setSelectable(false);
                        getAdapter().view.messageLogRecyclerViewMultiSelectionEnded();
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });

            // A long press outside selection mode starts that mode, hands this holder to
            // multiSelector with true, and rebinds all rows so each pager stops paging.
            constraintLayout.setOnLongClickListener(v -> {
                if (!getAdapter().multiSelector.isSelectable()) {
                    getAdapter().multiSelector.setSelectable(true);
                    getAdapter().view.messageLogRecyclerViewMultiSelectionBegin(getAdapter().multiSelector);
                    getAdapter().multiSelector.a(holder, true);

                    getAdapter().notifyDataSetChanged();
                }

                // Returning true consumes the long press, so the platform does not also deliver
                // the click when the finger lifts.
                return true;
            });

            deleteButton.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 when the holder has no current position, for
                // example while its removal is animating.
                if (position < 0) return;

                getAdapter().view.deleteMessageFromDatabase(getAdapter().messages.get(position).getId(), position);

            });

            replyButton.setOnClickListener(v -> {
                int position = getAdapterPosition();

                getAdapter().view.replyMessage(getAdapter().messages.get(position).getSenderDeviceId(), getAdapter().messages.get(position).getId());
            });

            forwardButton.setOnClickListener(v -> {
                int position = getAdapterPosition();

                getAdapter().view.forwardMessage(getAdapter().messages.get(position).getId());
            });
        }

        private AdapterMessageLog getAdapter() {
            return AdapterMessageLog.this;
        }
    }

    /**
     * The list reference is kept as given; dataChanged and messageDeleted replace it.
     */
    AdapterMessageLog(List<EbridgeMessage> messages, a multiSelector, MessageLogMvp.MessageLogView view) {
        this.messages = messages;
        this.multiSelector = multiSelector;
        this.view = view;
    }

    /**
     * Starts tracking a download of totalRows rows for the message with localDatabaseId. The bar
     * lookup gives null if no bound row has that id; onBindViewHolder attaches the bar later, when
     * that row is bound.
     */
    void displayProgressBar(String localDatabaseId, int totalRows) {
        isDownloadingInProgress = true;
        currentProgressBarLocalDatabaseId = localDatabaseId;
        currentProgressRows = totalRows;
        currentProgressBarInDownload = progressBarList.get(currentProgressBarLocalDatabaseId);
    }

    void setCurrentProgressRowsDownloaded(int rowsDownloaded) {
        // Stores the number of rows finished before the current one, so passing 3 stores 2.
        currentProgressRowsDownloaded = rowsDownloaded - 1; //row 1 = 0
    }

    /**
     * Each row is worth 1000 units: finished rows count in full and the current row by its
     * fraction. With 2 rows finished, 50 of 200 done in the current row, and 4 rows in total,
     * progress is 2000 + 250 = 2250 out of a maximum of 4000.
     */
    void updateProgressBars(int rowsDownloaded, int totalRowsInMessage) {
        currentProgress = currentProgressRowsDownloaded * 1000;
        float progressRate = ((float) rowsDownloaded / totalRowsInMessage) * 1000;
        currentProgress += (int) progressRate;

        // The figures are computed first, but nothing is shown until displayProgressBar or a bind
        // has supplied a bar.
        if (currentProgressBarInDownload == null) return;

        currentProgressBarInDownload.setVisibility(View.VISIBLE);
        // Mode and maximum are set on every update because a rebind may have swapped in a
        // different bar since the last call.
        currentProgressBarInDownload.setIndeterminate(false);
        currentProgressBarInDownload.setMax(currentProgressRows * 1000);
        currentProgressBarInDownload.setProgress(currentProgress);
    }

    /**
     * Hides the finished bar and returns all tracking to its idle values. It then asks for a fresh
     * list, which dataChanged accepts because the download flag is already false.
     */
    void progressCompleted(String localDatabaseId) {
        isDownloadingInProgress = false;
        currentProgressBarLocalDatabaseId = localDatabaseId;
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
     * While in selection mode no reload is requested, and the list stays as it is until a later
     * call.
     */
    void getNewData() {
        if (!multiSelector.isSelectable()) {
            view.getMessageFromDatabase();
        }
    }

    /**
     * During a download the new list is dropped outright, not queued; progressCompleted fetches
     * again once the download ends.
     */
    void dataChanged(List<EbridgeMessage> newMessages) {
        if (isDownloadingInProgress) return;
        else {
            // If the list shrank, the index of the open row is moved back by the size difference.
            // Example: with 10 rows becoming 8 and row 5 open, the stored index becomes 3.
            int difference = messages.size() - newMessages.size();

            if (difference > 0 && previousViewPagerPosition != -1) {
                previousViewPagerPosition -= difference;
            }

            messages = newMessages;

            // The pager reference is cleared but the position is kept, so binding reopens page 1
            // on whichever row now sits at that position.
            previousViewPager = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Deleting closes any open row, and only the removed position is notified, so the other rows
     * keep their current binding.
     */
    void messageDeleted(List<EbridgeMessage> newMessages, int position) {
        previousViewPagerPosition = -1;
        messages = newMessages;

        previousViewPager = null;
        notifyItemRemoved(position);
    }

    /**
     * Forgets the open row without moving any pager; each row returns to page 0 only when it is
     * next bound.
     */
    void resetViewPager() {
        previousViewPagerPosition = -1;
        previousViewPager = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root becomes the row view and is cast to CustomViewPager at bind time, so
        // the layout's root has to be of that class.
        ViewPager viewPager = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_message_log, parent, false);
        AdapterMessageLogViewPager viewPagerAdapter = new AdapterMessageLogViewPager();
        ViewPager vp = (viewPager.findViewById(R.id.viewPager));
        vp.setAdapter(viewPagerAdapter);

        // The width comes from the system display metrics, so each row spans the full screen width
        // rather than the parent's width.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        viewPager.getLayoutParams().width = displayMetrics.widthPixels;
        viewPager.requestLayout();

        return new ViewHolder(viewPager);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomViewPager viewPager = (CustomViewPager) holder.mView;
        // With paging off in selection mode, swipes cannot open rows while items are being
        // selected.
        if (multiSelector.isSelectable()) {
            viewPager.setPagingEnabled(false);
        }

        else {
            viewPager.setPagingEnabled(true);
        }

        // Holders are reused across positions, so the previous listener is removed before a new
        // one is added; otherwise each rebind would stack another.
        if (holder.pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(holder.pageChangeListener);
        }

        holder.pageChangeListener = new ViewPager.e() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                // On the open pager, dragging back from page 1 reports page 0 with a nonzero
                // offset, and that clears the open-row record.
                if (previousViewPager == viewPager) {
                    if (pagePosition == 0 && positionOffset != 0 && positionOffsetPixels != 0) {
                        previousViewPagerPosition = -1;
                        previousViewPager = null;
                    }
                } else {
                    // On any other pager, a page position other than 0 means it has reached page
                    // 1. The previously open pager is then animated back to page 0, and this row
                    // becomes the open one.
                    if (pagePosition != 0) {
                        if (previousViewPager != null && previousViewPager.getCurrentItem() == 1) {
                            previousViewPager.setCurrentItem(0, true);
                        }

                        previousViewPagerPosition = holder.getAdapterPosition();
                        previousViewPager = viewPager;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int selectedPosition) {

            }
        };
        viewPager.addOnPageChangeListener(holder.pageChangeListener);

        // A recycled pager may still be on either page, so every bind sets the page without
        // animation, choosing page 1 only for the recorded open position.
        if (previousViewPagerPosition != position) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1, false);
        }

        EbridgeMessage message = messages.get(position);
        // populateDestination and decryptSubject run on every bind, before any field is read for
        // display.
        message.populateDestination(view.getDataManager());
        message.decryptSubject();
        String sentTime = message.getSentTime();
        String senderDeviceName = message.getSenderDeviceName();
        // Null numbers default to 0, a null transaction id to "-" and a null status to "Done", so
        // the checks below never see null for these fields.
        int direction = message.getDirection() != null ? message.getDirection() : 0;
        String openedTime = message.getOpenedTime();
        int openedTimeStatus = message.getOpenedTimeStatus() != null ? message.getOpenedTimeStatus() : 0;
        String deliveredTime = message.getDeliveredTime();
        String acknowledgeTime = message.getAcknowledgeTime();
        String transactionId = message.getTransactionId() != null ? message.getTransactionId() : "-";
        int requestAcknowledge = message.getRequestAcknowledge() != null ? message.getRequestAcknowledge() : 0;
        int priority = message.getPriority() != null ? message.getPriority() : 0;
        String status = message.getStatus() != null ? message.getStatus(): "Done";

        // Direction 0 rows name the receiver, and the third line shows the furthest stage reached,
        // checked in the order acknowledged, opened, delivered, then sent. Any other direction
        // names the sender and shows only the sent time.
        if (direction == 0) {
            String firstLine = "To: ";

            if (message.getReceiverDestination() != null) {
                firstLine += message.getReceiverDeviceName() +
                             " (" + message.getReceiverDestination().getFacilityName() + ")";
            } else {
                firstLine += message.getReceiverDeviceName();
            }

            holder.txtFirstLine.setText(firstLine);

            holder.txtSecondLine.setText(message.getSubject());

            if (!GdUtils.isEmpty(acknowledgeTime)) {
                holder.txtThirdLine.setText("Acknowledged: " + Utils.Companion.getLocalStatusDateTime(acknowledgeTime));
            } else if (!GdUtils.isEmpty(openedTime)) {
                holder.txtThirdLine.setText("Opened: " + Utils.Companion.getLocalStatusDateTime(openedTime));
            } else if (!GdUtils.isEmpty(deliveredTime)) {
                holder.txtThirdLine.setText("Delivered: " + Utils.Companion.getLocalStatusDateTime(deliveredTime));
            } else {
                holder.txtThirdLine.setText("Sent: " + Utils.Companion.getLocalStatusDateTime(sentTime));
            }
        } else {
            String firstLine = "From: ";

            if (message.getSenderDestination() != null) {
                firstLine += senderDeviceName +
                            " (" + message.getSenderDestination().getFacilityName() + ")";
            } else {
                firstLine += senderDeviceName;
            }

            holder.txtFirstLine.setText(firstLine);

            holder.txtSecondLine.setText(message.getSubject());

            holder.txtThirdLine.setText("Sent: " + Utils.Companion.getLocalStatusDateTime(sentTime));
        }

        // Captured once, from the first row bound and before any colour below is applied; later
        // rows are restored to these colours after being drawn black or red.
        if (colorSet[0] == -1) {
            colorSet[0] = holder.txtFirstLine.getCurrentTextColor();
            colorSet[1] = holder.txtSecondLine.getCurrentTextColor();
            colorSet[2] = holder.txtThirdLine.getCurrentTextColor();
        }

        // Incoming rows that are not yet opened, meaning openedTimeStatus is 0 or openedTime is
        // null, are drawn in bold black.
        if (direction == 1) {
            if (openedTimeStatus == 0 || openedTime == null) {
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
            // Outgoing rows are drawn red when the transaction id starts with '-', which covers
            // the "-" substituted for a null id, or when the status is "transactionId".
            if (transactionId.indexOf('-') == 0 || transactionId.equals("-") || status.equals("transactionId")) {
                holder.txtFirstLine.setTextColor(Color.RED);
                holder.txtSecondLine.setTextColor(Color.RED);
                holder.txtThirdLine.setTextColor(Color.RED);

                holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            }  else {
                    holder.txtFirstLine.setTextColor(colorSet[0]);
                    holder.txtSecondLine.setTextColor(colorSet[1]);
                    holder.txtThirdLine.setTextColor(colorSet[2]);

                    holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
                    holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
                    holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
            }
        }

        // The icon tracks acknowledgement when one was requested and opening otherwise; priority 2
        // selects the priority variants.
        if (requestAcknowledge == 1) {
            setImageViewImageResource(holder, acknowledgeTime, priority);
        }
        else {
            setImageViewImageResource(holder, openedTime, priority);
        }

        // The bar is detached from the id it served in an earlier bind before it is filed under
        // this message's id, so a recycled bar is never updated for a row it no longer shows.
        progressBarList.values().remove(holder.progressBar);
        progressBarList.put(String.valueOf(message.getId()), holder.progressBar);

        // Only incoming messages whose status is not "done" show a bar. If this message is the one
        // downloading, tracking moves to this row's bar.
        if (message.getDirection() != null && message.getDirection() == 1 && !status.equals("done")) {
            holder.progressBar.setVisibility(View.VISIBLE);

            if (currentProgressBarLocalDatabaseId.equals(String.valueOf(message.getId())))
                currentProgressBarInDownload = holder.progressBar;
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // The attachment icon appears when the message spans more than one row; a null count hides
        // it.
        if (message.getTotalRows() != null && message.getTotalRows() > 1)
            holder.imgViewAttachmentIcon.setVisibility(View.VISIBLE);
        else
            holder.imgViewAttachmentIcon.setVisibility(View.GONE);
    }

    private void setImageViewImageResource(final ViewHolder holder, String checkTime, int priority) {
        // A time counts as done when it is non-null and not blank after trimming.
        boolean done = checkTime != null && checkTime.trim().length() > 0;

        if (priority == 2) {
            holder.imgViewStatus.setImageResource(done ? R.drawable.vector_ic_status_complete_priority :
                                                         R.drawable.vector_ic_status_incomplete_priority);
        }
        else {
            holder.imgViewStatus.setImageResource(done ? R.drawable.vector_ic_status_complete_no_priority :
                                                         R.drawable.vector_ic_status_incomplete_no_priority);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list most recently set by the constructor, dataChanged or messageDeleted.
        return messages.size();
    }
}
