/*
 * Gives the accounts settings screen the users as cached paged data, plus the id of the logged-in
 * parent user.
 */
package com.gd.ebridge.features.settings.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.entity.User
import kotlinx.coroutines.flow.Flow

class AccountsSettingsViewModel(val userManager: UserManager, private val destinationHelper: DestinationHelper)
        : ViewModel() {

    var pagingSource: PagingSource<Int, User>? = null

    /**
     * Pages hold 20 users, and loading starts within 62 items of an edge. cachedIn keeps loaded
     * pages in viewModelScope, so a new collector gets them without a reload.
     */
    val pagedUsers: Flow<PagingData<User>> = Pager(
        config = PagingConfig(pageSize = 20, prefetchDistance = 62),
        // Keeps a reference to the most recently created source
        pagingSourceFactory = LazyActionInvoker(this, 5) as () -> PagingSource<Int, User>
    ).flow
        .cachedIn(viewModelScope)

    /**
     * Read once at construction, so later changes to the parent user are not reflected.
     */
    val loggedInUserId: Long = userManager.parentUser.userId
}
