/*
 * Holds a stored quick message. Its subject, body and string-valued priority, acknowledgement and
 * tracking settings are bound to XML elements, along with owned lists of QuickMessageDestination
 * and QuickMessageScreen items read from nested elements. The id and actionButtonId are local keys
 * outside the XML mapping. decryptAllFields and encryptAllFields convert the subject and body
 * through GdUtils and then make the same call on every destination and screen, so one call on the
 * parent converts the whole tree.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.util.ArrayList;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class QuickMessage {

    public static final Companion Companion = new Companion(null);

    public static final String ACTION_BUTTON_ID = "actionButtonId";

    public static final String ID = "id";

    public static final String TABLE_NAME = "quickMessages";

    public static final String ENABLE_TRACKING = "enableTracking";

    /**
     * Priority, acknowledgement and tracking are Strings here, unlike the Integer and int fields
     * of EbridgeMessage, and neither conversion method touches them.
     */
    private String enableTracking;

    public static final String REQUEST_ACKNOWLEDGE = "requestAcknowledge";

    private String requestAcknowledge;

    public static final String PRIORITY = "priority";

    private String priority;

    public static final String BODY = "body";

    private String body;

    public static final String SUBJECT = "subject";

    private String subject;

    private long actionButtonId;

    private long id;

    private ArrayList<QuickMessageDestination> quickMessageDestinations;

    private ArrayList<QuickMessageScreen> quickMessageScreens;

    /**
     * Both lists start empty, so the loops in decryptAllFields and encryptAllFields run over
     * nothing rather than meet null when no children were read.
     */
    public QuickMessage() {
        this.quickMessageDestinations = new ArrayList<QuickMessageDestination>();
        this.quickMessageScreens = new ArrayList<QuickMessageScreen>();
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getActionButtonId() {
        return this.actionButtonId;
    }

    public final void setActionButtonId(long actionButtonId) {
        this.actionButtonId = actionButtonId;
    }

    /**
     * Without data = true, Simple writes these values as plain element text rather than CDATA;
     * required = false lets the element be absent.
     */
    @Element(name = "hid0029", required = false)
    public final String getSubject() {
        return this.subject;
    }

    @Element(name = "hid0029", required = false)
    public final void setSubject(String subject) {
        this.subject = subject;
    }

    @Element(name = "hid0030", required = false)
    public final String getBody() {
        return this.body;
    }

    @Element(name = "hid0030", required = false)
    public final void setBody(String body) {
        this.body = body;
    }

    @Element(name = "hid0031", required = false)
    public final String getPriority() {
        return this.priority;
    }

    @Element(name = "hid0031", required = false)
    public final void setPriority(String priority) {
        this.priority = priority;
    }

    @Element(name = "hid0032", required = false)
    public final String getRequestAcknowledge() {
        return this.requestAcknowledge;
    }

    @Element(name = "hid0032", required = false)
    public final void setRequestAcknowledge(String requestAcknowledge) {
        this.requestAcknowledge = requestAcknowledge;
    }

    @Element(name = "hid0033", required = false)
    public final String getEnableTracking() {
        return this.enableTracking;
    }

    @Element(name = "hid0033", required = false)
    public final void setEnableTracking(String enableTracking) {
        this.enableTracking = enableTracking;
    }

    @ElementList(entry = "hid0036", inline = true, required = false)
    @Path("hid0034")
    public final ArrayList<QuickMessageDestination> getQuickMessageDestinations() {
        return this.quickMessageDestinations;
    }

    @ElementList(entry = "hid0036", inline = true, required = false)
    @Path("hid0034")
    public final void setQuickMessageDestinations(ArrayList<QuickMessageDestination> quickMessageDestinations) {
        i.g(quickMessageDestinations, "<set-?>");
        this.quickMessageDestinations = quickMessageDestinations;
    }

    /**
     * Screens follow the same layout: a "hid0035" wrapper holding one "hid0039" element per
     * screen.
     */
    @ElementList(entry = "hid0039", inline = true, required = false)
    @Path("hid0035")
    public final ArrayList<QuickMessageScreen> getQuickMessageScreens() {
        return this.quickMessageScreens;
    }

    @ElementList(entry = "hid0039", inline = true, required = false)
    @Path("hid0035")
    public final void setQuickMessageScreens(ArrayList<QuickMessageScreen> quickMessageScreens) {
        i.g(quickMessageScreens, "<set-?>");
        this.quickMessageScreens = quickMessageScreens;
    }

    /**
     * The parent's subject and body are converted first, then each child in list order; the other
     * string settings stay as read.
     */
    public final void decryptAllFields() {
        this.subject = GdUtils.decryptString(this.subject);
        this.body = GdUtils.decryptString(this.body);

        for (QuickMessageDestination quickMessageDestination : this.quickMessageDestinations) {
            quickMessageDestination.decryptAllFields();
        }

        for (QuickMessageScreen quickMessageScreen : this.quickMessageScreens) {
            quickMessageScreen.decryptAllFields();
        }

    }

    /**
     * Mirrors decryptAllFields using encryptStringV1. Neither method records state, so calling
     * either one twice converts the values twice.
     */
    public final void encryptAllFields() {
        this.subject = GdUtils.encryptStringV1(this.subject);
        this.body = GdUtils.encryptStringV1(this.body);

        for (QuickMessageDestination quickMessageDestination : this.quickMessageDestinations) {
            quickMessageDestination.encryptAllFields();
        }

        for (QuickMessageScreen quickMessageScreen : this.quickMessageScreens) {
            quickMessageScreen.encryptAllFields();
        }

    }

    /**
     * The public constructor ignores its argument and delegates to the private one, and the class
     * holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(f f2) {
            this();
        }
    }

}
