/*
 * Simple XML Transform that decrypts string values on read through GdUtils.decryptString, passing
 * empty values through unchanged; write returns null for every value.
 */
package com.garvira.android.app.eNetMessenger.models.devices;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import org.simpleframework.xml.transform.Transform;

public class DecryptStringTransformer implements Transform<String> {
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
