/*
 * Replaces the platform PDF renderer and its page class under Robolectric, so a viewer can open
 * any file. Construction ignores the descriptor, and every document reports two pages. Each page
 * measures 612 by 792, and rendering leaves the destination bitmap as it was. Closing does nothing
 * at either level.
 */
package com.gd.ebridge.peripherals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The platform's PDF renderer, whose PDFium code does not run off a device: it reports the pages a
 * two-page letter-size document has, and renders each page blank.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    /**
     * The renderer instance this shadow is attached to; openPage passes it as the first argument
     * of the page constructor.
     */
    @RealObject private PdfRenderer realRenderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) {}

    @Implementation
    protected int getPageCount() {
        return 2;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calling Page's constructor reflectively reaches PageStandIn's empty __constructor__, so
        // the page holds no native state. The index is passed through unchecked against the count
        // of 2.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
            ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {}

    /** A letter-size page (612 x 792 points). */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {}

        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {}

        @Implementation
        protected void close() {}
    }
}
