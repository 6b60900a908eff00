/*
 * Writes a ChatEventDestination row, which links a chat event detail to a device, through Room's
 * insertion adapter. Room compiles the query from createQuery once and calls bind for each entity
 * it inserts, filling the three placeholders in column order.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.ChatEventDestination;

class ChatEventDestinationInsertionAdapter extends EntityInsertionAdapter<ChatEventDestination> {
      public ChatEventDestinationInsertionAdapter(RoomDatabase __db) {
          super(__db);
      }

      @Override
      public final String createQuery() {
        // nullif binds an id of 0 as NULL, so an unsaved entity is not stored with id 0; under OR
        // REPLACE a row that clashes on a key is deleted first.
        return "INSERT OR REPLACE INTO `chatEventDestinations` (`id`,`chatEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement,
          final ChatEventDestination entity) {
        statement.bindLong(1, entity.getId());
        // A null id goes in as SQL NULL, since bindLong cannot take one.
        if (entity.getChatEventDetailId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getChatEventDetailId());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDeviceId());
        }
      }
    }
