/*
 * Holds one message's subject, body, sender and receiver device details, sent, opened,
 * acknowledged and delivered times and flags, plus transaction ids, row counters and priority, so
 * it can cross Android Parcel boundaries. writeToParcel flattens the fields in a fixed order: five
 * ints, then strings with one long among them, then seven flag bytes. The private constructor,
 * reached through CREATOR, reads them back in that same order. Every other member is a plain
 * accessor except getBody, which URL-decodes the stored body on each read and leaves the stored
 * value untouched.
 */
package com.garvira.android.app.ebridge.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLDecoder;

public class ParcelableMsg implements Parcelable
{
	private String m_strSubject;
	private String m_strBody;
	private String m_strSenderDeviceName;
	private String m_strSenderDeviceId;
	private String m_strReceiverDeviceName;
	private String m_strReceiverDeviceId;
	private String m_strTimeSent;
	private String m_strTimeOpened;
	private String m_strTimeAck;
	private String m_strTimeDelivered;
	private boolean m_bReqAcknowledge;
	private boolean m_bSentStatus;
	private boolean m_bDeliveredStatus;
	private boolean m_bAckStatus;
	private boolean m_bOpenedStatus;
	private int m_nDirection;
	private int m_nTransactionType;
	private String m_strLocalTransactionId;
	/**
	 * Database row id, the only long in the parcel layout; it sits between the two transaction-id
	 * strings on both the write and read side.
	 */
	private long localDatabaseId;
	private String m_strTransactionId;
	/**
	 * Row counters stored and parcelled as given; no method here compares m_nCurrentSentRow with
	 * m_nNoOfRows or limits either one.
	 */
	private int m_nCurrentSentRow;
	private int m_nNoOfRows;
	private int m_nPriority;
	/**
	 * These two database flags are separate fields from m_bOpenedStatus and m_bAckStatus, each
	 * with its own accessors and its own parcel byte.
	 */
	private boolean m_bMsgOpenedStatusInDatabase;
	private boolean m_bMsgAcknowledgedInDatabase;
	
    /**
     * Framework entry point for unparcelling; createFromParcel delegates to the private
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator CREATOR = new Creator()
    {
        public ParcelableMsg createFromParcel(Parcel in)
        {
            return new ParcelableMsg(in);
        }

        public ParcelableMsg[] newArray(int size)
        {
            return new ParcelableMsg[size];
        }
    };

    /**
     * Leaves every string null, every number zero and every flag false until the setters run.
     */
    public ParcelableMsg()
	{
	}
    
    private ParcelableMsg(Parcel in)
    {
        readFromParcel(in);
    }

	@Override
    public int describeContents()
	{
        return 0;
    }
	
	/**
	 * The read order must match writeToParcel exactly, because Parcel has no field names: reading
	 * the five ints in a different order would, for example, put the row count into direction.
	 */
	private void readFromParcel(Parcel in)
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
    	m_strBody= in.readString();
    	m_strSenderDeviceName = in.readString();
    	m_strSenderDeviceId = in.readString();
    	m_strReceiverDeviceName = in.readString();
    	m_strReceiverDeviceId = in.readString();
    	m_strTimeSent = in.readString();
    	m_strTimeOpened = in.readString();
    	m_strTimeAck = in.readString();
    	m_strTimeDelivered = in.readString();
    	
