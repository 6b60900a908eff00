package com.gd.ebridge.features.workflow.caseview

import android.content.ComponentCallbacks
import com.gd.ebridge.retrofitapi.UserManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves [UserManager] from the Koin scope on first access of the lazy delegate.
 *
 * @param callbacks The Koin component providing scope access.
 */
class UserManagerProvider(private val callbacks: ComponentCallbacks) : () -> UserManager {
    /**
     * Throws if no UserManager definition is reachable from the scope of callbacks.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UserManager = callbacks.getKoinScope().get()
}
