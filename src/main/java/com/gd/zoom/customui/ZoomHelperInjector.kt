/*
 * Lazily supplies ZoomHelper from Koin: calling the object fetches the Koin scope of the wrapped
 * component and resolves ZoomHelper from it. Nothing is cached here, so every call performs a
 * fresh lookup.
 */
package com.gd.zoom.customui

import android.content.ComponentCallbacks
import com.gd.zoom.ZoomHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class ZoomHelperInjector(private val callbacks: ComponentCallbacks) : () -> ZoomHelper {
    private val qualifier: Qualifier? = null

    private val parameters: (() -> ParametersHolder)? = null



    /**
     * Resolve instance
     */
    override operator fun invoke(): ZoomHelper {


        val scope: Scope = this.callbacks.getKoinScope()



        // With qualifier and parameters both null, the unqualified ZoomHelper definition is
        // resolved without injected parameters.
        return scope.get(ZoomHelper::class, this.qualifier, this.parameters)


    }
}
