/*
 * Binds the swipe refresh layout and recycler view of a MessageLogFragment from a source view with
 * Butter Knife's required lookup, which throws if either id is missing or has another type. Unbind
 * leaves both fields as they are.
 */
package com.gd.ebridge.fragments.messageLog;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;

public class MessageLogFragment_ViewBinding implements Unbinder {
  @UiThread
  public MessageLogFragment_ViewBinding(MessageLogFragment target, View source) {
    target.swipeToRefreshMessageLogLayout = Utils.findRequiredViewAsType(source,
        R.id.swipe_container, "field 'swipeToRefreshMessageLogLayout'", SwipeRefreshLayout.class);
    target.messageLogRecyclerListView = Utils.findRequiredViewAsType(source,
        R.id.my_recycler_view, "field 'messageLogRecyclerListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
