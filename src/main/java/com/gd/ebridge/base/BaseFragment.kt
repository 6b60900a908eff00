/*
 * Common base fragment that binds to its host activity on attach and announces itself to the host
 * on each start. HostActivityInterface is required, while mainActivityInterface is assigned only
 * when the host also implements MainMvp.MainView and must not be read on other hosts.
 */
package com.gd.ebridge.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.gd.ebridge.activities.main.MainMvp

open class BaseFragment : Fragment() {

    lateinit var hostActivityInterface: HostActivityInterface
    lateinit var mainActivityInterface: MainMvp.MainView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without HostActivityInterface makes attach fail with ClassCastException.
        when (requireActivity() is HostActivityInterface) {
            true -> hostActivityInterface = (requireActivity() as HostActivityInterface)
            false -> throw ClassCastException(
                "Hosting activity must implement HostActivityInterface."
            )
        }
        if (activity is MainMvp.MainView)
            mainActivityInterface = requireActivity() as MainMvp.MainView
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // The host is told about the fragment first and is then notified that a fragment started.
        hostActivityInterface.attachFragment(this)
        hostActivityInterface.notifyFragmentStarted()
    }

    /**
     * Declared final, so subclasses cannot restore state saving.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        // super is not called, so the fragment manager does not save this fragment's state.
    }

    /**
     * Default result is false; subclasses override it to return their own result.
     */
    open fun onBackPressed(): Boolean = false

    open fun onUserVisibilityChanged(visible: Boolean) {}

    /**
     * Empty title unless a subclass overrides it.
     */
    open fun getScreenTitle(): String = ""

    open fun onSelectedChanged(selected: Boolean) {}
}
