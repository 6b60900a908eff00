/*
 * ButterKnife binding for CreateMessageFragment. The constructor looks up eight views in source by
 * id and stores them in the fragment's fields. A missing view, or one of the wrong type, makes the
 * lookup throw, with the quoted field description in the message. unbind nulls those fields and
 * forgets the target, so the binding can be cleared only once.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.ebridge.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CreateMessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses that to detect a repeat call.
   */
  private CreateMessageFragment target;

  public CreateMessageFragment_ViewBinding(CreateMessageFragment target, View source) {
    this.target = target;

    // The quoted description appears only in the error thrown when the view is absent or has the
    // wrong type.
    target.editTextDestinations = Utils.findRequiredViewAsType(source, R.id.editTo, "field 'editTextDestinations'", TextInputEditText.class);
    target.editTextSubject = Utils.findRequiredViewAsType(source, R.id.editSubject, "field 'editTextSubject'", TextInputEditText.class);
    target.editTextBody = Utils.findRequiredViewAsType(source, R.id.editBody, "field 'editTextBody'", TextInputEditText.class);
    target.spinPriority = Utils.findRequiredViewAsType(source, R.id.cmSpinnerPriority, "field 'spinPriority'", MaterialBetterSpinner.class);
    target.switchRequestAcknowledge = Utils.findRequiredViewAsType(source, R.id.cmchkReqAck, "field 'switchRequestAcknowledge'", SwitchCompat.class);
    target.switchEnableTracking = Utils.findRequiredViewAsType(source, R.id.switchCompatEnableTracking, "field 'switchEnableTracking'", SwitchCompat.class);
    target.recycleViewAttachment = Utils.findRequiredViewAsType(source, R.id.recyclerViewAttachments, "field 'recycleViewAttachment'", RecyclerView.class);
    // Bound as a plain View, so only presence is checked, not the type.
    target.attachmentsView = Utils.findRequiredView(source, R.id.linearLayoutAttachments, "field 'attachmentsView'");
  }

  @Override
  public void unbind() {
    CreateMessageFragment target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step were to
    // throw.
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the destroyed layout.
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
