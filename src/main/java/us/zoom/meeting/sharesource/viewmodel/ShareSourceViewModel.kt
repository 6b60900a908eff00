/*
 * Holds the share-source state for one activity and turns use-case callbacks and UI intents into
 * that state. The use case reports changes through the listener callbacks, which write the
 * required source and the subscription list into state flows. Collectors started in init react to
 * each new value by sending intents back through sendIntent. Control intents return a flow whose
 * values become the new required source, and refresh intents return a flow whose values become the
 * displayed source, which the UI reads as a StateFlow or LiveData. The listener and the
 * collections last as long as the ViewModel; onCleared removes the listener and releases the bound
 * communicator service.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.RefreshShareSourceIntent
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSourceChangeObserver
import us.zoom.proguard.ShareSourceCommunicatorService
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceIntent
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSubscriptionList
import us.zoom.proguard.Logger

/**
 * The share source [ViewModel].
 *
 * 共享源[ViewModel]
 */
class ShareSourceViewModel(
    /**
     * The share sink usecase
     *
     * 共享接收usecase
     */
    private val shareSinkUseCase: ShareSinkUseCase,

    /**
     * The share source usecase
     *
     * 共享源usecase
     */
    private val shareSourceUseCase: ShareSourceUseCase,
) : ViewModel(), ShareSourceChangeObserver, ShareSourceListener {
    companion object FACTORY {
        /**
         * Log tag
         *
         * 日志的tag
         */
        private const val TAG = "ShareSourceViewModel"

        /**
         * Get the instance of the component's ShareSourceViewModel through [FragmentActivity]
         *
         * 通过[FragmentActivity] 获取组件的ShareSourceViewModel的实例
         *
         * @receiver The [FragmentActivity] instance
         * @return The [ShareSourceViewModel] scoped to the activity
         */
        fun FragmentActivity.getInstance(): ShareSourceViewModel {
            // ViewModelProvider scoped to this activity creates the instance through
            // ShareSourceViewModelFactor only on the first call and returns that same instance on
            // later calls for the same activity.
            return ViewModelProvider(this, ShareSourceViewModelFactor(this)).get(
                ShareSourceViewModel::class.java
            )
        }
    }

    /**
     * The share communication service instance
     *
     * 共享通信服务实例
     */
    private var communicatorService: ShareSourceCommunicatorService? = null

    /**
     * The required share source flow
     *
     * 需要share源流程
     */
    private val requiredShareSourceFlow = MutableStateFlow<ShareSourceInfo?>(null)

    /**
     * share subscription list flow
     *
     * 共享订阅列表流
     */
    private val subscriptionListFlow = MutableStateFlow<ShareSubscriptionList?>(null)
    /**
     * Read-only view for observers; inside this class the backing flow is written only by
     * onShareSourceListChanged.
     */
    val subscriptionListStateFlow: StateFlow<ShareSubscriptionList?> =
        subscriptionListFlow.asStateFlow()

    /**
     * display share source flow
     *
     * 显示共享源
     */
    private val displayShareSourceFlow = MutableStateFlow<ShareSourceInfo?>(null)
    /**
     * Inside this class it is written only by DisplaySubscriptionCollector, which collects the
     * flows the use case returns for refresh intents.
     */
    val displayShareSourceStateFlow: StateFlow<ShareSourceInfo?> =
        displayShareSourceFlow.asStateFlow()
    /**
     * Carries the same value as displayShareSourceStateFlow for LiveData observers, and collects
     * the flow only while it is observed.
     */
    val displayShareSourceLiveData: LiveData<ShareSourceInfo?> = displayShareSourceFlow.asLiveData()

    init {
        // Registers before synchronizeRecommendedShareSource runs, so any callbacks the use case
        // makes during synchronization reach this ViewModel.
        addListener(this)
        // A StateFlow hands its current value to a new collector, so this sends one status-changed
        // intent with null and one display refresh right away. After that it runs once per
        // distinct required source, because an equal value is not re-emitted.
        viewModelScope.launch {
            requiredShareSourceFlow.collect(ShareSourceStateCollector(this@ShareSourceViewModel))
        }
        viewModelScope.launch {
            // Works the same way: one RefreshSubscriptionIntent for the initial null list, then
            // one for each distinct list stored by onShareSourceListChanged.
            subscriptionListFlow.collect(ShareSubscriptionCollector(this@ShareSourceViewModel))
        }
        shareSourceUseCase.synchronizeRecommendedShareSource()
    }

    /**
     * Remove listener
     *
     * 删除监听器
     */
    override fun removeListener(listener: ShareSourceListener) {
        shareSourceUseCase.removeListener(listener)
    }

    /**
     * Add listener
     *
     * 添加监听器
     */
    override fun addListener(listener: ShareSourceListener) {
        shareSourceUseCase.addListener(listener)
    }

    /**
     * Get the current share subscription list
     *
     * 当前共享订阅列表
     */
    fun getSubscriptionList(): ShareSubscriptionList? {
        // Reads the latest value without suspending; it stays null until the use case reports a
        // non-null list.
        val shareSubscriptionList = subscriptionListFlow.value
        Logger.e(
            TAG,
            "[getCurrentShareSubscriptionList] list:${shareSubscriptionList}"
        )
        return shareSubscriptionList
    }

    /**
     * Get the display share source
     *
     * 当前显示的共享源
     */
    fun getDisplayShareSource(): ShareSourceInfo? = displayShareSourceFlow.value

    /**
     * Stops use-case callbacks first, then lets the use case clean up, then releases the service.
     * The framework cancels viewModelScope when the ViewModel is cleared, and that ends every
     * collection launched here.
     */
    override fun onCleared() {
        removeListener(this)
        shareSourceUseCase.onCleared()
        communicatorService?.release()
        communicatorService = null
        super.onCleared()
    }

    override fun onShareSourceRequiredAutoChanged(shareSourceInfo: ShareSourceInfo?) {
        Logger.e(
            TAG,
            "[onShareSourceRequiredAutoChanged] before:${requiredShareSourceFlow.value} -> new:$shareSourceInfo"
        )
        // Retries until the compare-and-set succeeds against a freshly read value, so the net
        // effect is to store shareSourceInfo. For example, with A stored, passing B makes CAS(A,
        // B) succeed and ShareSourceStateCollector runs for B; passing A again stores A and emits
        // nothing.
        do {
            requiredShareSourceFlow.value
        } while (!requiredShareSourceFlow.compareAndSet(
                requiredShareSourceFlow.value,
                shareSourceInfo
            )
        )
    }

    /**
     * Process the recommendation of the sharing source subscription
     *
     * 处理共享源订阅的推荐
     *
     * @param recommendedFlow The recommendation flow
     */
    private fun processRecommendedShareSubscriptionInfo(
        recommendedFlow: Flow<ShareSourceInfo?>,
    ) {
        // Each call starts its own collection, which ends when the returned flow completes or the
        // scope is cancelled. Every value it emits replaces the required source and so runs
        // ShareSourceStateCollector again.
        viewModelScope.launch {
            recommendedFlow.collect(RecommendedSubscriptionCollector(this@ShareSourceViewModel))
        }
    }

    fun sendIntent(intent: ShareSourceIntent) {
        Logger.e(TAG, "[sendIntent] intent:$intent")
        // The UI and the collectors below both call this; only these three intent families are
        // handled, and any other ShareSourceIntent does nothing.
        when (intent) {
            is ShareSourceStatusIntent -> {
                handleShareSourceStatusChangedIntent(intent)
            }

            is ShareSourceControlIntent -> {
                handleShareSourceControlIntent(intent)
            }

            is RefreshShareSourceIntent -> {
                handleRefreshDisplayShareSourceIntent(intent)
            }

            else -> {}
        }
    }

    fun bindFragmentActivity(fragmentActivity: FragmentActivity) {
        // Hands the activity to the use case as its owner; the ViewModel itself keeps no field for
        // it.
        shareSourceUseCase.attachOwner(fragmentActivity)
    }

    fun bindShareSourceCommunicatorService(shareSourceCommunicatorService: ShareSourceCommunicatorService) {
        Logger.e(TAG, "[bindShareSourceCommunicatorService]")
        // The service stored here is the one released in onCleared.
        communicatorService = shareSourceCommunicatorService
    }

    override fun onShareSourceListChanged(subscriptionList: ShareSubscriptionList?) {
        Logger.e(
            TAG,
            "[onShareSourceListChanged] before:${subscriptionListFlow.value} -> new:${subscriptionList}"
        )
        // Uses the same retry-until-stored pattern as onShareSourceRequiredAutoChanged; a list
        // equal to the current one triggers no refresh.
        var newValue: ShareSubscriptionList?
        do {
            val oldValue = subscriptionListFlow.value
            newValue = subscriptionList
            if (subscriptionListFlow.compareAndSet(oldValue, newValue)) {
                break
            }
        } while (true)
    }

    /**
     * Handle share source status changed intent
     *
     * 处理共享源状态变化的意图
     *
     * @param statusChangeIntent The status change intent
     */
    private fun handleShareSourceStatusChangedIntent(statusChangeIntent: ShareSourceStatusIntent) {
        Logger.e(TAG, "[handleShareSourceStatusChangedIntent] intent:$statusChangeIntent")
        // The status change is applied to the source currently displayed, which is null until a
        // refresh flow has emitted a value.
        val shareSourceInfo = displayShareSourceFlow.value
        shareSourceUseCase.handleShareSourceStatusChangedIntent(shareSourceInfo, statusChangeIntent)
    }

    /**
     * Handle share source control intent
     *
     * 处理共享源控制意图
     *
     * @param controlIntent The control intent
     */
    private fun handleShareSourceControlIntent(controlIntent: ShareSourceControlIntent) {
        Logger.e(TAG, "[handleShareSourceControlIntent] intent:$controlIntent")
        // The use case returns a flow of recommended sources. Its values go into
        // requiredShareSourceFlow, which in turn sends the status and display-refresh intents.
        processRecommendedShareSubscriptionInfo(
            shareSourceUseCase.handleShareSourceControlIntent(
                controlIntent
            )
        )
    }

    /**
     * Handle refresh display share source intent
     *
     * 处理刷新显示共享源意图
     *
     * @param refreshIntent The refresh intent
     */
    private fun handleRefreshDisplayShareSourceIntent(refreshIntent: RefreshShareSourceIntent) {
        Logger.e(TAG, "[handleRefreshDisplayShareSourceIntent] intent:$refreshIntent")
        // Serves both RefreshDisplayIntent and RefreshSubscriptionIntent. The use case receives
        // the current display source and returns a flow whose values become the new display
        // source.
        val shareSourceInfo = displayShareSourceFlow.value
        processDisplayShareSubscriptionInfo(
            shareSourceUseCase.handleRefreshDisplayShareSourceIntent(
                shareSourceInfo, refreshIntent
            )
        )
    }

    /**
     * Process display share subscription info
     *
     * 处理显示共享订阅信息
     *
     * @param displayFlow The display flow
     */
    private fun processDisplayShareSubscriptionInfo(
        displayFlow: Flow<ShareSourceInfo?>,
    ) {
        // As with recommendations, each refresh launches a separate collection in viewModelScope,
        // so several can run at once if their flows do not complete.
        viewModelScope.launch {
            displayFlow.collect(DisplaySubscriptionCollector(this@ShareSourceViewModel))
        }
    }

    /**
     * share Source status collector
     *
     * 共享源状态收集器
     *
     * @property model share Source View Model
     */
    private class ShareSourceStateCollector(private val model: ShareSourceViewModel) :
        FlowCollector<ShareSourceInfo?> {
        override suspend fun emit(value: ShareSourceInfo?) {
            // Both calls go straight into the use case in order, status first; then the refresh
            // launches the flow that updates the displayed source.
            model.sendIntent(ShareSourceStatusIntent.ShareSourceStateChangedIntent(value))
            model.sendIntent(RefreshShareSourceIntent.RefreshDisplayIntent)
        }
    }

    /**
     * share subscription collector
     *
     * 共享订阅收集器
     *
     * @property model share Source View Model
     */
    private class ShareSubscriptionCollector(private val model: ShareSourceViewModel) :
        FlowCollector<ShareSubscriptionList?> {
        override suspend fun emit(value: ShareSubscriptionList?) {
            // The emitted list is not passed on; only a refresh intent is sent, and it carries the
            // current display source.
            model.sendIntent(RefreshShareSourceIntent.RefreshSubscriptionIntent)
        }
    }

    /**
     * Display subscription collector
     *
     * 显示订阅收集器
     *
     * @property model share Source View Model
     */
    private class DisplaySubscriptionCollector(private val model: ShareSourceViewModel) :
        FlowCollector<ShareSourceInfo?> {
        override suspend fun emit(value: ShareSourceInfo?) {
            // The lambda ignores the old value, so this simply stores value; an equal value causes
            // no emission to display observers.
            model.displayShareSourceFlow.update { value }
        }
    }

    /**
     * Recommended subscription collector
     *
     * 推荐的订阅收集器
     *
     * @property model share Source View Model
     */
    private class RecommendedSubscriptionCollector(private val model: ShareSourceViewModel) :
        FlowCollector<ShareSourceInfo?> {
        override suspend fun emit(value: ShareSourceInfo?) {
            // Stores the recommendation as the required source, which runs
            // ShareSourceStateCollector again only when the value differs from the current one.
            model.requiredShareSourceFlow.update { value }
        }
    }
}
