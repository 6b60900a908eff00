/*
 * Binds the create message form's views to the fragment. The constructor writes eight fields from
 * the inflated root: three TextInputEditTexts, the priority MaterialBetterSpinner, two
 * SwitchCompats, the attachment RecyclerView, and the attachments container. Each lookup throws,
 * naming its field, if the id is absent or the view has the wrong type. No fragment reference is
 * kept, and unbind is empty, so the fragment holds these views after unbinding.
 */
package com.gd.ebridge.fragments.createMessage;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CreateMessageFragment_ViewBinding implements Unbinder {
    @UiThread
    public CreateMessageFragment_ViewBinding(CreateMessageFragment fragment, View view) {
        fragment.editTextDestinations = Utils.findRequiredViewAsType(view, R.id.editTo, "field 'editTextDestinations'", TextInputEditText.class);
        fragment.editTextSubject = Utils.findRequiredViewAsType(view, R.id.editSubject, "field 'editTextSubject'", TextInputEditText.class);
        fragment.editTextBody = Utils.findRequiredViewAsType(view, R.id.editBody, "field 'editTextBody'", TextInputEditText.class);
        fragment.spinPriority = Utils.findRequiredViewAsType(view, R.id.cmSpinnerPriority, "field 'spinPriority'", MaterialBetterSpinner.class);
        fragment.switchRequestAcknowledge = Utils.findRequiredViewAsType(view, R.id.cmchkReqAck, "field 'switchRequestAcknowledge'", SwitchCompat.class);
        fragment.switchEnableTracking = Utils.findRequiredViewAsType(view, R.id.switchCompatEnableTracking, "field 'switchEnableTracking'", SwitchCompat.class);
        fragment.recycleViewAttachment = Utils.findRequiredViewAsType(view, R.id.recyclerViewAttachments, "field 'recycleViewAttachment'", RecyclerView.class);
        // Uses the untyped lookup, so attachmentsView may be any View subclass and no type check
        // takes place; only its absence throws.
        fragment.attachmentsView = Utils.findRequiredView(view, R.id.linearLayoutAttachments, "field 'attachmentsView'");
    }

  @Override
  public void unbind() {
  }
}
