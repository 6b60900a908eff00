/*
 * An ArrayAdapter that renders each string in the platform's one-line list item and sets that
 * row's text gravity to the value given at construction, for example Gravity.CENTER from
 * listDialog.
 */
package com.gd.ebridge.helpers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ListDialogAdapter(
    context: Context,
    private val gravity: Int,
    list: ArrayList<String>
): ArrayAdapter<String>(
    context, android.R.layout.simple_list_item_1, list
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1)!!.gravity = gravity
        return view
    }
}
