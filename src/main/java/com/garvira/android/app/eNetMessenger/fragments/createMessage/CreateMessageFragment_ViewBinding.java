/*
 * Connects a CreateMessageFragment's view fields to views under a source view, and later clears
 * them. The constructor assigns eight fields, each from a.a given the source, a view id and a
 * field description; seven calls also pass the expected class. unbind nulls the same eight fields
 * and releases the target.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CreateMessageFragment_ViewBinding implements Unbinder {
    private CreateMessageFragment target;

    public CreateMessageFragment_ViewBinding(CreateMessageFragment target, View source) {
        this.target = target;

        target.editTextDestinations = a
                .a(source, R.id.editTo, "field 'editTextDestinations'",
                        TextInputEditText.class);
        target.editTextSubject = a
                .a(source, R.id.editSubject, "field 'editTextSubject'",
                        TextInputEditText.class);
        target.editTextBody = a.a(source, R.id.editBody, "field 'editTextBody'",
                TextInputEditText.class);
        target.spinPriority = a.a(source, R.id.cmSpinnerPriority, "field 'spinPriority'",
                MaterialBetterSpinner.class);
        target.switchRequestAcknowledge = a
                .a(source, R.id.cmchkReqAck, "field 'switchRequestAcknowledge'",
                        SwitchCompat.class);
        target.switchEnableTracking = a
                .a(source, R.id.switchCompatEnableTracking, "field 'switchEnableTracking'",
                        SwitchCompat.class);
        target.recycleViewAttachment = a
                .a(source, R.id.recyclerViewAttachments, "field 'recycleViewAttachment'",
                        RecyclerView.class);
        // Any field added to this constructor needs a matching null assignment in unbind.
        target.attachmentsView = a.a(
                source, R.id.linearLayoutAttachments, "field 'attachmentsView'");
    }

    @Override
    public void unbind() {
        CreateMessageFragment target = this.target;
        // A null target means this binding was already unbound, so a second unbind call fails
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, which are then nulled through the
        // local copy, so every later unbind call hits the check above.
        this.target = null;

        target.editTextDestinations = null;
        target.editTextSubject = null;
        target.editTextBody = null;
        target.spinPriority = null;
        target.switchRequestAcknowledge = null;
        target.switchEnableTracking = null;
        target.recycleViewAttachment = null;
        target.attachmentsView = null;
    }
}
