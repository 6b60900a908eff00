/*
 * Binds the attachment fragment's list and its next button into the fragment's fields, and keeps
 * the fragment so that a later unbind can clear them. The constructor assigns both views by id,
 * throwing with the field name if one is missing. unbind nulls both fields and drops the stored
 * fragment.
 */
package com.gd.ebridge.fragments.attachment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class AttachmentFragment_ViewBinding implements Unbinder {
    private AttachmentFragment target;

    @UiThread
    public AttachmentFragment_ViewBinding(AttachmentFragment fragment, View view) {
        this.target = fragment;
        fragment.attachmentRecyclerView = Utils.findRequiredViewAsType(view, R.id.rvAttachmentlist, "field 'attachmentRecyclerView'", RecyclerView.class);
        fragment.nextButton = Utils.findRequiredViewAsType(view, R.id.btnAttachmentNext, "field 'nextButton'", Button.class);
    }

  /**
   * Only the first call succeeds: target is cleared before the fields, so a second call finds null
   * and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    AttachmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentRecyclerView = null;
    target.nextButton = null;
  }
}
