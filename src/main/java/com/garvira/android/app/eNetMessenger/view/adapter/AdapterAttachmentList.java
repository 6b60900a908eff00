/*
 * Turns a list of attachments into list rows that show each file's name and a label for its type.
 * getCount, getItem and getView all read one static list that the constructor sets, so every
 * instance shares it. getView reuses row views through a ViewHolder kept as the row's tag.
 */
package com.garvira.android.app.eNetMessenger.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;

import java.util.ArrayList;

public class AdapterAttachmentList extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Static, so the last constructor call that passes a non-null list decides what every instance
     * shows.
     */
    private static ArrayList<ENET_ATTACHMENT> m_listAttachment;

    public AdapterAttachmentList(Context context, ArrayList<ENET_ATTACHMENT> pListAttachment){
        // A null argument keeps the list an earlier instance stored, or leaves it null, in which
        // case getCount reports 0.
        if(pListAttachment != null)
            m_listAttachment = pListAttachment;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return(m_listAttachment != null) ? m_listAttachment.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return(m_listAttachment.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView txtViewFirstLine;
        TextView txtViewSecondLine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given, and its two TextViews are looked
        // up once and cached in the holder.
        if (convertView==null) {
            convertView=mInflater.inflate(R.layout.view_attachment_list_preview_row, null);

            holder=new ViewHolder();
            holder.txtViewFirstLine =(TextView)convertView.findViewById(R.id.partxtViewFileName);
            holder.txtViewSecondLine =(TextView)convertView.findViewById(R.id.partxtViewFilePath);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        String strFilePath = m_listAttachment.get(position).getFilePath();
        // Shows only the text after the last '/': "/sdcard/a/b.jpg" gives "b.jpg", and a path with
        // no '/' gives lastIndexOf -1, so the whole path is shown.
        holder.txtViewFirstLine.setText(strFilePath.substring(strFilePath.lastIndexOf('/')+1));
        // Type codes 1 to 7 each set a label, and any other code leaves the second line unchanged,
        // which on a recycled row is the previous row's text.
        switch(m_listAttachment.get(position).getFileType()){
            case 1:
                holder.txtViewSecondLine.setText("File Type: Image");
                break;
            case 2:
                holder.txtViewSecondLine.setText("File Type: Video");
                break;
            case 3:
                holder.txtViewSecondLine.setText("File Type: Audio");
                break;
            case 4:
                holder.txtViewSecondLine.setText("File Type: PDF");
                break;
            case 5:
                holder.txtViewSecondLine.setText("File Type: Office");
                break;
            case 6:
                holder.txtViewSecondLine.setText("File Type: Text");
                break;
            case 7:
                holder.txtViewSecondLine.setText("File Type: Other");
                break;
        }
        return convertView;
    }
}
