/*
 * Result kinds sent to the child login view: toast or main activity.
 */
package com.gd.ebridge.features.messenger.childlogin

enum class ChildLoginViewStatus
{
    ToastMessage
    , StartMainActivity
}
