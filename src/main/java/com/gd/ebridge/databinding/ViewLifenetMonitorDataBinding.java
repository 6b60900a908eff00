/*
 * Stores a LinearLayout root with a content layout, a list view and a title text. inflate builds
 * the layout and passes it to bind, which finds each child with findViewById and hands all four to
 * the constructor.
 */
package com.gd.ebridge.databinding;

import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLifenetMonitorDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView titleText;

  public ViewLifenetMonitorDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ListView listView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ViewLifenetMonitorDataBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no parent layout params and is returned detached,
    // so the caller must place it.
    return bind(inflater.inflate(R.layout.view_lifenet_monitor_data, null, false));
  }

  public static ViewLifenetMonitorDataBinding bind(View rootView) {
    // rootView must be a LinearLayout, or the cast throws ClassCastException; the children are
    // passed as findViewById returns them.
    return new ViewLifenetMonitorDataBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.contentLayout),
        (ListView) rootView.findViewById(R.id.listView),
        (TextView) rootView.findViewById(R.id.titleText));
  }
}
