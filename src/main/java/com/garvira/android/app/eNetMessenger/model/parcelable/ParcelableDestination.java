package com.garvira.android.app.eNetMessenger.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableDestination implements Parcelable
{
    String m_strDeviceName;
    String m_strFacilityName;
    /**
     * This is boxed, so it stays null until setChecked is called or a parcel is read.
     */
    Boolean m_bChecked;

	public String getFacilityName()
	{
		return( m_strFacilityName );
	}

	public void setFacilityName( String pstrFacilityName )
	{
		m_strFacilityName = pstrFacilityName;
	}

	public String getDeviceName()
	{
		return( m_strDeviceName );
	}

	public void setDeviceName( String pstrDeviceName )
	{
		m_strDeviceName = pstrDeviceName;
	}

	public Boolean getChecked()
	{
		return( m_bChecked );
	}

	public void setChecked( Boolean bChecked )
	{
		m_bChecked = bChecked;
	}

	public ParcelableDestination() {}

	public ParcelableDestination( Parcel in ) { readFromParcel( in ); }
	
    @Override
    public int describeContents()
    {
        return( 0 );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
		dest.writeString( m_strDeviceName );
		dest.writeString( m_strFacilityName );
		// A null or false flag is written as 0, and only Boolean.TRUE is written as 1, so a null
		// never reaches the parcel.
		dest.writeInt( Boolean.TRUE.equals( m_bChecked ) ? 1 : 0 );
    }
  
    public void readFromParcel( Parcel in )
    {        
    	m_strDeviceName = in.readString();
    	m_strFacilityName = in.readString();
    	// Any nonzero byte becomes true, so the flag is never null after a read.
    	m_bChecked = in.readByte() != 0 ;
    }

    public static final Parcelable.Creator<ParcelableDestination> CREATOR 
    	= new Parcelable.Creator<ParcelableDestination>() 
    {

		@Override
        public ParcelableDestination createFromParcel( Parcel in )
        {
            return( new ParcelableDestination( in ) );
        }

		@Override
        public ParcelableDestination[] newArray( int size )
        {
            return( new ParcelableDestination[size] );
        }
    };
}
