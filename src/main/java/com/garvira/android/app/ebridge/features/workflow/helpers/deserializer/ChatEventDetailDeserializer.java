/*
 * Turns one JSON object into a ChatEventDetail: controlName and text are copied as strings,
 * isPrivate becomes an int flag, and the destinations field is passed to the context together with
 * a parameterized list type, with the result stored as the detail's destination list.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination;
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail;
import com.google.gson.c.a_2;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.e.b.i;

public final class ChatEventDetailDeserializer implements k<ChatEventDetail> {
    @Override
    public final ChatEventDetail deserialize(l json, Type type, j context) {
        i.g(json, "json");
        i.g(context, "context");
        n jsonObject = json.Ar();
        ChatEventDetail detail = new ChatEventDetail();
        i.f(jsonObject.cg("controlName"), "jsonObject.get(\"controlName\")");
        detail.setControlName(jsonObject.cg("controlName").Aq());
        i.f(jsonObject.cg("text"), "jsonObject.get(\"text\")");
        detail.setText(jsonObject.cg("text").Aq());
        i.f(jsonObject.cg("isPrivate"), "jsonObject.get(\"isPrivate\")");
        // true is stored as 1 and false as 0.
        detail.setPrivate(jsonObject.cg("isPrivate").getAsBoolean() ? 1 : 0);
        // The empty anonymous subclass records List<? extends ChatEventDestination> as its generic
        // superclass, which survives erasure, so getType can carry the element type instead of a
        // raw List.
        Type chatEventDestinationType = new a_2<List<? extends ChatEventDestination>>() {
        }.getType();
        Object destinations = context.b(jsonObject.cg("destinations"), chatEventDestinationType);
        i.f(destinations, "context.deserialize(json…chatEventDestinationType)");
        detail.setDestinations((List) destinations);
        return detail;
    }
}
