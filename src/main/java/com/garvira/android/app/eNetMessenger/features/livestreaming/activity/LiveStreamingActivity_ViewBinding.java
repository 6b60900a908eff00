/*
 * Links the views of a LiveStreamingActivity layout to the activity's view fields, and later
 * clears those links. The constructor fills eighteen fields of the target, one for each R.id.
 * unbind sets the same eighteen fields back to null and drops its reference to the target. Each
 * binding object may be unbound only once; a second unbind call throws IllegalStateException.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;
import com.portsip.PortSIPVideoRenderer;

public final class LiveStreamingActivity_ViewBinding implements Unbinder {
    private LiveStreamingActivity target;

    public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target) {
        // The window's decor view is used as the root, so every bound id is searched under the
        // whole window's view tree. The activity's content view must therefore be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target, View source) {
        this.target = target;

        // Each call passes a.a the root view, the view's id, a description that names the target
        // field, and the class the field expects.
        target.constraintLayoutCallInfo = a.a(source, R.id.constraintLayoutCallInfo, "field 'constraintLayoutCallInfo'", ConstraintLayout.class);
        target.constraintLayoutCallOptions = a.a(source, R.id.constraintLayoutCallOptions, "field 'constraintLayoutCallOptions'", ConstraintLayout.class);
        target.constraintLayoutCallActions = a.a(source, R.id.constraintLayoutCallActions, "field 'constraintLayoutCallActions'", ConstraintLayout.class);
        target.videoCallRoot = a.a(source, R.id.videoCallRoot, "field 'videoCallRoot'", ConstraintLayout.class);
        target.textViewCallType = a.a(source, R.id.textViewCallType, "field 'textViewCallType'", TextView.class);
        target.textViewCallDirection = a.a(source, R.id.textViewCallDirection, "field 'textViewCallDirection'", TextView.class);
        target.textViewCaller = a.a(source, R.id.textViewCaller, "field 'textViewCaller'", TextView.class);
        target.imageViewAnswerVideo = a.a(source, R.id.imageViewAnswerVideo, "field 'imageViewAnswerVideo'", ImageView.class);
        target.imageViewAnswerAudio = a.a(source, R.id.imageViewAnswerAudio, "field 'imageViewAnswerAudio'", ImageView.class);
        target.imageViewPerson = a.a(source, R.id.imageViewPerson, "field 'imageViewPerson'", ImageView.class);
        target.imageViewAudio = a.a(source, R.id.imageViewAudio, "field 'imageViewAudio'", ImageView.class);
        target.imageViewCamera = a.a(source, R.id.imageViewCamera, "field 'imageViewCamera'", ImageView.class);
        target.imageViewVideo = a.a(source, R.id.imageViewVideo, "field 'imageViewVideo'", ImageView.class);
        target.imageViewVideoScale = a.a(source, R.id.imageViewVideoScale, "field 'imageViewVideoScale'", ImageView.class);
        target.linearLayoutRemoteView = a.a(source, R.id.linearLayoutRemoteView, "field 'linearLayoutRemoteView'", LinearLayout.class);
        target.relativeLayoutLocalView = a.a(source, R.id.relativeLayoutLocalView, "field 'relativeLayoutLocalView'", RelativeLayout.class);
        target.portSipVideoRendererLocal = a.a(source, R.id.portSipVideoRendererLocal, "field 'portSipVideoRendererLocal'", PortSIPVideoRenderer.class);
        target.portSipVideoRendererRemote = a.a(source, R.id.portSipVideoRendererRemote, "field 'portSipVideoRendererRemote'", PortSIPVideoRenderer.class);
    }

    @Override
    public void unbind() {
        LiveStreamingActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails at once instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before its fields, so afterwards this object no longer
        // holds the activity.
        this.target = null;

        // This list must match the constructor's assignments one for one. Any field left out here
        // would keep its view referenced by the activity after unbinding.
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
