/*
 * Connects an already inflated layout to a LiveStreamingActivity by finding each view by id and
 * storing it in the matching field of the target. Every lookup runs once, in the constructor, so
 * the source view must already hold all eighteen ids before this object is built. The target's
 * fields stay set until the activity itself drops them. Nothing is cleared when unbinding.
 */
package com.gd.ebridge.features.livestreaming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;
import com.portsip.PortSIPVideoRenderer;

public final class LiveStreamingActivity_ViewBinding implements Unbinder {
  /**
   * Each call searches source for the id and casts the result to the given class. Butter Knife
   * throws if the id is missing or the view has another type, and the message uses the quoted
   * field text. Steps run in order, so a failure leaves the earlier fields already assigned and
   * the later ones untouched.
   */
  public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target, View source) {
    target.constraintLayoutCallInfo = Utils.findRequiredViewAsType(source, R.id.constraintLayoutCallInfo, "field 'constraintLayoutCallInfo'", ConstraintLayout.class);
    target.constraintLayoutCallOptions = Utils.findRequiredViewAsType(source, R.id.constraintLayoutCallOptions, "field 'constraintLayoutCallOptions'", ConstraintLayout.class);
    target.constraintLayoutCallActions = Utils.findRequiredViewAsType(source, R.id.constraintLayoutCallActions, "field 'constraintLayoutCallActions'", ConstraintLayout.class);
    target.videoCallRoot = Utils.findRequiredViewAsType(source, R.id.videoCallRoot, "field 'videoCallRoot'", ConstraintLayout.class);
    target.textViewCallType = Utils.findRequiredViewAsType(source, R.id.textViewCallType, "field 'textViewCallType'", TextView.class);
    target.textViewCallDirection = Utils.findRequiredViewAsType(source, R.id.textViewCallDirection, "field 'textViewCallDirection'", TextView.class);
    target.textViewCaller = Utils.findRequiredViewAsType(source, R.id.textViewCaller, "field 'textViewCaller'", TextView.class);
    target.imageViewAnswerVideo = Utils.findRequiredViewAsType(source, R.id.imageViewAnswerVideo, "field 'imageViewAnswerVideo'", ImageView.class);
    target.imageViewAnswerAudio = Utils.findRequiredViewAsType(source, R.id.imageViewAnswerAudio, "field 'imageViewAnswerAudio'", ImageView.class);
    target.imageViewPerson = Utils.findRequiredViewAsType(source, R.id.imageViewPerson, "field 'imageViewPerson'", ImageView.class);
    target.imageViewAudio = Utils.findRequiredViewAsType(source, R.id.imageViewAudio, "field 'imageViewAudio'", ImageView.class);
    target.imageViewCamera = Utils.findRequiredViewAsType(source, R.id.imageViewCamera, "field 'imageViewCamera'", ImageView.class);
    target.imageViewVideo = Utils.findRequiredViewAsType(source, R.id.imageViewVideo, "field 'imageViewVideo'", ImageView.class);
    target.imageViewVideoScale = Utils.findRequiredViewAsType(source, R.id.imageViewVideoScale, "field 'imageViewVideoScale'", ImageView.class);
    target.linearLayoutRemoteView = Utils.findRequiredViewAsType(source, R.id.linearLayoutRemoteView, "field 'linearLayoutRemoteView'", LinearLayout.class);
    target.relativeLayoutLocalView = Utils.findRequiredViewAsType(source, R.id.relativeLayoutLocalView, "field 'relativeLayoutLocalView'", RelativeLayout.class);
    // Both video renderers are looked up as PortSIPVideoRenderer, so the layout must declare these
    // ids with that view class.
    target.portSipVideoRendererLocal = Utils.findRequiredViewAsType(source, R.id.portSipVideoRendererLocal, "field 'portSipVideoRendererLocal'", PortSIPVideoRenderer.class);
    target.portSipVideoRendererRemote = Utils.findRequiredViewAsType(source, R.id.portSipVideoRendererRemote, "field 'portSipVideoRendererRemote'", PortSIPVideoRenderer.class);
  }

  /**
   * The body is empty, so unbind releases nothing and clears no field on the target.
   */
  @Override
  public void unbind() {
  }
}
