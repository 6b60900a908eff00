/*
 * Builds the Gson instance used to read case data, with custom deserializers registered for
 * controls, case info, cases, case events and the chat and attachment event details. Callers reach
 * it through the static Companion field, as JsonHelper.Companion.caseGson(). Each call assembles a
 * new builder and a new Gson, so the adapters registered here apply to every read that starts from
 * caseGson, including the nested events list that CaseDeserializer parses with it.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.Case;
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;
import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo;
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.AttachmentEventDetailDeserializer;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.CaseDeserializer;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.CaseEventDeserializer;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.CaseInfoDeserializer;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.ChatEventDetailDeserializer;
import com.garvira.android.app.ebridge.features.workflow.helpers.deserializer.ControlDeserializer;
import com.garvira.android.app.ebridge.features.workflow.models.Control;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonHelper {

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a newly created Gson on every call; nothing is cached, so each caller repeats
         * the builder setup.
         */
        public final Gson caseGson() {
            Gson gson = gsonBuilder().create();
            return gson;
        }

        private final GsonBuilder gsonBuilder() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Control.class, new ControlDeserializer());
            gsonBuilder.registerTypeAdapter(CaseInfo.class, new CaseInfoDeserializer());
            gsonBuilder.registerTypeAdapter(CaseEvent.class, new CaseEventDeserializer());
            gsonBuilder.registerTypeAdapter(Case.class, new CaseDeserializer());
            gsonBuilder.registerTypeAdapter(ChatEventDetail.class, new ChatEventDetailDeserializer());
            gsonBuilder.registerTypeAdapter(AttachmentEventDetail.class, new AttachmentEventDetailDeserializer());
            // Affects writing only: null fields are emitted as explicit JSON nulls instead of
            // being dropped, while reading is unchanged.
            gsonBuilder.serializeNulls();
            return gsonBuilder;
        }

    }

    public static final Companion Companion = new Companion();
}
