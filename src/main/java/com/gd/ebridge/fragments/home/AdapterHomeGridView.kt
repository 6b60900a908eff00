package com.gd.ebridge.fragments.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.helpers.ActionButtonColor
import com.gd.ebridge.helpers.dpToPx
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Config
import com.garvira.android.app.eNetMessenger.R

/**
 * Adapter for the home grid; draws one cell per entry in config.actionButtons.
 */
class AdapterHomeGridView(val homeView: HomeMvp.HomeView, config: Config?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays as a default Config when null is passed in, so the adapter still has a config to read.
     */
    var config: Config = Config()

    /**
     * View Holder Class
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var rowView: View
        lateinit var actionButtonImage: ImageView
        lateinit var actionButtonName: AppCompatTextView
    }

    init {
        config?.let {
            this.config = it
        }
    }

    override fun getItemCount(): Int {
        // Requires actionButtons to be non-null, even for the default Config.
        return config.actionButtons!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder

        val actionButton: ActionButton = config.actionButtons!![position]

        // A missing background color is parsed as 0.
        val argbColor = ActionButtonColor(actionButton.backgroundColor?.toLong() ?: 0L)

        argbColor.parseComponents()

        // The stored colour is RRGGBBAA, as the older copies read it, so the fields (named for
        // AARRGGBB) hold red, green, blue and alpha in turn, and blue is passed as the alpha.
        val color = Color.argb(
            argbColor.blue,
            argbColor.alpha,
            argbColor.red,
            argbColor.green
        )

        holder.rowView.setBackgroundColor(color)

        // Check imageId exist and assign dynamic view from code
        if (actionButton.imageId.isNullOrBlank()) {
            holder.actionButtonImage.visibility = View.GONE
        } else {
            holder.actionButtonImage.visibility = View.VISIBLE
            // The blank check above guarantees imageId is non-null here.
            homeView.showImage(holder.actionButtonImage, actionButton.imageId!!)
        }
        // If text exists, shrink the imageView to leave room for it
        // If text is empty or blank, the imageView takes the full size
        if (actionButton.text.isNullOrBlank()) {
            // With no label, the image fills the whole 100 dp square; 65 dp leaves room for the
            // text.
            setSquareSize(holder.actionButtonImage, 100)
            holder.actionButtonName.visibility = View.GONE
        } else {
            setSquareSize(holder.actionButtonImage, 65)
            holder.actionButtonName.visibility = View.VISIBLE
        }
        /**
         * regex is used to replace || with Line Break
         */
        val regex = "\\|\\|".toRegex()
        // A null label shows as empty text; "Call||Now" is shown as "Call" and "Now" on two lines.
        holder.actionButtonName.text = regex.replace(actionButton.text ?: "", "\n")
        // Set on every bind so a recycled row reports the button now at this position.
        holder.rowView.setOnClickListener { homeView.onActionButtonSelected(actionButton) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_home_gridview,
            parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.actionButtonImage = itemView.findViewById(R.id.imageViewActionButtonImage)
        viewHolder.actionButtonName = itemView.findViewById(R.id.textViewActionButtonName)
        viewHolder.rowView = itemView.findViewById(R.id.linearLayoutHomeGridView)
        return viewHolder
    }

    /*
    * setting the square size of imageView
    * */
    companion object {
        /**
         * the size is passed in dp
         */
        fun setSquareSize(view: ImageView, size: Int) {
            // Sets both sides of the current layout params to the same pixel size; for example, 65
            // is converted from dp to pixels with the view's resources.
            val params = view.layoutParams
            params.height = dpToPx(size, view.resources)
            view.layoutParams.width = dpToPx(size, view.resources)
        }
    }
}
