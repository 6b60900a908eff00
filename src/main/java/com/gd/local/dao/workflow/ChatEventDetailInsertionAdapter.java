/*
 * Writes a ChatEventDetail row through Room's insertion adapter: its text, control name and viewed
 * and private flags under a case event. Room compiles createQuery once and calls bind for each
 * entity, and each placeholder index follows the order of the column list.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.ChatEventDetail;

class ChatEventDetailInsertionAdapter extends EntityInsertionAdapter<ChatEventDetail> {
      public ChatEventDetailInsertionAdapter(RoomDatabase __db) {
          super(__db);
      }

      @Override
      public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity is not stored with id 0; OR
        // REPLACE deletes any row that clashes on a key before inserting.
        return "INSERT OR REPLACE INTO `chatEventDetails` (`id`,`caseEventId`,`controlName`,`text`,`isViewed`,`isPrivate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final ChatEventDetail entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCaseEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCaseEventId());
        }
        if (entity.getControlName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getControlName());
        }
        if (entity.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getText());
        }
        // Both flags are numeric values bound with bindLong, and a null flag goes in as SQL NULL.
        if (entity.isViewed() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.isViewed());
        }
        if (entity.isPrivate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.isPrivate());
        }
      }
    }
