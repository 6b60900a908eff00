/*
 * Supplies a `RecyclerView` with one chip view per `Destination`, showing each one's
 * `displayName`.
 */
package com.gd.ebridge.features.workflow.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gd.model.workflow.Destination
import com.garvira.android.app.eNetMessenger.R

class DestinationAdapter : RecyclerView.Adapter<DestinationAdapter.ViewHolder>() {
    /**
     * Must be assigned before the adapter is attached, since `getItemCount` reads it directly.
     */
    lateinit var destinations: List<Destination>

    override fun getItemCount(): Int {
        return destinations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val destination = destinations[position]
        val displayName = destination.displayName
        holder.label.text = displayName
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: ViewHolder
        val view: View = inflater.inflate(
            R.layout.view_case_destination_chip, parent,
            false
        )
        holder = ViewHolder(view)
        return holder
    }

    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val label: TextView

        init {
            // Requires the chip layout to contain a `TextView` with id `textView`; the cast fails
            // otherwise.
            label = view!!.findViewById<View>(R.id.textView) as TextView
            label.setOnTouchListener(NoOpTouchListener())
        }
    }
}
