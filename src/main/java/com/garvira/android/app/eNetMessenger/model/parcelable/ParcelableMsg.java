package com.garvira.android.app.eNetMessenger.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMsg implements Parcelable
{
	/**
	 * Callers set the meaning of these integer codes, and this class stores and parcels them
	 * without checking their range.
	 */
	private int m_nDirection;	
    private int m_nTransactionType;
    private boolean m_bReqAcknowlege;
    private String m_strSubject;
    private String m_strBody;
    private String m_strSenderDeviceName;
    private String m_strSenderDeviceId;
    private String m_strReceiverDeviceName;
    private String m_strReceiverDeviceId;
    /**
     * Times are kept as strings exactly as given, with no parsing or format check.
     */
    private String m_strTimeSent;
    private boolean m_bSentStatus;
    private String m_strTimeOpened;
    private boolean m_bOpenedStatus;
    private String m_strTimeAck;
    private boolean m_bAckStatus;
    private String m_strTimeDelivered;
    private boolean m_bDeliveredStatus;
	private String m_strTransactionId;
	private String m_strLocalTransactionId;
	/**
	 * This is the only long field. It is written and read as a long between the two transaction-id
	 * strings, so its slot in the parcel is wider than the int fields.
	 */
	private long localDatabaseId;
	private int m_nPriority;
	private int m_nCurrentSentRow;
	private int m_nNoOfRows;
	/**
	 * These database flags are kept apart from m_bOpenedStatus and m_bAckStatus, and no method in
	 * this class copies one into the other.
	 */
	private boolean m_bMsgOpenedStatusInDatabase;
	private boolean m_bMsgAcknowlegedInDatabase;

	/**
	 * Ints and the long stay at 0, booleans stay false and strings stay null until the setters
	 * run.
	 */
	public ParcelableMsg()
	{
	}

	/**
	 * Delegates to readFromParcel, which reads from the parcel's current position, so the parcel
	 * must be positioned at data written by writeToParcel.
	 */
	public ParcelableMsg( Parcel in )
	{
		readFromParcel( in );
	}
	
	public void setRequestAcknowledge( boolean pbReqAck )
    {
    	m_bReqAcknowlege = pbReqAck;
    }
    
    public int getNoOfRows()
	{
	    return m_nNoOfRows;
	}

	public void setNoOfRows( int pnRows )
	{
	    this.m_nNoOfRows = pnRows;
	}

    public void setLocalDatabaseId(long localDatabaseId) {
		this.localDatabaseId = localDatabaseId;
	}

	public long getLocalDatabaseId() {
		return localDatabaseId;
	}

	public void setLocalTransactionId( String localTransactionId )
    {
        this.m_strLocalTransactionId = localTransactionId;
    }

    public String getLocalTransactionId()
    {
        return( m_strLocalTransactionId );
    }
    
	public String getTransactionId()
	{
		return( m_strTransactionId );
	}

    public void setTransactionId( String pstrTransactionId )
    {
        m_strTransactionId = pstrTransactionId;
    }

    public int getDirection()
    {
        return( m_nDirection );
    }
    
    public void setDirection( int pnDirection )
    {
        this.m_nDirection = pnDirection;
    }
    
    public int getTransactionType()
    {
        return( m_nTransactionType );
    }

    public void setTransactionType( int pnType )
    {
        this.m_nTransactionType = pnType;
    }

    public boolean getRequestAcknowlege()
    {
        return( m_bReqAcknowlege );
    }

    public String getSubject()
    {
        return( m_strSubject );
    }

    public void setSubject( String pstrSubject )
    {
        this.m_strSubject = pstrSubject;
    }

    public String getBody()
    {
        return( m_strBody );
    }

    public void setBody( String pstrBody )
    {
        this.m_strBody = pstrBody;
    }

    public String getSenderDeviceName()
    {
        return( m_strSenderDeviceName );
    }

    public void setSenderDeviceName( String pstrSenderDeviceName )
    {
        this.m_strSenderDeviceName = pstrSenderDeviceName;
    }

    public String getSenderDeviceId()
    {
        return( m_strSenderDeviceId );
    }

    public void setSenderDeviceId( String pstrSenderDeviceId )
    {
        this.m_strSenderDeviceId = pstrSenderDeviceId;
    }

    public String getReceiverDeviceName()
    {
        return( m_strReceiverDeviceName );
    }

    public void setReceiverDeviceName( String pstrReceiverDeviceName )
    {
        this.m_strReceiverDeviceName = pstrReceiverDeviceName;
    }

    public String getReceiverDeviceId()
    {
        return( m_strReceiverDeviceId );
    }

    public void setReceiverDeviceId( String pstrReceiverDeviceId )
    {
        this.m_strReceiverDeviceId = pstrReceiverDeviceId;
    }

    public String getSentTime()
    {
        return( m_strTimeSent );
    }

    public void setSentTime( String pstrTimeSent )
    {
        this.m_strTimeSent = pstrTimeSent;
    }

    public boolean getSentStatus()
    {
        return m_bSentStatus;
    }

    public void setSentStatus( boolean pbSentStatus )
    {
        this.m_bSentStatus = pbSentStatus;
    }

    public String getOpenedTime()
    {
        return( m_strTimeOpened );
    }

    public void setOpenedTime( String pstrTimeOpened )
    {
        this.m_strTimeOpened = pstrTimeOpened;
    }

    public boolean getOpenedStatus()
    {
        return( m_bOpenedStatus );
    }

    public void setOpenedStatus( boolean pbOpenedStatus )
    {
        this.m_bOpenedStatus = pbOpenedStatus;
    }
    
    public String getAckTime()
    {
        return( m_strTimeAck );
    }

    public void setAckTime( String pstrTimeAck )
    {
        this.m_strTimeAck = pstrTimeAck;
    }

    public boolean getAckStatus()
    {
        return m_bAckStatus;
    }

    public void setAckStatus( boolean pbAckStatus )
    {
        this.m_bAckStatus = pbAckStatus;
    }
   
    public String getDeliveredTime()
    {
        return( m_strTimeDelivered );
    }

    public void setDeliveredTime( String pstrTimeDelivered )
    {
        this.m_strTimeDelivered = pstrTimeDelivered;
    }

    public boolean getDeliveredStatus()
    {
        return( m_bDeliveredStatus );
    }

    public void setDeliveredStatus( boolean pbDeliveredStatus )
    {
        this.m_bDeliveredStatus = pbDeliveredStatus;
    }
    
    public boolean getMsgOpenedStatusInDatabase()
    {
        return( m_bMsgOpenedStatusInDatabase );
    }

    public void setMsgOpenedStatusInDatabase( boolean pbMsgOpenedStatusInDB )
    {
        this.m_bMsgOpenedStatusInDatabase = pbMsgOpenedStatusInDB;
    }
    
    public boolean getMsgAcknowledgedStatusInDatabase()
    {
        return( m_bMsgAcknowlegedInDatabase );
    }

    public void setMsgAcknowledgedStatusInDatabase( boolean pbMsgAckStatusInDB )
    {
        m_bMsgAcknowlegedInDatabase = pbMsgAckStatusInDB;
    }
    
    public int getCurrentSentRowNumber()
	{
		return m_nCurrentSentRow;
	}

	public void setCurrentSentRowNumber( int pnRowNumber )
	{
		this.m_nCurrentSentRow = pnRowNumber;
	}

    public int getPriority()
    {
        return( m_nPriority );
    }

    public void setPriority( int pnPriority )
    {
        this.m_nPriority = pnPriority;
    }

	@Override
    public int describeContents()
    {
        return( 0 );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
    	// The row count goes first, ahead of direction, even though it is declared later.
    	// readFromParcel keeps this same order.
    	dest.writeInt( m_nNoOfRows );
    	dest.writeInt( m_nDirection );
    	dest.writeInt( m_nTransactionType );
    	dest.writeInt( m_nPriority );
    	dest.writeInt( m_nCurrentSentRow );
        // Strings may be null; Parcel.writeString records a null and readString returns it as
        // null, so unset fields survive the round trip.
        dest.writeString( m_strLocalTransactionId );
        dest.writeLong( localDatabaseId );
        dest.writeString( m_strTransactionId );
        dest.writeString( m_strSubject );
        dest.writeString( m_strBody );
        dest.writeString( m_strSenderDeviceName );
        dest.writeString( m_strSenderDeviceId );
        dest.writeString( m_strReceiverDeviceName );
        dest.writeString( m_strReceiverDeviceId );
        dest.writeString( m_strTimeSent );
        dest.writeString( m_strTimeOpened );
        dest.writeString( m_strTimeAck );
        dest.writeString( m_strTimeDelivered );
        // Booleans go out as single bytes, 1 for true and 0 for false. The order is request-ack,
        // sent, delivered, ack, opened and then the two database flags, which differs from the
        // order the fields are declared in.
        dest.writeByte(( byte) ( m_bReqAcknowlege ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bSentStatus ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bDeliveredStatus ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bAckStatus ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bOpenedStatus ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bMsgOpenedStatusInDatabase ? 1 : 0 ) );
        dest.writeByte(( byte) ( m_bMsgAcknowlegedInDatabase ? 1 : 0 ) );
    }
  
    /**
     * Because this is private, callers can rebuild a message only through the Parcel constructor
     * or CREATOR, not by refilling an existing object.
     */
    private void readFromParcel( Parcel in )
    {        
    	m_nNoOfRows = in.readInt();
    	m_nDirection = in.readInt();
    	m_nTransactionType = in.readInt();
    	m_nPriority = in.readInt();
    	m_nCurrentSentRow = in.readInt();
    	m_strLocalTransactionId = in.readString();
    	localDatabaseId = in.readLong();
        m_strTransactionId = in.readString();
        m_strSubject = in.readString();
        m_strBody = in.readString();
        m_strSenderDeviceName = in.readString();
        m_strSenderDeviceId = in.readString();
        m_strReceiverDeviceName = in.readString();
        m_strReceiverDeviceId = in.readString();
        m_strTimeSent = in.readString();
        m_strTimeOpened = in.readString();
        m_strTimeAck = in.readString();
        m_strTimeDelivered = in.readString();
        // Only the byte 1 reads as true. writeToParcel writes only 0 or 1, so a sent status
        // written as 1 comes back true and one written as 0 comes back false.
        m_bReqAcknowlege = in.readByte() == 1;
        m_bSentStatus = in.readByte() == 1;
        m_bDeliveredStatus = in.readByte() == 1;
        m_bAckStatus = in.readByte() == 1;
        m_bOpenedStatus = in.readByte() == 1;
        m_bMsgOpenedStatusInDatabase = in.readByte() == 1;
        m_bMsgAcknowlegedInDatabase = in.readByte() == 1;
    }

    /**
     * Android uses this to rebuild messages from a parcel. createFromParcel reads one message, and
     * newArray only allocates an array of the given size whose slots are all null.
     */
    public static final Creator<ParcelableMsg> CREATOR
            = new Creator<ParcelableMsg>() 
    {
		@Override
        public ParcelableMsg createFromParcel( Parcel in )
        {
            return( new ParcelableMsg( in ) );
        }

		@Override
        public ParcelableMsg[] newArray( int size )
        {
            return( new ParcelableMsg[size] );
        }
    };
}
