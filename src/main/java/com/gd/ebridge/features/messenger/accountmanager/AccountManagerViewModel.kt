/*
 * Exposes the accounts as paged LiveData. On construction it decrypts the active users from the
 * database, writes back those with a blank username, and then builds the first pager. Each
 * refreshPagedUsers call replaces pagedUsers with a new LiveData, so observers of the old one must
 * re-read the property to see the new stream.
 */
package com.gd.ebridge.features.messenger.accountmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.entity.User
import com.gd.remote.decrypt

class AccountManagerViewModel (val signOnManager: SignOnManager,
    val userManager: UserManager, val database: Database
) : ViewModel() {
    var query: String? = null

    var pagedUsers: LiveData<PagingData<User>>? = null
        private set

    init {
        with (database) {
            // Every active user is decrypted in place, but only users with a null or blank
            // username are passed to updateAll.
            val allUsers = getUserDao().getAllActive()
            allUsers.forEach {
                it.decrypt()
            }
            // The filtered users are copied into an ArrayList before the write.
            getUserDao().updateAll(ArrayList(allUsers.filter { it.username.isNullOrBlank() }))
        }
        refreshPagedUsers()
    }

    fun refreshPagedUsers() {
        // With pageSize 20 and prefetchDistance 62, the next load starts once the visible item is
        // within 62 items of the loaded edge, more than three pages ahead. cachedIn lets a new
        // observer reuse the pages already loaded in viewModelScope.
        Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 62
            ), pagingSourceFactory = LazyActionInvoker(this, 3) as () -> PagingSource<Int, User>
        ).flow.cachedIn(viewModelScope).asLiveData()
            .also { pagedUsers = it }
    }

}
