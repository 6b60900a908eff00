/*
 * Shows the message log as rows, each row a two-page pager: page 0 is the summary card and page 1
 * holds delete, reply and forward buttons, which call back into the MessageLogView. Swiping a row
 * open records it in previousViewPager and previousViewPagerPosition and scrolls the previously
 * recorded row shut. A long press starts multi-selection through multiSelector, taps then toggle
 * rows, and paging is off until the last selection is removed. Attachment downloads are shown by
 * calling displayProgressBar, then setCurrentProgressRowsDownloaded and updateProgressBars
 * repeatedly, then progressCompleted; dataChanged ignores database updates in between, and
 * progressCompleted reloads afterwards.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.a.a.a.a_2;
import com.a.a.a.e;
import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.custom.CustomViewPager;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.Utils;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AdapterMessageLog extends RecyclerView.a_2<AdapterMessageLog.ViewHolder> {

    /**
     * Holds one row's views; its constructor wires every listener once per holder, and each
     * listener reads the adapter position when the event fires, so it stays correct after the
     * holder is rebound to another message.
     */
    class ViewHolder extends e {
        ConstraintLayout constraintLayout;
        TextView txtFirstLine;
        TextView txtSecondLine;
        TextView txtThirdLine;
        ImageView imgViewStatus;
        ImageView imgViewAttachmentIcon;
        Button deleteButton;
        Button replyButton;
        Button forwardButton;
        MaterialProgressBar progressBar;
        View mView;
        /**
         * Set by addViewPagerChangeListener so a recycled holder gets its page listener only once,
         * however often it is bound.
         */
        boolean pageChangeListenerAdded = false;

        ViewHolder(View itemView) {
            super(itemView, AdapterMessageLog.this.multiSelector);
            constraintLayout = itemView.findViewById(R.id.card_view);
            txtFirstLine = itemView.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = itemView.findViewById(R.id.txtViewSecondLine);
            txtThirdLine = itemView.findViewById(R.id.txtViewThirdLine);
            imgViewStatus = itemView.findViewById(R.id.imgViewStatus);
            progressBar = itemView.findViewById(R.id.downloadProgressBar);
            // The download bar starts hidden; updateProgressBars shows it and progressCompleted
            // hides it again.
            progressBar.setVisibility(View.GONE);
            imgViewAttachmentIcon = itemView.findViewById(R.id.imgViewAttachmentIcon);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            replyButton = itemView.findViewById(R.id.replyButton);
            forwardButton = itemView.findViewById(R.id.forwardButton);

            mView = itemView;

            ViewHolder holder = this;

            /**
             * Sets onClick listener for base view of each recycler view element.
             */
            constraintLayout.setOnClickListener(view -> {
                a_2 multiSelector = holder.outerAdapter().multiSelector;
                int position = holder.getAdapterPosition();
                long id = holder.getItemId();
                boolean selected = false;

                // In selection mode a tap flips this row's selection, using the negation of
                // cS(position), instead of opening the message, and marks selected so the branch
                // below reports the change.
                if (multiSelector.mIsSelectable) {
                    multiSelector.l(position, !multiSelector.cS(position));
                    selected = true;
                }

                // Outside selection mode the tap is forwarded to the view with the row's current
                // adapter position.
                if (!selected) {
                    int adapterPosition = holder.getAdapterPosition();
                    holder.outerAdapter().view.messageLogRecyclerViewItemClicked(itemView,
                            adapterPosition);
                } else {
                    holder.outerAdapter().view.messageLogRecyclerViewMultiSelectionItemSelected(holder
                            .outerAdapter().multiSelector);

                    // Only this row is recolored here; other rows keep the color from their last
                    // bind.
                    if (holder.outerAdapter().multiSelector.cS(holder.getAdapterPosition())) {
                        holder.constraintLayout.setBackgroundColor(androidx.core.content.a_2.m(holder
                                .constraintLayout.getContext(), R.color.GdGold));
                    }
                    else {
                        holder.constraintLayout.setBackgroundColor(Color.WHITE);
                    }

                    // When mr() comes back empty after the toggle, selection mode is switched off,
                    // the view is told it ended, and notifyDataSetChanged rebinds every row so
                    // onBindViewHolder re-enables paging and resets colors.
                    if (holder.outerAdapter().multiSelector.mr().isEmpty()) {
                        holder.outerAdapter().multiSelector.setSelectable(false);
                        holder.outerAdapter().view.messageLogRecyclerViewMultiSelectionEnded();
                        holder.outerAdapter().notifyDataSetChanged();
                    }
                }
            });

            /**
             * Sets onLongClick listener for base view of each recycler view element. Used for
             * multiple selection of messages.
             */
            constraintLayout.setOnLongClickListener(view -> {
                // A long press only starts selection mode; once it is already on, further long
                // presses change nothing.
                if (!holder.outerAdapter().multiSelector.mIsSelectable) {
                    holder.outerAdapter().multiSelector.setSelectable(true);
                    holder.outerAdapter().view.messageLogRecyclerViewMultiSelectionBegin(holder
                            .outerAdapter().multiSelector);
                    a_2 multiSelector = holder.outerAdapter().multiSelector;
                    int position = holder.getAdapterPosition();
                    long id = holder.getItemId();
                    multiSelector.l(position, true);
                    holder.constraintLayout.setBackgroundColor(androidx.core.content.a_2.m(holder
                            .constraintLayout.getContext(), R.color.GdGold));
                    // Rebinding all rows makes onBindViewHolder switch paging off on every pager
                    // while selecting.
                    holder.outerAdapter().notifyDataSetChanged();
                }

                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            });

            /**
             * Gets called when the delete message button in the secondary layout is pressed.
             */
            deleteButton.setOnClickListener(view -> {
                // Each action button reads the message at the holder's current position from the
                // adapter's current list, so it acts on whatever message the row shows at press
                // time.
                int adapterPosition = holder.getAdapterPosition();
                holder.outerAdapter().view.deleteMessageFromDatabase(holder.outerAdapter().messages
                        .get(adapterPosition).getId(), adapterPosition);
            });

            /**
             * Gets called when the reply to the message button in the secondary layout is pressed.
             */
            replyButton.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                // Reply needs both the sender's device id and the message id; forward below passes
                // only the id.
                holder.outerAdapter().view.replyMessage(holder.outerAdapter().messages
                        .get(adapterPosition).getSenderDeviceId(), holder.outerAdapter().messages
                        .get(adapterPosition).getId());
            });

            /**
             * Gets called when the forward this message button in the secondary layout is pressed.
             */
            forwardButton.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                holder.outerAdapter().view.forwardMessage(holder.outerAdapter().messages
                        .get(adapterPosition).getId());
            });
        }

        /**
         * Object of the outer class (AdapterMessageLog), used to access the variables of the outer
         * class.
         *
         * @return  Object of the outer class (AdapterMessageLog).
         */
        private AdapterMessageLog outerAdapter() {
            return AdapterMessageLog.this;
        }
    }

    /**
     * A value of -1 means the default colors have not been captured yet. Color.WHITE is also -1,
     * so a white default would simply be captured again on each bind.
     */
    private int[] colorSet = {-1, -1, -1};
    /**
     * Pager last swiped onto its action page, or null; onPageScrolled scrolls it back when another
     * row opens.
     */
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the open row, or -1 for none; onBindViewHolder shows page 1 only at this
     * position, so the open state survives rebinds even after previousViewPager has been cleared.
     */
    private int previousViewPagerPosition = -1;
    private List<EbridgeMessage> messages;
    private final a_2 multiSelector;
    private final MessageLogMvp.MessageLogView view;
    /**
     * Bar of the row whose attachment is downloading, looked up by message id in
     * displayProgressBar; null when that row was not bound at that moment.
     */
    private MaterialProgressBar currentProgressBarInDownload = null;
    private String currentProgressBarLocalDatabaseId = "";
    /**
     * While true, dataChanged drops incoming lists so rows and their bars do not move during a
     * download.
     */
    private boolean isDownloadingInProgress = false;
    /**
     * Maps String.valueOf(message id) to the progress bar of the holder currently bound to that
     * message; filled in onBindViewHolder.
     */
    private HashMap<String, MaterialProgressBar> progressBarList = new HashMap<>();
    /**
     * Progress is counted at 1000 units per row: currentProgress is the units done,
     * currentProgressRows the total row count and currentProgressRowsDownloaded the rows already
     * finished.
     */
    private int currentProgress = 0;
    private int currentProgressRows = 0;
    private int currentProgressRowsDownloaded = 0;

    /**
     * Must run before updateProgressBars; localDatabaseId has to match the String.valueOf(getId())
     * key used at bind time, otherwise no bar is found and later updates only change the counters.
     */
    void displayProgressBar(String localDatabaseId, int rows) {
        isDownloadingInProgress = true;
        currentProgressBarLocalDatabaseId = localDatabaseId;
        currentProgressRows = rows;
        currentProgressBarInDownload = progressBarList.get(currentProgressBarLocalDatabaseId);
    }

    void setCurrentProgressRowsDownloaded(int currentRowBeingDownloaded) {
        // Takes a 1-based row number and stores how many rows are already finished; row 3 gives 2.
        currentProgressRowsDownloaded = currentRowBeingDownloaded - 1;
    }

    void updateProgressBars(int receivedBytes, int totalBytes) {
        // Example: 4 rows, row 3 downloading and 500 of 1000 bytes received give 2 * 1000 + 500 =
        // 2500 against a max of 4 * 1000 = 4000, so the bar is 62.5% full.
        currentProgress = currentProgressRowsDownloaded * 1000;
        // With totalBytes 0 the float quotient is NaN or infinite, and the int cast turns that
        // into 0 or Integer.MAX_VALUE.
        currentProgress += (int) (((float) receivedBytes / (float) totalBytes) * 1000);

        // The bar is looked up only in displayProgressBar, so a row bound later is not picked up
        // here; the counters are still updated.
        if (currentProgressBarInDownload == null) {
            return;
        }

        currentProgressBarInDownload.setVisibility(View.VISIBLE);
        currentProgressBarInDownload.setIndeterminate(false);
        currentProgressBarInDownload.setMax(currentProgressRows * 1000);
        currentProgressBarInDownload.setProgress(currentProgress);
    }

    void progressCompleted(String localDatabaseId) {
        // Cleared before getNewData so a dataChanged call that follows the reload is no longer
        // dropped.
        isDownloadingInProgress = false;
        currentProgressBarLocalDatabaseId = localDatabaseId;
        // The bar is looked up again by id, so the bar hidden is the one bound to that message
        // now, which may differ from the one updated if the row was rebound.
        currentProgressBarInDownload = progressBarList.get(currentProgressBarLocalDatabaseId);

        if (currentProgressBarInDownload != null) {
            currentProgressBarInDownload.setVisibility(View.GONE);
        }

        currentProgressBarLocalDatabaseId = "";
        currentProgressBarInDownload = null;
        currentProgress = 0;
        currentProgressRows = 0;
        currentProgressRowsDownloaded = 0;
        // Database updates were dropped during the download, so the list is reloaded once it
        // finishes.
        getNewData();
    }

    void getNewData() {
        // No reload is requested in selection mode, and nothing in this class requests one when
        // selection ends.
        if (!multiSelector.mIsSelectable) {
            view.getMessageFromDatabase();
        }
    }

    /**
     * This function is called when data is changed in the database. Unless a download is in
     * progress, it takes the changed list from the database and computes the difference between
     * the previous and the current size. If the previous list was larger, the index of the
     * currently open view pager element is shifted by that difference (if one is open). Then the
     * new list replaces the old one and the view is refreshed.
     *
     * @param messages  ArrayList of EbridgeMessage received from the local database.
     */
    void dataChanged(List<EbridgeMessage> messages) {
        // Lists arriving during a download are discarded, not queued; progressCompleted calls
        // getNewData to fetch them afterwards.
        if (isDownloadingInProgress) {
            return;
        }

        // Example: 10 old rows and 8 new rows give 2, so an open row at position 5 is recorded as
        // 3. A list that is the same size or larger leaves the position as it is.
        int differenceInLength = this.messages.size() - messages.size();

        if (differenceInLength > 0) {
            if (previousViewPagerPosition == -1) {
                // do nothing.
            }
            else {
                previousViewPagerPosition = previousViewPagerPosition - differenceInLength;
            }
        }

        this.messages = messages;
        // The old pager reference is cleared because every row rebinds, while
        // previousViewPagerPosition is kept so the open row comes back on page 1.
        previousViewPager = null;
        notifyDataSetChanged();
    }

    /**
     * Closes any open row and animates only the removal at index, which must be the deleted row's
     * position in the old list; the new list must already lack that row, so its size is one less.
     */
    void messageDeleted(List<EbridgeMessage> messages, int index) {
        previousViewPagerPosition = -1;
        this.messages = messages;
        previousViewPager = null;
        notifyItemRemoved(index);
    }

    /**
     * Forgets the open row without rebinding, so a row already showing page 1 stays there until it
     * is swiped back or rebound.
     */
    void resetViewPager() {
        previousViewPagerPosition = -1;
        previousViewPager = null;
    }

    /**
     * Constructor for AdapterMessageLog
     *
     * @param view          Implemetation of MessageLogMvp.MessageLogView
     * @param multiSelector Multiselector object used to track selected elements of the recycler view
     */
    AdapterMessageLog(List<EbridgeMessage> messages, a_2 multiSelector, MessageLogMvp
            .MessageLogView view) {
        this.messages = messages;
        this.multiSelector = multiSelector;
        this.view = view;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is itself the pager, since onBindViewHolder casts itemView to
        // CustomViewPager; inflating with the parent but not attaching gives it layout params
        // whose width is then set to the full screen width from the system display metrics.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_message_log,
                parent, false);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // Each row gets its own two-page adapter, which hands back views already in the layout.
        AdapterMessageLogViewPager viewPagerAdapter = new AdapterMessageLogViewPager();
        viewPager.setAdapter(viewPagerAdapter);

        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.width = displayMetrics.widthPixels;

        v.requestLayout();

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomViewPager viewPager = (CustomViewPager) holder.mView;
        // itemView must be a CustomViewPager or this cast fails; paging is switched off in
        // selection mode so a swipe cannot open a row while rows are being selected.
        viewPager.setPagingEnabled(!multiSelector.mIsSelectable);

        // Unselected rows are reset to white and selected rows to gold, because recycled holders
        // may carry an old highlight.
        if (!multiSelector.cS(position)) {
            holder.constraintLayout.setBackgroundColor(Color.WHITE);
        }
        else {
            holder.constraintLayout.setBackgroundColor(androidx.core.content.a_2.m(holder
                    .constraintLayout.getContext(), R.color.GdGold));
        }

        addViewPagerChangeListener(holder, viewPager);

        // Only the row recorded as open shows page 1; every other row, including recycled holders
        // that were left open, is reset to page 0 without animation.
        if (previousViewPagerPosition != position) {
            viewPager.setCurrentItem(0, false);
        }
        else {
            viewPager.setCurrentItem(1, false);
        }

        EbridgeMessage messages = this.messages.get(position);
        // The destination is filled and the subject decrypted before the setters below read the
        // destinations and the subject.
        messages.populateDestination(view.getDataManager());
        messages.decryptSubject();

        // A missing direction or priority counts as 0, so a null direction is drawn as outgoing; a
        // direction other than 0 or 1 sets no text, leaving what the recycled holder showed
        // before.
        int direction = 0;
        int priority = 0;

        if (messages.getDirection() != null) {
            direction = messages.getDirection();
        }

        if (messages.getPriority() != null) {
            priority = messages.getPriority();
        }

        if (messages.getStatus() != null) {
            messages.getStatus();
        }

        if (direction == 1) {
            setIncomingMessage(holder, messages);
        }
        else if (direction == 0) {
            setOutgoingMessage(holder, messages);
        }

        // For messages that requested acknowledgement the icon shows complete once acknowledged;
        // for all others, once opened.
        if (messages.getRequestAcknowledge() != null && messages.getRequestAcknowledge() == 1) {
            setImageViewImageResource(holder, messages.getAcknowledgeTime(), priority);
        }
        else {
            setImageViewImageResource(holder, messages.getOpenedTime(), priority);
        }

        setAttachmentIconVisibility(holder, messages);

        // Re-registered on every bind, so displayProgressBar finds the bar of the message's row.
        progressBarList.values().remove(holder.progressBar);
        // Together with the remove above, this moves the bar to its new key: a holder rebound from
        // message 7 to message 12 ends with only "12" pointing at its bar, so each bar sits under
        // one key at most.
        progressBarList.put(String.valueOf(messages.getId()), holder.progressBar);
    }

    /**
     * Scrolls the previously recorded row back to page 0 when another pager settles on page 1, and
     * records the new one; dragging the recorded pager back toward page 0 clears the record.
     */
    private void addViewPagerChangeListener(ViewHolder outerHolder, CustomViewPager
            viewPager) {
        if (outerHolder.pageChangeListenerAdded) {
            return;
        }
        outerHolder.pageChangeListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.e() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // For the recorded pager only a drag back matters: position 0 with a nonzero
                // offset means page 0 is partly in view again.
                if (previousViewPager == viewPager) {
                    if (i == 0 && v != 0 && i1 != 0) {
                        previousViewPagerPosition = -1;
                        previousViewPager = null;
                    }
                    return;
                }

                // A pager moving off page 0 reports position 0 until it settles, so recording
                // waits until position 1 is reported.
                if (i == 0) {
                    return;
                }

                // Only a recorded pager still on page 1 is scrolled shut, with animation.
                if (previousViewPager != null && previousViewPager.getCurrentItem() == 1) {
                    previousViewPager.setCurrentItem(0, true);
                }

                // The position is read at scroll time, so it matches whatever message the recycled
                // holder now shows.
                previousViewPagerPosition = outerHolder.getAdapterPosition();
                previousViewPager = viewPager;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setIncomingMessage(ViewHolder holder, EbridgeMessage messages) {
        // Fills an incoming row as "From:" with the sender device name, adding the facility name
        // in parentheses when a sender destination exists.
        String firstLine = "";
        String secondLine = "";
        String thirdLine = "";
        int openedTimeStatus = 0;
        String openedTime = null;

        // The first bind captures the layout's default text colors so rows drawn normally can be
        // restored after a recycled holder was bold black or red.
        if (colorSet[0] == -1) {
            colorSet[0] = holder.txtFirstLine.getCurrentTextColor();
            colorSet[1] = holder.txtSecondLine.getCurrentTextColor();
            colorSet[2] = holder.txtThirdLine.getCurrentTextColor();
        }

        if (messages.getSenderDestination() != null) {
            firstLine = "From: " + messages.getSenderDeviceName() + " (" + messages
                    .getSenderDestination().getFacilityName() + ")";
        }
        else {
            firstLine = "From: " + messages.getSenderDeviceName();
        }

        holder.txtFirstLine.setText(firstLine);

        secondLine = messages.getSubject();
        holder.txtSecondLine.setText(secondLine);

        // A message without a sent time leaves the status line empty.
        String localSentTime = Utils.Companion.getLocalStatusDateTime(messages.getSentTime());
        thirdLine = localSentTime == null ? "" : "Sent: " + localSentTime;
        holder.txtThirdLine.setText(thirdLine);

        if (messages.getOpenedTimeStatus() != null) {
            openedTimeStatus = messages.getOpenedTimeStatus();
        }

        if (messages.getOpenedTime() != null) {
            openedTime = messages.getOpenedTime();
        }

        // Unread rows, with opened status 0 or no opened time, are drawn bold black; both branches
        // set color and typeface so nothing carries over from a recycled holder.
        if (openedTimeStatus == 0 || openedTime == null) {
            holder.txtFirstLine.setTextColor(Color.BLACK);
            holder.txtSecondLine.setTextColor(Color.BLACK);
            holder.txtThirdLine.setTextColor(Color.BLACK);
            holder.txtFirstLine.setTypeface(Typeface.DEFAULT_BOLD);
            holder.txtSecondLine.setTypeface(Typeface.DEFAULT_BOLD);
            holder.txtThirdLine.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else {
            holder.txtFirstLine.setTextColor(colorSet[0]);
            holder.txtSecondLine.setTextColor(colorSet[1]);
            holder.txtThirdLine.setTextColor(colorSet[2]);
            holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
            holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
            holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Fills an outgoing row as "To:" with the receiver device name and, when a receiver
     * destination exists, its facility name.
     */
    private void setOutgoingMessage(ViewHolder holder, EbridgeMessage messages) {
        String firstLine = "";
        String secondLine = "";
        String thirdLine = "";
        String transactionId = "-";
        String status = "Done";

        if (colorSet[0] == -1) {
            colorSet[0] = holder.txtFirstLine.getCurrentTextColor();
            colorSet[1] = holder.txtSecondLine.getCurrentTextColor();
            colorSet[2] = holder.txtThirdLine.getCurrentTextColor();
        }

        if (messages.getReceiverDestination() != null) {
            firstLine = "To: " + messages.getReceiverDeviceName() + " (" + messages
                    .getReceiverDestination().getFacilityName() + ")";
            holder.txtFirstLine.setText(firstLine);
        }
        else {
            firstLine = "To: " + messages.getReceiverDeviceName();
            holder.txtFirstLine.setText(firstLine);
        }

        secondLine = messages.getSubject();
        holder.txtSecondLine.setText(secondLine);

        // The third line shows the furthest stage reached, checked in the order acknowledged,
        // opened, delivered, sent; a message with both delivered and opened times reads "Opened:
        // ...".
        if (!GdUtils.isEmpty(messages.getAcknowledgeTime())) {
            thirdLine = "Acknowledged: " + Utils.Companion.getLocalStatusDateTime(messages
                    .getAcknowledgeTime());
            holder.txtThirdLine.setText(thirdLine);
        }
        else if (!GdUtils.isEmpty(messages.getOpenedTime())) {
            thirdLine = "Opened: " + Utils.Companion.getLocalStatusDateTime(messages.getOpenedTime());
            holder.txtThirdLine.setText(thirdLine);
        }
        else if (!GdUtils.isEmpty(messages.getDeliveredTime())) {
            thirdLine = "Delivered: " + Utils.Companion.getLocalStatusDateTime(messages.getDeliveredTime());
            holder.txtThirdLine.setText(thirdLine);
        }
        else {
            thirdLine = "Sent: " + Utils.Companion.getLocalStatusDateTime(messages.getSentTime());
            holder.txtThirdLine.setText(thirdLine);
        }

        // A missing transaction id defaults to "-", which, like any id starting with '-', puts the
        // whole row in red.
        if (messages.getTransactionId() != null) {
            transactionId = messages.getTransactionId();
        }

        if (messages.getStatus() != null) {
            status = messages.getStatus();
        }

        if (transactionId.indexOf('-') == 0 || transactionId.equals("-") || status.equals
                ("transactionId")) {
            holder.txtFirstLine.setTextColor(Color.RED);
            holder.txtSecondLine.setTextColor(Color.RED);
            holder.txtThirdLine.setTextColor(Color.RED);
            holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
            holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
            holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
        }
        else {
            holder.txtFirstLine.setTextColor(colorSet[0]);
            holder.txtSecondLine.setTextColor(colorSet[1]);
            holder.txtThirdLine.setTextColor(colorSet[2]);
            holder.txtFirstLine.setTypeface(Typeface.DEFAULT);
            holder.txtSecondLine.setTypeface(Typeface.DEFAULT);
            holder.txtThirdLine.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Sets the ImageView icon for the given message.
     *
     * @param holder    ViewHolder object of the current view pager in the loop.
     * @param time      Time that marks the message as completed; empty or null if not completed.
     * @param priority  Priority of the message; 2 selects the priority icons.
     */
    private void setImageViewImageResource(ViewHolder holder, String time, int priority) {
        boolean isCompleted = false;

        // A time of only whitespace, such as "  ", counts as not completed.
        if (time != null && time.trim().length() > 0) {
            isCompleted = true;
        }

        if (priority == 2) {
            holder.imgViewStatus.setImageResource(isCompleted ? R.drawable
                    .vector_ic_status_complete_priority : R.drawable
                    .vector_ic_status_incomplete_priority);
        }
        else {
            holder.imgViewStatus.setImageResource(isCompleted ? R.drawable
                    .vector_ic_status_complete_no_priority : R.drawable
                    .vector_ic_status_incomplete_no_priority);
        }
    }

    /**
     * Makes the attachment icon visible if the messages has attachment.
     *
     * @param holder    ViewHolder object of the current view pager in the loop.
     * @param messages  EbridgeMessage object of the current view pager position.
     */
    private void setAttachmentIconVisibility(ViewHolder holder, EbridgeMessage messages) {
        // More than one row is taken to mean an attachment; null or 1 hides the icon, also
        // clearing it on recycled holders.
        if (messages.getTotalRows() != null && messages.getTotalRows() > 1) {
            holder.imgViewAttachmentIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgViewAttachmentIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
