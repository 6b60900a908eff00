/*
 * View binding for the activity_qa layout. inflate creates the layout, then bind finds the
 * required ZMIgnoreKeyboardLayout child and wraps it together with the FrameLayout root. If that
 * child is missing, bind throws a NullPointerException that names the resource id.
 */
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.uicommon.widget.view.ZMIgnoreKeyboardLayout;
import us.zoom.videomeetings.R;

public final class ActivityQaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZMIgnoreKeyboardLayout keyboardLayout;

  private ActivityQaBinding(@NonNull FrameLayout rootView,
      @NonNull ZMIgnoreKeyboardLayout keyboardLayout) {
    this.rootView = rootView;
    this.keyboardLayout = keyboardLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout root itself; when
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The keyboardLayout field is read from the view with id fragmentContent; on a null result,
      // id is still set for the error message below.
      id = R.id.fragmentContent;
      ZMIgnoreKeyboardLayout keyboardLayout = (ZMIgnoreKeyboardLayout) ViewBindings.a(id, rootView);
      if (keyboardLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityQaBinding((FrameLayout) rootView, keyboardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
