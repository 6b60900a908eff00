/*
 * Holds one screen entry: two long ids, a screen type string and a list of
 * QuickMessageScreenProperty children. Simple XML binds only the screen type and the property
 * list, through matching annotated getter and setter pairs. The ids and the string constants take
 * no part in that mapping. encryptAllFields and decryptAllFields rewrite screenType in place and
 * then call the same-named method on each child, so one call transforms the whole tree. Each call
 * rewrites whatever the fields currently hold, so encrypt and decrypt calls must alternate rather
 * than repeat.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class QuickMessageScreen implements Serializable {
    public static final Companion Companion = new Companion(null);
    public static final String ID = "id";
    public static final String QUICK_MESSAGE_ID = "quickMessageId";
    public static final String SCREEN_TYPE = "screenType";
    public static final String TABLE_NAME = "quickMessageScreens";
    private long id;
    private long quickMessageId;
    private String screenType;
    /**
     * Starts as an empty ArrayList, so on a new object the loops in encryptAllFields and
     * decryptAllFields run zero times instead of failing on a null list.
     */
    private List<QuickMessageScreenProperty> quickMessageScreenProperties = new ArrayList();

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getQuickMessageId() {
        return this.quickMessageId;
    }

    public final void setQuickMessageId(long quickMessageId) {
        this.quickMessageId = quickMessageId;
    }

    @Element(name = "hid0040", required = false)
    public final String getScreenType() {
        return this.screenType;
    }

    @Element(name = "hid0040", required = false)
    public final void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    @ElementList(entry = "hid0092", inline = true, required = false)
    @Path("hid0091")
    public final List<QuickMessageScreenProperty> getQuickMessageScreenProperties() {
        return this.quickMessageScreenProperties;
    }

    @ElementList(entry = "hid0092", inline = true, required = false)
    @Path("hid0091")
    public final void setQuickMessageScreenProperties(List<QuickMessageScreenProperty> quickMessageScreenProperties) {
        i.g(quickMessageScreenProperties, "<set-?>");
        this.quickMessageScreenProperties = quickMessageScreenProperties;
    }

    /**
     * The screen's own field is rewritten first, then each property in list order; with an empty
     * list only screenType changes.
     */
    public final void decryptAllFields() {
        this.screenType = GdUtils.decryptString(this.screenType);
        for (QuickMessageScreenProperty quickMessageScreenProperty : this.quickMessageScreenProperties) {
            quickMessageScreenProperty.decryptAllFields();
        }
    }

    public final void encryptAllFields() {
        this.screenType = GdUtils.encryptStringV1(this.screenType);
        for (QuickMessageScreenProperty quickMessageScreenProperty : this.quickMessageScreenProperties) {
            quickMessageScreenProperty.encryptAllFields();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
