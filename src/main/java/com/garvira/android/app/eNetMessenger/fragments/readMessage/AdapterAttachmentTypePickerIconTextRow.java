/*
 * Pairs a label with an icon resource id for one adapter row. The label stays settable, while the
 * icon is fixed at construction and readable only inside this package.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

public class AdapterAttachmentTypePickerIconTextRow
{
	private int m_iIconResource;
	private String m_strLabel;
	
	public AdapterAttachmentTypePickerIconTextRow(String strLabel, int iIconResource)
	{
		super();
		m_strLabel = strLabel;
		m_iIconResource = iIconResource;
	}
	
	public String getLabel()
	{
		return m_strLabel;
	}
	
	public void setLabel(String value)
	{
		m_strLabel = value;
	}
	
	int getIconResource()
	{
		return m_iIconResource;
	}
}
