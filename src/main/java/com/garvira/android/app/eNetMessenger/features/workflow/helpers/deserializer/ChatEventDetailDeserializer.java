/*
 * Builds a ChatEventDetail from a JSON object. The controlName and text strings and the isPrivate
 * flag are copied directly, and the destinations value is passed to context with a list type so it
 * becomes a list of ChatEventDestination.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;
import java.util.List;

public final class ChatEventDetailDeserializer implements k<ChatEventDetail> {
    @Override
    public ChatEventDetail deserialize(l json, Type typeOfT, j context) {
        kotlin.e.b.j.g(json, "json");
        kotlin.e.b.j.g(context, "context");
        n jsonObject = json.JZ();
        ChatEventDetail chatEventDetail = new ChatEventDetail();
        // Read control name
        l controlName = jsonObject.cm("controlName");
        kotlin.e.b.j.f(controlName, "jsonObject.get(\"controlName\")");
        chatEventDetail.setControlName(controlName.JU());
        // Read text
        l text = jsonObject.cm("text");
        kotlin.e.b.j.f(text, "jsonObject.get(\"text\")");
        chatEventDetail.setText(text.JU());
        // Read isPrivate
        l isPrivate = jsonObject.cm("isPrivate");
        kotlin.e.b.j.f(isPrivate, "jsonObject.get(\"isPrivate\")");
        // The flag is stored as an Integer: true becomes 1 and false becomes 0.
        chatEventDetail.setPrivate(isPrivate.getAsBoolean() ? Integer.valueOf(1) : Integer.valueOf(0));

        // A new instance of the helper subclass supplies the full List<ChatEventDestination> type,
        // which a class literal cannot express because generics are erased at runtime.
        Type chatEventDestinationType = new ChatEventDetailDeserializer$deserialize$chatEventDestinationType$1().getType();
        // The destinations value and the list type built above go to context, and the resulting
        // list becomes the detail's destinations.
        List<ChatEventDestination> destinations = context.b(jsonObject.cm("destinations"), chatEventDestinationType);
        kotlin.e.b.j.f(destinations, "context.deserialize(json…chatEventDestinationType)");
        chatEventDetail.setDestinations(destinations);
        return chatEventDetail;
    }
}
