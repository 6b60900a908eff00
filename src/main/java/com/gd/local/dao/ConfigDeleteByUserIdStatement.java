/*
 * Supplies the SQL for a shared statement that removes the configs rows of one userId; the caller
 * binds that id to the single placeholder.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ConfigDeleteByUserIdStatement extends SharedSQLiteStatement {
        public ConfigDeleteByUserIdStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM configs WHERE userId = ?";
        }
    }
