/*
 * Wraps a CaseFragment to read and write its caseView, and exposes a fixed name, owner class and
 * getter signature for that property.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import android.view.View
import kotlin.reflect.KClass

class CaseViewReference(val receiver: CaseFragment){
    final val name: String get() = "caseView"
    final val owner: KClass<CaseFragment> get() = CaseFragment::class
    final val signature: String get() = "getCaseView()Landroid/view/View;"
    fun get(): View? = receiver.caseView

    fun set(value: View?){
        receiver.caseView = value
    }
}