    	// Each flag travels as one byte, and only the value 1 reads back as true; writeToParcel
    	// emits just 1 or 0.
    	m_bReqAcknowledge = in.readByte() == 1;
    	m_bSentStatus = in.readByte() == 1;
    	m_bDeliveredStatus = in.readByte() == 1;
    	m_bAckStatus = in.readByte() == 1;
    	m_bOpenedStatus = in.readByte() == 1;
    	m_bMsgOpenedStatusInDatabase = in.readByte() == 1;
    	m_bMsgAcknowledgedInDatabase = in.readByte() == 1;
    }

	/**
	 * The flags parameter is ignored, so every write produces the same layout; any new field must
	 * be added at the matching position in readFromParcel.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(m_nNoOfRows);
		dest.writeInt(m_nDirection);
		dest.writeInt(m_nTransactionType);
		dest.writeInt(m_nPriority);
		dest.writeInt(m_nCurrentSentRow);

		// The long for the database id is written between these strings, so readFromParcel must
		// call readLong at that same point.
		dest.writeString(m_strLocalTransactionId);
    	dest.writeLong(localDatabaseId);
		dest.writeString(m_strTransactionId);
    	dest.writeString(m_strSubject);
    	dest.writeString(m_strBody);
    	dest.writeString(m_strSenderDeviceName);
    	dest.writeString(m_strSenderDeviceId);
    	dest.writeString(m_strReceiverDeviceName);
    	dest.writeString(m_strReceiverDeviceId);
    	dest.writeString(m_strTimeSent);
    	dest.writeString(m_strTimeOpened);
    	dest.writeString(m_strTimeAck);
    	dest.writeString(m_strTimeDelivered);

    	dest.writeByte((byte) (m_bReqAcknowledge ? 1 : 0));
    	dest.writeByte((byte) (m_bSentStatus ? 1 : 0));
    	dest.writeByte((byte) (m_bDeliveredStatus ? 1 : 0));
    	dest.writeByte((byte) (m_bAckStatus ? 1 : 0));
    	dest.writeByte((byte) (m_bOpenedStatus ? 1 : 0));
    	dest.writeByte((byte) (m_bMsgOpenedStatusInDatabase ? 1 : 0));
    	dest.writeByte((byte) (m_bMsgAcknowledgedInDatabase ? 1 : 0));
    }

    public int getNoOfRows()
    {
		return m_nNoOfRows;
	}
	public void setNoOfRows(int _nNoOfRows)
	{
		this.m_nNoOfRows = _nNoOfRows;
	}
	public long getLocalDatabaseId()
	{
		return localDatabaseId;
	}
	public void setLocalDatabaseId(long messageLocalDatabaseId)
	{
		this.localDatabaseId = messageLocalDatabaseId;
	}
	public String getLocalTransactionId()
	{
		return m_strLocalTransactionId;
	}
	public void setLocalTransactionId(String _strLocalTransactionId)
	{
		m_strLocalTransactionId = _strLocalTransactionId;
	}
	public String getTransactionId()
	{
		return m_strTransactionId;
	}
	public void setTransactionId(String _strTransactionId)
	{
		m_strTransactionId = _strTransactionId;
	}
	public int getDirection()
	{
		return m_nDirection;
	}
	public void setDirection(int _nDirection)
	{
		m_nDirection = _nDirection;
	}
	public int getTransactionType()
	{
		return m_nTransactionType;
	}
	public void setTransactionType(int _nTransactionType)
	{
		m_nTransactionType = _nTransactionType;
	}
	/**
	 * Returns the flag set through setRequestAcknowledge further down, or the first flag byte read
	 * from a parcel.
	 */
	public boolean getRequestAcknowlege()
	{
		return m_bReqAcknowledge;
	}
	public String getSubject()
	{
		return m_strSubject;
	}
	public void setSubject(String _strSubject)
	{
		m_strSubject = _strSubject;
	}
	/**
	 * Decodes on every call and returns a new string, leaving m_strBody as it was stored. For
	 * example, a stored "Hi%20there+all" comes back as "Hi there all", because URLDecoder turns
	 * %XX into bytes and "+" into a space. A malformed escape such as "50%" makes decode throw,
	 * and the catch then returns the raw text. A null body also ends in the catch, so the result
	 * is null.
	 */
	public String getBody()
	{
		String strMessageBody = m_strBody;
		try
		{
			strMessageBody = URLDecoder.decode(strMessageBody, "UTF-8");
		}
		catch(Exception ex)
		{
			// Keep the undecoded body if decoding fails
		}
		return strMessageBody;
	}
	/**
	 * Stores the text exactly as given; callers that hand over already-decoded text containing "+"
	 * or "%" will see it changed by getBody.
	 */
	public void setBody(String _strBody)
	{
		m_strBody = _strBody;
	}
	public String getSenderDeviceName()
	{
		return m_strSenderDeviceName;
	}
	public void setSenderDeviceName( String _strSenderDeviceName )
	{
		m_strSenderDeviceName = _strSenderDeviceName;
	}
	public String getSenderDeviceId()
	{
		return m_strSenderDeviceId;
	}
	public void setSenderDeviceId( String _strSenderDeviceId )
	{
		m_strSenderDeviceId = _strSenderDeviceId;
	}
	public String getReceiverDeviceName()
	{
		return m_strReceiverDeviceName;
	}
	public void setReceiverDeviceName( String _strReceiverDeviceName )
	{
		m_strReceiverDeviceName = _strReceiverDeviceName;
	}
	public String getReceiverDeviceId()
	{
		return m_strReceiverDeviceId;
	}
	public void setReceiverDeviceId( String _strReceiverDeviceId )
	{
		m_strReceiverDeviceId = _strReceiverDeviceId;
	}
	/**
	 * The time fields are kept as opaque strings, with no parsing or format check, and are
	 * parcelled as given.
	 */
	public String getSentTime()
	{
		return m_strTimeSent;
	}
	public void setSentTime( String _strTimeSent )
	{
		m_strTimeSent = _strTimeSent;
	}
	public boolean getSentStatus()
	{
		return m_bSentStatus;
	}
	public void setSentStatus( boolean _bSentStatus )
	{
		m_bSentStatus = _bSentStatus;
	}
	public String getOpenedTime()
	{
		return m_strTimeOpened;
	}
	public void setOpenedTime( String _strTimeOpened )
	{
		m_strTimeOpened = _strTimeOpened;
	}
	public boolean getOpenedStatus()
	{
		return m_bOpenedStatus;
	}
	public void setOpenedStatus( boolean _bOpenedStatus )
	{
		m_bOpenedStatus = _bOpenedStatus;
	}
	public String getAckTime()
	{
		return m_strTimeAck;
	}
	public void setAckTime( String _strTimeAck )
	{
		m_strTimeAck = _strTimeAck;
	}
	public boolean getAckStatus()
	{
		return m_bAckStatus;
	}
	public void setAckStatus( boolean _bAckStatus )
	{
		m_bAckStatus = _bAckStatus;
	}
	public String getDeliveredTime()
	{
		return m_strTimeDelivered;
	}
	public void setDeliveredTime( String _strTimeDelivered )
	{
		m_strTimeDelivered = _strTimeDelivered;
	}
	public boolean getDeliveredStatus()
	{
		return m_bDeliveredStatus;
	}
	public void setDeliveredStatus( boolean _bDeliveredStatus )
	{
		m_bDeliveredStatus = _bDeliveredStatus;
	}
	/**
	 * Unlike the plain opened flag, this value is read back from the sixth flag byte of a parcel.
	 */
	public boolean getMsgOpenedStatusInDatabase()
	{
		return m_bMsgOpenedStatusInDatabase;
	}
	public void setMsgOpenedStatusInDatabase( boolean _bMsgOpenedStatusInDatabase )
	{
		m_bMsgOpenedStatusInDatabase = _bMsgOpenedStatusInDatabase;
	}
	public boolean getMsgAcknowledgedStatusInDatabase()
	{
		return m_bMsgAcknowledgedInDatabase;
	}
	public void setMsgAcknowledgedStatusInDatabase( boolean _bMsgAcknowledgedInDatabase )
	{
		m_bMsgAcknowledgedInDatabase = _bMsgAcknowledgedInDatabase;
	}
	public int getCurrentSentRowNumber()
	{
		return m_nCurrentSentRow;
	}
	public void setCurrentSentRowNumber(int _nCurrentSentRow)
	{
		m_nCurrentSentRow = _nCurrentSentRow;
	}
	public int getPriority()
	{
		return m_nPriority;
	}
	public void setPriority( int _nPriority )
	{
		m_nPriority = _nPriority;
	}
	/**
	 * Sets the same field that getRequestAcknowlege returns; it is parcelled as the first flag
	 * byte.
	 */
	public void setRequestAcknowledge(boolean _bRequestAcknowledge)
	{
		m_bReqAcknowledge = _bRequestAcknowledge;
	}
}
