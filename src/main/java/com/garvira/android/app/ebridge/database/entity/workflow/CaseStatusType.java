/*
 * Holds one row of a case-status lookup table, made of a numeric id and a name, with the table and
 * column names kept as constants.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity defines each of the possible Case States (contains
 * a list of the possible CaseStatus types).
 */
public final class CaseStatusType {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "caseStatusTypes";
    public static final String ID = "id";
    public static final String NAME = "name";

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Starts as an empty string instead of null, so getName returns a non-null value even before
     * setName runs.
     */
    private String name = "";

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        i.g(name, "<set-?>");
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
