/*
 * Attaches the chat list and message input of CaseChatFragment by looking each up in source by
 * resource id, and clears both fields on unbind. unbind drops the target first, so it works once
 * per binding and throws on a second call.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public final class CaseChatFragment_ViewBinding implements Unbinder {
    private CaseChatFragment target;

    public CaseChatFragment_ViewBinding(CaseChatFragment target, View source) {
        this.target = target;

        target.recyclerViewGroupChat = a_2.a(source, R.id.chatRecyclerView, "field 'recyclerViewGroupChat'", RecyclerView.class);
        target.editTextChatMessage = a_2.a(source, R.id.chatMessage, "field 'editTextChatMessage'", EditText.class);
    }

    @Override
    public void unbind() {
        CaseChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerViewGroupChat = null;
        target.editTextChatMessage = null;
    }
}
