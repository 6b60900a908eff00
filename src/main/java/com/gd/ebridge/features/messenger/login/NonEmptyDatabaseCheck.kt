/*
 * Reports whether the local database holds any users, for use as a lazy initializer.
 */
package com.gd.ebridge.features.messenger.login

import com.gd.local.Database

class NonEmptyDatabaseCheck(private val database: Database): () -> Boolean {
    override fun invoke(): Boolean {
        return database.getUserDao().getAll().isNotEmpty()
    }
}
