/*
 * Fragment helper that shows a long toast from a string resource; requireContext throws if the
 * fragment is not attached.
 */
package com.gd.utils.extension

import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

inline fun Fragment.showToast(
    @StringRes messageResource: Int,
) {
    Toast.makeText(requireContext(), getString(messageResource), Toast.LENGTH_LONG).show()
}
