/*
 * Shows one grid cell for each AttachmentHolderData: a title, a count badge that is hidden at
 * zero, and a vector icon tinted white. The AttachmentView host inflates the cells, supplies the
 * icons and the shared tint helper, and receives taps as the cell's adapter position. The host
 * uses that position to index its own list.
 */
package com.gd.ebridge.fragments.attachment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.fragments.attachment.AttachmentMvp.AttachmentHolderData
import com.gd.ebridge.fragments.attachment.AttachmentMvp.AttachmentView
import com.garvira.android.app.eNetMessenger.R

class AdapterAttachment(val view: AttachmentView, val attachmentHolders: ArrayList<AttachmentHolderData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder looks up its three child views once and fails at creation if the layout lacks
     * any of them. It is inner so that its click handler can reach the adapter's view.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val titleView: TextView = itemView.findViewById(R.id.textview1)!!
        val countView: TextView = itemView.findViewById(R.id.tv_count)!!
        val iconView: ImageView = itemView.findViewById(R.id.img_android)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The host indexes its own holder list with this position, so the adapter's list and
            // the host's list must be the same list in the same order.
            view.onAttachmentClicked(absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return attachmentHolders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val data = attachmentHolders[position]
        val count = data.count
        val countView = viewHolder.countView
        // A count of 0 or less removes the badge from layout entirely, so empty kinds show no
        // number.
        if (count > 0) {
            countView.visibility = View.VISIBLE
            countView.text = "${data.count}"
        } else {
            countView.visibility = View.GONE
        }
        viewHolder.titleView.text = data.text
        // One shared helper serves every row. Source and colour must be set before applyTint(), and the
        // result must be read before the next bind overwrites it.
        val drawableHelper = view.getDrawableHelper()
        drawableHelper.sourceDrawable = view.getVectorDrawable(data.vectorDrawableId)
        drawableHelper.tintColor = ContextCompat.getColor(drawableHelper.context, R.color.white)
        drawableHelper.applyTint()
        val tintedDrawable = drawableHelper.getTintedDrawable()
        // The icon is set as the background, not as the image source.
        viewHolder.iconView.background = tintedDrawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(view.inflateItemView(parent))
    }
}
