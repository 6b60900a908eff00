/*
 * Moves a page controller through a state machine whose transitions call overridable hooks. Each
 * public call first runs any earlier steps that are still missing. A step is skipped when the
 * current state does not allow it, so repeated calls change nothing. A clear requested while
 * Activated waits for the next deactivate.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.Logger2

abstract class ZmAbsComposePageController {

    companion object {
        private const val LOG_TAG = "ZmAbsComposePageController"
    }

    // Lifecycle states of a page controller
    enum class State {
        Unprepared,
        Prepared,
        Loaded,
        Activated,
        Deactivated,
        Unloaded,
        Cleared
    }

    /**
     * This is set when clear arrives while Activated and is consumed by the next deactivate.
     */
    private var clearPending = false

    private var state = State.Unprepared

    /**
     * Only the children are cancelled, so this scope stays usable after a later reactivation.
     */
    val activeScope = MainScope()

    val clearScope = MainScope()

    abstract val context: Context

    open fun onActivate() {
        log("onActivate")
    }

    open fun onClear() {
        log("onClear")
    }

    open fun onDeactivate() {
        log("onDeactivate")
    }

    open fun onLoad() {
        log("onLoad")
    }

    private fun doActivate() {
        doPrepare()
        doLoad()
        // From Unprepared, one call runs onPrepare, onLoad and onActivate. From Activated this
        // check fails, so a second call does nothing.
        if (state == State.Loaded) {
            onActivate()
            state = State.Activated
        }
    }

    fun activate() {
        doActivate()
    }

    private fun doClear() {
        doUnload()
        // From Unprepared or Prepared, doUnload changes nothing, so clear has no effect.
        if (state == State.Unloaded) {
            onClear()
            clearScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
    }

    fun clear() {
        if (state == State.Activated) {
            clearPending = true
        } else {
            doClear()
        }
    }

    private fun doDeactivate() {
        // A preloaded controller in Loaded also gets onDeactivate. The state ends as Unloaded, or
        // as Cleared if a clear was pending, so a later activate reloads it.
        if (state == State.Loaded || state == State.Activated) {
            onDeactivate()
            activeScope.coroutineContext.cancelChildren()
            state = State.Deactivated
            doUnload()
            if (clearPending) {
                doClear()
                clearPending = false
            }
        }
    }

    fun deactivate() {
        doDeactivate()
    }

    private fun doLoad() {
        doPrepare()
        // Deactivated never arrives here, because doDeactivate moves straight on to Unloaded.
        if (state == State.Prepared || state == State.Unloaded) {
            onLoad()
            state = State.Loaded
        }
    }

    fun load() {
        doLoad()
    }

    private fun doPrepare() {
        // Cleared is accepted, so a cleared controller can be prepared and used again.
        if (state == State.Unprepared || state == State.Cleared) {
            onPrepare()
            state = State.Prepared
        }
    }

    open fun onPrepare() {
        log("onPrepare")
    }

    private fun doUnload() {
        if (state == State.Loaded || state == State.Deactivated) {
            onUnload()
            state = State.Unloaded
        }
    }

    open fun onUnload() {
        log("onUnload")
    }

    private fun log(line: String) {
        Logger2.log(
            LOG_TAG,
            "(${javaClass.simpleName})->${line}"
        )
    }

}
