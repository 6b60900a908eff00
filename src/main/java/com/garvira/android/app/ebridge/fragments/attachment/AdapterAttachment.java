/*
 * Feeds a list of attachment options into a RecyclerView, each row showing a label, an optional
 * count badge and a white-tinted vector icon. The AttachmentView passed in supplies the row layout
 * and the drawables, and it also receives every row click as an adapter position. The list is kept
 * by reference and never changed here; its size is the item count.
 */
package com.garvira.android.app.ebridge.fragments.attachment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvira.android.app.ebridge.R;

import java.util.List;

import kotlin.e.b.i;

public final class AdapterAttachment extends RecyclerView.a_2<AdapterAttachment.ViewHolder> {

    private final AttachmentMvp.AttachmentView view;
    private final List<AttachmentMvp.AttachmentHolderData> attachmentHolders;

    public AdapterAttachment(AttachmentMvp.AttachmentView view, List<AttachmentMvp.AttachmentHolderData> attachmentHolders) {
        super();
        i.g(view, "view");
        i.g(attachmentHolders, "attachmentHolders");
        this.view = view;
        this.attachmentHolders = attachmentHolders;
    }

    /**
     * viewType is ignored, so every row is built from the same view returned by
     * getAttachmentGridView.
     */
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i.g(parent, "parent");
        View attachmentGridView = view.getAttachmentGridView(parent);
        return new ViewHolder(attachmentGridView);
    }

    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        i.g(viewHolder, "holder");
        AttachmentMvp.AttachmentHolderData data = attachmentHolders.get(position);
        // A count of 3 shows the badge with text 3, while 0 or less hides it. The else branch is
        // needed because holders are reused, and a badge left visible from an earlier row would
        // otherwise remain.
        if (data.getCount() > 0) {
            viewHolder.getAttachmentCount$app_release().setVisibility(View.VISIBLE);
            viewHolder.getAttachmentCount$app_release().setText(String.valueOf(data.getCount()));
        } else {
            viewHolder.getAttachmentCount$app_release().setVisibility(View.GONE);
        }
        viewHolder.getTextView$app_release().setText(data.getText());
        // The vector icon is tinted with R.color.white and applied as the background of the row's
        // ImageView, not as its image content.
        view.drawableHelper().withDrawable(view.
                getDrawableFromVector(data.getVectorDrawableId()))
                .withColor(R.color.white)
                .tint()
                .applyToBackground(viewHolder.getShowItem$app_release());
    }

    public final int getItemCount() {
        return attachmentHolders.size();
    }

    /**
     * Looks up the three child views once per holder and registers itself as the click listener
     * for the whole row.
     */
    public final class ViewHolder extends RecyclerView.u implements View.OnClickListener {

        private TextView textView;

        private TextView attachmentCount;

        private ImageView showItem;

        public ViewHolder(View itemView) {
            super(itemView);
            i.g(itemView, "itemView");
            // The layout from getAttachmentGridView must contain textview1 and tv_count as
            // TextViews and img_android as an ImageView, or these casts fail.
            View val = itemView.findViewById(R.id.textview1);
            i.f(val, "itemView.findViewById(R.id.textview1)");
            this.textView = (TextView) val;

            val = itemView.findViewById(R.id.tv_count);
            i.f(val, "itemView.findViewById(R.id.tv_count)");
            this.attachmentCount = (TextView) val;

            val = itemView.findViewById(R.id.img_android);
            i.f(val, "itemView.findViewById(R.id.img_android)");
            this.showItem = (ImageView) val;

            itemView.setOnClickListener(this);
        }

        /**
         * onBindViewHolder uses these getters; the setters replace the cached view references.
         */
        public final TextView getTextView$app_release() {
            return textView;
        }

        public final void setTextView$app_release(TextView textView) {
            i.g(textView, "<set-?>");
            this.textView = textView;
        }

        public final TextView getAttachmentCount$app_release() {
            return attachmentCount;
        }

        public final void setAttachmentCount$app_release(TextView attachmentCount) {
            i.g(attachmentCount, "<set-?>");
            this.attachmentCount = attachmentCount;
        }

        public final ImageView getShowItem$app_release() {
            return showItem;
        }

        public final void setShowItem$app_release(ImageView showItem) {
            i.g(showItem, "<set-?>");
            this.showItem = showItem;
        }

        @Override
        public final void onClick(View v) {
            i.g(v, "v");
            // getAdapterPosition is read at click time, so it reflects the row's current position
            // and can be -1 (NO_POSITION) while the row is being removed.
            AdapterAttachment.this.view.attachmentButtonClicked(getAdapterPosition());
        }
    }
}
