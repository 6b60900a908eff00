package com.gd.ebridge.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

/**
 * Robolectric's bitmap decoder, which throws on a file it can't read (e.g. one still being
 * written) where Android's gives no bitmap; this one gives none, as a device does. Registered for
 * every test in robolectric.properties; native graphics keep Robolectric's native decoder.
 */
@Implements(value = BitmapFactory.class, shadowPicker = BitmapFactoryStandIn.Picker.class)
public class BitmapFactoryStandIn extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        try {
            return ShadowBitmapFactory.decodeFile(pathName, options);
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof IOException)) throw e;
            return null;
        }
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(BitmapFactoryStandIn.class, ShadowNativeBitmapFactory.class);
        }
    }
}
