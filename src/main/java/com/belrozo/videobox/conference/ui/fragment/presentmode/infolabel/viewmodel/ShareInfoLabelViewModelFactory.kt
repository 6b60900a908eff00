/*
 * Builds the ViewModel's dependency chain from the activity: data source, then repository, then
 * use case. Each link is created lazily on first use and then reused by later create calls.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource.ShareInfoLabelDataSource
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.ShareInfoLabelRepository

class ShareInfoLabelViewModelFactory(fragmentActivity: FragmentActivity) : ViewModelProvider.Factory {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access should come from a single thread.
     */
    private val shareInfoLabelDataSource: ShareInfoLabelDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelDataSource(fragmentActivity)
    }

    private val shareInfoLabelRepository: ShareInfoLabelRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelRepository(shareInfoLabelDataSource)
    }

    private val shareInfoLabelUseCase: ShareInfoLabelUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelUseCase(shareInfoLabelRepository)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every call builds a new ViewModel, but all of them share this factory's single use case
        // instance.
        return ShareInfoLabelViewModel(shareInfoLabelUseCase) as T
    }
}
