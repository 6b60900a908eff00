/*
 * Builds a ShareSourceViewModel for a ViewModelProvider and wires it to two use cases that share
 * one repository over two data sources. The lazy properties form a chain: the repository pulls in
 * both data sources, and both use cases take that same repository instance. Nothing is built until
 * create first touches a use case.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.NormalShareSoundDataSource
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSourceRepository

class ShareSourceViewModelFactor(fragmentActivity: FragmentActivity) : ViewModelProvider.Factory {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so these properties expect first access from a
     * single thread.
     */
    private val shareSourceDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceDataSource(fragmentActivity)
    }

    private val normalShareSoundDataSource by lazy(LazyThreadSafetyMode.NONE) {
        NormalShareSoundDataSource()
    }

    private val shareSourceRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceRepository(
            shareSourceDataSource = shareSourceDataSource,
            normalShareSoundDataSource = normalShareSoundDataSource
        )
    }

    private val shareSinkUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSinkUseCase(shareSourceRepository = shareSourceRepository)
    }

    private val shareSourceUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceUseCase(shareSourceRepository = shareSourceRepository)
    }

    /**
     * modelClass is not consulted, so every call returns a ShareSourceViewModel. Repeated calls on
     * one factory reuse the same use cases and repository.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShareSourceViewModel(
        shareSinkUseCase = shareSinkUseCase,
        shareSourceUseCase = shareSourceUseCase
    ) as T
}
