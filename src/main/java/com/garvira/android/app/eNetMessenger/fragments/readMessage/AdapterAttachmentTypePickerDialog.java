/*
 * Feeds a list of icon-and-label rows to an Android adapter view. The count, item and id come
 * straight from the list. getView fills one row layout per position and reuses recycled views
 * through a holder stored in the view's tag, so the findViewById lookups happen only when a row is
 * first inflated.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;

import java.util.ArrayList;

public class AdapterAttachmentTypePickerDialog extends BaseAdapter
{
	private static class ViewHolder
	{
		ImageView imgViewIcon;
		TextView txtViewLabel;
	}

	private ArrayList<AdapterAttachmentTypePickerIconTextRow> m_listIconTextRow;
	private LayoutInflater mInflater;
	
	public AdapterAttachmentTypePickerDialog(Context context,
			ArrayList<AdapterAttachmentTypePickerIconTextRow> result)
	{
		m_listIconTextRow = result;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return m_listIconTextRow.size();
	}

	public Object getItem(int arg0)
	{
		return m_listIconTextRow.get(arg0);
	}

	public long getItemId(int arg0)
	{
		// The position doubles as the id, so an id stays tied to its row only while the list order
		// is unchanged.
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.view_attachment_type_picker_row, null);
			holder = new ViewHolder();
			
			holder.imgViewIcon = (ImageView) convertView
					.findViewById(R.id.imgViewIcon);

			holder.txtViewLabel = (TextView) convertView
					.findViewById(R.id.txtViewLabel);

			convertView.setTag(holder);
		} else
		{
			// A recycled row already carries the holder set in the branch above, which saves both
			// findViewById calls.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.imgViewIcon.setImageResource(m_listIconTextRow.get(position).getIconResource());
		holder.txtViewLabel.setText(m_listIconTextRow.get(position).getLabel());

		return convertView;
	}
}
