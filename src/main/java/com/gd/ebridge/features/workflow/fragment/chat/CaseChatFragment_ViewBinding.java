/*
 * Binds the case chat fragment's views. The constructor finds the chat RecyclerView and the
 * message EditText in the given root view and writes them into the fragment's fields. A missing or
 * mistyped id throws an exception naming the field. unbind does nothing.
 */
package com.gd.ebridge.features.workflow.fragment.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseChatFragment_ViewBinding implements Unbinder {
    @UiThread
    public CaseChatFragment_ViewBinding(CaseChatFragment fragment, View view) {
        fragment.recyclerViewGroupChat = Utils.findRequiredViewAsType(view, R.id.chatRecyclerView, "field 'recyclerViewGroupChat'", RecyclerView.class);
        fragment.editTextChatMessage = Utils.findRequiredViewAsType(view, R.id.chatMessage, "field 'editTextChatMessage'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
