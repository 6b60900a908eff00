/*
 * Declares the operations on stored EbridgeMessage records. These are lookups by id, by guid, by
 * an id and type pair or by an ellipse value, filtered lists of messages, and insert, update and
 * delete calls that take one message, several varargs messages or a list.
 */
package com.garvira.android.app.ebridge.database.dao;

import androidx.lifecycle.LiveData;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;

import java.util.List;

public interface EbridgeMessageDao {

    List<EbridgeMessage> getAllMessages();

    EbridgeMessage fetchEbridgeMessage(long id, int type);

    List<EbridgeMessage> getAllMessages(String ellipse);

    List<EbridgeMessage> getIncompleteStatusMessages();

    List<EbridgeMessage> getFailedSentMessages();

    List<EbridgeMessage> getOutgoingMessages(String ellipse);

    EbridgeMessage getIncomingMessage(String ellipse);

    List<EbridgeMessage> getIncomingMessages(String ellipse) ;

    EbridgeMessage getEbridgeMessage(Long id);

    EbridgeMessage getEbridgeMessage(String messageGuid);

    /**
     * This is the only method that returns LiveData, so it alone lets a caller observe one message
     * rather than read it once.
     */
    LiveData<EbridgeMessage> getObservableEbridgeMessage(long id, String ellipse);

    List<EbridgeMessage> getUnOpenedMessages(String ellipse);

    List<EbridgeMessage> getNotificationMessages(String ellipse);

    /**
     * Unlike insertTextMsgIntoDatabase, insert takes a single message and returns a long to the
     * caller.
     */
    long insert(EbridgeMessage mMessage);

    void insertTextMsgIntoDatabase(EbridgeMessage... messages) ;

    void delete(EbridgeMessage... Message);

    void delete(List<EbridgeMessage> Message);

    void update (EbridgeMessage EBridgeMessage);

    void updateEbridgeMessage(List<EbridgeMessage> EBridgeMessages);

    void deleteIncomingMessages (String sender);
}
