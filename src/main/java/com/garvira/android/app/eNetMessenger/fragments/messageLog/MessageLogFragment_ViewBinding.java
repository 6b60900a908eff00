/*
 * Connects the fragment's swipe-refresh layout and recycler view to the views with ids
 * swipe_container and my_recycler_view inside the given root view, and clears both fields again on
 * unbind. The constructor does the binding, and unbind may run only once.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class MessageLogFragment_ViewBinding
  implements Unbinder
{
  private MessageLogFragment target;
  
  public MessageLogFragment_ViewBinding(MessageLogFragment target, View view)
  {
    this.target = target;
    target.swipeToRefreshMessageLogLayout = a.a(view, R.id.swipe_container, "field 'swipeToRefreshMessageLogLayout'", SwipeRefreshLayout.class);
    target.messageLogRecyclerListView = a.a(view, R.id.my_recycler_view, "field 'messageLogRecyclerListView'", RecyclerView.class);
  }
  
  public void unbind()
  {
    MessageLogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind reach the null check above and throw.
    this.target = null;
    target.swipeToRefreshMessageLogLayout = null;
    target.messageLogRecyclerListView = null;
  }
}
