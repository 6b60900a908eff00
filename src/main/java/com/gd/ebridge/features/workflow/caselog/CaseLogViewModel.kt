/*
 * Exposes the signed-in account's cases as paged data read from the local case DAO. The paged data
 * is cached in the view model's scope, so it survives configuration changes.
 */
package com.gd.ebridge.features.workflow.caselog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.gd.ebridge.data.DataManager

class CaseLogViewModel(manager: DataManager) : ViewModel() {

    /**
     * Pages hold 20 items, and the next load starts once 62 or fewer loaded items remain ahead.
     * The factory runs again on each invalidation and reads the user id anew.
     */
    val pagingData = Pager(
            PagingConfig(20, 62),
            pagingSourceFactory = { manager.database.getCaseDao().getPagedByAccount(manager.getUserId()) }
    ).flow.cachedIn(viewModelScope)
}
