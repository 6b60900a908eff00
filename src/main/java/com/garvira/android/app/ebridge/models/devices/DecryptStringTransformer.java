package com.garvira.android.app.ebridge.models.devices;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.transform.Transform;

/**
 * Transformer class to return a decrypted string.
 * This class will be used for simple framework.
 */
public class DecryptStringTransformer implements Transform<String> {

    /**
     * Values that GdUtils.isEmpty reports as empty are returned as given, without decryption.
     */
    @Override
    public String read(String value) {
        if (GdUtils.isEmpty(value)) {
            return value;
        }
        return GdUtils.decryptString(value);
    }

    @Override
    public String write(String value) {
        return null;
    }
}
