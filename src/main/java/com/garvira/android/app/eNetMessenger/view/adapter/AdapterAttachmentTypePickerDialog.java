/*
 * Fills the attachment type picker dialog with rows, each showing an icon and a label taken from
 * one AdapterAttachmentTypePickerIconTextRow. The list given to the constructor is kept by
 * reference and read by getCount, getItem and getView. Row views are reused through a ViewHolder
 * kept as each view's tag.
 */
package com.garvira.android.app.eNetMessenger.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;

import java.util.ArrayList;

public class AdapterAttachmentTypePickerDialog extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Rows shown by this adapter instance.
     */
    private ArrayList<AdapterAttachmentTypePickerIconTextRow> m_listIconTextRow;

    public AdapterAttachmentTypePickerDialog(Context context, ArrayList<AdapterAttachmentTypePickerIconTextRow> pListRows){
        // Stored as passed, so changes to the caller's list show on the next redraw. It must not
        // be null, since getCount calls size on it.
        m_listIconTextRow = pListRows;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return m_listIconTextRow.size();
    }

    @Override
    public Object getItem(int position) {
        return m_listIconTextRow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView imgViewIcon;
        TextView txtViewLabel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given, and its icon and label views
        // are looked up once and cached in the holder.
        if (convertView==null) {
            convertView=mInflater.inflate(R.layout.view_attachment_type_picker_row, null);

            holder=new ViewHolder();
            holder.imgViewIcon =(ImageView)convertView.findViewById(R.id.imgViewIcon);
            holder.txtViewLabel =(TextView)convertView.findViewById(R.id.txtViewLabel);

            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.imgViewIcon.setImageResource(m_listIconTextRow.get(position).getIconResource());
        holder.txtViewLabel.setText(m_listIconTextRow.get(position).getLabel());
        return convertView;
    }
}
