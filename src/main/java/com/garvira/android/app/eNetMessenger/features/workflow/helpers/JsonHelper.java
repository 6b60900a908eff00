/*
 * Builds the f used to read workflow JSON into case entities. caseGson calls gsonBuilder, which
 * makes a new g, passes it one custom deserializer per entity class through a, and calls JR;
 * caseGson then turns that g into an f with JS. Nothing is cached, so every caseGson call builds a
 * fresh g and fresh deserializer instances. CaseDeserializer calls caseGson again for each case's
 * event list, so reading one case builds at least one more g.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseInfo;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.AttachmentEventDetailDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.CaseDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.CaseEventDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.CaseInfoDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.ChatEventDetailDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer.ControlDeserializer;
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control;
import com.google.gson.f;
import com.google.gson.g;

import kotlin.e.b.j;

public final class JsonHelper {
    /**
     * Single shared instance; the private constructor keeps callers going through this field.
     */
    static public final Companion Companion = new Companion();

    @SuppressWarnings("ClassCanBeStatic")
    static public final class Companion {
        private Companion() {

        }

        private g gsonBuilder() {

            g gsonBuilder = new g();

            // Only these six classes are passed to a; the other detail classes that
            // CaseEventDeserializer reads, such as ButtonEventDetail or MetricsEventDetail, have
            // no entry here.
            gsonBuilder.a(Control.class, new ControlDeserializer());
            gsonBuilder.a(CaseInfo.class, new CaseInfoDeserializer());
            gsonBuilder.a(CaseEvent.class, new CaseEventDeserializer());
            gsonBuilder.a(Case.class, new CaseDeserializer());
            gsonBuilder.a(ChatEventDetail.class, new ChatEventDetailDeserializer());
            gsonBuilder.a(AttachmentEventDetail.class, new AttachmentEventDetailDeserializer());
            gsonBuilder.JR();

            return gsonBuilder;
        }

        public final f caseGson() {
            f gson = gsonBuilder().JS();

            j.f(gson, "gsonBuilder.create()");

            return gson;
        }
    }
}
