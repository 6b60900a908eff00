/*
 * Reads the configuration response, made of an update flag and a Config entity, and decrypts both
 * in place. decryptAllFields decrypts the flag and lower-cases it, then hands the Config to
 * decryptConfig. That method runs the generic EntityEncryptionKt.decrypt and then walks the action
 * buttons. For each button it decrypts the background colour and image id, and through
 * decryptQuickMessage the tracking, priority and acknowledgement values of its quick message.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.ActionButton;
import com.gd.model.entity.Config;
import com.gd.model.entity.QuickMessage;

import com.gd.remote.EntityEncryptionKt;
import com.gd.utils.EncryptionKt;

import java.util.Iterator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetConfig {
    public static final String RESULT_PATH = "Body/hid0018Response/hid0018Result/";

    /**
     * The default is the plain text "false", yet decryptAllFields still runs it through
     * decryptString when hid0041 is absent.
     */
    public String wasConfigUpdated = "false";

    /**
     * Starts as an empty Config, so decryptConfig always gets an object even when hid0042 is
     * missing.
     */
    public Config config = new Config();

    public static final class Companion {
        public Companion() {
        }

    }

    /**
     * Decrypts only three string fields; the message must be non-null because it is dereferenced
     * at once.
     */
    private final void decryptQuickMessage(QuickMessage message) {
        message.setEnableTracking(EncryptionKt.decryptString(message.getEnableTracking()));
        message.setPriority(EncryptionKt.decryptString(message.getPriority()));
        message.setRequestAcknowledge(EncryptionKt.decryptString(message.getRequestAcknowledge()));
    }

    /**
     * The button's quick message is passed on without a null check, so every button needs one.
     */
    private final void decryptActionButton(ActionButton button) {
        button.setBackgroundColor(EncryptionKt.decryptString(button.getBackgroundColor()));
        button.setImageId(EncryptionKt.decryptString(button.getImageId()));
        decryptQuickMessage(button.getQuickMessage());
    }

    /**
     * The generic entity decryption runs first; the action-button fields are then handled here one
     * by one.
     */
    private final void decryptConfig(Config config) {
        EntityEncryptionKt.decrypt(config);
        Iterator buttonIterator = config.getActionButtons().iterator();

        while(buttonIterator.hasNext()) {
            ActionButton actionButton = (ActionButton)buttonIterator.next();
            decryptActionButton(actionButton);
        }
    }

    public final void decryptAllFields() {
        String decrypted = EncryptionKt.decryptString(this.wasConfigUpdated);
        String lowerCased;
        // A value that cannot be decrypted counts as "false"
        if (decrypted != null) {
            // Lower-casing makes "TRUE" and "True" both "true" for later string comparisons;
            // toLowerCase() uses the default locale.
            lowerCased = decrypted.toLowerCase();
        } else {
            lowerCased = "false";
        }

        this.wasConfigUpdated = lowerCased;
        decryptConfig(this.config);
    }

    @Path("Body/hid0018Response/hid0018Result/")
    @Element(name = "hid0041", data = true, required = false)
    public final String getWasConfigUpdated() {
        return this.wasConfigUpdated;
    }

    @Path("Body/hid0018Response/hid0018Result/")
    @Element(name = "hid0041", data = true, required = false)
    public final void setWasConfigUpdated(String wasConfigUpdated) {
        this.wasConfigUpdated = wasConfigUpdated;
    }

    @Path("Body/hid0018Response/hid0018Result/")
    @Element(name = "hid0042", data = true, required = false)
    public final Config getConfig() {
        return this.config;
    }

    @Path("Body/hid0018Response/hid0018Result/")
    @Element(name = "hid0042", data = true, required = false)
    public final void setConfig(Config config) {
        this.config = config;
    }

    public static final ResponseGetConfig.Companion Companion = new ResponseGetConfig.Companion();
}
