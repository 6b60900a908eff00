/*
 * Declares a subclass whose generic supertype carries List<? extends ChatEventDestination>.
 * ChatEventDetailDeserializer calls getType() on it to get the destinations list type.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination;
import com.google.gson.c.a;

import java.util.List;

public final class ChatEventDetailDeserializer$deserialize$chatEventDestinationType$1 extends a<List<? extends ChatEventDestination>> {
    ChatEventDetailDeserializer$deserialize$chatEventDestinationType$1() {
    }
}
