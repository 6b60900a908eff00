package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class CaseStatusType {
    public static final String TABLE_NAME = "caseStatusTypes";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final Companion Companion = new Companion();

    private long id;
    /**
     * name defaults to an empty string, so an unset status type reads "" rather than null.
     */
    private String name = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name)  {
        this.name = name;
    }

    public static final class Companion {
        private Companion() {}
    }
}
