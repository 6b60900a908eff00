/*
 * Shows a list of User rows in which each row is a swipeable pager whose page 0 is the account
 * card view and whose page 1 is a second view from the same layout. onCreateViewHolder inflates
 * the pager and gives it its own page adapter. onBindViewHolder reattaches a page-change listener
 * and fills in the texts and the icon. The adapter-wide previousViewPager and
 * previousViewPagerPosition record the one row last swiped off page 0, so that other rows close
 * and a rebound view at that position reopens on page 1. Taps on the card, the edit button or the
 * delete button pass the User at the holder's current adapter position to the OnClickListener.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.util.List;

public class AdapterUserList extends RecyclerView.a<AdapterUserList.ViewHolder> {

    /**
     * This is the caller's list itself, held by reference, so removals in delete change the
     * caller's list too.
     */
    private final List<User> usersList;
    /**
     * Sets both the row's page count (2 when true, 1 when false) and whether the second text line
     * is shown and filled.
     */
    private final boolean displaySecondLine;
    private OnClickListener onClickListener;
    /**
     * The pager last scrolled past page 0, and its adapter position; -1 means no row is open.
     */
    private ViewPager previousViewPager = null;
    private int previousViewPagerPosition = -1;

    AdapterUserList(List<User> usersList, boolean displaySecondLine) {
        this.usersList = usersList;
        this.displaySecondLine = displaySecondLine;
    }

    /**
     * The open position is cleared first, so a row that shifts into the removed index is not bound
     * on page 1. For example, if open row 3 is deleted, row 4 becomes row 3 and binds closed.
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        previousViewPagerPosition = -1;
        usersList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The root of view_pager_accounts must be a ViewPager, or this cast throws
        // ClassCastException.
        final ViewPager v = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_accounts, parent, false);
        // Every row gets its own page adapter, and with one page a row has nothing to swipe to.
        final AdapterUserViewPager adapter = displaySecondLine ? new AdapterUserViewPager(2) : new AdapterUserViewPager(1);
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewPagerAccounts);
        viewPager.setAdapter(adapter);
        // Resources.getSystem gives whole-device metrics rather than the parent's size, so every
        // row becomes as wide as the screen, for example 1080 px on a 1080-pixel-wide display.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        v.getLayoutParams().width = dm.widthPixels;
        v.requestLayout();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mView is the item view made in onCreateViewHolder, which is the pager.
        final ViewPager mViewPager = (ViewPager) holder.mView;

        // The listener from the earlier binding is removed first, so a recycled pager carries one
        // listener however often it is rebound.
        if (holder.pageChangeListener != null)
            mViewPager.removeOnPageChangeListener(holder.pageChangeListener);
        holder.pageChangeListener = new ViewPager.e() {
            @Override
            public void onPageScrolled(int scrolledPage, float positionOffset, int positionOffsetPixels) {
                // Scrolls still on page 0 are ignored. Otherwise any other previous pager is
                // animated back to page 0 before this one is recorded, so only one row stays open.
                if (scrolledPage == 0) return;

                if (previousViewPager != null && previousViewPager != mViewPager) {
                    previousViewPager.setCurrentItem(0, true);
                }
                // The position is read at scroll time rather than taken from the binding, so it
                // stays right after items move; it is -1 when the holder has no position, which
                // matches no row.
                previousViewPagerPosition = holder.getAdapterPosition();
                previousViewPager = mViewPager;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        mViewPager.addOnPageChangeListener(holder.pageChangeListener);

        // Recycled views must not keep a stale page, so each binding sets the page without
        // animation. For example, if row 2 is swiped open, scrolled off and scrolled back, it
        // binds on page 1 and every other row binds on page 0.
        if (previousViewPagerPosition != position) {
            mViewPager.setCurrentItem(0, false);
        } else mViewPager.setCurrentItem(1, false);

        holder.txtFirstLine.setText(usersList.get(position).getDisplayName());

        // txtSecondLine is assigned only when displaySecondLine is true, so this guard keeps it
        // from being used while null.
        if (displaySecondLine)
            holder.txtSecondLine.setText(usersList.get(position).getUserName());

        // The disabled icon comes from the listener, so a disabled user shows it only when a
        // listener is set. In every other case the drawable captured at holder creation is put
        // back, which undoes a disabled icon left by an earlier binding.
        if (!usersList.get(position).isUserEnabled() && onClickListener != null) {
            holder.imageView.setImageDrawable(onClickListener.getDrawable(R.drawable.vector_ic_account_circle_disable));
        } else {
            holder.imageView.setImageDrawable(holder.enabledDrawable);
        }


    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the host, which receives the two user actions and also supplies colours and
     * drawables by resource id.
     */
    public interface OnClickListener {
        void editUser(User user);

        void deleteUser(User user, int position);

        int getColor(int color);

        Drawable getDrawable(int drawableId);
    }

    /**
     * An inner class, so it reads the adapter's displaySecondLine, usersList and onClickListener.
     */
    class ViewHolder extends RecyclerView.v {
        View mView;
        TextView txtFirstLine;
        TextView txtSecondLine;
        ImageView imageView;
        Button deleteButton;
        Button editButton;
        View constraintView;
        ViewPager.e pageChangeListener;
        Drawable enabledDrawable;

        ViewHolder(View itemView) {
            super(itemView);
            constraintView = itemView.findViewById(R.id.accountsCardViewPage1);
            txtFirstLine = (TextView) itemView.findViewById(R.id.txtViewFirstLine);
            imageView = (ImageView) itemView.findViewById(R.id.circularView);
            // Captured before any binding changes the image, so it holds the layout's own icon.
            enabledDrawable = imageView.getDrawable();
            // With one line the second text view is hidden with GONE and txtSecondLine stays null.
            if (!displaySecondLine)
                itemView.findViewById(R.id.txtViewSecondLine).setVisibility(View.GONE);
            else{
                txtSecondLine = (TextView) itemView.findViewById(R.id.txtViewSecondLine);
            }
            deleteButton = (Button) itemView.findViewById(R.id.deleteButton);
            editButton = (Button) itemView.findViewById(R.id.editButton);
            mView = itemView;
            // Tapping the card edits the user just as the edit button does. Each handler reads the
            // position at click time and returns when it is negative, so a tap on a row being
            // removed never indexes the list with -1.
            constraintView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    final int position = getAdapterPosition();
                    if (position < 0) return;
                    final User user = usersList.get(position);
                    onClickListener.editUser(user);
                }
            });

            editButton.setOnClickListener(v -> {
                if (onClickListener != null) {
                    final int position = getAdapterPosition();
                    if (position < 0) return;
                    final User user = usersList.get(position);
                    onClickListener.editUser(user);
                }

            });


            deleteButton.setOnClickListener(v -> {
                if (onClickListener != null) {
                    final int position = getAdapterPosition();
                    if (position < 0) return;
                    final User user = usersList.get(position);
                    // The position goes along so that the host can remove the row with
                    // delete(position) after confirming.
                    onClickListener.deleteUser(user, position);
                }

            });

        }
    }
}
