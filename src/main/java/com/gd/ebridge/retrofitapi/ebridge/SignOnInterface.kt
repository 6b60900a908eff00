/*
 * Callback contract for sign-on progress messages and completion.
 */
package com.gd.ebridge.retrofitapi.ebridge

interface SignOnInterface {
    fun onSignOnMessage(message:String?)
    fun onSignOnComplete()
}
