package com.gd.ebridge.peripherals.camera

import com.gd.ebridge.custom.ActionLambda
import com.google.android.gms.tasks.OnSuccessListener

// Forwards the task result to the given callback
class FunctionSuccessListener(private val callback: ActionLambda): OnSuccessListener<Any> {
    /**
     * The result may be null and is passed to the callback unchanged.
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
