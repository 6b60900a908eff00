/*
 * Supplies the SQL for a shared, reusable statement that removes every row of configs, used by
 * ConfigDao_Impl.deleteAll.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ConfigDeleteAllStatement extends SharedSQLiteStatement {
        public ConfigDeleteAllStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM configs";
        }
    }
