/*
 * Carries an attachment's file name and an integer file type across Android Parcel boundaries.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, must keep the same
 * field order.
 */
package com.garvira.android.app.ebridge.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableAttachment implements Parcelable 
{
	private String m_strFileName;
	private int m_iFileType;

    /**
     * Parcel readers call this to rebuild instances; newArray only allocates, so its slots start
     * out null.
     */
    public static final Creator CREATOR = new Creator() {
        public ParcelableAttachment createFromParcel(Parcel in) {
            return new ParcelableAttachment(in);
        }

        public ParcelableAttachment[] newArray(int size) {
            return new ParcelableAttachment[size];
        }
    };

    public ParcelableAttachment()
	{
	}
    
    private ParcelableAttachment(Parcel in)
    {
        readFromParcel(in);
    }

	@Override
    public int describeContents()
	{
        return 0;
    }
	
	/**
	 * Reads the string and then the int, mirroring writeToParcel; swapping either side misaligns
	 * both fields.
	 */
	private void readFromParcel(Parcel in){
    	m_strFileName = in.readString();
    	m_iFileType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	dest.writeString(m_strFileName);
    	dest.writeInt(m_iFileType);
    }

    /**
     * Returns the file-name field, whether it came from setFilePath or from a parcel.
     */
    public String getFilePath()
    {
		return m_strFileName;
	}
	public void setFilePath(String _strFileName)
	{
		m_strFileName = _strFileName;
	}
	public int getFileType()
	{
		return m_iFileType;
	}
	public void setFileType(int _iFileType)
	{
		m_iFileType = _iFileType;
	}
}
