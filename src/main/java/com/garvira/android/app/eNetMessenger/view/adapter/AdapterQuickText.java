/*
 * Shows the stored quick texts in a RecyclerView, one row per cursor row, where each row is a
 * ViewPager whose page 0 is primary content and page 1 secondary content. The cursor, the subject
 * and body column names, the list of bound pagers, the per-row swipe states and the click listener
 * are static, so they are shared by every instance and read directly by the ViewHolder. Binding
 * reads and decrypts the row, and page scrolls update that row's swipe state. Touches on a row
 * either report a tap through ClickListener or, on a move, snap every other pager back to page 0.
 * dataChanged and messageDeleted swap in a new cursor and mark the pager list for rebuilding on
 * the next bind.
 */
package com.garvira.android.app.eNetMessenger.view.adapter;

import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.QuickTextSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuickText extends RecyclerView.Adapter<AdapterQuickText.ViewHolder> {

    /**
     * Static state: building a second adapter overwrites the cursor, columns and fragment seen by
     * the first.
     */
    private static Cursor quickTextCursor;
    /**
     * Index 0 names the subject column and index 1 the body column; both are looked up on every
     * bind.
     */
    private static String[] m_pFrom;
    /**
     * Pagers in the order they were bound. With N swipe states it grows while it holds at most N
     * entries, so it can reach N + 1 pagers.
     */
    private static List<ViewPager> viewPagerList = new ArrayList<>();
    private static boolean _editingQuickText;
    private static QuickTextSettingsFragment _quickTextSettingsFragment;
    public AdapterQuickTextViewPager viewPagerAdapter;
    /**
     * Set by dataChanged and messageDeleted and cleared by the next bind, which then empties
     * viewPagerList before adding its pager.
     */
    private boolean mDataSetChanged = true;
    /**
     * One entry per row, indexed by adapter position; a row counts as tappable only while its
     * entry is SHOWING_PRIMARY_CONTENT.
     */
    public static List<SwipedState> mItemSwipedStates = null;
    /**
     * Cleared while ACTION_MOVE snaps the other pagers, so a move arriving during that loop skips
     * the snapping.
     */
    private static boolean mUpdatingMessageStarted = true;
    private static ClickListener messageRecyclerViewClickListener;

    /**
     * c must be non-null, because its row count sizes the swipe-state list straight away.
     */
    public AdapterQuickText(Cursor c, String[] from, boolean editingQuickText, QuickTextSettingsFragment quickTextSettingsFragment) {
        quickTextCursor = c;
        createSwipedStateArray(c.getCount());

        m_pFrom = from;

        _editingQuickText = editingQuickText;

        _quickTextSettingsFragment = quickTextSettingsFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each new holder gets its own pager adapter; the public field keeps only the most
        // recently created one.
        View vwMessageList = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_pager_quick_text, viewGroup, false);

        // Instantiate viewpager and add adapter.
        viewPagerAdapter = new AdapterQuickTextViewPager();
        ViewPager vwMessageViewPager = (ViewPager) vwMessageList.findViewById(R.id.viewPagerQuickText);
        vwMessageViewPager.setAdapter(viewPagerAdapter);

        // Fix layout to stretch width of views to match screen.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Forces the row to the full screen width taken from the system display metrics, whatever
        // the parent's width is.
        vwMessageList.getLayoutParams().width = displayMetrics.widthPixels;
        vwMessageList.requestLayout();

        return new ViewHolder(vwMessageList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The inflated root itself is cast to ViewPager, so the layout's root view must be a
        // pager.
        final ViewPager vwMessageViewPager = (ViewPager) holder.mView;

        // Page 0 is the primary content and page 1 the secondary content; the row's state changes
        // only when the scrolled page differs from the last one seen.
        // A recycled holder drops the listener of its previous bind first.
        vwMessageViewPager.clearOnPageChangeListeners();
        vwMessageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 for every bind. For example, a scroll that reports page 1 marks the row
            // SHOWING_SECONDARY_CONTENT and sets currentPage to 1. Further events for page 1 then
            // change nothing until page 0 is reported again.
            int currentPage = 0;

            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                if (pagePosition != currentPage) {
                    switch (pagePosition) {
                        case 0:
                            mItemSwipedStates.set(position, SwipedState.SHOWING_PRIMARY_CONTENT);
                            break;
                        case 1:
                            mItemSwipedStates.set(position, SwipedState.SHOWING_SECONDARY_CONTENT);
                            break;
                    }

                    currentPage = pagePosition;
                }
            }

            @Override
            public void onPageSelected(int selectedPosition) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager list is rebuilt in bind order after a data change, or when row 0 binds into an
        // empty list. Scrolling binds rows out of order, so each pager carries its row in its tag.
        vwMessageViewPager.setTag(position);
        // The tag holds the row position, so the snapping in onTouch can find each pager's row
        // even when the list order differs.
        if ((position == 0 && viewPagerList.size() == 0) || mDataSetChanged) {
            viewPagerList.clear();
            mDataSetChanged = false;
        }

        if (viewPagerList.size() <= mItemSwipedStates.size()) {
            viewPagerList.add(vwMessageViewPager);
        }

        // The cursor is shared, so it is positioned again here before both columns are read.
        quickTextCursor.moveToPosition(position);

        int fieldXIndex = quickTextCursor.getColumnIndex(m_pFrom[0]);
        String strSubject;
        // Decrypts with the singleton key. If any exception occurs, the raw stored text is shown
        // instead, so unencrypted values still display.
        try {
            Crypto encryption = Crypto.getSingletonInstance();
            strSubject = encryption.decrypt(quickTextCursor.getString(fieldXIndex), encryption.getEncryptionKey());
        } catch (Exception ex) {
            strSubject = quickTextCursor.getString(fieldXIndex);
        }


        int fieldYIndex = quickTextCursor.getColumnIndex(m_pFrom[1]);
        String strBody;
        try {
            Crypto encryption = Crypto.getSingletonInstance();
            strBody = encryption.decrypt(quickTextCursor.getString(fieldYIndex), encryption.getEncryptionKey());
        } catch (Exception ex) {
            strBody = quickTextCursor.getString(fieldYIndex);
        }

        holder.txtFirstLine.setText(strSubject);
        // The subject is shown as plain text, but the body is parsed as HTML.
        holder.txtSecondLine.setText(Html.fromHtml(strBody));
    }

    @Override
    public int getItemCount() {
        return quickTextCursor.getCount();
    }

    /**
     * The new cursor is stored before the pagers are reset. The swipe-state list only grows here:
     * with 5 states and a 3-row cursor it keeps 5 entries, and with 7 rows it is rebuilt to 7
     * primary entries.
     */
    public void dataChanged(Cursor c) {
        quickTextCursor = c;

        resetScreenViewPager();

        // Swipe states are rebuilt when the cursor has more rows than the list holds; otherwise
        // the existing list is kept at its current size.
        if (mItemSwipedStates.size() < c.getCount())
            createSwipedStateArray(c.getCount());

        mDataSetChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Pairs pager i with state i by list index rather than by tag. Any pager without a matching
     * state raises IndexOutOfBoundsException, which is swallowed so the loop moves on to the next
     * pager.
     */
    public static void resetScreenViewPager() {
        for (int i = 0; i < viewPagerList.size(); i++){
            try {
                viewPagerList.get(i).setCurrentItem(0, true);
                mItemSwipedStates.set(i, SwipedState.SHOWING_PRIMARY_CONTENT);
            } catch (IndexOutOfBoundsException ioex) {

            }
        }
    }

    /**
     * Creates the list on first use, then refills it with size primary entries; a size of 0 leaves
     * it empty.
     */
    public void createSwipedStateArray(int size) {
        if (mItemSwipedStates == null) {
            mItemSwipedStates = new ArrayList<SwipedState>();
        }

        mItemSwipedStates.clear();

        for (int i = 0; i < size; i++) {
            mItemSwipedStates.add(i, SwipedState.SHOWING_PRIMARY_CONTENT);
        }
    }

    /**
     * Existing swipe states are kept unless the list is empty and the cursor still has rows; only
     * the removed position is announced to the RecyclerView.
     */
    public void messageDeleted(Cursor c, int position) {
        quickTextCursor = c;

        if (mItemSwipedStates.isEmpty() && c.getCount() != 0)
            createSwipedStateArray(c.getCount());

        mDataSetChanged = true;
        notifyItemRemoved(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        /**
         * Both thresholds compare MotionEvent coordinates in pixels: under 10 on both axes counts
         * as a tap, and 150 or more vertically counts as scrolling.
         */
        private int CLICK_ACTION_THRESHOLD = 10;
        private int MIN_DISTANCE = 150;
        public View mView;
        protected Button deleteButton;
        protected Button editButton;
        protected TextView txtFirstLine;
        protected TextView txtSecondLine;
        private float startX, endX;
        private float startY, endY;
        private float differenceX;
        private float differenceY;
        private boolean bClick;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnTouchListener(this);
            txtFirstLine = (TextView) itemView.findViewById(R.id.txtViewFirstLine);
            txtSecondLine = (TextView) itemView.findViewById(R.id.txtViewSecondLine);
            deleteButton = (Button) itemView.findViewById(R.id.deleteButton);
            editButton = (Button) itemView.findViewById(R.id.editButton);

            mView = itemView;

            // Deletion happens only once a listener is set. It reads the "id" column at this
            // holder's adapter position and resets all pagers before passing the id and position
            // on.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageRecyclerViewClickListener != null) {
                        int position = getAdapterPosition();
                        quickTextCursor.moveToPosition(position);

                        resetScreenViewPager();
                        messageRecyclerViewClickListener.deleteQuickTextFromDatabase(quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), position);
                    }
                }
            });

            // Unlike delete this has no null check, so the fragment given to the constructor must
            // be non-null.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    quickTextCursor.moveToPosition(position);

                    _quickTextSettingsFragment.openCreateNewQuickTextFragment(true, quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")));

                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The return value tells the view whether this handler consumed the event.
            boolean isScrolling = false;

            switch (event.getAction()) {
                // Records where the gesture started, arms the tap and consumes the down event so
                // the matching move and up arrive here.
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    bClick = true;
                    isScrolling = true;
                    break;

                case MotionEvent.ACTION_UP:
                    endX = event.getX();
                    endY = event.getY();
                    differenceX = Math.abs(startX - endX);
                    differenceY = Math.abs(startY - endY);
                    // For example, a touch down at (100, 50) and up at (105, 58) gives differences
                    // of 5 and 8, both under 10, so it is a tap.
                    if ((differenceX < CLICK_ACTION_THRESHOLD) &&
                            (differenceY < CLICK_ACTION_THRESHOLD)) {
                        if (bClick) {
                            try {
                                // A position with no matching swipe state throws
                                // IndexOutOfBoundsException, which is caught and only disarms the
                                // tap.
                                int position = getAdapterPosition();
                                if (messageRecyclerViewClickListener != null) {
                                    // A row that is swiped to page 1 ignores taps, so tapping
                                    // there does not open the item.
                                    if (mItemSwipedStates.get(position) == SwipedState.SHOWING_PRIMARY_CONTENT) {
                                        quickTextCursor.moveToPosition(position);

                                        messageRecyclerViewClickListener.quickTextRecyclerViewItemClicked(v, quickTextCursor.getInt(quickTextCursor.getColumnIndex("id")), _editingQuickText);
                                    }
                                }
                            } catch (IndexOutOfBoundsException ex) {
                                bClick = false;
                            }
                            bClick = false;
                        }
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // A move on one row returns every other bound pager to page 0 and marks its
                    // row primary.
                    if (mUpdatingMessageStarted) {
                        mUpdatingMessageStarted = false;
                        for (int i = 0; i < viewPagerList.size(); ++i) {
                            ViewPager pager = viewPagerList.get(i);
                            if (pager != mView) {
                                try {
                                    pager.setCurrentItem(0, true);
                                    // Uses the pager's tag, that is its bound row, instead of its
                                    // index in viewPagerList.
                                    mItemSwipedStates.set((Integer) pager.getTag(), SwipedState.SHOWING_PRIMARY_CONTENT);
                                } catch (IndexOutOfBoundsException ioex) {
                                    GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "IndexOutOfBoundException when swiping the message log viewpager to primary content");
                                }
                            }
                        }

                        mUpdatingMessageStarted = true;
                    }

                    // For example, from y 200 to y 380 is a distance of 180, which is at least
                    // 150, so the move is consumed as a scroll.
                    float yDistance = Math.abs(startY - event.getY());
                    isScrolling = yDistance >= MIN_DISTANCE;

                    break;
                default:
                    // For any other action the parent is asked not to intercept the rest of the
                    // gesture, and the event is not consumed.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }

            return isScrolling;
        }
    }

    /**
     * Matches the pager pages: page 0 is primary and page 1 is secondary.
     */
    public enum SwipedState {
        SHOWING_PRIMARY_CONTENT,
        SHOWING_SECONDARY_CONTENT
    }

    public interface ClickListener {
        /**
         * Despite its parameter name, position receives the row's "id" column value.
         */
        void quickTextRecyclerViewItemClicked(View v, int position, boolean editingQuickText);

        void deleteQuickTextFromDatabase(int id, int position);
    }

    /**
     * Stored in a static field, so the last listener set serves every adapter and holder.
     */
    public void setClickListener(ClickListener clickListener) {
        messageRecyclerViewClickListener = clickListener;
    }
}
