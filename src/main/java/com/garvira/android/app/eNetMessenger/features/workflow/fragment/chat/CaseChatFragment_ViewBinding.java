/*
 * Finds the chat recycler view and the message EditText in the given View and stores them on the
 * CaseChatFragment; unbind clears both fields again.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseChatFragment_ViewBinding implements Unbinder {
    private CaseChatFragment target;

    public CaseChatFragment_ViewBinding(CaseChatFragment target, View source) {
        this.target = target;

        target.recyclerViewGroupChat = a.a(source, R.id.chatRecyclerView, "field 'recyclerViewGroupChat'", RecyclerView.class);
        target.editTextChatMessage = a.a(source, R.id.chatMessage, "field 'editTextChatMessage'", EditText.class);
    }

    @Override
    public void unbind() {
        CaseChatFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent and drops its hold on the
        // fragment.
        this.target = null;

        target.recyclerViewGroupChat = null;
        target.editTextChatMessage = null;
    }
}
