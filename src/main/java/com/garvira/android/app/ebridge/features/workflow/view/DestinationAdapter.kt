/*
 * Shows each selected destination as a text chip in a RecyclerView by binding the destination's
 * display name to the chip's TextView. The list is held by reference and can be swapped through
 * dataChange, which redraws every row.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Destination

class DestinationAdapter(private var destinations: List<Destination>) :
    RecyclerView.Adapter<DestinationAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)

        init {
            // Returning false leaves the touch unconsumed, so the chip handles nothing itself and
            // the event passes on.
            textView.setOnTouchListener { _, _ -> false }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_case_destination_chip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = destinations[position]
        holder.textView.text = item.displayName
    }

    override fun getItemCount(): Int {
        return destinations.size
    }

    /**
     * Swaps the list reference rather than copying it, and because no per-item difference is
     * computed, the whole data set is reported as changed.
     */
    fun dataChange(selectedDestinations: List<Destination>) {
        destinations = selectedDestinations
        notifyDataSetChanged()
    }
}
