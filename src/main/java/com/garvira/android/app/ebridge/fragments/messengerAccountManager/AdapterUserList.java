/*
 * Backs a RecyclerView list of User rows, where each row is a ViewPager whose first card shows the
 * display name and, when enabled, the username. Clicks on the first card or the edit button call
 * editUser on the listener. The delete button calls deleteUser with the row's current position.
 * The adapter remembers which row last scrolled past page 0: when another row starts scrolling,
 * the remembered row snaps back, and a rebound row returns to page 1 if it is the remembered one.
 * Removals go through delete, which edits the shared list and clears that memory.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.database.entity.User;

import java.util.List;

public class AdapterUserList extends RecyclerView.a_2<AdapterUserList.ViewHolder>{

    /**
     * Stored as given by the caller, so delete removes from the caller's list, and getItemCount
     * and every bound row read that same list.
     */
    private final List<User> usersList;
    /**
     * Fixed at construction. It decides whether the second text line is shown and whether each
     * row's pager gets two pages or one.
     */
    private final boolean displaySecondLine;
    /**
     * May stay null. The click handlers and the disabled-icon branch check it first, so clicks do
     * nothing until setOnClickListener is called.
     */
    private OnClickListener onClickListener;
    /**
     * The pager that most recently scrolled while past page 0. onPageScrolled on any other pager
     * sends it back to page 0.
     */
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of previousViewPager, or -1 for none. onBindViewHolder compares it with the
     * bound position to restore page 1 on a recycled row.
     */
    private int previousViewPagerPosition = -1;

    AdapterUserList (List<User> usersList, boolean displaySecondLine) {
        this.usersList = usersList;
        this.displaySecondLine = displaySecondLine;
    }

    /**
     * Clears the remembered row first because every later position shifts down by one. For
     * example, with rows 0..4, row 3 open and row 1 deleted, the old row 4 moves to position 3 and
     * would otherwise be bound on page 1. The list removal comes before notifyItemRemoved so the
     * RecyclerView sees the new size.
     */
    public void delete(int position) {
        previousViewPagerPosition = -1;
        usersList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Its click lambdas read getAdapterPosition at click time rather than the bound position, so
     * they stay correct after removals, and they ignore clicks while the row has NO_POSITION.
     */
    class ViewHolder extends RecyclerView.u {

        View mView, constraintView;
        TextView txtFirstLine, txtSecondLine;
        ImageView imageView;
        Button editButton, deleteButton;

        ViewHolder(View v) {
            super(v);
            constraintView = v.findViewById(R.id.accountsCardViewPage1);
            txtFirstLine = v.findViewById(R.id.txtViewFirstLine);
            imageView = v.findViewById(R.id.circularView);
            // In single-line mode the second text view is hidden and txtSecondLine stays null;
            // onBindViewHolder touches it only when displaySecondLine is true.
            if(!displaySecondLine){
                v.findViewById(R.id.txtViewSecondLine).setVisibility(View.GONE);
            }else {
                txtSecondLine = v.findViewById(R.id.txtViewSecondLine);
            }
            deleteButton = v.findViewById(R.id.deleteButton);
            editButton = v.findViewById(R.id.editButton);
            mView = v;

            // The first card and the edit button lead to the same editUser call for the clicked
            // row.
            constraintView.setOnClickListener(v1 -> {
                if(onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) onClickListener.editUser(usersList.get(getAdapterPosition()));
            });

            editButton.setOnClickListener(v1 -> {
                if(onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) onClickListener.editUser(usersList.get(getAdapterPosition()));
            });

            // The position is read once and passed along, so deleteUser receives the index that
            // delete later needs after the user confirms.
            deleteButton.setOnClickListener(v1 -> {
                if(onClickListener != null){
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    onClickListener.deleteUser(usersList.get(adapterPosition), adapterPosition);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ViewPager viewPager = (ViewPager) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_accounts, parent, false);
        // Two pages when the username line is shown, one otherwise, so in single-line mode only
        // page 0 exists.
        AdapterUserViewPager adapterUserViewPager;

        if (displaySecondLine) adapterUserViewPager = new AdapterUserViewPager(2);
        else adapterUserViewPager = new AdapterUserViewPager(1);

        ((ViewPager) viewPager.findViewById(R.id.viewPagerAccounts)).setAdapter(adapterUserViewPager);

        // set the width
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Width comes from the system display metrics, not the parent. requestLayout makes the
        // changed layout params take effect.
        viewPager.getLayoutParams().width = metrics.widthPixels;
        viewPager.requestLayout();

        return new ViewHolder(viewPager);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onCreateViewHolder passes the ViewPager itself as the holder's root view, so this cast
        // matches.
        ViewPager viewPager = (ViewPager) holder.mView;

        // A recycled holder still carries the listener from its earlier bind. Clearing first
        // leaves only the new listener, whose captured holder and viewPager belong to this row.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.e() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling the already remembered pager must not make it snap itself back to page
                // 0.
                if(previousViewPager == viewPager){ // if the scrolled view pager is the stored one, return
                    return;
                }
                // if the position is at 0 then exit
                if (position == 0) {
                    // The position argument is the leftmost page being shown, so a pager resting
                    // on page 0 or dragged out of it reports 0 and is not remembered yet.
                    return;
                }
                // set the previous view pager to 0, if exists
                if (previousViewPager != null) {
                    // Closes the older open row with an animation when a different row starts
                    // scrolling past page 0.
                    previousViewPager.setCurrentItem(0, true);
                }
                // store this view pager position and the view pager itself.
                previousViewPagerPosition = holder.getAdapterPosition();
                previousViewPager = viewPager;
            }

            // Left empty; only onPageScrolled updates the remembered row.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // if this view pager was the one last showing its second page then show the second page again
        if(previousViewPagerPosition != position)
            viewPager.setCurrentItem(0, false);
        else
            viewPager.setCurrentItem(1, false);

        // set the first line
        holder.txtFirstLine.setText(usersList.get(position).getDisplayName());

        // set the second line if it's available
        if(displaySecondLine) {
            holder.txtSecondLine.setText(usersList.get(position).getUsername());
        }

        // show the disabled icon for users that are not enabled
        User usr = usersList.get(position);
        // A null enabled value counts as disabled, as does anything but 1; the icon changes only
        // if a listener supplies the drawable. An enabled user gets the layout's icon back, since
        // a recycled row may still show the disabled one.
        if (usr.getEnabled() == null || usr.getEnabled().intValue() != 1) {
            if (onClickListener != null) {
                holder.imageView.setImageDrawable(onClickListener.getDrawable(R.drawable.vector_ic_account_circle_disable));
            }
        } else {
            holder.imageView.setImageResource(R.drawable.ic_user_blue);
        }

    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    /**
     * Holders created earlier also see a replaced listener, because their lambdas read this field
     * at click time.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the host fragment. editUser and deleteUser carry the row actions, and
     * getDrawable supplies the disabled icon; getColor is not called in this adapter.
     */
    public interface OnClickListener {
        void editUser(User user);

        void deleteUser(User user, int adapterPosition);

        int getColor(int colorId);

        Drawable getDrawable(int resId);
    }
}
