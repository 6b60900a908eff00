/*
 * Describes a quick message: subject, body and three option strings, plus lists of destinations
 * and screens nested under their own XML paths. actionButtonId and id are not part of the XML.
 * Unlike ActionButton and Config, these elements omit data = true, so the values are written as
 * escaped text rather than CDATA. encryptAllFields and decryptAllFields change only subject and
 * body among the strings, then hand off to each destination and each screen, which transform their
 * own fields.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class QuickMessage {
    public static final String TABLE_NAME = "quickMessages";
    public static final String ID = "id";
    public static final String ACTION_BUTTON_ID = "actionButtonId";
    public static final String SUBJECT = "subject";
    public static final String BODY = "body";
    public static final String PRIORITY = "priority";
    public static final String REQUEST_ACKNOWLEDGE = "requestAcknowledge";
    public static final String ENABLE_TRACKING = "enableTracking";
    public static final Companion Companion = new Companion(null);

    /**
     * id and actionButtonId have no XML mapping and are set only from code.
     */
    private long id;
    private long actionButtonId;
    private String subject;
    private String body;
    private String priority;
    private String requestAcknowledge;
    private String enableTracking;
    /**
     * Both lists start empty so the loops in the encrypt and decrypt methods do nothing when
     * nothing was parsed. Neither list may be set to null before those methods run.
     */
    private ArrayList<QuickMessageDestination> quickMessageDestinations = new ArrayList<>();
    private ArrayList<QuickMessageScreen> quickMessageScreens = new ArrayList<>();

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getActionButtonId() {
        return actionButtonId;
    }

    public final void setActionButtonId(long actionButtonId) {
        this.actionButtonId = actionButtonId;
    }

    /**
     * This element has no data = true, so Simple XML escapes the value as ordinary text instead of
     * wrapping it in CDATA.
     */
    @Element(name = "hid0029", required = false)
    public final String getSubject() {
        return subject;
    }

    @Element(name = "hid0029", required = false)
    public final void setSubject(String subject) {
        this.subject = subject;
    }

    @Element(name = "hid0030", required = false)
    public final String getBody() {
        return body;
    }

    @Element(name = "hid0030", required = false)
    public final void setBody(String body) {
        this.body = body;
    }

    @Element(name = "hid0031", required = false)
    public final String getPriority() {
        return priority;
    }

    @Element(name = "hid0031", required = false)
    public final void setPriority(String priority) {
        this.priority = priority;
    }

    @Element(name = "hid0032", required = false)
    public final String getRequestAcknowledge() {
        return requestAcknowledge;
    }

    @Element(name = "hid0032", required = false)
    public final void setRequestAcknowledge(String requestAcknowledge) {
        this.requestAcknowledge = requestAcknowledge;
    }

    @Element(name = "hid0033", required = false)
    public final String getEnableTracking() {
        return enableTracking;
    }

    @Element(name = "hid0033", required = false)
    public final void setEnableTracking(String enableTracking) {
        this.enableTracking = enableTracking;
    }

    /**
     * Destinations are read as inline hid0036 entries inside one hid0034 element. Because required
     * = false, a missing element keeps the initial empty list.
     */
    @ElementList(entry = "hid0036", required = false, inline = true)
    @Path("hid0034")
    public final ArrayList<QuickMessageDestination> getQuickMessageDestinations() {
        return quickMessageDestinations;
    }

    @ElementList(entry = "hid0036", required = false, inline = true)
    @Path("hid0034")
    public final void setQuickMessageDestinations(ArrayList<QuickMessageDestination> quickMessageDestinations) {
        this.quickMessageDestinations = quickMessageDestinations;
    }

    /**
     * Screens follow the same pattern, as hid0039 entries inside hid0035, kept separate from the
     * destinations.
     */
    @ElementList(entry = "hid0039", required = false, inline = true)
    @Path("hid0035")
    public final ArrayList<QuickMessageScreen> getQuickMessageScreens() {
        return quickMessageScreens;
    }

    @ElementList(entry = "hid0039", required = false, inline = true)
    @Path("hid0035")
    public final void setQuickMessageScreens(ArrayList<QuickMessageScreen> quickMessageScreens) {
        this.quickMessageScreens = quickMessageScreens;
    }

    /**
     * Only subject and body are decrypted. priority, requestAcknowledge and enableTracking pass
     * through unchanged.
     */
    public final void decryptAllFields(){
        String tmp = GdUtils.decryptString(this.subject);
        this.subject = tmp;

        tmp = GdUtils.decryptString(this.body);
        this.body = tmp;

        // Every destination is processed first, then every screen. Each item replaces its own
        // fields.
        for(QuickMessageDestination item : this.quickMessageDestinations){
            item.decryptAllFields();
        }

        for(QuickMessageScreen item : this.quickMessageScreens){
            item.decryptAllFields();
        }
    }

    /**
     * This is the reverse of decryptAllFields: encryptStringV1 is applied to subject and body,
     * then each destination and each screen is encrypted.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.subject);
        this.subject = tmp;

        tmp = GdUtils.encryptStringV1(this.body);
        this.body = tmp;

        for(QuickMessageDestination item : this.quickMessageDestinations){
            item.encryptAllFields();
        }

        for(QuickMessageScreen item : this.quickMessageScreens){
            item.encryptAllFields();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
