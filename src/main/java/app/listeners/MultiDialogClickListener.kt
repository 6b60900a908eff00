/*
 * Handles a dialog button press in one of two ways chosen by kind. Kind 0 deletes a form template
 * at once when MainApplication.adminUnlocked is set. Otherwise it opens a password dialog whose OK
 * button goes to AdminPasswordClickListener, which sets that flag and then deletes. Kind 1 reads
 * an IntRef and calls back with its value only when that value differs from index.
 */
package app.listeners

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import app.callbacks2.CaseDispatchFunction
import kotlin.jvm.internal.Ref

/**
 * owner and callback are typed Any. Their real types, and what index means, depend on kind; any
 * kind above 1 does nothing.
 */
class MultiDialogClickListener(
    private val owner: Any,
    private val callback: Any,
    private val index: Int,
    private val kind:Int

) : DialogInterface.OnClickListener {

    /**
     * Builds a kind 1 listener with the IntRef as owner and dispatch as callback. onClick casts
     * dispatch to (Int) -> Unit.
     */
    constructor(ref: Ref.IntRef,index: Int, dispatch: CaseDispatchFunction) : this(ref,dispatch,index, 1)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0-> {
                val owner = owner as FormViewerFragment
                val formPath =callback as String

                if (MainApplication.adminUnlocked){
                    owner.deleteTemplate(index,formPath)

                }else{

                    val inflater = LayoutInflater.from(owner.requireContext())
                    val passwordView = inflater.inflate(R.layout.view_alert_dialog_password, null)
                    val builder = AlertDialog.Builder(owner.requireContext()).apply {
                        setTitle(owner.getString(R.string.enter_admin_password))
                        setView(passwordView)

                        // Throws if the inflated layout has no aedtPassword field.
                        val password = passwordView.findViewById<TextInputEditText>(R.id.aedtPassword)!!

                        setPositiveButton(owner.getString(R.string.ok),AdminPasswordClickListener(owner,password,formPath,index))
                        // The null listener means Cancel only closes the dialog.
                        setNegativeButton(owner.getString(R.string.cancel),null)
                    }
                    builder.create()
                    builder.show()

                }
            }
            1 -> {
                val owner = owner as Ref.IntRef
                val callback = callback as (Int) -> Unit
                val newValue = owner.element
                // Example: with index 2, an element of 2 calls nothing, while an element of 3
                // calls callback(3).
                if (newValue != index) callback(newValue)
            }
        }
    }
}
