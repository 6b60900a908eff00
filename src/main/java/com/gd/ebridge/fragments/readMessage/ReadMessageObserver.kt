/*
 * Reacts to view-model data for the read-message screen. ReadMessageObserver receives the
 * attachment list and toggles the progress indicator. It refills the attachments adapter only when
 * an incoming path is not shown yet. ReadMessageStatusObserver maps each read status to screen
 * changes: a transparent header, a red blinking acknowledge prompt with its click listener, or
 * dismissal of the notification. Tapping that prompt runs ReadMessageClickListener, which reverses
 * the prompt's setup.
 */
package com.gd.ebridge.fragments.readMessage

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.gd.model.entity.Attachment
import com.gd.utils.extension.postValueIfChanged
import kotlinx.coroutines.launch

class ReadMessageObserver(
    private val fragment: ReadMessageFragment
) : (List<Attachment>?) -> Unit {

    override fun invoke(attachments: List<Attachment>?) {
        if (attachments != null && attachments.isNotEmpty()) {
            // Progress is shown while a non-empty list is present, and it is hidden when the list
            // is null or empty.
            fragment.readMessageViewModel.progressVisibilityLiveData.postValueIfChanged(View.VISIBLE)
            val adapter = fragment.attachmentsAdapter
            // The adapter is only refreshed when at least one attachment path is not shown yet
            val isNewAttachments = attachments.any { newAttachment ->
                if (adapter.attachments.isEmpty()) {
                    // An empty adapter makes every incoming attachment count as new.
                    true
                } else {
                    // Attachments match by path only. If the adapter holds a and b and a, b and c
                    // arrive, c is not found and the adapter is refilled. If only a arrives, the
                    // adapter keeps a and b.
                    adapter.attachments.find { attachment ->
                        attachment.path == newAttachment.path
                    } == null
                }
            }
            if (isNewAttachments) {
                // toMutableList gives the adapter its own copy rather than the list passed to the
                // observer.
                adapter.attachments = attachments.toMutableList()
                adapter.notifyDataSetChanged()
            }
        } else {
            fragment.readMessageViewModel.progressVisibilityLiveData.postValueIfChanged(View.GONE)
        }
    }
}

/** Updates the header, the acknowledge prompt or the notification for the message's read status. */
class ReadMessageStatusObserver(
    private val fragment: ReadMessageFragment
) : (ReadMessageViewModel.ReadMessageStatus?) -> Unit {

    override fun invoke(status: ReadMessageViewModel.ReadMessageStatus?) {
        when (status) {
            ReadMessageViewModel.ReadMessageStatus.READ -> {
                fragment.setHeaderColor(Color.TRANSPARENT)
            }
            ReadMessageViewModel.ReadMessageStatus.ACKNOWLEDGE_REQUIRED -> {
                fragment.setHeaderColor(Color.RED)
                // Blink the acknowledge prompt until the user acknowledges the message
                val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                // A fade from opaque to clear over 1000 ms, reversed and repeated forever, gives a
                // 2-second blink cycle.
                animation.duration = 1000L
                animation.interpolator = AccelerateDecelerateInterpolator()
                animation.repeatCount = Animation.INFINITE
                animation.repeatMode = Animation.REVERSE
                fragment.binding.linearLayout.startAnimation(animation)
                // This listener hides the prompt and disables this switch after its first tap.
                fragment.binding.switchCompat.setOnClickListener(ReadMessageClickListener(fragment))
            }
            ReadMessageViewModel.ReadMessageStatus.ACKNOWLEDGED -> {
                // Launched in the fragment's lifecycleScope, so it is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.dismissNotification()
                }
            }
            // A null status leaves the screen unchanged.
            null -> Unit
        }
    }
}
