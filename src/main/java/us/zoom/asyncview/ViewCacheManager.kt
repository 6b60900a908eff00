/*
 * Inflates layouts ahead of time into a pool keyed by layout id, and inflateView hands these views
 * out before falling back to normal inflation. preloadViews starts the async inflater, and each
 * finished view is queued under its id. takeFromPool removes one view and runs the callbacks that
 * runOnMainOrDefer parked for that id. attachToActivity swaps the context of every pooled view by
 * reflection, and clearViews sets finished so later results are dropped.
 */
package us.zoom.asyncview

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import us.zoom.proguard.Logger2
import us.zoom.proguard.MainActivityCallback

class ViewCacheManager {

    companion object {
        /**
         * First access is not synchronized, so two threads reaching it at once could each build an
         * instance.
         */
        val instance by lazy(LazyThreadSafetyMode.NONE) { ViewCacheManager() }
    }

    private val logTag = "ViewCacheManager"
    val prefsName = "asyncView_cache_sp"
    val phoneTabKey = "phone_tab_key" // sp key
    val mainTabKey = "main_tab_key" // sp key
    /**
     * Each deque holds views in the order their inflation finished, and takeFromPool removes from
     * the front.
     */
    private val viewPool = HashMap<Int, ArrayDeque<View>>() // view cache
    private val pendingCallbacks = ConcurrentHashMap<Int, ArrayList<MainActivityCallback>>()
    /**
     * Set by clearViews and reset by preloadViews. While it is true, new views are not pooled and
     * callbacks are not deferred.
     */
    var finished = AtomicBoolean(false)
    var asyncInflater: AsyncViewInflater? = null // resource loader

    /**
     * Stays null if the reflection in init fails, and then reattachContext changes no view's
     * context.
     */
    var contextField: Field? = null
    /**
     * Only ever incremented, so it counts every view visited across all calls.
     */
    var viewCount: Int = 0

    private fun isMainThread(): Boolean {
        return Thread.currentThread().id == Looper.getMainLooper().thread.id
    }

    @MainThread
    private fun takeFromPool(layoutId: Int): View? {
        val view = viewPool[layoutId]?.takeIf { it.isNotEmpty() }?.removeFirst()
        if (null != view) {
            Logger2.debug(logTag,"view context: %s", view.getContext())
            // Deferred callbacks run only when a pooled view is handed out, and they are removed
            // so each one fires once.
            removeCallbacksFor(layoutId)?.forEach { callback -> callback.onAttach() }
            return view
        }
        return null
    }

    fun removeCallbacksFor(layoutId: Int): ArrayList<MainActivityCallback>? {
        val result = pendingCallbacks[layoutId]
        pendingCallbacks.remove(layoutId)
        return result
    }


    fun runOnMainOrDefer(attachMainActivityCallback: MainActivityCallback) {
        // Off the main thread, the callback is kept under the id that AsyncViewInflater.resIdLocal
        // yields, and it is dropped if there is no id or clearViews has run.
        if (isMainThread()) {
            attachMainActivityCallback.onAttach()
        } else if(!finished.get()){
            AsyncViewInflater.resIdLocal()?.get()?.let { layoutId ->
                pendingCallbacks.getOrPut(layoutId) { ArrayList() }.add(attachMainActivityCallback)
            }
        }
    }


    fun savePhoneTabs(context: Context, labels: Set<String>) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit().putStringSet(phoneTabKey, labels).apply()
    }
    fun loadPhoneTabs(context: Context): Set<String>? {
        // Returns an empty set when nothing was saved.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getStringSet(phoneTabKey, LinkedHashSet())
    }

    fun clearViews() {
        // finished is set first, so views that finish inflating afterwards are not put back into
        // the emptied pool.
        finished.set(true)
        viewPool.clear()
        pendingCallbacks.clear()
    }

    @MainThread
    fun preloadViews(context: Context, resList: List<Int>) {
        this.finished.set(false)
        this.asyncInflater = AsyncViewInflater(context)
        resList.forEach {
            preloadResource(it)
        }
    }

    private fun preloadResource(resid: Int) {
        this.asyncInflater?.inflate(
            resid,
            null
        ) { view, layoutId, _ ->
            Logger2.debug(logTag, "addViewToMap : %d, isFinish: %s", layoutId, finished)
            // A layout listed twice in resList gets two views queued under the same id.
            if (!finished.get()) {
                if (!viewPool.containsKey(layoutId)) {
                    viewPool[layoutId] = ArrayDeque<View>().also {
                        it.addLast(view)
                    }
                } else {
                    viewPool[layoutId]?.addLast(view)
                }
            }
        }
    }

    fun inflateView(inflater: LayoutInflater, root: ViewGroup?, layoutId: Int): View? {

        // A pool miss inflates normally with attachToRoot false.
        return instance.takeFromPool(layoutId) ?: inflater.inflate(layoutId, root, false)
    }

    fun attachToActivity(activity: Activity) {
        var startCreateView = System.currentTimeMillis()
        viewPool.values.forEach { deque ->
            deque.forEach {
                reattachContext(it, activity)
            }
        }
        Logger2.debug(logTag,"attachMainActivity view count: %d", viewCount)
        Logger2.debug(logTag,"attachMainActivity time: %d", System.currentTimeMillis() - startCreateView)
    }

    private fun reattachContext(v: View, newContext: Context) {
        // Every nested child is counted and gets the new context, so a pooled LinearLayout with
        // two TextViews adds 3.
        viewCount++
        contextField?.set(v, newContext)
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                reattachContext(v.getChildAt(i), newContext)
            }
        }
    }

    fun saveMainTabs(context: Context, labels: Set<String>) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit().putStringSet(mainTabKey, labels).apply()
    }
    fun loadMainTabs(context: Context): Set<String>? {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getStringSet(mainTabKey, LinkedHashSet())
    }

    init {
        try {
            // If reading this private framework field fails, pooled views keep the context they
            // were inflated with.
            contextField = View::class.java.getDeclaredField("mContext")
            contextField?.isAccessible = true
        } catch (e: Exception) {
            Logger2.error(logTag,"reflection fail : %s", e.stackTrace)
        }
    }
}
