/*
 * Feeds a RecyclerView from a list of Destination items. Each row inflates one chip layout and
 * shows only the item's displayName. dataChange swaps in a new list and redraws every row.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination

class DestinationAdapter(private var destinations: List<Destination>) : RecyclerView.Adapter<DestinationAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_case_destination_chip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: DestinationAdapter.ViewHolder, position: Int) {
        holder.textView.text = destinations[position].displayName
    }

    override fun getItemCount(): Int {
        return destinations.size
    }

    /**
     * Stores the given list in place of the old one and calls notifyDataSetChanged, which rebinds
     * every visible row because no per-item change range is given.
     */
    fun dataChange(selectedDestinations: List<Destination>) {
        this.destinations = selectedDestinations
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)

        init {
            // Returning false leaves the touch event unconsumed, so normal click and scroll
            // handling still receives it.
            textView.setOnTouchListener { view, motionEvent -> false }
        }
    }
}
