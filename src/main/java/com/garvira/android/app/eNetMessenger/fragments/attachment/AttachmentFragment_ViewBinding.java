/*
 * Connects the fragment's two view fields to an inflated layout: the constructor fills
 * attachmentRecyclerView and nextButton from source using R.id.rvAttachmentlist and
 * R.id.btnAttachmentNext, and unbind sets both back to null.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public final class AttachmentFragment_ViewBinding implements Unbinder {
  private AttachmentFragment target;

  public AttachmentFragment_ViewBinding(AttachmentFragment target, View source) {
    this.target = target;

    target.attachmentRecyclerView = a.a(source, R.id.rvAttachmentlist, "field 'attachmentRecyclerView'", RecyclerView.class);
    target.nextButton = a.a(source, R.id.btnAttachmentNext, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
    AttachmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.attachmentRecyclerView = null;
    target.nextButton = null;
  }
}
