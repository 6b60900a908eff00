/*
 * Declares EbridgeMessage reads, mostly filtered by userid, plus varargs insert, update and
 * delete, and single or list updates. getObservableEbridgeMessage is the only read that returns
 * LiveData instead of the entity itself.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.lifecycle.LiveData;

import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;

import java.util.List;

public interface EbridgeMessageDao {

    List<EbridgeMessage> getUnOpenedMessages(String userid);

    List<EbridgeMessage> getAllMessages();

    List<EbridgeMessage> getAllMessages(String userid);

    List<EbridgeMessage> getOutgoingMessages(String userid);

    List<EbridgeMessage> getIncomingMessages(String userid);

    List<EbridgeMessage> getNotificationMessages(String userid);

    /**
     * This lookup takes the message id as a String, while the two below take a long; the user id
     * is a String in one of them and an int in the other.
     */
    EbridgeMessage getEbridgeMessage(String messageId);

    LiveData<EbridgeMessage> getObservableEbridgeMessage(long messageId, String userId);

    EbridgeMessage fetchEbridgeMessage(long messageId, int userId);

    void insertTextMsgIntoDatabase(EbridgeMessage... ebridgeMessage);

    int updateTextMsgIntoDatabase(EbridgeMessage... ebridgeMessage);

    void updateEbridgeMessage(EbridgeMessage message);

    void updateEbridgeMessage(List<EbridgeMessage> messageList);

    void delete(EbridgeMessage... ebridgeMessage);
}
