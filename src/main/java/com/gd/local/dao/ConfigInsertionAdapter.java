/*
 * Turns a Config into the values of an INSERT OR REPLACE on configs and binds its five fields in
 * column order.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Config;

class ConfigInsertionAdapter extends EntityInsertionAdapter<Config> {
        public ConfigInsertionAdapter(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL so that the database picks the id, while a
            // nonzero id such as 7 is written as given and replaces any row it conflicts with on a
            // unique key.
            return "INSERT OR REPLACE INTO `configs` (`id`,`userId`,`configId`,`NAME`,`VERSION`) VALUES (nullif(?, 0),?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Config entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getUserId());
            // A null configId is bound with bindNull so that the column stores SQL NULL; name and
            // version follow the same pattern below.
            if (entity.getConfigId() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, entity.getConfigId());
            }
            if (entity.getName() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.getName());
            }
            if (entity.getVersion() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getVersion());
            }
        }
    }
