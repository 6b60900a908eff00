/*
 * Exposes quick texts from the database as a paged flow and decrypts each item's subject and body
 * before the UI sees it. Pages of 20 come from the paging source factory and are cached in
 * viewModelScope, so collectors share the loaded pages.
 */
package com.gd.ebridge.features.settings.quickTestSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.local.Database
import com.gd.model.entity.QuickText
import com.gd.utils.decrypt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QuickTextSettingsViewModel(db: Database) : ViewModel() {
    var isDirty: Boolean = false

    val quickTextPagingData: Flow<PagingData<QuickText>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = LazyActionInvoker(db, 6) as () -> PagingSource<Int, QuickText>
    ).flow.map { pagingData ->
        pagingData.map {
            // apply changes the loaded object itself, so its encrypted subject and body fields are
            // replaced with the decrypted text.
            it.apply {
                subject = subject.decrypt()
                body = body.decrypt()
            }
        }
    }.cachedIn(viewModelScope)

}
