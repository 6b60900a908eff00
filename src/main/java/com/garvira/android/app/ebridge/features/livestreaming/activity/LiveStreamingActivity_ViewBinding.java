/*
 * Binds the views of a LiveStreamingActivity to its fields and later clears them. The constructor
 * looks up each view by resource id under a source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all eighteen ids. unbind may be called only once after construction. It nulls every
 * bound field, so the activity no longer references those views.
 */
package com.garvira.android.app.ebridge.features.livestreaming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.ebridge.R;
import com.portsip.PortSIPVideoRenderer;

public final class LiveStreamingActivity_ViewBinding implements Unbinder {
  private LiveStreamingActivity target;

  @UiThread
  public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target, View source) {
    // Stored so that unbind knows which activity to clear and can detect a second call.
    this.target = target;

    // Each lookup needs the id, a description used in the error message and the expected class. A
    // wrong entry fails here at bind time rather than later in the activity.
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
    // The two PortSIPVideoRenderer views are bound like any other view. The lookup only checks the
    // class, so the layout must declare them with that exact type or a subclass.
    target.portSipVideoRendererLocal = Utils.findRequiredViewAsType(source, R.id.portSipVideoRendererLocal, "field 'portSipVideoRendererLocal'", PortSIPVideoRenderer.class);
    target.portSipVideoRendererRemote = Utils.findRequiredViewAsType(source, R.id.portSipVideoRendererRemote, "field 'portSipVideoRendererRemote'", PortSIPVideoRenderer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which marks this binding as spent for any later unbind call.
    this.target = null;

    // Every field bound in the constructor is reset to null here. A field added there must also be
    // added here, or the activity keeps that view after unbinding.
    target.constraintLayoutCallInfo = null;
    target.constraintLayoutCallOptions = null;
    target.constraintLayoutCallActions = null;
    target.videoCallRoot = null;
    target.textViewCallType = null;
    target.textViewCallDirection = null;
    target.textViewCaller = null;
    target.imageViewAnswerVideo = null;
    target.imageViewAnswerAudio = null;
    target.imageViewPerson = null;
    target.imageViewAudio = null;
    target.imageViewCamera = null;
    target.imageViewVideo = null;
    target.imageViewVideoScale = null;
    target.linearLayoutRemoteView = null;
    target.relativeLayoutLocalView = null;
    target.portSipVideoRendererLocal = null;
    target.portSipVideoRendererRemote = null;
  }
}
