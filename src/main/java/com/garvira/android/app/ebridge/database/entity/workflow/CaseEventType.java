/*
 * Holds a case event type as a long id and a name. name starts as an empty string and changes only
 * through setName. The string constants repeat the field names, and TABLE_NAME is caseEventTypes.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class CaseEventType {
    public static final Companion Companion = new Companion(null);
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TABLE_NAME = "caseEventTypes";
    private long id;
    private String name = "";

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        i.g(name, "<set-?>");
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
