/*
 * Holds, per activity, the message list the swipe reader loads and pages through, plus data
 * access.
 */
package com.gd.ebridge.fragments.swipeReadMessage

import android.content.Context
import androidx.lifecycle.ViewModel
import com.gd.ebridge.data.DataManager
import com.gd.model.entity.EbridgeMessage

class SwipeReadMessageViewModel(
    val dataManager: DataManager,
    val context: Context
) : ViewModel() {
    var messages: List<EbridgeMessage> = emptyList()
}
