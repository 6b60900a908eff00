/*
 * Exposes the fragment's linearLayoutCaseView field for reading and writing through an object
 * built around that fragment, naming CaseFragment as owner.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import android.widget.LinearLayout

import kotlin.e.b.l
import kotlin.e.b.t
import kotlin.h.d

class LinearLayoutCaseViewReference(fragment: CaseFragment) :
    l(fragment) {
    override fun get(): Any? {
        return (receiver as CaseFragment).linearLayoutCaseView
    }

    /**
     * A null value or any value that is not a LinearLayout makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as CaseFragment).linearLayoutCaseView = value as LinearLayout
    }

    override fun getOwner(): d {
        return t.ac(CaseFragment::class.java)
    }

    override val name: String
        get() = "linearLayoutCaseView"

    override fun getSignature(): String {
        return "getLinearLayoutCaseView()Landroid/widget/LinearLayout;"
    }

}
