/*
 * Contract between the account adapter and its host: it supplies the placeholder avatar and
 * receives select, edit and delete for a user.
 */
package com.gd.ebridge.features.messenger.accountmanager

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.model.entity.User

interface AccountManagerMvp {
    interface AccountManagerView {
        fun getPlaceholderIcon (): VectorDrawableCompat
        fun onAccountSelected (user: User)
        fun onAccountEdit (user: User)
        fun onAccountDelete (user: User)
    }
}
