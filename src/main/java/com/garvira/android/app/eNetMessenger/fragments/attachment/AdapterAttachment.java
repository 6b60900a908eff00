/*
 * Binds a list of attachment entries to grid cells for an AttachmentView. onCreateViewHolder gets
 * each cell's layout from the view. onBindViewHolder fills in the label, an optional count badge
 * and a vector icon tinted white. A click on any cell reports its adapter position back through
 * attachmentButtonClicked. The adapter and every holder share the one view reference. The list is
 * stored as passed in, so getItemCount and bindings reflect its contents whenever they run.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;

import java.util.List;

import kotlin.e.b.j;

public final class AdapterAttachment extends RecyclerView.a<AdapterAttachment.ViewHolder> {

    private final AttachmentMvp.AttachmentView view;
    /**
     * Indexed by adapter position; getItemCount returns its size, which keeps positions within
     * range.
     */
    private final List<AttachmentMvp.AttachmentHolderData> attachmentHolders;

    public AdapterAttachment(AttachmentMvp.AttachmentView view, List<AttachmentMvp.AttachmentHolderData> attachmentHolders) {
        super();
        j.g(view, "view");
        j.g(attachmentHolders, "attachmentHolders");
        this.view = view;
        this.attachmentHolders = attachmentHolders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        j.g(parent, "parent");
        // The AttachmentView supplies the cell layout, so this adapter inflates nothing itself.
        View attachmentGridView = view.getAttachmentGridView(parent);
        return new ViewHolder(attachmentGridView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        j.g(holder, "holder");
        AttachmentMvp.AttachmentHolderData data = attachmentHolders.get(position);

        // A count above zero shows the badge with that number; for example, a count of 3 shows
        // "3". Zero or a negative count hides the badge with GONE. Both branches set visibility
        // because holders are reused: a holder that showed a badge must hide it again when rebound
        // to an item with no count.
        if(data.getCount() > 0) {
            holder.getAttachmentCount$app_release().setVisibility(View.VISIBLE);
            holder.getAttachmentCount$app_release().setText(String.valueOf(data.getCount()));
        } else {
            holder.getAttachmentCount$app_release().setVisibility(View.GONE);
        }

        holder.getTextView$app_release().setText(data.getText());
        // Turns the entry's vector id into a drawable, tints it white and applies it as the
        // background of the holder's image view.
        view.drawableHelper().withDrawable(view.getDrawableFromVector(data.getVectorDrawableId())).withColor(R.color.white).tint().applyToBackground(holder.getShowItem$app_release());
    }

    @Override
    public int getItemCount() {
        return this.attachmentHolders.size();
    }

    /**
     * Caches the three child views of one cell and serves as the click listener for the whole
     * cell.
     */
    public final class ViewHolder extends RecyclerView.v implements View.OnClickListener {

        private TextView textView;
        private TextView attachmentCount;
        private ImageView showItem;

        public ViewHolder(View itemView) {
            super(itemView);
            j.g(itemView, "itemView");
            // The cell layout must contain textview1, tv_count and img_android, and the casts
            // require them to be a TextView, a TextView and an ImageView.
            View textViewView = itemView.findViewById(R.id.textview1);
            j.f(textViewView, "itemView.findViewById(R.id.textview1)");
            this.textView = (TextView) textViewView;
            View attachmentCountView = itemView.findViewById(R.id.tv_count);
            j.f(attachmentCountView, "itemView.findViewById(R.id.tv_count)");
            this.attachmentCount = (TextView) attachmentCountView;
            View showItemView = itemView.findViewById(R.id.img_android);
            j.f(showItemView, "itemView.findViewById(R.id.img_android)");
            this.showItem = (ImageView) showItemView;
            // Each holder listens to its own item view, so every cell has one listener for its
            // lifetime.
            itemView.setOnClickListener((View.OnClickListener)this);
        }

        /**
         * These accessors let onBindViewHolder reach the cached children; the setters replace a
         * cached child.
         */
        public final TextView getTextView$app_release() {
            return this.textView;
        }

        public final void setTextView$app_release(TextView textView) {
            j.g(textView, "<set-?>");
            this.textView = textView;
        }

        public final TextView getAttachmentCount$app_release() {
            return this.attachmentCount;
        }

        public final void setAttachmentCount$app_release(TextView attachmentCount) {
            j.g(attachmentCount, "<set-?>");
            this.attachmentCount = attachmentCount;
        }

        public final ImageView getShowItem$app_release() {
            return this.showItem;
        }

        public final void setShowItem$app_release(ImageView showItem) {
            j.g(showItem, "<set-?>");
            this.showItem = showItem;
        }

        @Override
        public void onClick(View view) {
            j.g(view, "v");
            // The outer view field is reached through AdapterAttachment.this because the onClick
            // parameter named view shadows it. The position is read at click time, not stored at
            // bind time.
            AdapterAttachment.this.view.attachmentButtonClicked(getAdapterPosition());
        }
    }
}
