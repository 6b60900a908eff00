/*
 * Maps the SOAP response of operation hid0053 onto objects through Simple XML annotations. The
 * outer class uses @Path to reach Body/hid0053Response under the envelope root and reads its
 * hid0053Result child into a LiveStreamingSetting. The annotated getter and setter pairs of that
 * nested class read each child element in as a String.
 */
package com.gd.model.network.ebridgesoap.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetLiveStreamingSetting {
    /**
     * Starts as an empty instance. Because the element is optional, a response without
     * hid0053Result leaves this empty object rather than null, and a parse that finds the element
     * replaces it whole.
     */
    public LiveStreamingSetting liveStreamingSetting = new LiveStreamingSetting();

    /**
     * Every element is optional, so a missing child leaves its field null. Simple pairs each
     * annotated getter with the setter that has the same element name, so change both sides of a
     * pair together.
     */
    public static final class LiveStreamingSetting {
        public String authenticationName;
        public String displayName;
        public String domain;
        public String enabled;
        /**
         * No element is bound to this flag. Parsing fills only the String field enabled from
         * hid0055, so isEnabled stays false until setEnabled(boolean) is called.
         */
        public boolean isEnabled;
        public String outboundProxy;
        public String sipPassword;
        public String sipServer;
        public String username;

        @Element(name = "hid0060", required = false)
        public final String getAuthenticationName() {
            return this.authenticationName;
        }

        @Element(name = "hid0056", required = false)
        public final String getDisplayName() {
            return this.displayName;
        }

        @Element(name = "hid0059", required = false)
        public final String getDomain() {
            return this.domain;
        }

        @Element(name = "hid0055", required = false)
        public final String getEnabled() {
            return this.enabled;
        }

        @Element(name = "hid0062", required = false)
        public final String getOutboundProxy() {
            return this.outboundProxy;
        }

        @Element(name = "hid0058", required = false)
        public final String getSipPassword() {
            return this.sipPassword;
        }

        @Element(name = "hid0061", required = false)
        public final String getSipServer() {
            return this.sipServer;
        }

        @Element(name = "hid0057", required = false)
        public final String getUsername() {
            return this.username;
        }

        public final boolean isEnabled() {
            return this.isEnabled;
        }

        @Element(name = "hid0060", required = false)
        public final void setAuthenticationName(String authenticationName) {
            this.authenticationName = authenticationName;
        }

        @Element(name = "hid0056", required = false)
        public final void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Element(name = "hid0059", required = false)
        public final void setDomain(String domain) {
            this.domain = domain;
        }

        @Element(name = "hid0055", required = false)
        public final void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        /**
         * A boolean overload with no annotation; the parser uses only the String setEnabled above.
         */
        public final void setEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        @Element(name = "hid0062", required = false)
        public final void setOutboundProxy(String outboundProxy) {
            this.outboundProxy = outboundProxy;
        }

        @Element(name = "hid0058", required = false)
        public final void setSipPassword(String sipPassword) {
            this.sipPassword = sipPassword;
        }

        @Element(name = "hid0061", required = false)
        public final void setSipServer(String sipServer) {
            this.sipServer = sipServer;
        }

        @Element(name = "hid0057", required = false)
        public final void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * The path is resolved from the root Envelope element, so Body here is the envelope's child.
     */
    @Element(name = "hid0053Result", required = false)
    @Path("Body/hid0053Response")
    public final LiveStreamingSetting getLiveStreamingSetting() {
        return this.liveStreamingSetting;
    }

    @Element(name = "hid0053Result", required = false)
    @Path("Body/hid0053Response")
    public final void setLiveStreamingSetting(LiveStreamingSetting liveStreamingSetting) {
        this.liveStreamingSetting = liveStreamingSetting;
    }
}
