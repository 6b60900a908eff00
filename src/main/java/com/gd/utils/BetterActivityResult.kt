/*
 * Wraps an activity-result launcher so each launch can bring its own callback. The launcher is
 * registered once, when the object is built. Every result goes to whichever callback was stored
 * last, and passing null to launch keeps the earlier one.
 */
package com.gd.utils

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract

class BetterActivityResult<in Input, Result>(
   activityResultCaller: ActivityResultCaller,
   activityResultContract: ActivityResultContract<Input, out Result?>,
   resultCallback: ((Result?) -> Unit)? = null
) {
    private var resultCallback: ((Result?) -> Unit)? = resultCallback
    private val launcher = activityResultCaller.registerForActivityResult(activityResultContract) { result ->
        this.resultCallback?.invoke(result)
    }

    fun launch(resultCallback: ((Result?) -> Unit)? = null, input: Input) {
        resultCallback?.let { this.resultCallback = resultCallback }
        launcher.launch(input)
    }

    companion object
}
