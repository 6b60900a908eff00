/*
 * Declares storage for chat event details: inserting one, looking one up by case event, marking
 * rows viewed, and list and unread-count queries for group and private chats filtered by case,
 * event type and control name.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail;

import java.util.List;

public interface ChatEventDetailDao {

    long insert(final ChatEventDetail chatEventDetail);

    ChatEventDetail get(final long id);

    void update(final List<Long> ids);

    List<ChatEventDetail> getGroupChatEventDetails(final String fieldName, final long caseId,
                                                   final int typeId, final int subTypeId);

    List<ChatEventDetail> getPrivateChatEventDetails(final String fieldName, final long caseId,
                                                     final int typeId, final int subTypeId, final List<Integer> toDeviceIds);


    /**
     * Unlike the list queries, its implementation filters by case and type only, with no subtype
     * argument.
     */
    long getUnopenedGroupChatEventDetails(final String fieldName, final long caseId,
                                                   final int typeId);

    long getUnopenedPrivateChatEventDetails(final String fieldName, final long caseId,
                                                     final int typeId, final List<Integer> toDeviceIds);
}
