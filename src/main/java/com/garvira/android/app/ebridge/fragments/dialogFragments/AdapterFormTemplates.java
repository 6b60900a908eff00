/*
 * Lists the form templates read from MyDatabase as rows, where each row is a two-page ViewPager
 * whose first page carries the form name and opens the template on click. The adapter remembers
 * one open row in previousViewPager and previousViewPagerPosition. Each pager's scroll listener
 * swings the prior open pager back to its first page, and binding restores the second page only
 * for the remembered position. Clicks and deletions go to the listener given to
 * setOnItemClickListener, and dataChanged reloads the list from the database and forgets the open
 * position.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;

import java.util.List;

public class AdapterFormTemplates extends RecyclerView.a<AdapterFormTemplates.ViewHolder> {

    /**
     * Pager of the row last scrolled off its first page, or null; it is shared by every row's
     * listener, which is how only one row stays open.
     */
    private ViewPager previousViewPager = null;
    /**
     * Adapter position of the open row, -1 when none; onBindViewHolder compares against it to
     * choose page 1 or page 0 for a reused view.
     */
    private int previousViewPagerPosition = -1;
    private OnItemClickListener onItemClickListener;
    private List<FormTemplatesTable> formTemplatesTablesList;
    private final MyDatabase database;
    /**
     * When true, the single-template automatic pick in ViewHolder is skipped.
     */
    private boolean isLongClick;

    AdapterFormTemplates(MyDatabase database, boolean isLongClick){
        this.isLongClick = isLongClick;
        this.database = database;
        // The list is loaded here, so getItemCount is valid before any bind happens.
        formTemplatesTablesList = database.getListOfFormTemplates();
    }

    void dataChanged(){
        // Reset before reloading, since a position in the new list may hold a different template.
        previousViewPagerPosition = -1;
        formTemplatesTablesList = database.getListOfFormTemplates();
        notifyDataSetChanged();
    }

    @Override
    public AdapterFormTemplates.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewPager viewPager = (ViewPager) layoutInflater.inflate(R.layout.view_pager_dialog_list, parent, false);
        AdapterFormTemplatesViewPager viewPagerAdapter = new AdapterFormTemplatesViewPager();
        ViewPager viewPager2 = viewPager.findViewById(R.id.viewPagerDialog);
        viewPager2.setAdapter(viewPagerAdapter);
        // Resources.getSystem() gives the whole display's metrics, so each row is sized to the
        // full screen width in pixels, not to the parent's width.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams;
        layoutParams = viewPager.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        viewPager.requestLayout();

        return new AdapterFormTemplates.ViewHolder(viewPager);
    }

    @Override
    public void onBindViewHolder(AdapterFormTemplates.ViewHolder holder, final int position) {
        final ViewPager viewPager = (ViewPager) holder.mView; // the item view is the pager itself

        // Each bind adds a listener, so earlier ones are cleared first; without this a reused
        // pager would gather one more listener on every bind and run them all.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.e() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // Scrolls of the already recorded pager only refresh its recorded row, and scrolls
                // that still start from the first page (position 0) are ignored. Only leaving page 0
                // records a new open row.
                if(previousViewPager == viewPager){
                    if(position != 0) previousViewPagerPosition = holder.getAdapterPosition();
                    return;
                }

                if(position ==0){
                    return;
                }

                // only one row may show its second page at a time
                if(previousViewPager!=null){
                    previousViewPager.setCurrentItem(0, true);
                }

                previousViewPagerPosition = holder.getAdapterPosition();
                previousViewPager = viewPager;

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Example: if row 3 was left open and then scrolled away, binding position 3 again shows
        // page 1 without animation, while any other position reusing that view starts at page 0.
        if(previousViewPagerPosition != position){
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1,false);
        }

        // Reads the same list that getItemCount sizes, so position is always within it.
        holder.txtFirstLine.setText(formTemplatesTablesList.get(position).formName);

    }

    @Override
    public int getItemCount() {
        return formTemplatesTablesList.size();
    }

    /**
     * Finds the row's widgets and wires their click listeners once per holder, not once per bind.
     */
    class ViewHolder extends RecyclerView.v {
        LinearLayout twoRowCardViewPage1;
        TextView txtFirstLine;
        Button deleteButton;
        View mView;

        ViewHolder(View v){
            super(v);
            twoRowCardViewPage1 = v.findViewById(R.id.dialogCardViewPage1);
            txtFirstLine = v.findViewById(R.id.txtViewFirstLine);
            deleteButton = v.findViewById(R.id.deleteButton);
            mView = v;

            final ViewHolder holder = this;
            ViewHolder _this = this;
            // Listener and list are read from the adapter at click time, so a listener set later
            // or a list reloaded by dataChanged is still the one used.
            twoRowCardViewPage1.setOnClickListener(view -> {
                // getAdapterPosition is negative while the row has no position, such as during
                // removal, so the click is dropped instead of indexing the list.
                if(holder.getAdapterPosition() < 0) return;
                if(_this.getOuter().onItemClickListener != null) _this.getOuter().onItemClickListener.onItemClick(_this.getOuter().formTemplatesTablesList.get(holder.getAdapterPosition()));
            });

            deleteButton.setOnClickListener(view -> {
                if(holder.getAdapterPosition() < 0) return;
                // The count passed is the size before any deletion, because this adapter removes
                // nothing itself; the list changes only through dataChanged.
                if(_this.getOuter().onItemClickListener != null) _this.getOuter().onItemClickListener.onItemDeleted(_this.getOuter().formTemplatesTablesList.get(holder.getAdapterPosition()), _this.getOuter().getItemCount());
            });

            // a single template is picked right away unless opened by a long click
            if(AdapterFormTemplates.this.getItemCount() == 1 && AdapterFormTemplates.this.onItemClickListener != null && !AdapterFormTemplates.this.isLongClick)
                AdapterFormTemplates.this.onItemClickListener.onItemClick(formTemplatesTablesList.get(0));
        }

        private AdapterFormTemplates getOuter(){
            return AdapterFormTemplates.this;
        }
    }

    @Override
    public void onViewAttachedToWindow(AdapterFormTemplates.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Runs once the row is attached to the window, when its parent chain up to the top exists
        // to be widened.
        forceWrapContent(holder.mView.findViewById(R.id.txtViewFirstLine));
        forceWrapContent(holder.mView.findViewById(R.id.deleteButton));
    }

    // sets every ancestor of the view to match its parent's width
    private void forceWrapContent(View v){
        // Climbs the parent chain, widening each View ancestor, and stops at a null parent or at
        // the first parent that is not a View, which ends the loop through the ClassCastException.
        if(v == null) return;
        View current = v;
        do {
            ViewParent parent = current.getParent();

            if(parent != null){
                try{
                    View parentView = (View)parent;
                    parentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    current = (View)parent;
                } catch (ClassCastException e){
                    break;
                }
            }
        }
        while(current.getParent()!=null);

        // A single layout request is made from the topmost View reached, not one per changed
        // ancestor.
        current.requestLayout();
    }

    public void setOnItemClickListener(AdapterFormTemplates.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for the two row actions; onItemDeleted also receives the item count at the time of
     * the click.
     */
    public interface OnItemClickListener {
        void onItemClick(FormTemplatesTable formTemplatesTable);
        void onItemDeleted(FormTemplatesTable formTemplatesTable, int itemCount);
    }
}
