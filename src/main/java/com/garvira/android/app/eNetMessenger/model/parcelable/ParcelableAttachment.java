/*
 * Carries an attachment's file name string and integer type through an Android Parcel so it can
 * pass between components. writeToParcel writes the name and then the type. readFromParcel,
 * reached through the Parcel constructor and CREATOR, reads them back in that same order.
 */
package com.garvira.android.app.eNetMessenger.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableAttachment implements Parcelable
{
	private String m_strFileName;
	private int m_iFileType;
	
	public ParcelableAttachment()
	{
	}

	/**
	 * Fields are filled from the parcel's current read position, so the parcel must hold data that
	 * writeToParcel wrote in the name-then-type order.
	 */
	public ParcelableAttachment( Parcel in )
	{
		readFromParcel( in );
	}
	
    /**
     * getFilePath and setFilePath both use m_strFileName.
     */
    public String getFilePath()
    {
        return( m_strFileName );
    }

    public void setFilePath( String pstrFileName )
    {
        m_strFileName = pstrFileName;
    }
	
    public int getFileType()
    {
        return( m_iFileType );
    }

    public void setFileType( int pnFileType )
    {
        m_iFileType = pnFileType;
    }
    
    @Override
    public int describeContents()
    {
        return( 0 );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
		dest.writeString( m_strFileName );
		dest.writeInt( m_iFileType );
    }
  
    public void readFromParcel( Parcel in )
    {        
    	m_strFileName = in.readString();
    	m_iFileType = in.readInt();
    }

    public static final Parcelable.Creator<ParcelableAttachment> CREATOR 
    	= new Parcelable.Creator<ParcelableAttachment>() 
    {

		@Override
        public ParcelableAttachment createFromParcel( Parcel in )
        {
            return( new ParcelableAttachment( in ) );
        }

		@Override
        public ParcelableAttachment[] newArray( int size )
        {
            return( new ParcelableAttachment[size] );
        }
    };
}
